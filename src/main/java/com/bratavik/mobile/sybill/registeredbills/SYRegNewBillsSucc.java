/*
 * Confirms a newly registered bill. It shows the biller, the service type and the billing number
 * from intent extras, and shows the message from the "errorMessage" extra both in a label and in a
 * success dialog. The back button and system Back both reopen SYRegNewBills, clearing the screens
 * above it and passing "selectRegBills" set to true.
 */
package com.bratavik.mobile.sybill.registeredbills;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;

public class SYRegNewBillsSucc extends TemplateActivity {

    public IButton backButton;

    public SYRegNewBillsSucc() {
        super(R.layout.regnewbillssucc, R.string.bills);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the explicit start of SYRegNewBills and finish() then
        // fix where the user lands, instead of the previous screen in the stack.
        super.onBackPressed();

        Intent intent = new Intent(SYRegNewBillsSucc.this, SYRegNewBills.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("selectRegBills", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView errMsg = (TextView) findViewById(R.id.errProfileMsg);
        // A single string fills the label and the success dialog, so whatever text the caller put
        // under "errorMessage" is what the user is shown as the success message.
        String errMsgStr = getIntent().getStringExtra("errorMessage");
        errMsg.setText(errMsgStr);

        DialogUtils.showSuccessDialog(SYRegNewBillsSucc.this,errMsgStr);

        TextView billerName = (TextView) findViewById(R.id.billName);

        billerName.setText(getIntent().getStringExtra("billerDesc"));

        TextView serviceCatType = (TextView) findViewById(R.id.serviceCatType);

        serviceCatType.setText(getIntent().getStringExtra("serviceTypeDesc"));

        TextView billCusNumber = (TextView) findViewById(R.id.billCusNumber);

        billCusNumber.setText(getIntent().getStringExtra("billingNo"));

        backButton = (IButton) findViewById(R.id.backButton);

        backButton.setOnClickListener(v -> onBackPressed());
    }
}
