/*
 * Fetches the customer's standing instructions from the server and shows them in a list. onCreate
 * binds the list view and seeds an empty item list before calling loadInstructions.
 * loadInstructions shows a blocking progress dialog, builds a request from the session's language,
 * client and customer values, and enqueues it. The asynchronous callback replaces the items and
 * the adapter only when the reply carries at least one instruction, then closes the dialog; a
 * transport failure goes to the session timeout handler.
 */
package com.bratavik.mobile.standing;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.SessionUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.standInst.StandInstFallowDT;
import com.bratavik.ws.datatransfer.standInst.StandInstFallowRespDT;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapters.InstructionListAdapter;

public class StandingInstructionFollow extends TemplateActivity {
    public ListView listView;
    public InstructionListAdapter adapter;
    public ArrayList items;


    public StandingInstructionFollow() {
        super(R.layout.activity_standing_fd_instruction_follow, R.string.title_activity_standing_fd_instruction_follow);
    }

    public void loadInstructions() {
        // The dialog cannot be cancelled, so the screen stays blocked until a callback branch
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_loading));
        progressDialog.show();

        SessionManager session = new SessionManager(this);
        HashMap<String, String> sessionData = session.getSessionData();

        RequestCommonDT requestCommonDTS = new RequestCommonDT();
        ApiClient apiClient = new ApiClient(this);
        requestCommonDTS.setLang(sessionData.get("language"));
        requestCommonDTS.setClientId(sessionData.get("clientID"));
        requestCommonDTS.setCustomerNo(sessionData.get("customerNumber"));
        // buildWsRequest hands back the request object it was given, and that object is what
        // is sent.
        requestCommonDTS = apiClient.buildWsRequest(requestCommonDTS, "standInst/standInstFallow", "");
        // The call comes from the shared ApiClient instance, while the request was prepared by a
        // separate ApiClient built for this activity.
        Call<StandInstFallowRespDT> jsonCall = ApiClient.getInstance().createRestApi(this).standInstFallow(requestCommonDTS);
        Callback<StandInstFallowRespDT> responseCallback = new Callback<StandInstFallowRespDT>() {
            @Override
            public void onFailure(Call<StandInstFallowRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Every transport failure is handled as a session timeout, with no other message
                // shown.
                SessionUtils.handleSessionTimeout(StandingInstructionFollow.this);
            }

            @Override
            public void onResponse(Call<StandInstFallowRespDT> call, Response<StandInstFallowRespDT> response) {
                try {
                    // A reply without a body shows the no-response message and leaves the list
                    // already on screen unchanged.
                    if (response.body() == null) {
                        progressDialog.dismiss();
                        DialogUtils.showMessageDialog(StandingInstructionFollow.this, R.string.wsnoResponse);
                        return;
                    }
                    ArrayList<StandInstFallowDT> instructions = (ArrayList<StandInstFallowDT>) response.body().getStandInstFallowList();
                    // An empty or null list keeps the old items and adapter; a reply with three
                    // instructions makes items that list of three and attaches a new adapter over
                    // it.
                    if (instructions != null && instructions.size() > 0) {
                        items = instructions;
                        adapter = new InstructionListAdapter(StandingInstructionFollow.this, items);
                        listView.setAdapter(adapter);
                    } else progressDialog.dismiss();

                    // After the non-empty branch the dialog is still open and is closed here; the
                    // check skips a second dismiss after the empty branch.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, and no message is shown to the user.
                    e.printStackTrace();
                }
            }
        };
        jsonCall.enqueue(responseCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // listView must be bound before loadInstructions, because the callback sets the adapter on
        // it.
        listView = (ListView) findViewById(R.id.list);
        items = new ArrayList<StandInstFallowDT>();
        loadInstructions();
    }

}
