/*
 * Handles the reply to the bill removal request and always tries to dismiss the progress dialog it
 * is given. An error code of "000" shows a success dialog whose OK button restarts the adapter's
 * activity. Any other code shows the service's error message, and a missing body shows an empty
 * response message. A transport failure shows a server error, and exceptions thrown while handling
 * a reply are only logged.
 */
package app.bills;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the raw Callback, so each use of the body is cast to ResponseCommonDT.
 */
final class RemoveBillCallback implements Callback {
    private final BillsListAdapter adapter;
    private final ProgressDialog dialog;

    public RemoveBillCallback(BillsListAdapter billsListAdapter, ProgressDialog dialog) {
        this.adapter = billsListAdapter;
        this.dialog = dialog;
    }

    /**
     * Network or conversion failure: the spinner is dismissed only if it is still showing, then a
     * generic server error is shown.
     */
    @Override
    public void onFailure(Call call, Throwable exceptio) {
        if (dialog.isShowing())
            dialog.dismiss();


        Log.e("onFailure...", " getMessage:" + exceptio.getMessage());
        DialogUtils.showErrorDialog(BillsListAdapter.getActivity(this.adapter), BillsListAdapter.getActivity(this.adapter).getResources().getString(R.string.server_error));
    }

    @Override
    public void onResponse(Call call, Response response)
    {
        try {
            if (response.body() != null) {
                Log.e("MyRegBillsSYListAdapter", "remove bill onResponse: " + ((ResponseCommonDT) response.body()).toString());


                // "000" is the success code here, compared without regard to case.
                if (((ResponseCommonDT) response.body()).getErrorCode().equalsIgnoreCase("000")) {

                    String message = ((ResponseCommonDT) response.body()).getErrorMessage();
                    String code = ((ResponseCommonDT) response.body()).getErrorCode();

                    dialog.dismiss();
                    AlertDialog.Builder successAlert = new AlertDialog.Builder(BillsListAdapter.getActivity(adapter));
                    successAlert.setIcon(R.drawable.check);


                    // The service's message is shown underlined in green as HTML.
                    Spanned spannedString =
                            code.equalsIgnoreCase("0") ? Html.fromHtml("<u><font color='#32AC71'>" + message + "</font></u>")
                                    : Html.fromHtml("<u><font color='#32AC71'>" + message + "</font></u>");
                    successAlert.setMessage(spannedString)
                            .setCancelable(false)
                            .setPositiveButton(BillsListAdapter.getActivity(adapter).getResources().getString(R.string.okButtonLabel), (dialog, id) ->
                            {
                                // Finishing the activity and starting it again with its own intent
                                // recreates the screen.
                                BillsListAdapter.getActivity(adapter).finish();
                                BillsListAdapter.getActivity(adapter).startActivity(BillsListAdapter.getActivity(adapter).getIntent());

                            });
                    successAlert.show();
                } else {
                    // With a body present but a non-success code, the error dialog shows the
                    // service's own error message.
                    dialog.dismiss();

                    // Handling error from Bank Webservice response
                    DialogUtils.showErrorDialog(BillsListAdapter.getActivity(adapter), (response.body() == null) ? BillsListAdapter.getActivity(adapter).getResources().getString(R.string.unknown_error) : ((ResponseCommonDT) response.body()).getErrorMessage());

                }
            } else {
                // empty response from server
                dialog.dismiss();
                DialogUtils.showMessageDialog(BillsListAdapter.getActivity(adapter), R.string.empty_response);

            }

            // Final guard so the spinner is never left up once the reply has been handled; the
            // check avoids dismissing a dialog that is already gone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            // Any exception raised while reading or casting the body is logged and not rethrown,
            // so the caller sees nothing.
            Log.e(">>>>", "catch Exception......................................");
            ex.printStackTrace();
        }
    }
}
