/*
 * Shows a menu of labelled icons and, when given an account list, turns a tap on a row into an
 * action on one fixed account. The row index picks the action and the account index passed to the
 * second constructor picks the account, so every row of one adapter works on the same account.
 * Actions 0 to 6 start another screen with the account's number, description, currency or IBAN as
 * extras, and action 7 sends an IBAN request through requestIban. Only action 0 depends on the
 * mode: quick-action mode opens the deposit list, the other mode opens account details with the
 * whole account serialized. The request shows a blocking progress dialog, adds the session's
 * branch code, and reports the outcome in a dialog from the asynchronous callback.
 */
package app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.accountdetails.AccountDetails;
import com.bratavik.mobile.accountdetails.QRCode;
import com.bratavik.mobile.deposit.ListOfDeposits;
import com.bratavik.mobile.more.RenameAccount;
import com.bratavik.mobile.transfer.TransferBetweenMyAccount;
import com.bratavik.mobile.transfer.TransferInsideTheBank;
import com.bratavik.mobile.transfer.TransferInternational;
import com.bratavik.mobile.transfer.TransferLocal;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.ssc.SSCReqDT;
import com.bratavik.ws.datatransfer.ssc.SSCRespDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description This class Responsible for show menu items and request iban
 */
public class MenuItemAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Parallel to icons: row i shows labels[i] with icons[i], so icons needs at least as many
     * entries as labels.
     */
    public String[] labels;
    public int[] icons;
    public LayoutInflater inflater = null;
    /**
     * Index into accounts of the account every action applies to; it stays 0 with the first
     * constructor.
     */
    public int position;
    public String title;
    /**
     * Null when built with the first constructor, which makes performAction do nothing.
     */
    public ArrayList accounts;
    /**
     * Chooses which switch in performAction runs; false with the first constructor.
     */
    public boolean quickActionMode;

    /**
     * For a plain menu: with no accounts, taps on rows have no effect.
     */
    public MenuItemAdapter(Activity activity, String[] labels, int[] icons, String title) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.labels = labels;
        this.icons = icons;
        this.title = title;
    }

    /**
     * For an account's action menu: position is the index in accounts of the account every row
     * acts on.
     */
    public MenuItemAdapter(Activity activity, String[] labels, int[] icons, ArrayList accounts, int position, boolean quickActionMode) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.labels = labels;
        this.icons = icons;
        this.position = position;
        this.accounts = accounts;
        this.quickActionMode = quickActionMode;
    }

    @Override
    public int getCount() {
        // An empty labels array still gives one row, for the no-data text.
        return labels.length > 0 ? labels.length : 1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MenuItemViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.settings_list_item, null);
            holder = new MenuItemViewHolder();
            holder.setLabel((TextView) view.findViewById(R.id.settings_menuItem_label_text));
            holder.setIcon((ImageView) view.findViewById(R.id.settings_menuItem_icon_imageView));
            // The container, not the whole row view, receives the click listener below.
            holder.setContainer((LinearLayout) view.findViewById(R.id.settings_menuItem_container_layout));
            view.setTag(holder);
        } else
            holder = (MenuItemViewHolder) view.getTag();

        // In the empty case no icon or click listener is set on the row.
        if (labels.length <= 0)
            holder.getLabel().setText(R.string.noData);
        else {
            holder.getLabel().setText(labels[i]);
            holder.getIcon().setImageResource(icons[i]);
            // The listener is replaced on each bind, so a recycled row always fires its current
            // index; for example, tapping row 3 calls performAction(3, position) with the account
            // index fixed at construction.
            holder.getContainer().setOnClickListener(v -> performAction(i, this.position));
        }

        return view;
    }

    /**
     * Does nothing when accounts is null or empty; a value of i outside 0 to 7 matches no case and
     * also does nothing.
     */
    public final void performAction(int i, int position) {
        if (accounts != null && accounts.size() > 0) {

            // position must be a valid index, and the element must be an AccountDT; it is read
            // through the AccountPickerDT type.
            AccountPickerDT accountDt = (AccountDT) accounts.get(position);

            // Because the row index is the action number, the labels and icons passed in must
            // follow the same order as these cases.
            if (quickActionMode){
                switch (i) {
                    case 0:
                        // Go to list of deposits screen
                        Intent depositIntent = new Intent(activity, ListOfDeposits.class);
                        // Only the account number is passed to the deposit list.
                        depositIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        activity.startActivity(depositIntent);
                        break;
                    case 1:
                        // Go to QR Code screen
                        Intent qrCodeIntent = new Intent(activity, QRCode.class);
                        // With CLEAR_TOP, if a QRCode screen is already running in the task, the
                        // activities above it are closed and that instance receives the intent
                        // instead of a new one stacking up.
                        qrCodeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        qrCodeIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        qrCodeIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        qrCodeIntent.putExtra("IBAN", accountDt.getIbanBan());
                        activity.startActivity(qrCodeIntent);
                        break;
                    case 2:
                        // Go to Internal Transfer screen
                        Intent transferIntent = new Intent(activity, TransferBetweenMyAccount.class);
                        // Cases 2 to 6 send the same extras: this true flag plus the description,
                        // number and currency code; they differ only in the target screen.
                        transferIntent.putExtra("addAccountFromQuickAction", true);
                        transferIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        transferIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        transferIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        transferIntent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        activity.startActivity(transferIntent);
                        break;
                    case 3:
                        // Go to TransferInsideTheBank screen
                        Intent toroodtransferIntent = new Intent(activity, TransferInsideTheBank.class);
                        toroodtransferIntent.putExtra("addAccountFromQuickAction", true);
                        toroodtransferIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        toroodtransferIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        toroodtransferIntent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        toroodtransferIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(toroodtransferIntent);
                        break;
                    case 4:
                        // Go to TransferOutSide the bank screen
                        Intent localintent = new Intent(activity, TransferLocal.class);
                        localintent.putExtra("addAccountFromQuickAction", true);
                        localintent.putExtra("AccountDesc", accountDt.getDesEng());
                        localintent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        localintent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        localintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(localintent);
                        break;
                    case 5:
                        // Go to TransferInternational screen
                        Intent internationalIntent = new Intent(activity, TransferInternational.class);
                        internationalIntent.putExtra("addAccountFromQuickAction", true);
                        internationalIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        internationalIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        internationalIntent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        internationalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(internationalIntent);
                        break;
                    case 6:
                        // Go to RenameAccount screen
                        Intent renameIntent = new Intent(activity, RenameAccount.class);
                        renameIntent.putExtra("addAccountFromQuickAction", true);
                        renameIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        renameIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        renameIntent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        renameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(renameIntent);
                        break;
                    // Action 7 starts a network request instead of a screen, and its result
                    // arrives later in requestIban's callback.
                    case 7:
                        // send Iban Request
                        requestIban(accountDt.getAccountNumber());
                        break;
                }
            } else {
                switch (i) {
                    // In this mode action 0 opens account details instead of the deposit list.
                    case 0:
                        // Go to AccountDetails screen
                        Intent intent = new Intent(activity, AccountDetails.class);
                        Bundle bundle = new Bundle();
                        // The whole account travels as a Serializable under "DT", alongside
                        // separate extras for the number, description and IBAN.
                        bundle.putSerializable("DT", accountDt);
                        intent.putExtras(bundle);
                        intent.putExtra("accountNum", accountDt.getAccountNumber());
                        intent.putExtra("accountType", accountDt.getDesEng());
                        intent.putExtra("IBAN", accountDt.getIbanBan());
                        // Passes the same index that selected the account from the list.
                        intent.putExtra("positionFrom", position);
                        activity.startActivity(intent);
                        break;
                    // Cases 1 to 7 here match the quick-action cases exactly.
                    case 1:
                        // Go to QR Code screen
                        Intent qrCodeIntent = new Intent(activity, QRCode.class);
                        qrCodeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        qrCodeIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        qrCodeIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        qrCodeIntent.putExtra("IBAN", accountDt.getIbanBan());
                        activity.startActivity(qrCodeIntent);
                        break;
                    case 2:
                        // Go to Internal Transfer screen
                        Intent transferIntent = new Intent(activity, TransferBetweenMyAccount.class);
                        transferIntent.putExtra("addAccountFromQuickAction", true);
                        transferIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        transferIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        transferIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        transferIntent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        activity.startActivity(transferIntent);
                        break;
                    case 3:
                        // Go to TransferInsideTheBank screen
                        Intent toroodtransferIntent = new Intent(activity, TransferInsideTheBank.class);
                        toroodtransferIntent.putExtra("addAccountFromQuickAction", true);
                        toroodtransferIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        toroodtransferIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        toroodtransferIntent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        toroodtransferIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(toroodtransferIntent);
                        break;
                    case 4:
                        // Go to TransferOutSide the bank screen
                        Intent localintent = new Intent(activity, TransferLocal.class);
                        localintent.putExtra("addAccountFromQuickAction", true);
                        localintent.putExtra("AccountDesc", accountDt.getDesEng());
                        localintent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        localintent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        localintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(localintent);
                        break;
                    case 5:
                        // Go to TransferInternational screen
                        Intent internationalIntent = new Intent(activity, TransferInternational.class);
                        internationalIntent.putExtra("addAccountFromQuickAction", true);
                        internationalIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        internationalIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        internationalIntent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        internationalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(internationalIntent);
                        break;
                    case 6:
                        // Go to RenameAccount screen
                        Intent renameIntent = new Intent(activity, RenameAccount.class);
                        renameIntent.putExtra("addAccountFromQuickAction", true);
                        renameIntent.putExtra("AccountDesc", accountDt.getDesEng());
                        renameIntent.putExtra("AccountNumber", accountDt.getAccountNumber());
                        renameIntent.putExtra("currencyCode", accountDt.getCurrencyCode());
                        renameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(renameIntent);
                        break;
                    case 7:
                        // send Iban Request
                        requestIban(accountDt.getAccountNumber());
                        break;
                }
            }
        }
    }

    public final void requestIban(String accountNumber) {
        // Not cancelable, so back cannot close it while the request runs; each callback path below
        // dismisses it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage(activity.getResources().getString(R.string.loading));
        dialog.show();

        SessionManager sessionManager = new SessionManager(activity);
        // branchCode is read from this map below; HashMap.get returns null when the key is absent.
        HashMap<String, String> userDetails = sessionManager.getSessionData();

        SSCReqDT ibanRequest = new SSCReqDT();
        ibanRequest.setAccountNo(accountNumber);
        ApiClient serviceClient = new ApiClient(activity);
        // ibanRequest only carries the account number in; the returned object is the one sent, so
        // the function name and branch code are set on it rather than on ibanRequest.
        SSCReqDT request = serviceClient.buildWsRequest(ibanRequest, "SendIbanReqDT", "M01BAL40");

        request.setFunctionName("M01BAL40");
        request.setBranchCode(userDetails.get("branchCode"));
        // enqueue runs the call asynchronously, so this method returns before any callback while
        // the progress dialog is still showing.
        Call call = ApiClient.getInstance().createRestApi(activity).sendIban(request);
        call.enqueue(new Callback<SSCRespDT>() {
            @Override
            public void onFailure(Call<SSCRespDT> call, Throwable t) {

                // Checked so that a dialog that is no longer showing is not dismissed again.
                if (dialog.isShowing())
                    dialog.dismiss();
                DialogUtils.showMessageDialog(activity, R.string.msg_noInternetConnection);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<SSCRespDT> call, final Response<SSCRespDT> response) {
                try {
                    // A null body gets the generic service-error text; the check after the if
                    // dismisses the progress dialog.
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(getActivity(MenuItemAdapter.this), getActivity(MenuItemAdapter.this).getString(R.string.service_error));
                    } else {
                        Log.e("MenuItemsAdapter", "onResponse: " + response.body().toString());
                        // Any error code other than a boxed 0 takes this branch, which dismisses
                        // the progress dialog first; both branches show the response's error
                        // message in the error dialog.
                        if (!response.body().getErrorCode().equals(0)) {
                            dialog.dismiss();
                            DialogUtils.showErrorDialog(getActivity(MenuItemAdapter.this), response.body().getErrorMessage());
                        } else {
                            DialogUtils.showErrorDialog(getActivity(MenuItemAdapter.this), response.body().getErrorMessage());
                        }
                    }
                    // Covers the null-body and zero-code paths, which did not dismiss the dialog
                    // earlier.
                    if (dialog.isShowing())
                        dialog.dismiss();
                } catch (Exception e) {
                    // Any exception while reading the response, such as a null error code, lands
                    // here, and the dialog is still dismissed so the screen does not stay blocked.
                    if (dialog.isShowing())
                        dialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the Activity given to the constructor; the anonymous callback uses it to show
     * dialogs.
     */
    public static Activity getActivity(MenuItemAdapter adapter) {
        return adapter.activity;

    }

    /**
     * Caches the label, icon and clickable container of an inflated row.
     */
    public static class MenuItemViewHolder {
        public TextView label;
        public ImageView icon;
        public LinearLayout container;

        public TextView getLabel() {
            return label;
        }

        public TextView setLabel(TextView label) {
            this.label = label;
            return label;
        }

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public LinearLayout getContainer() {
            return container;
        }

        public LinearLayout setContainer(LinearLayout container) {
            this.container = container;
            return container;
        }
    }
}
