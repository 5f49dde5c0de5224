/*
 * Receives the reply to the OTP request from ChequeBookListAdapter.sendOtp and, when the error
 * code is "0", builds the code entry dialog. It inflates the OTP layout and stores its views, the
 * server's otpFlag and secCodePassType on the adapter. It picks a hint and prompt from those two
 * values and shows an AlertDialog whose buttons OtpDialogShowListener rewires. The account number
 * kept here travels through that listener to the confirm button, which sends the cancel. Any other
 * code, a missing body or a failed call closes the progress dialog, and all but a failed call also
 * show an error dialog.
 */
package app.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.ViewGroup;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFollowRespDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DialogUtils;

public class SendOtpCallback implements Callback {

    public final ChequeBookListAdapter adapter;
    public final String accountNumber;
    public final ProgressDialog progressDialog;

    public SendOtpCallback(ChequeBookListAdapter adapter, String accountNumber, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.accountNumber = accountNumber;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {

            if (((ChequeBookFollowRespDT) response.body()) != null) {

                if ("0".equalsIgnoreCase(((ChequeBookFollowRespDT) response.body()).getErrorCode())) {

                    // A new view is inflated on each reply and replaces the adapter's previous OTP
                    // views, so the listeners always read the latest dialog's fields.
                    adapter.setDialogView(adapter, adapter.getInflater(adapter).inflate(R.layout.fragment_otp, null));

                    adapter.setOtpInputLayout(adapter, adapter.getDialogView(adapter).findViewById(R.id.otpInputLayout));
                    adapter.setOtpInputEditText(adapter, adapter.getDialogView(adapter).findViewById(R.id.otpEditText));
                    adapter.setOtpToggleButton(adapter, adapter.getDialogView(adapter).findViewById(R.id.otpToggleButton));
                    adapter.setOtpIcon(adapter, adapter.getDialogView(adapter).findViewById(R.id.otpIcon));
                    adapter.setOtpContainer(adapter, adapter.getDialogView(adapter).findViewById(R.id.otpContainer));

                    adapter.setOtpFlag(adapter, ((ChequeBookFollowRespDT) response.body()).getOtpFlag());
                    Log.e("MyListAdapterChequeBook", "onResponse: otpFlag " + adapter.getOtpFlag(adapter));
                    adapter.setSecCodePassType(adapter, ((ChequeBookFollowRespDT) response.body()).getSecCodePassType());

                    // setView needs a view with no parent. A view inflated with a null root has
                    // none, so this check only guards against an attached view.
                    if (adapter.getDialogView(adapter).getParent() != null) {
                        ((ViewGroup) adapter.getDialogView(adapter).getParent()).removeView(adapter.getDialogView(adapter));
                    }

                    // With otpFlag true, the input-code hint and message are used and the help
                    // button is enabled. Otherwise secCodePassType "1" uses the
                    // tansfertTransactionType6 hint with cancel_msg_confirm, and any other type
                    // asks for an SMS password. For example, otpFlag false with type "2" gets the
                    // Smspassword hint and the enter_otp prompt. A null type when otpFlag is false
                    // also ends in the catch below.
                    if (adapter.getOtpFlag(adapter).equals(true)) {
                        adapter.setDialogMessage(adapter, adapter.getActivity(adapter).getString(R.string.transfer_confirm_input_code_message));

                        adapter.getOtpInputLayout(adapter).setHint(adapter.getActivity(adapter).getResources().getString(R.string.transfer_confirm_input_code_hint));

                        adapter.getOtpToggleButton(adapter).setOnClickListener(
                                new HelpClickListener(this)
                        );

                    } else if (adapter.getSecCodePassType(adapter).equals("1")) {

                        adapter.getOtpInputLayout(adapter).setHint(adapter.getActivity(adapter).getResources().getString(R.string.tansfertTransactionType6));

                        adapter.setDialogMessage(adapter, adapter.getActivity(adapter).getString(R.string.cancel_msg_confirm));
                    } else {

                        adapter.getOtpInputLayout(adapter).setHint(adapter.getActivity(adapter).getResources().getString(R.string.Smspassword));

                        adapter.setDialogMessage(adapter, adapter.getActivity(adapter).getString(R.string.enter_otp));
                    }


                    // Button clicks are handled by OtpDialogShowListener once the dialog is shown
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getActivity(adapter));
                    builder.setTitle(R.string.title_confirm_otp)
                            .setMessage(adapter.getDialogMessage(adapter))
                            .setView(adapter.getDialogView(adapter))
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            })
                            .setNegativeButton(android.R.string.no, (dialog, which) -> {
                            });

// Create the AlertDialog
                    AlertDialog dialog = builder.create();

                    // The lambdas given to the builder do nothing. Setting the show listener
                    // before show() makes onShow run on this first display and wire the real
                    // handlers.
                    dialog.setOnShowListener(new OtpDialogShowListener(this,dialog));

                    dialog.show();
                } else {
                    // The server refused the request, so its own message is shown.
                    progressDialog.dismiss();
                    Log.e("MyListAdapterChequeBook", "onResponse: responseKey.body().getErrorMessage()" + ((ChequeBookFollowRespDT) response.body()).getErrorMessage());
                    DialogUtils.showErrorDialog(adapter.getActivity(adapter), ((ChequeBookFollowRespDT) response.body()).getErrorMessage());
                }

                // On success the progress dialog is closed only after the OTP dialog is already
                // showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(adapter.getActivity(adapter), adapter.getActivity(adapter).getString(R.string.error_no_response));
            }
        } catch (Exception e) {
            // An exception here, such as from a null otpFlag, is swallowed after the progress dialog
            // is closed.
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("Account.onFailure... ", "getMessage:" + throwable.getMessage());
    }
}
