/*
 * Handles the answer to the transaction-passcode check started by
 * AccountsDashboard.checkTransPass, closing the loading dialog it was given and deciding what the
 * dashboard does next. Error code "0" reloads the dashboard's account list; any other code is
 * routed by the response's global parameter to a message followed by a reload, a forced passcode
 * setup, or a passcode change screen.
 */
package com.bratavik.mobile.dashboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.more.ChangeTraPassword;
import com.bratavik.mobile.more.ForceSetTransPass;
import com.bratavik.ws.datatransfer.client.ChackTraPassRespDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransPassCheckCallback implements Callback<ChackTraPassRespDT> {

    public final AccountsDashboard dashboard;
    /**
     * The dialog created by checkTransPass; every path through this callback dismisses it.
     */
    public final ProgressDialog dialog;

    public TransPassCheckCallback(AccountsDashboard dashboard, ProgressDialog dialog) {
        this.dashboard = dashboard;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(@NonNull Call<ChackTraPassRespDT> call, @NonNull Throwable t) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A network failure shows the server error and loads no accounts from this callback.
        DialogUtils.showErrorDialog(dashboard, dashboard.getString(R.string.server_error));
    }

    @Override
    public void onResponse(@NonNull Call<ChackTraPassRespDT> call, @NonNull Response<ChackTraPassRespDT> response) {
        try {
            if (response.body() == null) {
                DialogUtils.showErrorDialog(dashboard, dashboard.getString(R.string.error_general));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }

            // A null error code throws here and lands in the catch block, which only closes the
            // dialog.
            if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                // Transaction passcode is valid
                dialog.dismiss();
                dashboard.fetchAccountsList();
            } else {
                dialog.dismiss();
                // A globalPar outside the three cases does nothing further, and a null value makes
                // the string switch throw, which the catch block absorbs.
                String globalPar = response.body().getGlobalPar();
                switch (globalPar) {
                    case "GLOBAL_MESSAGE_PAGE":
                        AlertDialog.Builder builder = new AlertDialog.Builder(dashboard);
                        // Both buttons reload the accounts, so the user's answer does not change
                        // what happens next.
                        builder.setMessage(response.body().getTextMsg())
                                .setPositiveButton(R.string.yes_text, (dialogInterface, which) -> dashboard.fetchAccountsList())
                                .setNegativeButton(R.string.no_text, (dialogInterface, which) -> dashboard.fetchAccountsList());
                        builder.show();
                        break;
                    case "GLOBAL_SETTRA_PASS":
                        Intent intent = new Intent(dashboard, ForceSetTransPass.class);
                        // The Mail extra is copied from the intent that started the dashboard and
                        // is null when that intent had none.
                        intent.putExtra("Mail", dashboard.getIntent().getStringExtra("Mail"));
                        dashboard.startActivity(intent);
                        break;
                    case "GLOBAL_CHANGE_PASSWORD":
                        Intent ChangePassIntent = new Intent(dashboard, ChangeTraPassword.class);
                        dashboard.startActivity(ChangePassIntent);
                        break;
                }
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception exception) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            exception.printStackTrace();
        }
    }
}
