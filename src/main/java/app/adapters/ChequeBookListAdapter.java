/*
 * Shows a user's cheque book requests in a ListView and, in cancel mode, lets each row start a
 * cancellation. A cancel click stores the row's item in selectedItem and then takes one of two
 * paths. One is a biometric prompt, whose success handler builds a device-bound token and calls
 * sendCancelRequest. The other is sendOtp, whose SendOtpCallback builds a code entry dialog from
 * views it stores back on this adapter. The adapter also holds the shared state for that dialog:
 * the callback and its listeners write the OTP view fields, dialogMessage and traPassword through
 * the static accessors, and these are read back when the code is submitted.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFollowDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookReqDT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.biometric.BiometricListener;
import biometric.ConfirmDialog;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.SessionManager;
import retrofit2.Call;

public class ChequeBookListAdapter extends BaseAdapter implements BiometricListener {

    /**
     * Holds the ChequeBookFollowDT rows. getView casts each element, so any other element type
     * fails when its row is bound.
     */
    public final List items;
    public SessionManager sh;
    public Activity activity;
    public HashMap<String, String> sd;
    public LayoutInflater inflater;
    private static final String TAG = "MyListAdapterChequeBook";
    /**
     * Set once in the constructor. True builds cancellable rows with a cancel button, and false
     * builds read-only rows with a source column.
     */
    public Boolean allowCancel = false;

    /**
     * The fields from here to dialogMessage describe the OTP dialog built by SendOtpCallback and
     * are read by the listeners on its buttons. They are shared by all rows, so the most recent
     * OTP reply overwrites them.
     */
    public View dialogView;
    public TextInputLayout otpInputLayout;
    public TextInputEditText otpInputEditText;
    public ImageButton otpToggleButton;
    public ImageView otpIcon;
    public LinearLayout otpContainer;
    public Boolean otpFlag;
    public String secCodePassType;
    public ITextView messageView;
    /**
     * OtpConfirmClickListener sets this from the OTP entry just before passing it to submitCancel.
     */
    public String traPassword;
    /**
     * Holds the prompt chosen by SendOtpCallback. It is also used as the error text when the OTP
     * field is left empty.
     */
    public String dialogMessage;
    /**
     * The row whose cancel button was last clicked.
     * onAuthenticationSuccessful reads it to pick the account to cancel.
     */
    public ChequeBookFollowDT selectedItem;
    public ConfirmDialog confirmDialog;

    public ChequeBookListAdapter(Activity activity, List items, Boolean allowCancel) {
        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.allowCancel = allowCancel;
    }

    /**
     * The static accessors below take the adapter as an argument and read or write its fields
     * directly, and each setter returns the value it was given. The callback and listener classes
     * call them through their adapter reference.
     */
    public static String getTraPassword(ChequeBookListAdapter adapter) {
        return adapter.traPassword;
    }

    public static String setTraPassword(ChequeBookListAdapter adapter, String traPassword) {
        adapter.traPassword = traPassword;
        return traPassword;
    }

    /**
     * Used by the OTP confirm button. It goes straight to sendCancelRequest with the typed code as
     * the password.
     */
    public static void submitCancel(ChequeBookListAdapter adapter, String acc, String password) {
        adapter.sendCancelRequest(acc, password);
    }

    public static Activity getActivity(ChequeBookListAdapter adapter) {
        return adapter.activity;
    }

    public static ITextView getMessageView(ChequeBookListAdapter adapter) {
        return adapter.messageView;
    }

    public static View getDialogView(ChequeBookListAdapter adapter) {
        return adapter.dialogView;
    }

    public static View setDialogView(ChequeBookListAdapter adapter, View dialogView) {
        adapter.dialogView = dialogView;
        return dialogView;
    }

    public static LayoutInflater getInflater(ChequeBookListAdapter adapter) {
        return adapter.inflater;
    }

    public static TextInputLayout getOtpInputLayout(ChequeBookListAdapter adapter) {
        return adapter.otpInputLayout;
    }

    public static TextInputLayout setOtpInputLayout(ChequeBookListAdapter adapter, TextInputLayout otpInputLayout) {
        adapter.otpInputLayout = otpInputLayout;
        return otpInputLayout;
    }

    public static TextInputEditText getOtpInputEditText(ChequeBookListAdapter adapter) {
        return adapter.otpInputEditText;
    }

    public static TextInputEditText setOtpInputEditText(ChequeBookListAdapter adapter, TextInputEditText otpInputEditText) {
        adapter.otpInputEditText = otpInputEditText;
        return otpInputEditText;
    }

    public static ImageButton getOtpToggleButton(ChequeBookListAdapter adapter) {
        return adapter.otpToggleButton;
    }

    public static ImageButton setOtpToggleButton(ChequeBookListAdapter adapter, ImageButton otpToggleButton) {
        adapter.otpToggleButton = otpToggleButton;
        return otpToggleButton;
    }

    public static ImageView setOtpIcon(ChequeBookListAdapter adapter, ImageView otpIcon) {
        adapter.otpIcon = otpIcon;
        return otpIcon;
    }

    public static LinearLayout setOtpContainer(ChequeBookListAdapter adapter, LinearLayout otpContainer) {
        adapter.otpContainer = otpContainer;
        return otpContainer;
    }

    public static Boolean getOtpFlag(ChequeBookListAdapter adapter) {
        return adapter.otpFlag;
    }

    public static Boolean setOtpFlag(ChequeBookListAdapter adapter, Boolean otpFlag) {
        adapter.otpFlag = otpFlag;
        return otpFlag;
    }

    public static String getSecCodePassType(ChequeBookListAdapter adapter) {
        return adapter.secCodePassType;
    }

    public static String setSecCodePassType(ChequeBookListAdapter adapter, String secCodePassType) {
        adapter.secCodePassType = secCodePassType;
        return secCodePassType;
    }

    public static String getDialogMessage(ChequeBookListAdapter adapter) {
        return adapter.dialogMessage;
    }

    public static String setDialogMessage(ChequeBookListAdapter adapter, String dialogMessage) {
        adapter.dialogMessage = dialogMessage;
        return dialogMessage;
    }

    /**
     * An empty or null list still reports one row so that getView can return the no-data layout.
     * For example, 0 items gives 1 and 3 items give 3.
     */
    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView only when it carries a ViewHolder tag. Otherwise it inflates the layout
     * for the current mode and caches the child views in a new holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder = null;

        if (convertView == null || convertView.getTag() == null) {

            holder = new ViewHolder();

            if (allowCancel) {
                vi = inflater.inflate(R.layout.card_cheque_book_follow_transaction, null);
                holder.buttonView = vi.findViewById(R.id.cancelBtn);
                holder.accountNumberView = vi.findViewById(R.id.accountTxt);
                holder.statusView = vi.findViewById(R.id.statusTxt);
                holder.dateView = vi.findViewById(R.id.date);
                holder.extraView = vi.findViewById(R.id.time);
                holder.dateFormattedView = vi.findViewById(R.id.date_format);

                // Session data is loaded when a cancellable row is created. Its click handler
                // reads it later to choose between biometric and OTP confirmation.
                sh = new SessionManager(activity);
                sd = sh.getSessionData();

                holder.buttonView.setOnClickListener(v -> {
                    selectedItem = null;
                    // Read at click time from the position the row was last bound to.
                    selectedItem = (ChequeBookFollowDT) items.get((Integer) v.getTag());
                    // A stored, non-empty BiometricToken selects the biometric prompt, with this
                    // adapter as the listener, so onAuthenticationSuccessful sends the cancel.
                    // Otherwise a one-time code is requested for the row's account.
                    if (sd.get("BiometricToken") != null && !sd.get("BiometricToken").equals("")) {
                        confirmDialog = new ConfirmDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.app_name))
                                .setSubtitle(activity.getString(R.string.cancel_msg))
                                .setDescription(activity.getString(R.string.use_fin))
                                .setNegativeButtonText(activity.getString(R.string.cancel_request))
                                .build();
                        confirmDialog.authenticate(this);
                    } else {
                        sendOtp(selectedItem.getAccountNum());
                    }

                });
            } else {
                vi = inflater.inflate(R.layout.card_cheque_book_list, null);
                holder.accountNumberView = vi.findViewById(R.id.accountTxt);
                holder.statusView = vi.findViewById(R.id.statusTxt);
                holder.sourceView = vi.findViewById(R.id.sourceTxt);
                holder.dateView = vi.findViewById(R.id.date);
                holder.extraView = vi.findViewById(R.id.time);
                holder.dateFormattedView = vi.findViewById(R.id.date_format);
            }

            // The holder is stored on the row view, so a recycled row skips inflation and the
            // findViewById lookups.
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // With no items, a freshly inflated no-data row is returned in place of the holder's view.
        if (items.size() <= 0) {
            if (allowCancel) {
                holder.buttonView.setVisibility(View.GONE);
            }
            vi = inflater.inflate(R.layout.row_no_data, null);
        } else {

            ChequeBookFollowDT selectedItem = (ChequeBookFollowDT) items.get(position);
            if (allowCancel) {
                // The button is tagged with the current position on every bind. This lets the
                // listener, which is attached only when the row is inflated, find the right item
                // after the row is recycled.
                holder.buttonView.setTag(position);
                holder.statusView.setText(selectedItem.getRequestSource() != null ? selectedItem.getRequestSource().toLowerCase() : "");
            } else {
                holder.statusView.setText(selectedItem.getStatus() == null ? "" : selectedItem.getStatus().toLowerCase());
                holder.sourceView.setText(selectedItem.getRequestSource() != null ? selectedItem.getRequestSource().toLowerCase() : "");
            }
            holder.accountNumberView.setText(selectedItem.getAccountNum());
            String temp = selectedItem.getRequestDate();
            Date date1 = null;
            try {
                Log.e(TAG, "getView: INN");
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                date1 = dateFormat.parse(temp);
                Log.e(TAG, "getView:date1 " + date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Both date views receive the reformatted request date, and a date that cannot be
            // parsed leaves them empty.
            String format = formatDate("dd/MM/yyyy", "dd/MMM/yyyy ", selectedItem.getRequestDate());
            holder.dateFormattedView.setText(format);
            holder.dateView.setText(format);
        }

        return vi;
    }

    /**
     * Caches row views. buttonView is filled only in cancel mode and sourceView only in list mode,
     * so each stays null in the other mode.
     */
    public static class ViewHolder {
        public IButton buttonView;
        public TextView accountNumberView;
        public TextView statusView;
        public TextView sourceView;
        public TextView dateView;
        public TextView extraView;
        public TextView dateFormattedView;
    }


    /**
     * Parses date with the first pattern and writes it with the second, both in Locale.US. For the
     * caller above, a dd/MM/yyyy input comes out as day, three-letter English month and year
     * separated by slashes, followed by the trailing space in the target pattern. A ParseException
     * is printed and an empty string is returned.
     */
    public static String formatDate(String dateFormat, String newDateFormat, String date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat(dateFormat, Locale.US);
        SimpleDateFormat targetFormat = new SimpleDateFormat(newDateFormat, Locale.US);
        Date date1 = null;
        String formattedDate = "";
        try {
            date1 = originalFormat.parse(date);
            formattedDate = targetFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Biometric error, PIN and help events are ignored, and only successful authentication leads
     * to a request.
     */
    @Override
    public void onBiometricError(int errCode, CharSequence errString) {

    }

    @Override
    public void onPinEntered(String pin) {

    }

    @Override
    public void onBiometricHelp(int helpCode, CharSequence helpString) {

    }

    /**
     * Builds the cancel password from the device string plus the stored BiometricToken with every
     * '=' removed, then cancels the account saved by the last cancel click.
     */
    @Override
    public void onAuthenticationSuccessful() {
        String thumbPrint = buildDeviceToken();
        HashMap<String, String> map = new SessionManager(activity).getSessionData();
        Log.e(TAG, "onAuthenticationSuccessful");
        String passwordOrToken = thumbPrint + map.get("BiometricToken").replaceAll("=", "");

        sendCancelRequest(selectedItem.getAccountNum(), passwordOrToken);
    }

    /**
     * Concatenates a fixed marker with two padded values. The first is ANDROID_ID, cut to its
     * first 100 characters when it has 100 or more and passed to AppUtils.padLeft with width 100
     * and a space. The second is Build.BRAND, cut the same way at 40 and padded to width 40.
     */
    private String buildDeviceToken() {
        final String deviceId = android.provider.Settings.Secure.getString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        String tempDeviceId = "#*ACME!--BIO--!CO*#";
        tempDeviceId = tempDeviceId + AppUtils.padLeft(deviceId.length() >= 100 ? deviceId.substring(0, 100) : deviceId, 100, " ");
        tempDeviceId = tempDeviceId + AppUtils.padLeft(Build.BRAND.length() >= 40 ? Build.BRAND.substring(0, 40) : Build.BRAND, 40, " ");
        return tempDeviceId;
    }

    /**
     * Opens a non-cancelable progress dialog and then requests a code under function name
     * M01CHQ10. SendOtpCallback closes that dialog and shows the code entry for accNum.
     */
    private void sendOtp(String accNum) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getResources().getString(R.string.loader_message));
        progressDialog.show();
        ApiClient apiClient = new ApiClient(activity);
        new SessionManager(activity).getSessionData();
        RequestCommonDT commonReq = apiClient.buildWsRequest(new RequestCommonDT(), "chqBooks/sendOtp", "M01CHQ10");
        commonReq.setFunctionName("M01CHQ10");
        RestApi restClient = ApiClient.getInstance().createRestApi(activity);

        Call otpCall = restClient.cancelChequeBookOtp(commonReq);
        otpCall.enqueue(new SendOtpCallback(this, accNum, progressDialog));
    }

    /**
     * Start, stop, failure, dialog-shown and cancel events are also ignored, so a failed or
     * cancelled biometric check sends nothing.
     */
    @Override
    public void onBiometricStart() {

    }

    @Override
    public void onBiometricStop() {

    }

    @Override
    public void onBiometricFailed() {

    }

    @Override
    public void onDialogShown() {

    }

    @Override
    public void onDialogCancel() {

    }

    /**
     * Both confirmation paths use this method: acc and password come from the biometric success
     * handler or from the OTP confirm button. Language, customer number and client id come from
     * the session. CancelChequeBookCallback closes the progress dialog opened here.
     */
    public final void sendCancelRequest(String acc, String password) {

        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getResources().getString(R.string.loader_message));
        progressDialog.show();

        HashMap<String, String> map = new SessionManager(activity).getSessionData();

        ApiClient apiClient = new ApiClient(activity);
        ChequeBookReqDT dt = new ChequeBookReqDT();
        dt.setLang(map.get("language"));
        dt.setCustomerNo(map.get("customerNumber"));
        dt.setClientId(map.get("clientID"));

        dt.setAccountNumber(acc);
        dt.setTraPassword(password);
        // otpType "3" is sent whenever a BiometricToken is stored, the same test the click handler
        // uses to pick the biometric path. Otherwise the field is left unset.
        if (map.get("BiometricToken") != null && !map.get("BiometricToken").equals("")) {
            dt.setOtpType("3");
        }
        ChequeBookReqDT commonReq = apiClient.buildWsRequest(dt, "chequeBooks/cancelChequeBookRequestSuccNew", "");
        RestApi restClient = ApiClient.getInstance().createRestApi(activity);

        Log.e("MyListAdapterChequeBook", "cancelChqbookSucc: request");
        Call cancelCall = restClient.cancelChequeBookRequestSuccNew(commonReq);
        cancelCall.enqueue(new CancelChequeBookCallback(this, progressDialog));
    }

    @Override
    public void onBiometricCancel() {

    }
}
