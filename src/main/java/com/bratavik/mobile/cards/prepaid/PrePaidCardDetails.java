/*
 * Shows one prepaid card's details, taken from the launching screen's intent extras, and lets the
 * user change the card's status through a spinner. onCreate fills the views, looks up the status
 * label among text-tab parameters, and calls loadStatusOptions to build the spinner choices for
 * the current status code. Picking a choice and confirming it calls changeCardStatus. On success,
 * that method sets the label from pendingStatusDescription and calls loadStatusOptions again with
 * the new code. statusTabs, cardNumber and selectionCount are shared across these steps, and
 * onCreate must set cardNumber before either network method runs.
 */
package com.bratavik.mobile.cards.prepaid;

import app.adapters.TextTabAdapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.util.DialogUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardChangeStatusReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;

import providers.ChequeTypeProvider;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrePaidCardDetails extends TemplateActivity {
    public ITextView statusText;
    public Spinner statusSpinner;
    /**
     * Full card number from the CardNumber extra. Its characters from index 12 on go into the
     * request token, so it needs at least 12 characters.
     */
    public String cardNumber;
    /**
     * Spinner entries for the current status. Index 0 is always a placeholder whose description is
     * the select_status string and which has no code; the other entries carry the target status
     * code in tabEng. Each loadStatusOptions call replaces the whole list.
     */
    public ArrayList statusTabs = new ArrayList(6);
    // Description of the status sent by the pending changeCardStatus call.
    private String pendingStatusDescription;
    /**
     * Counts onItemSelected callbacks. The listener ignores the first one, which the spinner fires
     * when its adapter is first set, so only later selections can open the confirm dialog.
     */
    public int selectionCount = 0;

    public PrePaidCardDetails() {
        super(R.layout.prepaid_card_details, R.string.prepd_card_detail);
    }


    /**
     * Sends a status change for this card and, if the server accepts it, refreshes the label and
     * the spinner. status is the target code from the chosen entry's tabEng; for example, choosing
     * Blocked on a card in state "2" sends "3". The progress dialog cannot be cancelled and is
     * closed on every path, the success path included through the isShowing check after the
     * branches.
     */
    public void changeCardStatus(String status) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.processing));
        progressDialog.show();
        HashMap<String, String> sessionData = new SessionManager(PrePaidCardDetails.this).getSessionData();
        ApiClient apiClient = new ApiClient(PrePaidCardDetails.this);
        CardChangeStatusReqDT requestCommonDT = new CardChangeStatusReqDT();
        // buildRequest fills the common request fields for the given service path and function
        // name. Status, action, token and function name are then set on the object it returns.
        CardChangeStatusReqDT changeStatusReqDT = apiClient.buildRequest(requestCommonDT, "prepaidcards/cardChangeStatus", "M19SPC20");
        changeStatusReqDT.setStatus(status);
        changeStatusReqDT.setAction("1");
        // The token is the session customer number followed by the card number from index 12 on.
        // For a 16-digit card, that appends its last four digits.
        changeStatusReqDT.setToken(sessionData.get("customerNumber") + cardNumber.substring(12));
        changeStatusReqDT.setFunctionName("M19SPC20");

        // Retrofit's enqueue runs the call asynchronously, and on Android it delivers the
        // callbacks on the main thread, so the views can be touched inside them.
        RestApi service = ApiClient.getInstance().createRestApi(PrePaidCardDetails.this);
        Log.e("PrePaidCardDetails", "cardChangeStatus: request" + changeStatusReqDT.toString());
        Call<GenericResponse> cardChangeStatus = (Call) service.cardStatus(changeStatusReqDT);
        cardChangeStatus.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                try {
                    if (response.body() != null) {

                        GenericResponse genericResponseDT = response.body();
                        // Only the error code "000" counts as success. Any other code shows the
                        // server's error message and leaves the label and the spinner unchanged.
                        if (genericResponseDT.getErrorCode().equalsIgnoreCase("000")) {
                            Log.e("PrePaidCardDetails", "onResponse:body " + changeStatusReqDT.getStatus());
                            // The confirm dialog set pendingStatusDescription just before this
                            // call, so the label shows the chosen entry's description.
                            // loadStatusOptions then rebuilds the choices for the new code, which
                            // puts the spinner back on its placeholder.
                            statusText.setText(pendingStatusDescription);
                            loadStatusOptions(status);

                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(PrePaidCardDetails.this, response.body().getErrorMessage());
                        }


                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showMessageDialog(PrePaidCardDetails.this, R.string.something_went_wrong);
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    progressDialog.dismiss();
                }
            }


            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(PrePaidCardDetails.this, getString(R.string.err_server_issue));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }

    /**
     * Builds the spinner choices allowed from the status code option, but installs them only after
     * a text-tab request succeeds. Codes "2", "3" and "5" each get a fixed short list; every other
     * code goes to default, which offers five targets. For example, option "3" gives the
     * placeholder, Active ("2") and Cancelled ("6").
     */
    public void loadStatusOptions(String option) {

        HashMap<String, String> sessionData = new SessionManager(this).getSessionData();

        ApiClient apiClient = new ApiClient(this);
        RequestCommonDT requestCommonDT = new TextTabReqDT();
        // Only the session language is set on this request. Its response content is never read
        // below; a successful non-null response only triggers installing the list built here.
        requestCommonDT.setLang(sessionData.get("language"));

        switch (option) {
            case "2":
                statusTabs = new ArrayList(6);
                TextTabDT selectStatusTextTab = new TextTabDT();
                selectStatusTextTab.setDescription(getResources().getString(R.string.select_status));
                statusTabs.add(0, selectStatusTextTab);

                Log.e("PrePaidCardDetails", "cardStatusTypeTextTab: ");
                TextTabDT status2option1 = new TextTabDT();
                status2option1.setDescription("Blocked");
                status2option1.setTabEng("3");

                TextTabDT status2option2 = new TextTabDT();
                status2option2.setDescription("Cancelled");
                status2option2.setTabEng("6");
                statusTabs.add(1, status2option1);
                statusTabs.add(2, status2option2);

                break;
            case "3":
                statusTabs = new ArrayList(6);
                TextTabDT selectStatusTextTab2 = new TextTabDT();
                selectStatusTextTab2.setDescription(getResources().getString(R.string.select_status));
                statusTabs.add(0, selectStatusTextTab2);

                TextTabDT status3option1 = new TextTabDT();
                status3option1.setDescription("Active");
                status3option1.setTabEng("2");

                TextTabDT status3option2 = new TextTabDT();
                status3option2.setDescription("Cancelled");
                status3option2.setTabEng("6");

                statusTabs.add(1, status3option1);
                statusTabs.add(2, status3option2);
                break;
            case "5":
                statusTabs = new ArrayList(6);
                TextTabDT selectStatusTextTab5 = new TextTabDT();
                selectStatusTextTab5.setDescription(getResources().getString(R.string.select_status));
                statusTabs.add(0, selectStatusTextTab5);

                TextTabDT status5option1 = new TextTabDT();
                status5option1.setDescription("Active");
                status5option1.setTabEng("2");

                statusTabs.add(1, status5option1);
                break;
            // Also covers codes not listed above, so an unknown status still gets all five
            // targets.
            default:
                statusTabs = new ArrayList(6);
                TextTabDT selectStatusDefaultTextTab = new TextTabDT();
                selectStatusDefaultTextTab.setDescription(getResources().getString(R.string.select_status));
                statusTabs.add(0, selectStatusDefaultTextTab);

                TextTabDT statusDefault1 = new TextTabDT();
                statusDefault1.setDescription("Active");
                statusDefault1.setTabEng("2");

                TextTabDT statusDefault2 = new TextTabDT();
                statusDefault2.setDescription("Cancelled");
                statusDefault2.setTabEng("6");


                TextTabDT statusDefault3 = new TextTabDT();
                statusDefault3.setDescription("Under Monitoring");
                statusDefault3.setTabEng("4");


                TextTabDT statusDefault4 = new TextTabDT();
                statusDefault4.setDescription("Not Active");
                statusDefault4.setTabEng("5");


                TextTabDT statusDefault5 = new TextTabDT();
                statusDefault5.setDescription("Blocked");
                statusDefault5.setTabEng("3");

                statusTabs.add(1, statusDefault1);
                statusTabs.add(2, statusDefault2);
                statusTabs.add(3, statusDefault3);
                statusTabs.add(4, statusDefault4);
                statusTabs.add(5, statusDefault5);

                break;
        }
        TextTabReqDT textTabRequest = (TextTabReqDT) apiClient.buildRequest(requestCommonDT, "textTab/getTextTabNo", "");

        RestApi service = ApiClient.getInstance().createRestApi(this);
        Log.e("PrePaidCardDetails", "cardStatusTypeTextTab: request" + textTabRequest.toString());
        Call<TextTabRespDT> getTextTabCall = service.getTextTabNo(textTabRequest);
        // Captures the list this call built, so the callback installs it even if a later call has
        // replaced statusTabs before this response arrives.
        final ArrayList newTabs = statusTabs;

        getTextTabCall.enqueue(new Callback<TextTabRespDT>() {
            @Override
            public void onResponse(Call<TextTabRespDT> call, Response<TextTabRespDT> response) {
                try {
                    if (response.body() != null) {
                        Log.e("PrePaidCardDetails", "onResponse: re" + response.body().toString());
                        // Setting a new adapter makes the spinner fire onItemSelected for position
                        // 0. That position is the placeholder, which the selection listener
                        // ignores.
                        if (response.isSuccessful()) {
                            TextTabAdapter cardAdapter = new TextTabAdapter(PrePaidCardDetails.this, newTabs);
                            statusSpinner.setAdapter(cardAdapter);
                            cardAdapter.notifyDataSetChanged();
                        } else {
                            DialogUtils.showErrorDialog(PrePaidCardDetails.this, response.body().getErrorMessage());
                        }
                    } else {
                        // A null body is only logged. The spinner keeps its earlier adapter, or
                        // has none if this was the first call.
                        Log.e("Error ", "Error ........................................");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }

            @Override
            public void onFailure(Call<TextTabRespDT> call, Throwable t) {
                DialogUtils.showErrorDialog(PrePaidCardDetails.this, getString(R.string.err_server_issue));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });

    }


    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(PrePaidCardDetails.this, PrePaidCardsMain.class);

        startActivity(intent);
        finish();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ITextView cardNumber = findViewById(R.id.cardNumber);
        ITextView cardholderName = findViewById(R.id.cardholderName);
        statusText = findViewById(R.id.status);
        ITextView balanceText = findViewById(R.id.bal_text);
        ITextView cardExpiryDate = findViewById(R.id.cardExpiryDate);
        ITextView cardHolderName = findViewById(R.id.card_holder_name);
        ITextView expiryDate = findViewById(R.id.expiry_date);
        statusSpinner = findViewById(R.id.status_spinner);
        IButton closeBtn = findViewById(R.id.cardDetCloseBtn);


        LinearLayout cardLayout = findViewById(R.id.cardBackground);

        // Sets the field and the view in one step. The network methods use the field to build the
        // token.
        cardNumber.setText(this.cardNumber = getIntent().getStringExtra("CardNumber"));
        cardholderName.setText(getIntent().getStringExtra("CardHolderName"));
        cardExpiryDate.setText(getIntent().getStringExtra("CardExpiryDate"));
        String currStatus = getIntent().getStringExtra("CardStatus");
        Log.e("PrePaidCardDetails", "onCreate: currStatus" + currStatus);

        // Finds the label for the current status by matching each "127" parameter's tabEnt to the
        // status code. If several entries match, the last one wins; if none match, the label keeps
        // its layout text.
        ArrayList<TextTabAllParamsDT> statusLsit = ChequeTypeProvider.getTextTabParams("127");
        Log.e("PrePaidCardDetails", "onCreate: statusLsit" + statusLsit.toString());
        if (statusLsit.size() > 0) {
            for (int i = 0; i < statusLsit.size(); i++) {
                TextTabAllParamsDT statusTextTab = statusLsit.get(i);
                if (statusTextTab.getTabEnt().equals(currStatus))
                    statusText.setText(statusTextTab.getDescription());
                Log.e("PrePaidCardDetails", "onCreate: status" + statusText.getText().toString());
            }
        }


        cardHolderName.setText(getIntent().getStringExtra("CardHolderName"));
        expiryDate.setText(getIntent().getStringExtra("CardExpiryDate"));
        balanceText.setText(getIntent().getStringExtra("Card Available Balance"));
        // This is the same CardStatus extra as currStatus, read a second time; it decides the
        // first set of spinner options.
        String options = getIntent().getStringExtra("CardStatus");
        Log.e("PrePaidCardDetails", "onCreate: options" + options);

        // Cards whose first six digits equal this prefix get the card_background drawable and keep
        // their details on the card face. All other cards get the default layout with number,
        // expiry and name cleared there, while the separate holder-name and expiry views still
        // show them.
        if (this.cardNumber.substring(0, 6).equals("550263"))
            cardLayout.setBackground(getDrawable(R.drawable.card_background));
        else {
            cardLayout.setBackground(getDrawable(R.drawable.card_default_layout));
            cardNumber.setText("");
            cardExpiryDate.setText("");
            cardholderName.setText("");

        }

        // selectionCount is still 0 here, so the selection event fired by the adapter this
        // installs is counted and skipped.
        loadStatusOptions(options);
        // One builder is reused for every confirm dialog. Each qualifying selection sets its
        // message, buttons and dismiss listener again before a new dialog is created.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PrePaidCardDetails.this);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {

                selectionCount++;
                // Reads the entry from the adapter's own item list, which is the list
                // loadStatusOptions last installed.
                TextTabDT selected = (TextTabDT) ((TextTabAdapter) parent.getAdapter()).items.get(position);

                // The first selection comes from setting the adapter, not from the user
                if (selectionCount >= 2) {
                    // The placeholder is recognised by its description, so resetting the spinner
                    // to position 0 in code never opens a dialog.
                    if (!selected.getDescription().equals(getResources().getString(R.string.select_status))) {

                        dialogBuilder.setMessage(R.string.confirm_change_cardStatus);
                        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the description first because the success callback in
                                // changeCardStatus reads it to update the label.
                                pendingStatusDescription = selected.getDescription();
                                changeCardStatus(selected.getTabEng());
                                // The label and the choices switch to the chosen status once the
                                // server accepts the change.
                            }
                        });

                        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Resets to the placeholder only if another entry is showing; the
                                // dismiss listener below resets it again when the dialog closes.
                                if (!statusSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.select_status))) {
                                    statusSpinner.setSelection(0);
                                }
                            }
                        });
                        // Runs on every dismissal, after OK or Cancel as well, so the spinner
                        // always goes back to the placeholder once the dialog closes.
                        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                statusSpinner.setSelection(0);
                            }
                        });

                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the placeholder entry when the selection disappears.
                statusSpinner.setSelection(0);
            }
        });

        // Close behaves like back: it opens the card list and finishes this screen.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrePaidCardDetails.this, PrePaidCardsMain.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
