/*
 * Lists the bills from a presentment reply passed in the launching Intent and lets the user pick
 * an account to pay from. onCreate copies biller, service, billing and bill numbers from extras
 * into fields, hides rows whose values are missing, and builds PostpaidBillsAdapter over the
 * reply's bill array, with this activity as its BillSelectListener. Tapping the account box opens
 * AccountsList with request code 101, and onActivityResult shows the chosen account. Three static
 * view references are set in onCreate and onResume and cleared in onDestroy only while they still
 * point at this screen's views.
 */
package com.bratavik.mobile.sybill.postpaid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillPresentmentResponse;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillingsRecoTypUser;

import app.bills.ui.ItemsHolder;

/**
 * onBillSelected is empty here, so a bill selection in the adapter causes no change in this
 * activity.
 */
public class PresentmentInquiryList extends TemplateActivity
        implements PostpaidBillsAdapter.BillSelectListener {


    public TextView errorMessageView;
    public BkBillPresentmentResponse presentmentResponse;
    public String billerCode, billerDesc, serviceType, serviceTypeDesc, billingNo, billNo;
    /**
     * Not shown on screen; it is only passed through to the adapter.
     */
    public String inqRefNo;
    /**
     * These are static, so they belong to the class rather than one screen. They point at the
     * screen in front: onResume sets them, and onDestroy clears them when they are its own.
     */
    public static FloatingActionButton fab;
    public static AccountBox accountBox;
    public static Button button;
    /**
     * Null until onActivityResult receives a picked account.
     */
    public AccountPickerDT selectedAccount;
    public String includePaidBills;
    public final String imageType = "image";
    public final String textType = "text";

    public PresentmentInquiryList() {
        super(R.layout.activity_detailed_bills, R.string.bill_pay);
    }

    // converts a dip value to pixels
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    @Override
    public void onBillSelected(BkBillingsRecoTypUser bill) {

    }

    @Override
    public boolean fixListHeight(ListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            // The cast comes after the multiplication, so fractional pixels are truncated once for
            // the whole list rather than per row.
            int listviewItemHeight = (int) (count * dipToPixels(this, 80f));
            int dividerHeight = list.getDividerHeight() * (count - 1);
            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = listviewItemHeight + dividerHeight;
            list.setLayoutParams(params);
            list.requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 101 is the request code used by the account box's click handler in onCreate.
            case 101:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK, data must carry an AccountPickerDT under "DT", since neither
                    // data nor the extra is checked.
                    selectedAccount = (AccountPickerDT) data.getExtras()
                            .getSerializable("DT");
                    AccountBox ownAccountBox = (AccountBox) findViewById(R.id.frag_accBox_send_money);
                    ownAccountBox.setAccountNumberTView(selectedAccount
                            .getAccountNumber());
                    ownAccountBox.setAccountNameTView(selectedAccount.getDesEng());
                    // Clears the "from account" hint set in onCreate now that the account number
                    // and name are shown.
                    ownAccountBox.setHint("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the statics back at this instance's views, since another instance may have taken
        // them while this one was hidden.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        accountBox = (AccountBox) findViewById(R.id.frag_accBox_send_money);
        button = (Button) findViewById(R.id.btn_sybmmit_transfer);
    }

    @Override
    public void onDestroy() {
        // Compares by identity. If screen A opens screen B, B's onResume takes the statics, and
        // when A is destroyed later these checks fail, leaving B's views in place.
        if (fab == findViewById(R.id.fab)) fab = null;
        if (accountBox == findViewById(R.id.frag_accBox_send_money)) accountBox = null;
        if (button == findViewById(R.id.btn_sybmmit_transfer)) button = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorMessageView = (TextView) findViewById(R.id.error_message);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        button = (Button) findViewById(R.id.btn_sybmmit_transfer);
        // The floating button is hidden on this screen.
        fab.hide();
        TextView billerDescView = (TextView) findViewById(R.id.biller_desc);
        TextView serviceTypeDescView = (TextView) findViewById(R.id.service_type_desc);
        TextView billingNoTView = (TextView) findViewById(R.id.billing_no);
        TextView billNoTView = (TextView) findViewById(R.id.billNo);
        LinearLayout billNoLayout = (LinearLayout) findViewById(R.id.billNoLayout);
        TextView includePaidBillsView = (TextView) findViewById(R.id.include_paid_bills);
        RecyclerView billsList = (RecyclerView) findViewById(R.id.bills_list);

        billerCode = getIntent().getStringExtra("billerCode");
        billerDesc = getIntent().getStringExtra("billerDesc");
        serviceType = getIntent().getStringExtra("serviceType");
        serviceTypeDesc = getIntent().getStringExtra("serviceTypeDesc");
        billingNo = getIntent().getStringExtra("billingNo");

        // Removes one leading minus only: "-12345" becomes "12345", and "--1" becomes "-1".
        if (billingNo != null && billingNo.startsWith("-")) {
            billingNo = billingNo.replaceFirst("-", "");
        }

        billNo = getIntent().getStringExtra("billNo");
        inqRefNo = getIntent().getStringExtra("inqRefNo");
        includePaidBills = getIntent().getStringExtra("includePaidBills");

        // Falls back to the code when no description was passed.
        billerDescView.setText(billerDesc != null ? billerDesc : billerCode);
        serviceTypeDescView.setText(serviceTypeDesc != null ? serviceTypeDesc : serviceType);
        billingNoTView.setText(billingNo != null ? billingNo : "");

        if (includePaidBills != null) {
            includePaidBillsView.setText(includePaidBills);
        } else {
            // the row goes with its caption
            ((View) includePaidBillsView.getParent()).setVisibility(View.GONE);
        }
        accountBox = (AccountBox) findViewById(R.id.frag_accBox_send_money);
        accountBox.setHint(getString(R.string.hint_from_account));
        accountBox.getAccountNameTView();
        accountBox.setLabelTView(getResources().getString(R.string.lbl_from_account));
        accountBox.setArrowImageView(getDrawable(R.drawable.down));
        // Opens the account picker with these extras. The picked account returns under request
        // code 101.
        accountBox.setOnClickListener((View v) -> {
            Intent intent = new Intent(PresentmentInquiryList.this, AccountsList.class);
            intent.putExtra("Link", "madfuatCom/getEfawaterAccounts");
            intent.putExtra("CalledFrom", "eFawaterCom");
            intent.putExtra("functionName", "M26RMS10");
            intent.putExtra("FromAccountSelected", true);
            startActivityForResult(intent, 101);
        });

        // The bill-number row is hidden for both null and empty values.
        if (billNo == null || billNo.equals(""))
            billNoLayout.setVisibility(View.GONE);
        else
            billNoTView.setText(billNo);
        // The "DT" extra must hold the presentment reply, since its bill array is read right away
        // with no null check.
        presentmentResponse = (BkBillPresentmentResponse) getIntent().getSerializableExtra("DT");
        ItemsHolder itemsHolder = new ItemsHolder();
        itemsHolder.setItems(presentmentResponse.getBillPresentmentArray());

        // This activity is passed both as the Context and as the BillSelectListener.
        // fromRegisterBillsPage defaults to false, and paymentType may be null.
        PostpaidBillsAdapter adapter = new PostpaidBillsAdapter(
                PresentmentInquiryList.this,
                presentmentResponse.getBillPresentmentArray(),
                PresentmentInquiryList.this,
                billerCode, billerDesc, serviceType, serviceTypeDesc, billingNo, inqRefNo,
                getIntent().getBooleanExtra("fromRegisterBillsPage", false),
                getIntent().getStringExtra("paymentType")
        );
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        billsList.setLayoutManager(llm);
        billsList.setAdapter(adapter);

    }
}
