/*
 * Shows the bills of an inquiry response handed over in the "DT" extra, and makes no server call
 * of its own. onCreate copies the biller, service type, billing number and reference number extras
 * into fields, binds the response's bill list to a BillListAdapter, and sizes the ListView to fit
 * all rows. Tapping or long-pressing a row opens showActionDialog, and the chosen index goes to
 * openBillAction, which starts the history or payment screen with that row's MyWcBill and the
 * copied fields.
 */
package com.bratavik.mobile.efawatercom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.R;
import com.bratavik.mobile.common.MyApplication;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.efawatercom.BillInquiryRespDT;

import app.adapter.BillListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EfawaterComInquiryList extends TemplateActivity {

    public TextView errorText;
    public NestedScrollView scrollView;
    public String billerCode;
    public String billerDesc;
    public String serviceType;
    public String serviceTypeDesc;
    public String billingNo;
    public String inqRefNo;
    public BillInquiryRespDT inquiryResponse;

    public final String imageKey = "image";
    public final String textKey = "text";

    public EfawaterComInquiryList() {
        super(R.layout.activity_bills_list, R.string.bills_title);
    }

    // Converts a dip value to pixels
    public static float dipToPixels(Context context, float pixelValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                pixelValue, metrics);
    }

    // Action "0" opens the bill history, action "1" the bill payment
    public void openBillAction(String action, int position) {
        // With no response, or an empty bill list, the action is refused and the error is scrolled
        // into view.
        if (inquiryResponse != null && inquiryResponse.getWcBillInquiryList() != null && inquiryResponse.getWcBillInquiryList().size() > 0) {
            MyWcBill inqDT = inquiryResponse.getWcBillInquiryList().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("InqDT", inqDT);
            // No biller code or service type check is made here, so the history screen opens even
            // if they are null.
            if (action.equals("0")) {
                // The application context only names the target component; startActivity is still
                // called on this activity.
                Intent histBillsIntent = new Intent(MyApplication.getInstance().getApplicationContext(), EfawaterComHistBills.class);
                histBillsIntent.putExtra("billerCode", billerCode);
                histBillsIntent.putExtra("billerDesc", billerDesc);
                histBillsIntent.putExtra("serviceType", serviceType);
                histBillsIntent.putExtra("serviceTypeDesc", serviceTypeDesc);
                histBillsIntent.putExtra("billingNo", billingNo);
                histBillsIntent.putExtra("inqRefNo", inqRefNo);
                histBillsIntent.putExtra("index", "" + position);
                histBillsIntent.putExtras(bundle);
                histBillsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(histBillsIntent);
            }

            if (action.equals("1")) {
                Intent billInqIntent = new Intent(MyApplication.getInstance().getApplicationContext(), EfawaterComPayBills.class);
                billInqIntent.putExtra("billerCode", billerCode);
                billInqIntent.putExtra("billerDesc", billerDesc);
                billInqIntent.putExtra("serviceType", serviceType);
                billInqIntent.putExtra("serviceTypeDesc", serviceTypeDesc);
                billInqIntent.putExtra("billingNo", billingNo);
                billInqIntent.putExtra("inqRefNo", inqRefNo);
                billInqIntent.putExtras(bundle);
                billInqIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(billInqIntent);
            }
        } else {
            errorText.setText(R.string.action_not_allowed);
            scrollView.scrollTo(0, 0);
        }
    }

    public void showActionDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EfawaterComInquiryList.this);
        int[] imageResId = {R.drawable.history, R.drawable.pay};
        List<Map<String, Object>> immutableData = new ArrayList<>();
        int size = getResources().getStringArray(R.array.efa_inq_action).length;
        for (int i = 0; i < size; i++) {
            Map<String, Object> data = new HashMap<>();
            data.put(imageKey, imageResId[i]);
            data.put(textKey, getResources().getStringArray(R.array.efa_inq_action)[i]);
            immutableData.add(data);
        }
        SimpleAdapter iconAdapter = new SimpleAdapter(this, immutableData, R.layout.image_lov_row,
                new String[]{imageKey, textKey}, new int[]{R.id.image, R.id.text});
        builder.setAdapter(iconAdapter, (dialog, which) -> openBillAction(String.valueOf(which), position));

        builder.setNegativeButton(R.string.cancel_button, (dialog, which) -> dialog.dismiss());
        builder.create();
        builder.show();
    }

    @Override
    public boolean fixListHeight(ListView listView) {
        Adapter listadapter = listView.getAdapter();
        if (listadapter != null) {
            int count = listadapter.getCount();
            // Each row is given a fixed height of 80dp
            int totalHeight = (int) (count * dipToPixels(this, 80.0F));
            // Count rows have count - 1 dividers between them, and Math.max keeps zero rows from
            // giving a negative height. For example, 3 rows at density 2 with 1px dividers give
            // 3*160 + 2*1 = 482 pixels.
            int dividerHeight = listView.getDividerHeight() * Math.max(0, count - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + dividerHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        errorText = findViewById(R.id.errorText);
        scrollView = findViewById(R.id.scroll);

        ListView billsList = findViewById(R.id.billList);

        billerCode = getIntent().getStringExtra("billerCode");
        billerDesc = getIntent().getStringExtra("billerDesc");
        serviceType = getIntent().getStringExtra("serviceType");
        serviceTypeDesc = getIntent().getStringExtra("serviceTypeDesc");
        billingNo = getIntent().getStringExtra("billingNo");
        inqRefNo = getIntent().getStringExtra("inqRefNo");
        // Here "DT" holds the whole inquiry response, not a MyWcBills; openBillAction later
        // indexes into its list by row position.
        inquiryResponse = (BillInquiryRespDT) getIntent().getSerializableExtra("DT");

        BillListAdapter billListAdapter = new BillListAdapter(this, inquiryResponse.getWcBillInquiryList(), billerCode, billerDesc, serviceType, serviceTypeDesc, billingNo, inqRefNo);
        billsList.setAdapter(billListAdapter);

        // Must follow setAdapter, because fixListHeight does nothing without an adapter.
        fixListHeight(billsList);

        // Returning true consumes the long click, so the plain click listener below does not open
        // a second dialog.
        billsList.setOnItemLongClickListener((parent, view, position, id) -> {
            showActionDialog(position);
            return true;
        });

        // listView setOnItemClickListener
        billsList.setOnItemClickListener((parent, view, position, id) -> showActionDialog(position));
    }
}
