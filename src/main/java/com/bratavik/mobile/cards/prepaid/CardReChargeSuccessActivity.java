/*
 * Shows the result of a successful prepaid card reload, using the extras sent by the confirmation
 * screen. onCreate fills the account, card and amount views, takes the amount from the serialized
 * request, picks the card background by number prefix, and opens a success dialog with the
 * service's message. done returns to PrePaidCardsMain. A screenshot is taken at once if storage
 * permission is already held; otherwise permission is requested and the grant result is handled in
 * onRequestPermissionsResult.
 */
package com.bratavik.mobile.cards.prepaid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.meps.prepaid.CardReloadReqDT;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.util.BankingKeys;

public class CardReChargeSuccessActivity extends TemplateActivity {


    public CardReChargeSuccessActivity() {
        super(R.layout.activity_card_charge_success,R.string.prepaidCardsTitle);
    }

    /**
     * Opens the prepaid cards main screen and finishes this one, so back does not return to the
     * success page.
     */
    public void done(View view) {
        Intent intent=new Intent(this,PrePaidCardsMain.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout cardBackground=(LinearLayout)findViewById(R.id.PPCardBG);
        AccountBox accBox=(AccountBox)findViewById(R.id.accountSummaryBox);
        accBox.setAccountNameTView(getIntent().getStringExtra("fromAccountName"));
        accBox.setAccountNumberTView(getIntent().getStringExtra("fromAccountNumber"));
        ITextView cardNumberView=(ITextView)findViewById(R.id.CardNumber);
        ITextView cardHolderView=(ITextView)findViewById(R.id.CardHolderName);
        ITextView cardExpiryDateView=(ITextView)findViewById(R.id.CardExpiryTillDate);
        ITextView amountView=(ITextView)findViewById(R.id.customAmount);
        ITextView chargeView=(ITextView)findViewById(R.id.ChargesAmount);
        ITextView totalView=(ITextView)findViewById(R.id.TotalAmount);
        // getExtras() must be non-null here. If ConfirmObject is missing, the amount view keeps
        // its layout text, and a null amount is shown as empty.
        CardReloadReqDT request =(CardReloadReqDT)getIntent().getExtras().getSerializable("ConfirmObject");
        if(request!=null ){
            amountView.setText(request.getAmount()==null?"":request.getAmount());
        }
        cardNumberView.setText(getIntent().getStringExtra("CardNumber"));
        // Must be non-null with at least six characters, because of the substring(0, 6) check
        // below.
        String cardNumber =getIntent().getStringExtra("CardNumber");
        cardHolderView.setText(getIntent().getStringExtra("CardHolderName"));
        cardExpiryDateView.setText(getIntent().getStringExtra("CardExpiryDate"));

            // Same prefix rule as the confirmation screen. For other cards, number and expiry are
            // cleared, but the holder name stays visible.
            if (cardNumber.substring(0, 6).equals("550263")) {
                cardBackground.setBackground(getDrawable(R.drawable.pp_bms_card));
            } else {
                cardBackground.setBackground(getDrawable(R.drawable.general_card));
                cardNumberView.setText("");
                cardExpiryDateView.setText("");
            }

        chargeView.setText(getIntent().getStringExtra("ChargeAmount"));
        totalView.setText(getIntent().getStringExtra("totalAmount"));

        // The message is the service text forwarded by the confirmation screen as successMessage.
        DialogUtils.showSuccessDialog(this, getIntent().getStringExtra("successMessage"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code started by takeScreenshot is handled here; other codes go
        // to the superclass.
        if (requestCode == BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was just granted, so the capture that takeScreenshot could not do
                // earlier happens now.
                AppUtils.takeScreenshot(this);
            } else {
                Toast.makeText(this, R.string.permissionDeniedForScreenshot, Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Saving a screenshot needs WRITE_EXTERNAL_STORAGE. Without it, the user gets a permission
     * request (after a toast when a rationale is due), and a granted request finishes in
     * onRequestPermissionsResult.
     */
    public void takeScreenshot(View view) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user.
                Toast.makeText(this, R.string.enablePermissionForScreenshot, Toast.LENGTH_LONG).show();
                // Both branches send the same permission request; the rationale branch only shows
                // a toast first.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            // Permission is already held, so the capture happens right away with no callback.
            AppUtils.takeScreenshot(this);
        }
    }

}
