/*
 * Shows the receipt for a paid bill, built entirely from intent extras: a status or error message,
 * the decoded account number, the biller and service-type descriptions, the billing number, the
 * response amounts each paired with its currency, and whichever sender, beneficiary and transfer
 * details the MyWcBill carries. The detailed block is filled only when both the request and the
 * response objects arrive. The done button opens EfawaterComRegNewBills with the bill's
 * identifiers so the bill can be registered, while the all-done button and the back key return to
 * AccountsDashboard. The save button captures the screen, first asking for storage write
 * permission when it is missing.
 */
package com.bratavik.mobile.efawatercom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;
import com.bratavik.ws.efawatercom.PayBillsSuccRespDT;

import java.util.HashMap;
import java.util.Objects;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.util.BankingKeys;

public class EfawaterComPayBillsSucc extends TemplateActivity {

    /**
     * Each Lay row wraps the Txt view of the same name. onCreate only ever sets a row to VISIBLE,
     * and only when its MyWcBill value is non-empty, so rows without data keep whatever visibility
     * the layout gives them.
     */
    TextView senderNameTxt, senderNationTxt, senderIdTypeTxt, senderIdTxt, benNameTxt, benNationTxt,
            receivingCountryTxt, transferReasonTxt, customerNumTxt, freeText;
    LinearLayout senderNameLay, senderNationLay, senderIdTypeLay, senderIdLay, benNameLay, benNationLay,
            receivingCountryLay, transferReasonLay, customerNumLay, freeTextLay;
    /**
     * saveBtn is a field because onRequestPermissionsResult uses it after the permission dialog
     * returns. It is assigned only in the detailed block of onCreate, which is also the only place
     * that sets its click listener and so can start the permission request.
     */
    private IButton saveBtn, btnDone;

    public EfawaterComPayBillsSucc() {
        super(R.layout.effawatercom_pay_bills_successful, R.string.efawatercom_pay_bills);
    }

    /**
     * Binds the ten optional rows and their text views; onCreate calls this straight after
     * super.onCreate, and the optional-detail code near the end of onCreate relies on these
     * references.
     */
    private void initViews() {
        senderNameLay = findViewById(R.id.senderNameLay);
        senderNationLay = findViewById(R.id.senderNationLay);
        senderIdTypeLay = findViewById(R.id.senderIdTypeLay);
        senderIdLay = findViewById(R.id.senderIdLay);
        benNameLay = findViewById(R.id.benNameLay);
        benNationLay = findViewById(R.id.benNationLay);
        transferReasonLay = findViewById(R.id.transferReasonLay);
        receivingCountryLay = findViewById(R.id.receivingCountryLay);
        customerNumLay = findViewById(R.id.customerNumLay);
        freeTextLay = findViewById(R.id.freeTextLay);

        senderNameTxt = findViewById(R.id.senderNameTxt);
        senderNationTxt = findViewById(R.id.senderNationTxt);
        senderIdTypeTxt = findViewById(R.id.senderIdTypeTxt);
        senderIdTxt = findViewById(R.id.senderIdTxt);
        benNameTxt = findViewById(R.id.benNameTxt);
        benNationTxt = findViewById(R.id.benNationTxt);
        transferReasonTxt = findViewById(R.id.transferReasonTxt);
        receivingCountryTxt = findViewById(R.id.receivingCountryTxt);
        customerNumTxt = findViewById(R.id.customerNumTxt);
        freeText = findViewById(R.id.freeText);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the dashboard instead of the previous screen: CLEAR_TOP removes activities
        // above an existing dashboard in the task, and finish drops this receipt so it cannot be
        // returned to.
        Intent i = new Intent(this, AccountsDashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        btnDone = findViewById(R.id.doneBtn);
        SessionManager session = new SessionManager(getApplicationContext());
        HashMap<String, String> sessionData = session.getSessionData();

        TextView errorMsg = findViewById(R.id.errorMessage);
        // The message from the payment screen is shown whether or not the detailed block below is
        // filled.
        errorMsg.setText(getIntent().getStringExtra("errorMessage"));

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KEY tells EfawaterComRegNewBills to prefill and lock its fields with the bill
                // just paid; each identifier is forwarded as "" when the extra is missing, so the
                // receiver always gets non-null strings.
                Intent allDoneIntent = new Intent(EfawaterComPayBillsSucc.this, EfawaterComRegNewBills.class);
                allDoneIntent.putExtra("KEY", "FromEfawaterComPayBillsSucc");
                allDoneIntent.putExtra("billerCode", getIntent().getStringExtra("billerCode") == null ? "" : getIntent().getStringExtra("billerCode"));
                allDoneIntent.putExtra("billerDesc", getIntent().getStringExtra("billerDesc") == null ? "" : getIntent().getStringExtra("billerDesc"));
                allDoneIntent.putExtra("serviceType", getIntent().getStringExtra("serviceType") == null ? "" : getIntent().getStringExtra("serviceType"));
                allDoneIntent.putExtra("serviceTypeDesc", getIntent().getStringExtra("serviceTypeDesc") == null ? "" : getIntent().getStringExtra("serviceTypeDesc"));
                allDoneIntent.putExtra("billingNo", getIntent().getStringExtra("billingNo") == null ? "" : getIntent().getStringExtra("billingNo"));
                startActivity(allDoneIntent);
            }
        });

        // Both payment objects must be present. Without them the screen shows only the message and
        // the done button, and the all-done and save buttons get no listeners. myBill is expected
        // to come with them, since its getters are called below.
        if (getIntent().getSerializableExtra("payReqDT") != null && getIntent().getSerializableExtra("payRespDT") != null) {
            PayBillsSuccReqDT payReq = (PayBillsSuccReqDT) getIntent().getSerializableExtra("payReqDT");
            PayBillsSuccRespDT payResp = (PayBillsSuccRespDT) getIntent().getSerializableExtra("payRespDT");
            MyWcBill myBill = (MyWcBill) getIntent().getSerializableExtra("myBill");

            TextView accountNo = findViewById(R.id.accountNo);
            // The account number travels encoded in the request object and is passed through
            // StringDecoder.decodeValue for display.
            accountNo.setText(StringDecoder.decodeValue(payReq.getAccountNum()));

            TextView billerName = findViewById(R.id.serviceTypeDesc);
            billerName.setText(getIntent().getStringExtra("billerDesc"));

            TextView typeDesc = findViewById(R.id.typeDesc);
            // The readable service-type description is preferred. When that extra is absent, null
            // or "", the raw service type from the request is shown instead; for example, an empty
            // serviceTypeDesc shows payReq.getServiceType().
            if(getIntent().hasExtra("serviceTypeDesc")
                && getIntent().getStringExtra("serviceTypeDesc") != null
                && !getIntent().getStringExtra("serviceTypeDesc").equals("") ) {
                typeDesc.setText(getIntent().getStringExtra("serviceTypeDesc"));
            } else {
                typeDesc.setText(payReq.getServiceType());
            }

            // For any session language value other than "1", both description fields are forced to
            // right-to-left text direction.
            if(!Objects.equals(sessionData.get("language"), "1")) {
                billerName.setTextDirection(View.TEXT_DIRECTION_RTL);
                typeDesc.setTextDirection(View.TEXT_DIRECTION_RTL);
            }

            TextView userInstructions = findViewById(R.id.userInstructions);
            // The billing number goes into the instructions field and billNoStr goes into the
            // notes field.
            userInstructions.setText(getIntent().getStringExtra("billingNo"));

            TextView notes = findViewById(R.id.notes);
            notes.setText(getIntent().getStringExtra("billNoStr"));

            TextView dueAmt = findViewById(R.id.dueAmt);
            // Each amount line passes two arguments to R.string.bill_total_amount: the trimmed
            // amount text, or "" when the response has none, and the currency description. For
            // example, a due amount of " 12.500 " is passed as "12.500".
            dueAmt.setText(getString(R.string.bill_total_amount,
                    payResp.getDueAmountFormat() == null ? "" : payResp.getDueAmountFormat().trim(), payResp.getCurrencyDesc()));

            TextView addtionalFees = findViewById(R.id.addtionalFees);
            addtionalFees.setText(getString(R.string.bill_total_amount,
                    payResp.getFeesAmountFormat() == null ? "" : payResp.getFeesAmountFormat().trim(), payResp.getCurrencyDesc()));

            TextView paidAmtView = findViewById(R.id.paidAmtTxt);
            paidAmtView.setText(getString(R.string.bill_total_amount,
                    payResp.getPaidAmountFormat() == null ? "" : payResp.getPaidAmountFormat().trim(), payResp.getCurrencyDesc()));

            TextView totalAmtView = findViewById(R.id.totalAmt);
            // The total uses getTotalAmount rather than a Format getter, but it is trimmed and
            // null-guarded the same way.
            totalAmtView.setText(getString(R.string.bill_total_amount,
                    payResp.getTotalAmount() == null ? "" : payResp.getTotalAmount().trim(), payResp.getCurrencyDesc()));

            // A name row appears when either name is non-empty and shows the E name above the A
            // name, so one of the two lines can be blank.
            if(!myBill.getSenderAName().equalsIgnoreCase("") || !myBill.getSenderEName().equalsIgnoreCase(""))
            {
                senderNameLay.setVisibility(View.VISIBLE);
                senderNameTxt.setText(myBill.getSenderEName()+ "\n" +myBill.getSenderAName());
            }
            if(!myBill.getSenderNation().equalsIgnoreCase(""))
            {
                senderNationLay.setVisibility(View.VISIBLE);
                senderNationTxt.setText(myBill.getSenderNation());
            }
            if(!myBill.getSenderIDType().equalsIgnoreCase(""))
            {
                senderIdTypeLay.setVisibility(View.VISIBLE);
                senderIdTypeTxt.setText(myBill.getSenderIDType());
            }
            if(!myBill.getSenderID().equalsIgnoreCase(""))
            {
                senderIdLay.setVisibility(View.VISIBLE);
                senderIdTxt.setText(myBill.getSenderID());
            }
            if(!myBill.getBenAName().equalsIgnoreCase("") || !myBill.getBenEName().equalsIgnoreCase(""))
            {
                benNameLay.setVisibility(View.VISIBLE);
                benNameTxt.setText(myBill.getBenEName() + "\n" + myBill.getBenAName());
            }
            if(!myBill.getBenNation().equalsIgnoreCase(""))
            {
                benNationLay.setVisibility(View.VISIBLE);
                benNationTxt.setText(myBill.getBenNation());
            }

            if(!myBill.getTransferReason().equalsIgnoreCase(""))
            {
                transferReasonLay.setVisibility(View.VISIBLE);
                transferReasonTxt.setText(myBill.getTransferReason());
            }
            if(!myBill.getReceivingCountry().equalsIgnoreCase(""))
            {
                receivingCountryLay.setVisibility(View.VISIBLE);
                receivingCountryTxt.setText(myBill.getReceivingCountry());
            }
            // The customer-number row is filled from getCustName.
            if(!myBill.getCustName().equalsIgnoreCase(""))
            {
                customerNumLay.setVisibility(View.VISIBLE);
                customerNumTxt.setText(myBill.getCustName());
            }
            if(!myBill.getFreeText().equalsIgnoreCase(""))
            {
                freeTextLay.setVisibility(View.VISIBLE);
                freeText.setText(myBill.getFreeText());
            }

            // All-done reuses onBackPressed, so both exits reach the dashboard the same way.
            IButton allDoneBtn = findViewById(R.id.allDoneBtn);
            allDoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EfawaterComPayBillsSucc.this.onBackPressed();
                }
            });
            saveBtn = findViewById(R.id.SaveBtn);

            saveBtn.setOnClickListener(v -> takeScreenshot(v));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this screen's storage request code is handled here; other codes go to the
        // superclass.
        if (requestCode == BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE ) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial
            // and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.takeScreenshot(this);
                saveBtn.setSoundEffectsEnabled(true);

            } else {
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * When WRITE_EXTERNAL_STORAGE is already granted, the capture happens at once. Otherwise both
     * branches request it with the same code, and the capture resumes in
     * onRequestPermissionsResult once the permission is granted.
     */
    public void takeScreenshot(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // When Android reports that a rationale should be shown, the reason toast appears
            // before the request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, R.string.permission_reason, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE );
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, BankingKeys.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE );

            }
        } else {

            AppUtils.takeScreenshot(this);
            // The save button's click sound is turned on after each capture, both here and in
            // onRequestPermissionsResult.
            saveBtn.setSoundEffectsEnabled(true);

        }
    }
}
