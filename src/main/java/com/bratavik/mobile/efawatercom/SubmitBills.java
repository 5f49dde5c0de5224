/*
 * Shows a summary of selected bills before payment. It reads the bill list, the chosen account and
 * a bulk inquiry response from the Intent extras, totals the paid and fee amounts, and lists the
 * bills through SubmitBillsAdapter. The activity passes itself to the adapter as the
 * SubmitResponseProvider, so the adapter reads the inquiry response through getSubmitResponse.
 * Both the pay button and back navigation lead to OutstandingBills.
 */
package com.bratavik.mobile.efawatercom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.bratavik.mobile.R;
import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.efawatercom.BulkInquiryRespDT;

import app.adapter.SubmitBillsAdapter;
import app.adapter.SubmitResponseProvider;

import java.util.ArrayList;
import java.util.Locale;

public class SubmitBills extends TemplateActivity implements
        SubmitResponseProvider {

    /** the running paid and fees totals */
    public Double paidTotal = 0.0, feesTotal = 0.0;

    /**
     * Set from the "data" extra in onCreate and handed to the adapter through getSubmitResponse;
     * it is null until then.
     */
    public BulkInquiryRespDT inquiryResp = null;

    public SubmitBills() {
        super(R.layout.submit_bills, R.string.sideMenu_EfawaterCom);
    }

    public void setInquiryResp(BulkInquiryRespDT resp) {
        inquiryResp = resp;

    }

    @Override
    public BulkInquiryRespDT getSubmitResponse() {

        return inquiryResp;
    }

    /**
     * setting the view dimensions
     *
     * @param list
     */
    @Override
    public boolean fixListHeight(ListView list) {
        // Returns false when no adapter is set. Otherwise the list height becomes the sum of the
        // row heights plus the dividers between them. For example, 3 rows of 120px with no
        // dividers give a height of 360.
        Adapter listAdapter = list.getAdapter();

        if (listAdapter != null) {
            int items = listAdapter.getCount();
            int height = 0;

            for (int i = 0; i < items; i++) {
                View listItem = listAdapter.getView(i, null, list);
                // A measure spec of 0 means unspecified with size 0, so each row reports its
                // natural height.
                listItem.measure(0, 0);
                height += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = list.getLayoutParams();
            // Math.max keeps the divider count at zero for an empty adapter, so the height becomes
            // 0 and not negative.
            params.height = height + list.getDividerHeight() * Math.max(items - 1, 0);
            list.setLayoutParams(params);
            list.requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The superclass handling runs first; then OutstandingBills is started and this screen is
        // closed.
        super.onBackPressed();

        Intent intent = new Intent(this, OutstandingBills.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<MyWcBill> wcBills = (ArrayList<MyWcBill>) getIntent().getExtras().getSerializable("list");
        AccountPickerDT pickerDT = (AccountPickerDT) getIntent().getExtras().getSerializable("Account");

        BulkInquiryRespDT bulkResp = (BulkInquiryRespDT) getIntent().getExtras().getSerializable("data");
        // Stored before the adapter is built, so getSubmitResponse already returns it while the
        // rows are created.
        setInquiryResp(bulkResp);

        AccountBox accountBox = (AccountBox) findViewById(R.id.submit_account_box);
        accountBox.setAccountNumberTView(pickerDT.getAccountNumber());
        accountBox.setAccountNameTView(pickerDT.getDesEng());
        ITextView paidAmount = findViewById(R.id.paid_amount);
        ITextView feesAmount = findViewById(R.id.fees_amount);
        ITextView totalText = findViewById(R.id.total_nr);
        ListView billsList = findViewById(R.id.bills_list);
        IButton payButton = findViewById(R.id.pay_button);

        for (int i = 0; i < wcBills.size(); i++) {
            MyWcBill bills = wcBills.get(i);
            // Double-quote characters are stripped before parsing, so 12.5 wrapped in quotes
            // parses as 12.5. A null amount or a value that is still not a number throws here.
            paidTotal += Double.parseDouble(bills.getPaidAmount().replace("\"", ""));
            feesTotal += Double.parseDouble(bills.getFeesAmt().replace("\"", ""));
        }
        // For example, paid 12.5 and fees 0.25 give a total of 12.75, which is displayed as
        // 12.750.
        Double amountTotal = paidTotal + feesTotal;

        // We use the standard US locale so that a dot "." is used as separator
        paidAmount.setText(String.format(Locale.US, "%.3f", paidTotal));
        feesAmount.setText(String.format(Locale.US, "%.3f", feesTotal));
        totalText.setText(String.format(Locale.US, "%.3f", amountTotal));

        billsList.setAdapter(new SubmitBillsAdapter(this, wcBills, this));
        // Runs after setAdapter because fixListHeight changes nothing while no adapter is set.
        fixListHeight(billsList);

        // The listener sends no request itself; it opens OutstandingBills and closes this screen.
        payButton.setOnClickListener(v -> {
            Intent intent = new Intent(SubmitBills.this,
                    OutstandingBills.class);
            startActivity(intent);
            finish();
        });

    }

}
