/*
 * Handles the server reply to a cheque book cancellation sent by
 * ChequeBookListAdapter.sendCancelRequest, and reports the outcome over the adapter's activity. An
 * error code of "0" means success: the server message is shown in green, and confirming it opens
 * ChequeBookRequestTabActivity. Any other code shows the message in red, and OK only closes the
 * alert. A missing body shows a system error instead. A failed call only closes the progress
 * dialog and logs.
 */
package app.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.bratavik.mobile.R;
import com.bratavik.mobile.chequebook.ChequeBookRequestTabActivity;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DialogUtils;

public class CancelChequeBookCallback implements Callback {

    public final ChequeBookListAdapter adapter;
    public final ProgressDialog progressDialog;

    public CancelChequeBookCallback(ChequeBookListAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The progress dialog passed to the constructor is the one opened by
            // sendCancelRequest, and each branch below closes it before showing its own dialog.
            if (((ResponseCommonDT) response.body()) != null) {

                progressDialog.dismiss();
                AlertDialog.Builder alertUser = new AlertDialog.Builder(adapter.getActivity(adapter));
                alertUser.setIcon(R.drawable.info_icon);
                Spanned message = null;
                // The code is compared ignoring case, so a null error code takes the red branch.
                // The server message is wrapped in HTML and rendered underlined.
                if ("0".equalsIgnoreCase(((ResponseCommonDT) response.body()).getErrorCode())) {
                    message = Html.fromHtml("<u><font color='#32AC71'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>");
                } else {
                    message = Html.fromHtml("<u><font color='#E7492E'>" + ((ResponseCommonDT) response.body()).getErrorMessage() + "</font></u>");
                }
                alertUser.setMessage(message).setCancelable(false)
                        .setPositiveButton(adapter.getActivity(adapter).getResources().getString(R.string.alert_ok), (dialog, id) -> {
                            // The same success test runs again when OK is pressed, so only a
                            // successful cancel navigates. The tab screen receives selectCancelTap
                            // set to true.
                            if ("0".equalsIgnoreCase(((ResponseCommonDT) response.body()).getErrorCode())) {
                                Intent intent = new Intent(adapter.getActivity(adapter), ChequeBookRequestTabActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("selectCancelTap", true);
                                adapter.getActivity(adapter).startActivity(intent);
                            }


                        });
                alertUser.show();

            } else {
                // This branch is reached only when the body is null, so the conditional below
                // picks the error_system text, the same text as the dialog.
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(adapter.getActivity(adapter), adapter.getActivity(adapter).getResources().getString(R.string.error_system));
                adapter.getMessageView(adapter).setText(response.body() == null ? adapter.getActivity(adapter).getResources().getString(R.string.error_system) : ((ResponseCommonDT) response.body()).getErrorMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // On a network or conversion failure the progress dialog is closed only if it is still
        // open, and the user sees nothing beyond the log entry.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("onFailure $$$$$$$$$$$", "$$$$$$$$$$$$$$$$$$$$$$ Message:" + throwable.getMessage());
    }
}
