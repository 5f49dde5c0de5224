/*
 * Shows the outcome of a card-to-card transfer: the card numbers, amount and server message arrive
 * as intent extras and are only displayed. takeScreenshot captures the screen through AppUtils
 * once write-storage permission is held; when it is missing, the permission is requested first and
 * the capture finishes in onRequestPermissionsResult. done and the back key both open
 * PrePaidCardsMain and finish this activity instead of simply returning to the previous screen.
 */
package com.bratavik.mobile.cards.prepaid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.util.BankingKeys;

public class TransferBetweenCardsSuccess extends TemplateActivity {

    public TransferBetweenCardsSuccess() {
        super(R.layout.transfer_between_cards_success, R.string.TransferCards);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ITextView fromCardNumberTxt = (ITextView) findViewById(R.id.fromCardNumberTxt);
        ITextView toCardNumberTxt = (ITextView) findViewById(R.id.toCardNumberTxt);
        ITextView amountText = (ITextView) findViewById(R.id.amountText);
        TextView errorText = (TextView) findViewById(R.id.errorText);

        Intent intent = getIntent();
        String fromCardNumber = intent.getStringExtra("fromCardNumber");
        String toCardNumber = intent.getStringExtra("toCardNumber");
        String transferAmount = intent.getStringExtra("transferAmount");

        fromCardNumberTxt.setText(fromCardNumber);
        toCardNumberTxt.setText(toCardNumber);
        amountText.setText(transferAmount);

        // The "errorMessage" extra holds the server's message from the successful response and is
        // shown here as the result text.
        errorText.setText(getIntent().getStringExtra("errorMessage"));
    }

    /**
     * Without write-storage permission, the permission is requested with code 2, after a toast
     * when ActivityCompat.shouldShowRequestPermissionRationale says so. The screenshot then
     * happens in onRequestPermissionsResult.
     */
    public void takeScreenshot(View parentView) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(TransferBetweenCardsSuccess.this, R.string.msg_storage_permission_not_granted, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(TransferBetweenCardsSuccess.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // request code 2: write-storage permission
                ActivityCompat.requestPermissions(TransferBetweenCardsSuccess.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // Permission already granted: the screenshot is taken at once, with no permission
            // callback involved.
            AppUtils.takeScreenshot(TransferBetweenCardsSuccess.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // An empty grantResults array, as when the request is interrupted, is handled as a
                // denial and shows the error toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.takeScreenshot(TransferBetweenCardsSuccess.this);
                } else {
                    Toast.makeText(TransferBetweenCardsSuccess.this, R.string.denied_storage_permission_error_msg, Toast.LENGTH_LONG).show();
                }
                break;
            }
            default: {
                // Any other request code is left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void done(View v) {

        // Starts the prepaid-cards main screen and finishes this one, so this result screen is not
        // left on the back stack.
        startActivity(new Intent(TransferBetweenCardsSuccess.this, PrePaidCardsMain.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like done rather than using the default back action.
        startActivity(new Intent(TransferBetweenCardsSuccess.this, PrePaidCardsMain.class));
        finish();
    }
}
