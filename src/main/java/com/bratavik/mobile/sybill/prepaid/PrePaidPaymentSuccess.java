/*
 * Shows the result of a prepaid bill payment, built entirely from intent extras that the
 * confirmation screen fills after a successful response. onCreate copies each extra into its row.
 * It hides the validation-code, serial-number and denomination rows when their extra is null or
 * empty, and switches the biller and service descriptions to right-to-left when the session
 * language is not "1". The back key and the home button both lead to the dashboard, and the
 * new-bill button forwards the biller extras to SYRegNewBills. The screenshot button captures at
 * once when storage write access is held; otherwise it requests access, and
 * onRequestPermissionsResult finishes the capture.
 */
package com.bratavik.mobile.sybill.prepaid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.sybill.registeredbills.SYRegNewBills;
import com.bratavik.mobile.ui.IButton;

import java.util.HashMap;
import java.util.Objects;

import org.fenvomex.banking.sep.PayBillsSYSuccRespDT;
import app.util.BankingKeys;

public class PrePaidPaymentSuccess extends TemplateActivity {

    public PayBillsSYSuccRespDT respDT;
    public TextView validationCodeView;
    public LinearLayout validationLayout,serialNumberLayout;
    public TextView serialNumberView;
    public IButton viewButton;
    public LinearLayout denominationLayout;
    public ImageButton screenshotButton;

    public PrePaidPaymentSuccess() {
        // Hands the layout and title string to TemplateActivity, which is expected to inflate the
        // layout before the findViewById calls in onCreate.
        super(R.layout.acc_bpy_psbpy_1, R.string.pay_bill_sy);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, AccountsDashboard.class);
        // CLEAR_TOP drops any activities stacked above an existing dashboard instance, and
        // finish() also closes this screen, so back never returns here.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewButton = (IButton) findViewById(R.id.new_bill);
        viewButton.setOnClickListener(v -> {
            Intent intent = new Intent(PrePaidPaymentSuccess.this, SYRegNewBills.class);
            intent.putExtra("KEY", "FromPaymentBillsSucc");
            // Each biller extra that is missing goes on as an empty string, so SYRegNewBills never
            // receives null for these five keys.
            intent.putExtra("billerCode", getIntent().getStringExtra("billerCode") == null ? "" : getIntent().getStringExtra("billerCode"));
            intent.putExtra("billerDesc", getIntent().getStringExtra("billerDesc") == null ? "" : getIntent().getStringExtra("billerDesc"));
            intent.putExtra("serviceType", getIntent().getStringExtra("serviceType") == null ? "" : getIntent().getStringExtra("serviceType"));
            intent.putExtra("serviceTypeDesc", getIntent().getStringExtra("serviceTypeDesc") == null ? "" : getIntent().getStringExtra("serviceTypeDesc"));
            intent.putExtra("billingNo", getIntent().getStringExtra("billingNo") != null ? getIntent().getStringExtra("billingNo") : "");
            startActivity(intent);
        });

        // The confirmation screen puts this object in a Bundle under "respDT", the same key read
        // here.
        respDT = (PayBillsSYSuccRespDT) getIntent().getSerializableExtra("respDT");


        validationCodeView = findViewById(R.id.validationCodeView);
        validationLayout = findViewById(R.id.validationLayout);
        serialNumberLayout=findViewById(R.id.serialNumberLayout);
        serialNumberView = findViewById(R.id.serialNumberView);
        // Logs the raw validation code extra at error level, including when it is null.
        Log.e("PrePaidPaymentSuccess", "onCreate: getIntent().getStringExtra(\"ValidationCode\")"+getIntent().getStringExtra("ValidationCode"));

        // The row is shown only for a non-null, non-empty code. For example, a response with ""
        // for ValidationCode arrives as "" and hides the row.
        if (getIntent() != null && getIntent().getStringExtra("ValidationCode") != null && !getIntent().getStringExtra("ValidationCode").equals("")){
            validationLayout.setVisibility(View.VISIBLE);
            validationCodeView.setText(getIntent().getStringExtra("ValidationCode"));
        }else {
            validationLayout.setVisibility(View.GONE);
        }
        // Same rule as the validation code: a null or empty serial number collapses the row with
        // GONE, so it takes no space.
        if (getIntent() != null && getIntent().getStringExtra("SerialNumber") != null && !getIntent().getStringExtra("SerialNumber").equals("")){
            serialNumberLayout.setVisibility(View.VISIBLE);
            serialNumberView.setText(getIntent().getStringExtra("SerialNumber"));
        }else {
            serialNumberLayout.setVisibility(View.GONE);

        }

        // Session data is used here only to read the language for text direction.
        SessionManager preferences = new SessionManager(getApplicationContext());
        HashMap<String, String> sessionData = preferences.getSessionData();



        TextView beneficairyName = (TextView) findViewById(R.id.codeTxt);
        // With no errorMessage extra the literal "Success" is shown; otherwise the server's
        // message from the payment response is shown.
        beneficairyName.setText(getIntent().getStringExtra("errorMessage") == null ? "Success" : getIntent().getStringExtra("errorMessage"));


        PayBillsSYSuccRespDT respDT =
                (PayBillsSYSuccRespDT) getIntent().getSerializableExtra("DTResp");
        TextView accountNumber = (TextView) findViewById(R.id.account_number_val);
        accountNumber.setText(getIntent().getStringExtra("fromAccountNumber"));


        TextView billerDesc = (TextView) findViewById(R.id.biller_desc_val);
        billerDesc.setText(getIntent().getStringExtra("billerDesc"));

        TextView serviceTypeDesc = (TextView) findViewById(R.id.service_type_val);
        serviceTypeDesc.setText(getIntent().getStringExtra("serviceTypeDesc"));

        // Any value other than "1", including a missing language entry, gives right-to-left text.
        if (!Objects.equals(sessionData.get("language"), "1")) {
            billerDesc.setTextDirection(View.TEXT_DIRECTION_RTL);
            serviceTypeDesc.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        TextView billingAcc = (TextView) findViewById(R.id.billing_acc_val);
        billingAcc.setText(getIntent().getStringExtra("billingNo"));

        denominationLayout =  findViewById(R.id.denominationLayout);
        TextView denominationDesc = (TextView) findViewById(R.id.denominationTextView);
        // equalsIgnoreCase("") matches only the empty string, so a whitespace-only description
        // still shows the row.
        if (getIntent().getStringExtra("denominationDesc") == null || getIntent().getStringExtra("denominationDesc").equalsIgnoreCase("")){
            denominationLayout.setVisibility(View.GONE);
        }else {
            denominationLayout.setVisibility(View.VISIBLE);
            denominationDesc.setText(getIntent().getStringExtra("denominationDesc"));
        }

        TextView paidAmount = (TextView) findViewById(R.id.paid_amount_val);
        // Null gives empty text. Otherwise the value is trimmed and bhd_text is appended with no
        // space, for example " 5.000" becomes "5.000" followed directly by that text.
        paidAmount.setText(getIntent().getStringExtra("paidAmount") == null ? "" : getIntent().getStringExtra("paidAmount").trim() + getString(R.string.bhd_text));

        TextView feeAmount = (TextView) findViewById(R.id.fee_amount_val);
        feeAmount.setText(getIntent().getStringExtra("feeAmount") == null ? "" : getIntent().getStringExtra("feeAmount").trim() + getString(R.string.bhd_text));

        TextView dueAmount = (TextView) findViewById(R.id.total_amount_val);
        Log.e("PrePaidPaymentSuccess", "onCreate: getIntent().getStringExtra(ConstantsParams.DUE_AMOUNT"+getIntent().getStringExtra("dueAmount"));
        // Unlike paid and fee amounts, the due amount gets a space before bhd_text.
        dueAmount.setText(getIntent().getStringExtra("dueAmount") != null ? getIntent().getStringExtra("dueAmount").trim() + " " + getString(R.string.bhd_text) : "");

        IButton homeBtn = (IButton) findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home reuses the back behaviour so both exits clear to the dashboard the same
                // way.
                onBackPressed();
            }
        });
        screenshotButton = findViewById(R.id.imageScreenshot);
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot(v);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled here; other codes go to the superclass.
        switch (requestCode) {
            case BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.takeScreenshot(this);
                    // Sound effects are turned on for the screenshot button only after a capture
                    // has run.
                    screenshotButton.setSoundEffectsEnabled(true);
                } else {
                    Toast.makeText(this, R.string.screenshot_permission, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * If write access is already granted, the screenshot is taken at once. If a rationale is due,
     * a message is shown before the permission is requested. In both cases the permission is
     * requested and the capture continues in onRequestPermissionsResult.
     */
    public void takeScreenshot(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(this, R.string.msg_read_storage_required, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            AppUtils.takeScreenshot(this);
            screenshotButton.setSoundEffectsEnabled(true);
        }
    }
}
