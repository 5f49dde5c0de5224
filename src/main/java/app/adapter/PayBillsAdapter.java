/*
 * Binds bills into rows with a checkbox, an amount field prefilled with the due amount, and
 * details and pay buttons; an empty list gives one message row. Maps keyed by position hold row
 * state: selectedBills holds the bill or null, amounts the value as a Double, and the static
 * editModels the text. Ticking a row enables its field and attaches a BillAmountWatcher that
 * updates amounts and editModels on each edit, and each tick or untick hands both maps to the
 * SelectionListener. Pay derives the paid amount and validates it, then opens ValidateBills,
 * requesting an OTP first when the session lacks a biometric token.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.efawatercom.BillDetails;
import com.bratavik.mobile.efawatercom.ValidateBills;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayBillsAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Holds MyWcBill items indexed by list position; every position-keyed map below uses the same
     * index.
     */
    private final ArrayList bills;
    private LayoutInflater inflater = null;
    Dialog dialog;

    private SelectionListener selectionListener;

    /**
     * Maps a position to its selected MyWcBill, or to null for a row that was only bound or has
     * been unticked. Keys are kept rather than removed, so a listener sees null values for
     * unselected rows.
     */
    private HashMap selectedBills;
    /**
     * Maps a position to its amount as a Double. Each bind sets it from the due amount, and
     * BillAmountWatcher sets it from the typed text, storing 0.0 for empty text.
     */
    private HashMap amounts;
    /**
     * Static, so it is shared by every adapter and replaced whenever a new adapter is constructed.
     * BillAmountWatcher reaches it through getEditModels.
     */
    private static HashMap editModels;


    public PayBillsAdapter(Activity context, ArrayList bills,
                    SelectionListener selectionListener) {
        this.activity = context;
        this.bills = bills;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectionListener = selectionListener;

        selectedBills = new HashMap(bills.size());
        amounts = new HashMap(bills.size());
        editModels = new HashMap(bills.size());

    }

    public static HashMap getEditModels() {
        return editModels;
    }

    /**
     * Static accessor that takes the adapter, so BillAmountWatcher can write into that instance's
     * amounts map.
     */
    public static HashMap getAmounts(PayBillsAdapter adapter) {
        return adapter.amounts;
    }

    /**
     * Returns one when there are no bills, so getView can draw the message row.
     */
    public int getCount() {
        return bills != null && bills.size() > 0 ? bills.size() : 1;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so the list only hands back a recycled row for the same
     * position. This keeps each row's watcher tied to the right index.
     */
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Must match getCount, because getItemViewType returns values from 0 up to getCount() - 1.
     */
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        // The selection survives rebinding. The amount and text entries are cleared here and
        // refilled below from the bill's due amount, which replaces anything typed earlier.
        if (!selectedBills.containsKey(position))
            selectedBills.put(position, null);
        amounts.put(position, null);
        editModels.put(position, null);

        BillRowHolder holder;

        // A fresh row is inflated and its views are cached in a holder stored in the row tag; a
        // recycled row reuses that holder.
        if (row == null) {
            row = inflater.inflate(R.layout.billrow, null);
            holder = new BillRowHolder();

            holder.setCheckBox(row.findViewById(R.id.row_chbox));
            holder.setLogo(row.findViewById(R.id.billerimage));
            holder.setBillerText(row.findViewById(R.id.billername));
            holder.setServiceText(row.findViewById(R.id.servicetextview));
            holder.setAmountEdit(row.findViewById(R.id.amtecvalue));
            holder.setCurrencyText(row.findViewById(R.id.currencytextview));
            holder.setDetailsButton(row.findViewById(R.id.detailsbtn));
            holder.setPayButton(row.findViewById(R.id.pay_bill_button));

            // The amount field stays disabled until the row's checkbox is ticked.
            holder.getAmountEdit().setEnabled(false);

            row.setTag(holder);
        } else {
            holder = (BillRowHolder) row.getTag();
        }

        // Placeholder row for an empty list: it shows the no-data message and returns before any
        // bill is read.
        if (bills.size() <= 0) {
            holder.getBillerText().setText(R.string.error_no_bills_data);
            // the placeholder row has no bill to tick, pay or show
            holder.getCheckBox().setVisibility(View.GONE);
            holder.getAmountEdit().setVisibility(View.GONE);
            holder.getDetailsButton().setVisibility(View.GONE);
            holder.getPayButton().setVisibility(View.GONE);
            return row;
        }

        final MyWcBill data = (MyWcBill) bills.get(position);
        // The due amount text must parse as a double; for example, "12.500" gives 12.5.
        amounts.put(position, Double.parseDouble(data.getDueAmount()));

        EditModel editModel = new EditModel(data.getDueAmount());
        editModels.put(position, editModel);
        if (data.getNickName() != null)
            holder.getBillerText().setText(data.getNickName());
        else
            holder.getBillerText().setText(data.getBillerDesc());

        holder.getServiceText().setText(data.getServiceTypeDesc());

        holder.getCurrencyText().setText("JOD");

        // The model was just built from the due amount, so either branch puts the due amount into
        // the field.
        if (!((EditModel) editModels.get(position)).toString().equals(data.getDueAmount())) {
            holder.getAmountEdit().setText(
                    ((EditModel) editModels.get(position)).getEditValue());
        }
        else {
            holder.getAmountEdit().setText(data.getDueAmount());
        }

        AppUtils appUtils = new AppUtils();
        // The drawable name is an underscore plus the biller code, so code 45 gives "_45". A zero
        // id means no such drawable exists, and the default logo is used.
        String logoName = "_" + data.getBillerCode();
        if (appUtils.getResourceId(logoName) != 0)
            holder.getLogo().setImageResource(appUtils.getResourceId(logoName));
        else
            holder.getLogo().setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.logo_myishop_2));

        final SessionManager session = new SessionManager(activity);

        // Read once per bind. The pay listener uses this snapshot, so a biometric token stored
        // later is seen only after the row is bound again.
        HashMap sessionData = session.getSessionData();

        // Language "1" gets one arrow drawable at the button's end; any other value gets the other
        // one.
        if (Objects.equals(sessionData.get("language"), "1")) {
            holder.getDetailsButton().setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    activity.getResources().getDrawable(R.drawable.keyboard_arrow_right),
                    null);
        } else {
            holder.getDetailsButton().setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    activity.getResources().getDrawable(R.drawable.keyboard_side_arrow),
                    null);
        }

        // Opens BillDetails with the bill after setting its paid amount by the same rule as the
        // pay button.
        holder.getDetailsButton().setOnClickListener(v -> {
            // When the field text equals the due string exactly, the fees are subtracted: due
            // "10.500" with fees "0.500" gives "10" after trailing zeros are stripped. Any other
            // text, including "10.50" against "10.500", is stored as typed.
            if (data.getDueAmount().equals
                    (holder.getAmountEdit().getText().toString()))
                data.setPaidAmount(new BigDecimal(
                        holder.getAmountEdit().getText().toString())
                                .subtract(new BigDecimal(data.getFeesAmt()))
                                .stripTrailingZeros().toPlainString());
            else
                data.setPaidAmount(holder.getAmountEdit().getText().toString());

            // The bill travels as a Serializable extra under "DT".
            Intent i = new Intent(activity, BillDetails.class);
            Bundle bun = new Bundle();
            bun.putSerializable("DT", data);

            i.putExtras(bun);
            activity.startActivity(i);
        });

        holder.getPayButton().setOnClickListener(v -> {
            if (data.getDueAmount().equals
                    (holder.getAmountEdit().getText().toString()))
                data.setPaidAmount(new BigDecimal(
                        holder.getAmountEdit().getText().toString())
                                .subtract(new BigDecimal(data.getFeesAmt()))
                                .stripTrailingZeros().toPlainString());
            else
                data.setPaidAmount(holder.getAmountEdit().getText().toString());

            // Stops here when isValidAmount has shown an error dialog.
            if (isValidAmount(data)) {
                // Without a biometric token, the OTP request runs first and opens ValidateBills
                // only on success. With a token, ValidateBills opens straight away.
                if (sessionData.get("BiometricToken") == null)
                    requestOtp("M26EFS10", data);
                else {
                    // ValidateBills receives a map holding this single bill under key 0, stored as
                    // "list", the same shape requestOtp sends.
                    HashMap tempMap = new HashMap();
                    tempMap.put(0, data);

                    Intent i = new Intent(activity, ValidateBills.class);
                    Bundle bun = new Bundle();
                    bun.putSerializable("list", tempMap);

                    i.putExtras(bun);
                    activity.startActivity(i);
                }
            }

        });

        // This is a click listener, so only user taps run it. Ticking enables the field and
        // records the bill; unticking disables the field and detaches the watcher. Both branches
        // report the maps.
        holder.getCheckBox().setOnClickListener(view -> {
            if (holder.getCheckBox().isChecked()) {
                holder.getAmountEdit().setEnabled(true);
                holder.getAmountEdit().setBackground(
                        activity.getResources().getDrawable(R.drawable.box_edit_text));
                // The null check keeps repeated ticks from stacking several watchers on one field.
                if (holder.amountWatcher == null) {
                    holder.amountWatcher = new BillAmountWatcher(PayBillsAdapter.this, position);
                    holder.getAmountEdit().addTextChangedListener(holder.amountWatcher);
                }

                selectedBills.put(position, data);

                selectionListener.onSelectionChanged(selectedBills, amounts);

            } else {
                holder.getAmountEdit().setEnabled(false);
                holder.getAmountEdit().setBackground(
                        activity.getResources().getDrawable(R.drawable.box_edit_text_disable));
                // Detached so that text set on a later rebind no longer writes into the maps
                // through this watcher.
                holder.getAmountEdit().removeTextChangedListener(holder.amountWatcher);
                holder.amountWatcher = null;

                // The key stays, with a null value, instead of being removed.
                selectedBills.put(position, null);

                selectionListener.onSelectionChanged(selectedBills, amounts);
            }
        });


        return row;
    }

    /**
     * Shows a dialog and returns false on the first failed check. Order: empty or not a number,
     * above limit, below limit, zero.
     */
    private boolean isValidAmount(MyWcBill data) {

        if (data.getPaidAmount().equals("") || data.getPaidAmount() == null
                || !isParsable(data.getPaidAmount())) {
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.custom_alert_dialog);

            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_invalid_input)
                    .setMessage(R.string.error_empty_paid_amount)
                    .setPositiveButton(android.R.string.yes, (dialog1, which) ->
                            dialog.dismiss())
                    .show();
            return false;
        } else if ((Double.parseDouble(data.getPaidAmount())) >
                Double.parseDouble(data.getUpper()) -
                        Double.parseDouble(data.getFeesAmt())) {
            // The upper bound is the biller limit minus fees; for example, upper 100 and fees
            // 0.500 reject 99.6.
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.custom_alert_dialog);

            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_invalid_input)
                    .setMessage(R.string.error_high_paid_amount)
                    .setPositiveButton(android.R.string.yes, (dialog1, which) ->
                            dialog.dismiss())
                    .show();
            return false;
        } else if ((Double.parseDouble(data.getPaidAmount())) <
                Double.parseDouble(data.getLower()) -
                        Double.parseDouble(data.getFeesAmt())) {
            // The lower bound is also reduced by the fees; for example, lower 5 and fees 0.500
            // reject 4.4.
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.custom_alert_dialog);

            // same out-of-range message as the upper limit check
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_invalid_input)
                    .setMessage(R.string.error_high_paid_amount)
                    .setPositiveButton(android.R.string.yes, (dialog1, which) ->
                            dialog.dismiss())
                    .show();
            return false;
        } else if (Double.parseDouble(data.getPaidAmount()) == 0) {
            // Reached only when lower minus fees is zero or less, since otherwise the lower check
            // has already rejected zero.
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.custom_alert_dialog);

            new AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_invalid_input)
                    .setMessage(R.string.error_zero_amount)
                    .setPositiveButton(android.R.string.yes, (dialog1, which) ->
                            dialog.dismiss())
                    .show();
            return false;
        }
        // All four checks passed; the limits and fees must parse as doubles for execution to get
        // here.
        return true;
    }

    /**
     * True for any text Double.parseDouble accepts, including forms such as "1e2" and text with
     * surrounding spaces.
     */
    private static boolean isParsable(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows a non-cancelable progress dialog and sends an OTP request built from session fields.
     * When the reply's error code is "0", it opens ValidateBills with the bill.
     */
    private void requestOtp(String servID, final MyWcBill data) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        progressDialog.show();

        PayBillsSuccReqDT inputData = new PayBillsSuccReqDT();

        ApiClient api = new ApiClient(activity);
        SessionManager session = new SessionManager(activity);

        HashMap sessionData = session.getSessionData();

        inputData.setLang((String) sessionData.get("language"));
        inputData.setBranchCode((String) sessionData.get("branchCode"));
        inputData.setClientId((String) sessionData.get("clientID"));
        inputData.setCustomerNo((String) sessionData.get("customerNumber"));

        // The endpoint path and the caller's service ID are passed to buildRequest together with
        // the session fields.
        PayBillsSuccReqDT otpData = api.buildRequest(inputData, "madfuatCom/sendOtp",
                servID);

        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(activity).sendOtpEfawa(otpData);
        // Enqueued asynchronously; the callbacks below run after this method has returned.
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call,
                                   Response<ResponseCommonDT> response) {
                try {
                    if (response.body() != null) {
                        // The error code is compared with "0" ignoring case. Any other code just
                        // closes the progress dialog, with no message.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            HashMap tempMap = new HashMap();
                            tempMap.put(0, data);

                            Intent i = new Intent(activity, ValidateBills.class);
                            Bundle bun = new Bundle();
                            bun.putSerializable("list", tempMap);

                            i.putExtras(bun);
                            activity.startActivity(i);

                        } else {
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                    }

                    // Only the success path still has the dialog showing here, so this dismisses
                    // it after ValidateBills has been started.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        return;
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing error code, still closes the dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                // Network or conversion failures are logged and the dialog is closed; the user
                // sees no message.
                t.printStackTrace();
                Log.e("BillsAdapter",
                        "onFailure with error message: " + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Caches one row's views in the row tag, plus the watcher attached while the row is ticked, so
     * unticking can remove that same instance.
     */
    public static class BillRowHolder {
        private CheckBox checkBox;
        private ImageView logoImage;
        private ITextView billerText;
        private ITextView serviceText;
        private ITextView currencyText;
        private IEditText amountEdit;
        private IButton detailsButton;
        private IButton payButton;
        private BillAmountWatcher amountWatcher;

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public ImageView getLogo() {
            return logoImage;
        }

        public void setLogo(ImageView logoImage) {
            this.logoImage = logoImage;
        }

        public ITextView getBillerText() {
            return billerText;
        }

        public void setBillerText(ITextView billerText) {
            this.billerText = billerText;
        }

        public ITextView getServiceText() {
            return serviceText;
        }

        public void setServiceText(ITextView serviceText) {
            this.serviceText = serviceText;
        }

        public IEditText getAmountEdit() {
            return amountEdit;
        }

        public void setAmountEdit(IEditText amountEdit) {
            this.amountEdit = amountEdit;
        }

        public ITextView getCurrencyText() {
            return currencyText;
        }

        public void setCurrencyText(ITextView currencyText) {
            this.currencyText = currencyText;
        }

        public IButton getDetailsButton() {
            return detailsButton;
        }

        public void setDetailsButton(IButton detailsButton) {
            this.detailsButton = detailsButton;
        }

        public IButton getPayButton() {
            return payButton;
        }

        public void setPayButton(IButton payButton) {
            this.payButton = payButton;
        }
    }
}
