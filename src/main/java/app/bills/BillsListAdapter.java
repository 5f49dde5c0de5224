/*
 * Shows a list of bill status records as rows, or a single "no bills found" row when the list is
 * null or empty. Tapping a row's background or its icon opens an options dialog, and the index of
 * the picked entry goes to handleAction. Option "0" asks for confirmation and then calls
 * removeBill, which sends an asynchronous removal request whose reply RemoveBillCallback handles
 * through this adapter's activity. Option "1" opens SYInquiryActivity with the chosen record. The
 * activity and the items list are the state every method shares.
 */
package app.bills;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.util.ApiClient;

import com.bratavik.mobile.R;
import com.bratavik.mobile.sybill.SYInquiryActivity;
import com.bratavik.ws.datatransfer.RequestCommonDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenvomex.banking.sep.webServices.customerProfile.inquiry.types.BkBillerBillingStatusTypUser;
import org.fenvomex.banking.sep.webServices.customerProfile.remove.types.BkRemoCustProfInUserNew;

public class BillsListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve strings, build dialogs and start screens; RemoveBillCallback
     * also reaches it through getActivity.
     */
    private final Activity activity;


    /**
     * Taken from the context this adapter was built with.
     */
    private LayoutInflater inflater = null;

    /**
     * Static accessor that gives RemoveBillCallback the otherwise private activity, which it uses
     * for its dialogs and for restarting the screen.
     */
    public static Activity getActivity(BillsListAdapter billsListAdapter) {
        return billsListAdapter.activity;
    }


    /**
     * Caches a row's child views in the row's tag, so a recycled row is bound without calling
     * findViewById again.
     */
    public static class ViewHolder {


        private TextView billingNoView;

        private TextView billerDescView;

        private TextView statusView;

        private LinearLayout layoutView;

        private ImageView iconView;

    }

    /**
     * Raw list whose elements getView and handleAction cast to BkBillerBillingStatusTypUser; null
     * and empty are treated the same way.
     */
    private List items;


    /**
     * The inflater comes from the activity's layout inflater service, so rows are inflated with
     * the activity's context.
     */
    public BillsListAdapter(Activity a, List items) {
        activity = a;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // Reports one row for a null or empty list so the placeholder can be drawn; for example an
        // empty list gives 1 row and three records give 3.
        if (items != null && items.size() > 0)
            return items.size();
        else
            return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record; getView and handleAction read
        // records from items directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View vi, final ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means a new row is inflated and its holder stored as the tag; otherwise the
        // holder is read back from the recycled row.
        if (vi == null) {
            vi = inflater.inflate(R.layout.item_bills_layout, null);

            holder = new ViewHolder();
            holder.billingNoView = vi.findViewById(R.id.itemBillNum);
            holder.billerDescView = vi.findViewById(R.id.itemBillName);
            holder.statusView = vi.findViewById(R.id.itemBillStatus);
            holder.layoutView = vi.findViewById(R.id.item_bill_image_bg);
            holder.iconView = vi.findViewById(R.id.item_bill_icon_action);

            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // With records present, each of the three texts is formatted through a string resource
        // that takes the record's value as its argument; the placeholder row sets only the first
        // text.
        if (items != null && items.size() > 0) {
            BkBillerBillingStatusTypUser bkBillerBillingStatusTypUser =
                    (BkBillerBillingStatusTypUser) items.get(position);

            holder.billingNoView.setText(activity.getString(R.string.billing_number, (bkBillerBillingStatusTypUser.getBillingNo())));

            holder.billerDescView.setText(activity.getString(R.string.biller_code_desc, (bkBillerBillingStatusTypUser.getBillerDesc())));

            holder.statusView.setText(activity.getString(R.string.status_label, (bkBillerBillingStatusTypUser.getBillingStatus())));

        } else {
            holder.billingNoView.setText(R.string.no_bills_found);
        }

        // Listeners are set again on every bind because a recycled row may now stand for a
        // different position. The placeholder row gets them too, and handleAction's guard ignores
        // it.
        holder.layoutView.setOnClickListener(view ->
        {
            showOptionsDialog(position);
        });

        holder.iconView.setOnClickListener(view ->
        {
            showOptionsDialog(position);
        });


        return vi;
    }


    /**
     * optionNumber is the options dialog's row index as a string, so the order of bills_menu_items
     * decides which branch runs.
     */
    public void handleAction(String optionNumber, int position) {
        // the placeholder row shown for an empty list has no bill behind it
        if (items == null || position >= items.size()) {
            return;
        }
        BkBillerBillingStatusTypUser bkBillerBillingStatusTypUser =
                (BkBillerBillingStatusTypUser) items.get(position);

        // Removal starts only from the positive button; the negative button just closes the
        // dialog.
        if (optionNumber.equals("0")) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.deleteButtonLabel)
                    .setMessage(R.string.confirmDeleteMsg)
                    .setPositiveButton(android.R.string.yes, (dialogInterface, i) ->
                            removeBill(bkBillerBillingStatusTypUser.getBillerCode(),
                                    bkBillerBillingStatusTypUser.getBillingNo(),
                                    bkBillerBillingStatusTypUser.getServiceType())
                    ).setNegativeButton(android.R.string.no, (dialogInterface, i) ->
                    {

                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }

        if (optionNumber.equals("1")) {
            // The whole record travels serialized under "DT", and several of its fields are also
            // sent as separate extras.
            Intent intentService = new Intent(activity, SYInquiryActivity.class);
            Bundle myBundle = new Bundle();
            myBundle.putSerializable("DT", bkBillerBillingStatusTypUser);
            intentService.putExtra("ServiceType", bkBillerBillingStatusTypUser.getServiceType());
            intentService.putExtra("serviceTypeDesc", bkBillerBillingStatusTypUser.getServiceTypeDesc());
            intentService.putExtra("paymentType", bkBillerBillingStatusTypUser.getPaymentType());
            intentService.putExtra("billerDesc", bkBillerBillingStatusTypUser.getBillerDesc());
            intentService.putExtra("fromRegisterBillsPage", true);
            intentService.putExtras(myBundle);
            activity.startActivity(intentService);
        }

        if (optionNumber.equals("2")) {
            Log.e("", "");
        }

    }

    /**
     * Shows a non-cancelable spinner, builds the removal request and enqueues it;
     * RemoveBillCallback is given the spinner so it can dismiss it when the reply or a failure
     * arrives.
     */
    private void removeBill(String billerCode, String billingNumber, String serviceType) {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(activity.getResources().getString(R.string.dialog_message_loading));
        dialog.show();


        RequestCommonDT request = new BkRemoCustProfInUserNew();

        ApiClient apiClient = new ApiClient(activity);
        // The function name is set before buildWsRequest because its value is passed to that call.
        request.setFunctionName("M01BPS10");


        // The fields below are set on the object that buildWsRequest returns, which is cast back
        // to the removal type.
        BkRemoCustProfInUserNew bkRemoCustProfInUserNew =
                (BkRemoCustProfInUserNew) apiClient.buildWsRequest(request, "billsPaySy/removeCustomerProfile", request.getFunctionName());
        bkRemoCustProfInUserNew.setBillerCode(billerCode);

        bkRemoCustProfInUserNew.setServiceType(serviceType);
        bkRemoCustProfInUserNew.setBillingNo(billingNumber);
        bkRemoCustProfInUserNew.setTokenKey("");


        Log.e("MyRegBillsSYListAdapter", "removeBills:request removeBill" + bkRemoCustProfInUserNew.toString());

        // The call is enqueued rather than executed, so removeBill returns at once and the result
        // is seen only in the callback.
        ApiClient.getInstance().createFallbackRestApi(activity).removeCustomerProfile(bkRemoCustProfInUserNew).enqueue(new RemoveBillCallback(this, dialog));
    }

    /**
     * Builds one menu row per entry of bills_menu_items, pairing each with the icon at the same
     * index in iconArr; for example the first entry gets sign_out, and picking it passes "0" to
     * handleAction, which is the delete path.
     */
    public void showOptionsDialog(int position) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        int[] iconArr = {R.drawable.sign_out, R.drawable.bill};
        List<Map<String, Object>> datas = new ArrayList<>();

        int index = 0;
        // The string array is read from resources again on each pass and for each row's text.
        for (index = 0; index < activity.getResources().getStringArray(R.array.bills_menu_items).length; index++) {
            Map<String, Object> data = new HashMap<>();

            data.put("image", iconArr[index]);
            data.put("text", activity.getResources().getStringArray(R.array.bills_menu_items)[index]);
            datas.add(data);
        }

        alertDialog.setAdapter(new SimpleAdapter(activity, datas, R.layout.dialog_item,
                new String[]{"image", "text"}, new int[]{R.id.imgMenuIcon, R.id.txtMenuName}),
                (dialog, which) ->
                {
                    handleAction(String.valueOf(which), position);
                });

        // Cancel only dismisses the dialog and runs no action.
        alertDialog.setNegativeButton(R.string.cancelButtonLabel, (dialog, which) ->
        {
            dialog.dismiss();
        });

        alertDialog.create();
        alertDialog.show();
    }

}
