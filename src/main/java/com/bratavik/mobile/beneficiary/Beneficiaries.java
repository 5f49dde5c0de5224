/*
 * Lists a customer's saved beneficiaries of one kind and lets the user pick one, open its details,
 * add one, edit one or delete one. The kind comes from the numeric "beneficiaryType" string in the
 * launching intent. onCreate wires the list, search box, edit toggle and add button. onResume then
 * fetches data each time the screen is shown: type 5 through BillBeneficiariesTask, type 6 through
 * loadCardLessBeneficiaries, and every other type through loadBeneficiaries, whose response builds
 * the BeneficiaryAdapter. Menu choices from showItemMenu go to onItemAction, which for edit and
 * delete first asks the server through fetchClientAuthority and continues only on error code "0".
 * When the intent's "ChoseBeneficiary" extra is true, the screen acts as a picker and returns the
 * tapped entry under "DT" with RESULT_OK.
 */
package com.bratavik.mobile.beneficiary;

import app.adapters.BeneficiaryAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.SearchView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.SessionUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryReqDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryRespDT;
import com.bratavik.ws.datatransfer.billspayment.BillBenDT;
import com.bratavik.ws.datatransfer.billspayment.BillBenRespDT;
import com.bratavik.ws.datatransfer.billspayment.NewBillBenReqDT;
import com.bratavik.ws.datatransfer.cardless.CardBenefListDT;
import com.bratavik.ws.datatransfer.cardless.CardLessBenefRespDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Beneficiaries extends TemplateActivity {

    public ListView listView;
    public FloatingActionButton addButton;
    /**
     * Stays null until loadBeneficiaries receives a non-empty list, so search filtering and
     * onItemAction can only act on rows after a successful load.
     */
    public BeneficiaryAdapter adapter;
    public SessionManager sessionManager;
    /**
     * Raw map read by string keys such as "branchCode"; reassigned both by loadBeneficiaries on
     * the main thread and by BillBeneficiariesTask on its background thread.
     */
    public HashMap sessionData;
    public ITextView editButton;

    /**
     * Filled only for type 6 and indexed directly by the clicked row position, not through the
     * adapter.
     */
    public ArrayList cardBeneficiaries = new ArrayList();
    /**
     * Only billBeneficiaries gets an initializer here; beneficiaries stays null until
     * loadBeneficiaries assigns it, which is why each use of it checks for null first.
     */
    public ArrayList beneficiaries, billBeneficiaries = new ArrayList();
    public RelativeLayout footerLayout;
    /**
     * Written only by fetchClientAuthority, and holds the values from the latest authority
     * response.
     */
    public String errorCode, errorMessage;

    /**
     * Replaced in onCreate by the intent value and kept as a string because it is sent unchanged
     * in requests and extras; each type check parses it again with Integer.parseInt.
     */
    public String beneficiaryType = "0";
    /**
     * Flipped by the edit button through setVisible; it decides whether menu choice "0" opens
     * details directly or goes to the edit screen.
     */
    public boolean editMode = false;

    /**
     * These keys link the row maps built in showItemMenu to the SimpleAdapter's from-array, so
     * both places must use the same strings.
     */
    public final String imageKey = "image";
    public final String textKey = "text";

    /**
     * Hands the layout and a default title to TemplateActivity; onCreate may replace the title for
     * types 1, 2 and 4.
     */
    public Beneficiaries() {
        super(R.layout.beneficiaries, R.string.beneficiaries);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry this extra as a numeric string; a missing or non-numeric value
        // makes Integer.parseInt throw here and at every later type check.
        beneficiaryType = getIntent().getStringExtra("beneficiaryType");

        // For example, "2" selects inter_beneficiaries, while "5" or "6" fall through to the
        // generic beneficiaries title.
        setTitle(Integer.parseInt(beneficiaryType) == 1 ? R.string.inside_beneficiaries :
                Integer.parseInt(beneficiaryType) == 2 ? R.string.inter_beneficiaries :
                        Integer.parseInt(beneficiaryType) == 4 ? R.string.local_beneficiaries :
                                R.string.beneficiaries);

        addButton = findViewById(R.id.add_beneficiary_button);
        footerLayout = findViewById(R.id.footerLayout);
        // getBoolean returns false for an absent key, so only an explicit true for either extra
        // hides the footer; getExtras() is assumed non-null because the type extra was already
        // present.
        if (getIntent().getExtras().getBoolean("ChoseBeneficiary") || getIntent().getExtras().getBoolean("NIPBeneficiary")) {
            footerLayout.setVisibility(View.GONE);
        }

        listView = findViewById(R.id.beneficiaries_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View v, int position, long id) {
                // Card-less rows come from cardBeneficiaries by raw position. The details branch
                // does not return, so control also reaches the block below, which does nothing
                // while beneficiaries is still null, as it stays when only the card-less list was
                // loaded.
                if (Integer.parseInt(beneficiaryType) == 6) {
                    if (cardBeneficiaries != null && cardBeneficiaries.size() > 0) {
                        CardBenefListDT dt = (CardBenefListDT) cardBeneficiaries.get(position);
                        if (getIntent().getExtras().getBoolean("ChoseBeneficiary")) {
                            footerLayout.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DT", dt);
                            Intent mIntent = new Intent();
                            mIntent.putExtras(bundle);
                            setResult(RESULT_OK, mIntent);
                            // Returning stops the generic block below from handling the same tap
                            // after the result has already been set.
                            finish();
                            //finish activity
                            return;
                        } else {
                            Intent detailsIntent = new Intent(Beneficiaries.this, BeneficiaryDetails.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DT", dt);
                            detailsIntent.putExtras(bundle);
                            detailsIntent.putExtra("beneficiaryType", beneficiaryType);
                            startActivity(detailsIntent);
                            finish();
                        }
                    }
                }

                // Runs for every type except 5, including 6. The item is read through
                // parentView.getItemAtPosition, so it follows the adapter's current, possibly
                // filtered, rows rather than the raw list.
                if (Integer.parseInt(beneficiaryType) != 5) {
                    if (beneficiaries != null && beneficiaries.size() > 0) {
                        //get item
                        Serializable dt = (Serializable) parentView.getItemAtPosition(position);
                        if (getIntent().getExtras().getBoolean("ChoseBeneficiary")) {
                            footerLayout.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            // The picker result is cast to BeneficiaryDT before being stored,
                            // while the details path below passes the item as a plain
                            // Serializable.
                            bundle.putSerializable("DT", (BeneficiaryDT) dt);
                            Intent mIntent = new Intent();
                            mIntent.putExtras(bundle);
                            setResult(RESULT_OK, mIntent);
                            finish();
                            //finish activity
                        } else {

                            Intent detailsIntent = new Intent(Beneficiaries.this, BeneficiaryDetails
                                    .class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DT",
                                    dt);
                            detailsIntent.putExtras(bundle);
                            detailsIntent.putExtra("beneficiaryType", beneficiaryType);
                            startActivity(detailsIntent);
                            // Finishing removes this list from the back stack, so it is fetched
                            // again only when the screen is launched anew.
                            finish();
                        }
                    }
                }
            }
        });

        SearchView searchView = findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing before the list has loaded has no effect because adapter is still null;
                // matching is left to BeneficiaryAdapter's Filter, and returning false keeps the
                // SearchView's default handling.
                if (adapter != null) {
                    if (s != null) {
                        adapter.getFilter().filter(s);
                    }
                }
                return false;
            }
        });

        //edit button
        editButton = findViewById(R.id.edit_button);
        editButton.setText(R.string.edit);

        editButton.setOnClickListener(v -> {
            // Toggles editMode through the overridden setVisible. For example, the first tap turns
            // false into true and changes the label to "done", and a second tap reverses both.
            if (isEditMode()) {
                setVisible(false);
            } else {
                setVisible(true);
            }

            // The label is tracked separately from editMode by comparing it with the localized
            // edit string; both flip together on every tap.
            if (editButton.getText().toString().equals(getString(R.string.edit))) {
                editButton.setText(R.string.done);
            } else {
                editButton.setText(R.string.edit);
            }

            // Set on every tap so that focusable views inside list rows can take focus.
            listView.setItemsCanFocus(true);
        });
        //end edit button
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 1, 2 and 4 each forward the type to their own add screen. Any other type,
                // such as 5 or 6, opens NewBeneficiaryLocal without a beneficiaryType extra. This
                // screen is finished in every case.
                if (Integer.parseInt(beneficiaryType) == 1) {
                    Intent addIntent = new Intent(Beneficiaries.this, NewBeneficiaryInsideTheBank.class);
                    addIntent.putExtra("beneficiaryType", beneficiaryType);
                    startActivity(addIntent);
                    finish();
                } else if (Integer.parseInt(beneficiaryType) == 2) {
                    Intent addIntent = new Intent(Beneficiaries.this, NewBeneficiaryInternational.class);
                    addIntent.putExtra("beneficiaryType", beneficiaryType);
                    startActivity(addIntent);
                    finish();
                } else if (Integer.parseInt(beneficiaryType) == 4) {
                    Intent addIntent = new Intent(Beneficiaries.this, NewBeneficiaryLocal.class);
                    addIntent.putExtra("beneficiaryType", beneficiaryType);
                    startActivity(addIntent);
                    finish();
                } else {
                    Intent addIntent = new Intent(Beneficiaries.this, NewBeneficiaryLocal.class);
                    startActivity(addIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list is fetched again whenever the screen returns to the
        // foreground, including after recreate() following a delete.
        if (Integer.parseInt(beneficiaryType) == 5) {
            new BillBeneficiariesTask().execute();
        } else if (Integer.parseInt(beneficiaryType) == 6) {
            loadCardLessBeneficiaries();
        } else {
            loadBeneficiaries();
        }
    }

    /**
     * Shows a non-cancelable spinner, then fetches the card-less list asynchronously. A non-empty
     * result is stored in cardBeneficiaries, an empty or null result leaves the screen through
     * onBackPressed, and a transport failure is handled as a session timeout.
     */
    public void loadCardLessBeneficiaries() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.pleaseWaitTitle));
        progressDialog.show();

        //create a request data transfer
        RequestCommonDT reqDT = new RequestCommonDT();

        //build
        ApiClient client = new ApiClient(this);
        reqDT = client.buildWsRequest(reqDT, "cardLess/beneficiaries", "");
        reqDT.setFunctionName("M11CPO10");

        //make request and call APIs class
        Call<CardLessBenefRespDT> callList = ApiClient.getInstance().createRestApi(this).cardLessBeneficiaries(reqDT);
        callList.enqueue(new Callback<CardLessBenefRespDT>() {
            @Override
            public void onResponse(Call<CardLessBenefRespDT> call, Response<CardLessBenefRespDT> response) {
                try {
                    // A null body throws here, and the catch below only dismisses the spinner and
                    // logs the error.
                    ArrayList<CardBenefListDT> cardBenefDt = (ArrayList) response.body().getCardBenefDt();

                    if (cardBenefDt != null && cardBenefDt.size() > 0) {
                        cardBeneficiaries = cardBenefDt;
                    } else {
                        progressDialog.dismiss();
                        Beneficiaries.this.onBackPressed();
                    }

                    // Guarded because the empty-list branch above has already dismissed the
                    // dialog.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<CardLessBenefRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                SessionUtils.handleSessionTimeout(Beneficiaries.this);
            }
        });
    }

    /**
     * Asks the server whether the customer may use functionName, using language, client id and
     * customer number from the session. Error code "0" runs onAllowed on Retrofit's callback
     * thread, which is the main thread on Android, so it can show dialogs and start activities.
     * Any other answer shows the server's message, and onAllowed is never run on failure. The
     * local sessionManager and sessionData shadow the fields and leave them unchanged.
     */
    public final void fetchClientAuthority(String functionName, Runnable onAllowed) {
        SessionManager sessionManager = new SessionManager(this);
        HashMap sessionData = sessionManager.getSessionData();

        ApiClient client = new ApiClient(this);
        RequestCommonDT reqDT = new RequestCommonDT();
        reqDT.setLang((String) sessionData.get("language"));
        reqDT.setClientId((String) sessionData.get("clientID"));
        reqDT.setCustomerNo((String) sessionData.get("customerNumber"));
        reqDT.setFunctionName(functionName);
        // functionName is set on the request and also passed to buildWsRequest, whose returned
        // object replaces reqDT.
        reqDT = client.buildWsRequest(reqDT, "clientAuthority/getClientAuthorityN", functionName);

        //make request and call APIs class
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).getClientAuthorityN(reqDT);
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    // A null body or a null error code shows an error dialog, using the general
                    // message when there is no body at all.
                    if (response.body() != null && response.body().getErrorCode() != null) {
                        errorCode = response.body().getErrorCode();
                        errorMessage = response.body().getErrorMessage();
                        if (errorCode.equals("0")) {
                            onAllowed.run();
                        } else {
                            DialogUtils.showAlertDialog(Beneficiaries.this, errorMessage);
                        }
                    } else {
                        DialogUtils.showErrorDialog(Beneficiaries.this, response.body() == null ? getResources().getString(R.string.generalErrorMessage)
                                : response.body().getErrorMessage());
                    }
                } catch (Exception e) {
                    // Exceptions here are only logged; the user sees no dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                DialogUtils.showErrorDialog(Beneficiaries.this, getString(R.string.server_connection_error));
            }
        });
    }

    /**
     * Deletes one beneficiary by id, sending the current type and the session branch code. Any
     * answer that carries an error code shows a non-cancelable dialog, with green text for "0"
     * (compared case-insensitively) and red text otherwise. Its OK button recreates the activity,
     * which runs onCreate and onResume again and so reloads the list.
     */
    public void deleteBeneficiary(String beneficiaryID) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.pleaseWaitTitle));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap sessionData = sessionManager.getSessionData();

        //create request Data transfer
        BeneficiaryReqDT reqDT = new BeneficiaryReqDT();
        //build
        ApiClient client = new ApiClient(this);
        reqDT.setBranchCode((String) sessionData.get("branchCode"));
        reqDT.setBeneficiaryId(beneficiaryID);
        reqDT.setBenfType(beneficiaryType);
        reqDT = client.buildWsRequest(reqDT, "ben/delBen", "");

        //make request and call APIs class
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).deleteBenef(reqDT);

        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {
                try {
                    if (response.body() != null && response.body().getErrorCode() != null) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Beneficiaries.this);
                        alert.setIcon(R.drawable.checkmark);
                        alert.setMessage(response.body().getErrorCode().equalsIgnoreCase("0") ? Html.fromHtml("<u><font color='#32AC71'>" +
                                response.body().getErrorMessage() + "</font></u>")
                                : Html.fromHtml("<u><font color='#E7492E'>" +
                                response.body().getErrorMessage() + "</font></u>"))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.okButtonLabel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Recreating the activity rereads the intent and refetches
                                        // the list, so a deleted entry disappears.
                                        Beneficiaries.this.recreate();
                                    }
                                });

                        alert.show();
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(Beneficiaries.this, response.body() == null ? getResources().getString(R.string.generalErrorMessage)
                                : response.body().getErrorMessage());
                    }

                    // Dismissed only after the result dialog has been shown; the error branch
                    // above has already dismissed it.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showErrorDialog(Beneficiaries.this, getString(R.string.server_connection_error));
            }
        });
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The action is the tapped menu row index as a string. Outside edit mode, "0" opens details
     * directly. In edit mode, "0" passes the authority check and then opens the add screen for the
     * type with "editBenFromQuickAction" set to true. "1" passes the authority check, then asks
     * for confirmation, then calls deleteBeneficiary. Any other string does nothing. itemPosition
     * is resolved through the adapter, so it refers to the filtered rows.
     */
    public void onItemAction(String action, int itemPosition) {

        // loadBeneficiaries creates the adapter in the same step that leaves beneficiaries
        // non-empty, so this check also ensures adapter has been set.
        if (beneficiaries != null && beneficiaries.size() > 0 && adapter.getItem(itemPosition) != null) {

            BeneficiaryDT dt = (BeneficiaryDT) adapter.getItem(itemPosition);

            if (action.equals("0") && !isEditMode()) {

                Intent detailsIntent = new Intent(Beneficiaries.this, BeneficiaryDetails.class);
                // Unlike a plain row tap, this path starts details with NEW_TASK and CLEAR_TOP and
                // does not finish the list.
                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detailsIntent.putExtra("DT", dt);
                detailsIntent.putExtra("beneficiaryType", beneficiaryType);
                startActivity(detailsIntent);
            } else if (action.equals("1")) {
                fetchClientAuthority("M09REM40", () -> {
                    // The id is read after authority is granted and captured for the confirmation
                    // dialog's delete call.
                    String beneficiaryId = dt.getBeneficiaryId();
                    new AlertDialog.Builder(Beneficiaries.this)
                            .setTitle(R.string.delete)
                            .setMessage(R.string.benMessage)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteBeneficiary(beneficiaryId);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                // Left empty because the dialog closes by itself on either button.
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                });
            } else if (action.equals("0")) {
                // Uses the same function code as delete; types other than 1, 2 and 4 pass the
                // check but open nothing.
                fetchClientAuthority("M09REM40", () -> {

                    if (Integer.parseInt(beneficiaryType) == 1) {
                        Intent editBenFromQuickAction = new Intent(Beneficiaries.this, NewBeneficiaryInsideTheBank.class);
                        editBenFromQuickAction.putExtra("editBenFromQuickAction", true);
                        editBenFromQuickAction.putExtra("DT", dt);
                        editBenFromQuickAction.putExtra("beneficiaryType", beneficiaryType);
                        editBenFromQuickAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(editBenFromQuickAction);
                        finish();
                    } else if (Integer.parseInt(beneficiaryType) == 2) {
                        Intent editBenFromQuickAction = new Intent(Beneficiaries.this, NewBeneficiaryInternational.class);
                        editBenFromQuickAction.putExtra("editBenFromQuickAction", true);
                        editBenFromQuickAction.putExtra("DT", dt);
                        editBenFromQuickAction.putExtra("beneficiaryType", beneficiaryType);
                        editBenFromQuickAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(editBenFromQuickAction);
                        finish();
                    } else if (Integer.parseInt(beneficiaryType) == 4) {
                        Intent editBenFromQuickAction = new Intent(Beneficiaries.this, NewBeneficiaryLocal.class);
                        editBenFromQuickAction.putExtra("editBenFromQuickAction", true);
                        editBenFromQuickAction.putExtra("DT", dt);
                        editBenFromQuickAction.putExtra("beneficiaryType", beneficiaryType);
                        editBenFromQuickAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(editBenFromQuickAction);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Fetches the beneficiary list for the current type and the session branch code, storing the
     * session objects in the fields. A non-empty list gets a new adapter carrying the picker flag.
     * An empty list leaves the view and adapter as they were. A null list or null body leaves the
     * screen through onBackPressed. A transport failure is handled as a session timeout.
     */
    public void loadBeneficiaries() {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.pleaseWaitTitle));
        progressDialog.show();

        sessionManager = new SessionManager(this);
        sessionData = sessionManager.getSessionData();

        BeneficiaryReqDT reqDT = new BeneficiaryReqDT();
        //build

        reqDT.setBenfType(beneficiaryType);
        reqDT.setBranchCode((String) sessionData.get("branchCode"));

        ApiClient client = new ApiClient(this);
        reqDT = client.buildWsRequest(reqDT, "ben/retrieveBenefList", "");

        //make request and call APIs class
        Call<BeneficiaryRespDT> call = ApiClient.getInstance().createRestApi(this).retrieveBeneficiaries(reqDT);

        call.enqueue(new Callback<BeneficiaryRespDT>() {
            @Override
            public void onResponse(Call<BeneficiaryRespDT> call, Response<BeneficiaryRespDT> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getBeneficiaryDt() != null) {
                            // Replacing beneficiaries also changes what the row-click and
                            // onItemAction guards see.
                            beneficiaries = (ArrayList) response.body().getBeneficiaryDt();

                            if (beneficiaries != null && beneficiaries.size() > 0) {
                                adapter = new BeneficiaryAdapter(Beneficiaries.this, beneficiaries,
                                        getIntent().getExtras().getBoolean("ChoseBeneficiary"));
                                listView.setAdapter(adapter);
                            }
                        } else {
                            progressDialog.dismiss();
                            Beneficiaries.this.onBackPressed();
                        }
                    } else {
                        progressDialog.dismiss();
                        Beneficiaries.this.onBackPressed();
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BeneficiaryRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                SessionUtils.handleSessionTimeout(Beneficiaries.this);
            }
        });
    }

    /**
     * Replaces billBeneficiaries with a new list holding each BillBenDT of the response in order;
     * a response with three entries, for example, leaves a list of size 3.
     */
    public void storeBillBeneficiaries(BillBenRespDT beneficiaries) {
        billBeneficiaries = new ArrayList<>();

        for (int i = 0; i < beneficiaries.getBillBenDt().size(); i++) {
            BillBenDT beneficiary = beneficiaries.getBillBenDt().get(i);
            billBeneficiaries.add(beneficiary);
        }
    }

    /**
     * Loads data for type 5 in three steps. onPreExecute shows the spinner on the UI thread,
     * doInBackground runs off the UI thread, and onPostExecute returns to the UI thread to store
     * the result and dismiss the spinner. The dialog field carries the spinner across these steps.
     */
    public class BillBeneficiariesTask extends AsyncTask<Void, Void, BillBenRespDT> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Beneficiaries.this);
            progressDialog.setMessage(getResources().
                    getString(R.string.pleaseWaitTitle));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public BillBenRespDT doInBackground(Void... voids) {
            BillBenRespDT beneficiaries = new BillBenRespDT();

            try {
                // Writes the outer activity's fields from the background thread; loadBeneficiaries
                // also assigns them.
                sessionManager = new SessionManager(Beneficiaries.this);
                sessionData = sessionManager.getSessionData();

                NewBillBenReqDT reqDT = new NewBillBenReqDT();
                reqDT.setLang((String) sessionData.get("language"));
                reqDT.setCustomerNo((String) sessionData.get("customerNumber"));
                reqDT.setBranchCode((String) sessionData.get("branchCode"));

                ApiClient client = new ApiClient(Beneficiaries.this);

                // Checks the session using the error code and message of the response object
                // returned below; an exception anywhere in the block is handled as a session
                // timeout.
                SessionUtils.validateSession(Beneficiaries.this, beneficiaries.getErrorCode(), beneficiaries.getErrorMessage());
            } catch (Exception e) {
                e.printStackTrace();
                SessionUtils.handleSessionTimeout(Beneficiaries.this);
            }

            return beneficiaries;
        }

        @Override
        public void onPostExecute(BillBenRespDT beneficiaries) {
            super.onPostExecute(beneficiaries);

            if (beneficiaries != null) {
                storeBillBeneficiaries(beneficiaries);
            }

            // Dismissed whatever the result, since the dialog was shown unconditionally in
            // onPreExecute.
            progressDialog.dismiss();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        this.editMode = visible;
    }

    /**
     * Shown only when the screen is not a picker. Rows pair each entry of R.array.imagetextentries
     * with the icon at the same index, so the array must not have more entries than iMenuImages or
     * indexing throws. The tapped row index becomes the action; for example, tapping the second
     * row (which = 1) sends "1", the delete path in onItemAction.
     */
    public void showItemMenu(int itemPosition) {

        if (!(getIntent().hasExtra("ChoseBeneficiary") && getIntent().getExtras().getBoolean("ChoseBeneficiary"))) {
            AlertDialog.Builder menuOptions = new AlertDialog.Builder(this);

            final int[] iMenuImages = {
                    R.drawable.pencil,
                    R.drawable.delete_edit
            };

            List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();


            // getStringArray is called again for every row inside the loop, each time returning
            // the same resource array.
            int itemsCount = getResources().getStringArray(R.array.imagetextentries).length;
            for (int i = 0; i < itemsCount; i++) {
                Map<String, Object> itemMap = new HashMap<String, Object>();
                itemMap.put(imageKey, iMenuImages[i]);
                itemMap.put(textKey, (getResources().getStringArray(R.array.imagetextentries)[i]));
                Log.e("TAG", "showMenuDialog: itemMap " + itemMap);
                menuItems.add(itemMap);
            }

            SimpleAdapter menuItemsAdapter = new SimpleAdapter(this,
                    menuItems,
                    R.layout.adapter_image_entry,
                    new String[]{imageKey, textKey},
                    new int[]{R.id.mImageOnMenu, R.id.mTitleOnMenu});

            menuOptions.setAdapter(menuItemsAdapter, (dialog, which) -> {
                String action = String.valueOf(which);
                Log.e("TAG", "showMenuDialog: strItem " + action);
                onItemAction(action, itemPosition);
            });

            // Cancel only closes the dialog and triggers no action.
            menuOptions.setNegativeButton(R.string.cancelButtonTitle, (dialog, which) -> dialog.dismiss());

            menuOptions.create();
            menuOptions.show();
        }
    }
}
