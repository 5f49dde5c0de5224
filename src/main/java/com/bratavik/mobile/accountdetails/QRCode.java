/*
 * Shows an account's description, number and IBAN taken from the launching intent and renders a QR
 * code image for that account. The QR payload joins a fixed prefix, the client name from session
 * data and the account number with separators. QrCodeWriter then turns the payload into a bitmap
 * that is placed in qrImageView.
 */
package com.bratavik.mobile.accountdetails;

import helpers.QrCodeWriter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import app.util.SessionManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;

import java.util.HashMap;

public class QRCode extends TemplateActivity {

    // UI
    public ITextView accountDescView, accountNumberView, ibanView;
    public ImageView qrImageView;

    public QRCode() {
        super(R.layout.activity_q_r_code,R.string.menu_qr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //find views by Id
        accountDescView = findViewById(R.id.accountDescription);
        accountNumberView = findViewById(R.id.accountNumber);
        ibanView = findViewById(R.id.iban);
        qrImageView = findViewById(R.id.qrImage);

        //get client name from session manager
        String clientName;
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        HashMap sd = sessionManager.getSessionData();
        // Read from session data through the application context; a missing value becomes the text
        // null inside the payload.
        clientName = (String) sd.get("clientName");

        //get data we received from previous activity and view it in text views
        String accountDesc = getIntent().getStringExtra("AccountDesc");
        accountDescView.setText(accountDesc);

        String accountNumber = getIntent().getStringExtra("AccountNumber");
        accountNumberView.setText(accountNumber);

        String iban = getIntent().getStringExtra("IBAN");
        ibanView.setText(iban);

        // Create QR Code
        String qrData = "###examplebank$$$$_____"+clientName+"_____"+accountNumber;
        // Passed to QrCodeWriter as the dimension of the rendered code.
        int qrCodeDimension = 500;

        QrCodeWriter qrCodeWriter = new QrCodeWriter(qrData, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), qrCodeDimension);
        try {
            Bitmap bitmap = qrCodeWriter.render();
            qrImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
