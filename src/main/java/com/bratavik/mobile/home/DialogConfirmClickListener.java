/*
 * Handles the positive button of the channel-ID dialog. A non-empty entry is stored on the login
 * page, then login is retried with the page's saved client ID and password and login type "1", and
 * the dialog closes. An empty entry shows an error on the input layout and leaves the dialog open.
 */
package com.bratavik.mobile.home;

import android.view.View;

import com.bratavik.mobile.R;
import com.bratavik.mobile.home.LoginResponseCallback.DialogShowListener;

public class DialogConfirmClickListener implements View.OnClickListener {
    private final DialogShowListener listener;

    public DialogConfirmClickListener(DialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!listener.text.getText().toString().matches("")) {
            LoginPage.setChannelId(listener.callback.loginPage,listener.text.getText().toString());

            listener.callback.loginPage.login(LoginPage.getClientId(listener.callback.loginPage),LoginPage.getPassword(listener.callback.loginPage),LoginPage.getChannelId(listener.callback.loginPage),"1");
            listener.dialog.dismiss();
            return;
        }
        listener.layout.setErrorEnabled(true);
        listener.layout.setError(listener.callback.loginPage.getResources().getString(R.string.please_enter_your_user_name));
    }
}
