/*
 * Collects a local beneficiary's nickname, name, account, bank and optional category, then submits
 * it to the server. onCreate starts two asynchronous loads that fill the category spinner; a
 * security-code response with value "1" also shows the description area and sets secCodeFlag,
 * which makes a category mandatory. Picking a bank goes through the Banks screen and
 * onActivityResult, which sets swiftCode either directly or through the branch spinner. The submit
 * button checks fields, category, swift code and terms in that order before calling
 * addBeneficiary. On success, addBeneficiary either returns the new beneficiary to the calling
 * screen or opens NewBeneficiaryLocalSucc.
 */
package com.bratavik.mobile.beneficiary;

import app.adapters.BranchListAdapter;
import app.adapters.TextTabAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.Banks;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.bank.SwiftDT;
import com.bratavik.ws.datatransfer.beneficiaries.BenefSecCodRespDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewBeneficiaryLocal extends TemplateActivity {

    public TextInputEditText nickInput;
    public TextInputEditText nameInput;
    public TextInputEditText accountInput;
    public TextInputLayout nickLayout;
    public TextInputLayout nameLayout;
    public LinearLayout descriptionLayout;
    public TextView benefTypeLabelView;
    public TextInputLayout accountLayout;
    public CheckBox termsCheckBox;
    public LinearLayout bankPicker;
    public Spinner branchSpinner;
    public Spinner textTabSpinner;
    /**
     * Branch entries from the bank picker. When there is more than one, index 0 is a placeholder,
     * so indices line up with branchSpinner positions.
     */
    public List swiftList;
    public String selectedBranchName;
    public String selectedBranchCode;
    public String swiftCode;
    public String bankNumber;
    public LinearLayout branchLayout;
    public String bankName;
    public String cutDescription;
    public TextView bankNameView;
    public String beneficiaryCategory;
    public TextView errorView;
    public IButton submitButton;
    /**
     * Overwritten from the launching intent in onCreate and only forwarded to Banks and the
     * success screen; the add request itself always sends type "4".
     */
    public String beneficiaryType = "0";
    /**
     * Mirror of the submitted values plus the bank fields from onActivityResult; it is returned as
     * the "DT" result when the screen was opened from a transfer.
     */
    public BeneficiaryDT beneficiary = null;
    /**
     * Rows behind textTabSpinner, with a placeholder prepended at index 0. It is written by
     * loadSecCodes, and by loadTextTabs unless the security-code list has already arrived.
     */
    public ArrayList textTabs;
    /**
     * Set only by a security-code response with value "1"; when true, a category must be chosen
     * and the success screen shows the label and description.
     */
    public Boolean secCodeFlag = false;
    /**
     * Server text shown in errorView when a category is required but none is set.
     */
    public String message = null;
    public ScrollView scrollView;
    public String benefTypeLabel;
    public String branchName;

    public NewBeneficiaryLocal() {
        super(R.layout.activity_new_beneficiary_local, R.string.new_beneficiary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both loads run asynchronously and both replace textTabs and the spinner adapter, but
        // the security-code list is kept once it has arrived. Their callbacks use views that are
        // looked up further down in this method. This works because Retrofit delivers callbacks on
        // the main thread after onCreate has returned.
        loadTextTabs();
        loadSecCodes();

        beneficiary = new BeneficiaryDT();
        // Replaces the field default with the intent's value, which is null if the extra is
        // absent.
        beneficiaryType = getIntent().getStringExtra("beneficiaryType");
        this.errorView = (TextView) findViewById(R.id.error);
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        this.nickInput = (TextInputEditText) findViewById(R.id.beneficiaryNick);
        this.nameInput = (TextInputEditText) findViewById(R.id.beneficiaryName);
        this.benefTypeLabelView = (TextView) findViewById(R.id.benefTypeLabel);
        this.descriptionLayout = (LinearLayout) findViewById(R.id.descriptionLayout);
        this.accountInput = (TextInputEditText) findViewById(R.id.accountInput);
        this.nickLayout = (TextInputLayout) findViewById(R.id.nickLayout);
        this.nameLayout = (TextInputLayout) findViewById(R.id.nameLayout);
        this.accountLayout = (TextInputLayout) findViewById(R.id.accountLayout);
        this.termsCheckBox = (CheckBox) findViewById(R.id.termsCheckBox);
        this.bankPicker = (LinearLayout) findViewById(R.id.bankPicker);
        // Request code 40 is the one onActivityResult filters on; the picker receives bankType "4"
        // and the current beneficiary type.
        bankPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent banksIntent = new Intent(NewBeneficiaryLocal.this, Banks.class);

                banksIntent.putExtra("bankType", "4");
                banksIntent.putExtra("beneficiaryType", beneficiaryType);
                startActivityForResult(banksIntent, 40);
            }
        });

        this.bankNameView = (TextView) findViewById(R.id.bankName);
        // bankName is still null on a fresh creation, because it is only assigned in
        // onActivityResult.
        bankNameView.setText(bankName);

        branchLayout = (LinearLayout) findViewById(R.id.branchLayout);
        branchSpinner = (Spinner) findViewById(R.id.branchSpinner);

        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Positions match swiftList because the branch adapter is built from that same
                // list, placeholder included.
                SwiftDT dt = (SwiftDT) swiftList.get(i);
                selectedBranchName = dt.getBraName();
                selectedBranchCode = dt.getBraCode();
                swiftCode = dt.getSwiftCode();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        textTabSpinner = (Spinner) findViewById(R.id.textTab);

        textTabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the prepended placeholder, which has only a description set; its
                // tab value becomes beneficiaryCategory like any other row.
                TextTabDT dt = (TextTabDT) textTabs.get(i);

                cutDescription = dt.getDescription();
                beneficiaryCategory = dt.getTabEng();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        this.submitButton = (IButton) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isValid runs first and marks every empty field at once; each later check shows a
                // single error and stops.
                if (isValid()) {

                    // With the security-code list loaded, a category is required, and the
                    // server-provided message is shown when it is missing.
                    if (secCodeFlag) {
                        if (beneficiaryCategory == null) {
                            errorView.setText(message);
                            return;
                        }
                    }

                    // A non-empty bank name is taken as proof of a bank pick. A form prefilled
                    // from "DT" passes this check but has no swiftCode, so it stops at one of the
                    // swift checks until a bank is picked.
                    if (bankNameView.getText().length() > 0) {
                        // A visible branch row means several branches were offered, so a missing
                        // swift code means no real branch is chosen; otherwise the picked bank
                        // came back without a swift code.
                        if (branchLayout.getVisibility() == View.VISIBLE) {
                            if (swiftCode == null || swiftCode.equals(""))
                            {
                                errorView.setText(R.string.branch_validation);
                                DialogUtils.showMessageDialog(NewBeneficiaryLocal.this, R.string.branch_validation);
                                return;
                            }
                        } else if (swiftCode == null || swiftCode.equals("")) {
                            errorView.setText(R.string.no_swift_error);
                            DialogUtils.showMessageDialog(NewBeneficiaryLocal.this, R.string.no_swift_error);
                            return;
                        }

                        // Terms are checked last; scrolling to the top brings errorView into view.
                        if (!termsCheckBox.isChecked()) {
                            errorView.setText(R.string.terms_error);
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        } else {
                            // Inputs are passed exactly as typed, without trimming.
                            addBeneficiary(nameInput.getText().toString(), accountInput.getText().toString(), nickInput.getText().toString());
                        }
                    } else {
                        errorView.setText(R.string.branch_num_error);
                        scrollView.scrollTo(0,0);
                        bankNameView.requestFocus();
                    }
                }
            }
        });

        Bundle extras = getIntent().getExtras();

        // When opened from a transfer or for an edit, the form is prefilled from the passed "DT".
        // Bank name only fills the view and does not set bankName or swiftCode.
        if (extras.getBoolean("newBenefFromTransfer") || extras.getBoolean("editBenFromQuickAction")) {
            if (getIntent().getSerializableExtra("DT") != null) {
                BeneficiaryDT benef = (BeneficiaryDT) getIntent().getSerializableExtra("DT");
                nickInput.setText(benef.getBeneficiaryNick());
                nameInput.setText(benef.getBeneficiaryName());
                bankNameView.setText(benef.getBankName());
                accountInput.setText(benef.getBeneficiaryAccount());
            }
        }

    }

    /**
     * Asks the server whether a category is needed for local beneficiaries. Only error code "0"
     * with value "1" turns on secCodeFlag, shows the description area and label, stores the
     * message, and replaces the category list with the returned rows plus a placeholder. Any other
     * response leaves the form as loadTextTabs sets it.
     */
    private void loadSecCodes() {

        ApiClient client = new ApiClient(NewBeneficiaryLocal.this);
        RequestCommonDT requestCommonDT = new RequestCommonDT();

        requestCommonDT = client.buildRequest(requestCommonDT, "ben/locIntSecCodes", "");

        ApiClient.getInstance().createRestApi(this).locIntSecCodes(requestCommonDT).enqueue(new Callback<BenefSecCodRespDT>() {
            @Override
            public void onFailure(Call<BenefSecCodRespDT> call, Throwable t) {
                DialogUtils.showErrorDialog(NewBeneficiaryLocal.this, getString(R.string.security_connection_error));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BenefSecCodRespDT> call, Response<BenefSecCodRespDT> response) {

                try {

                    // A null field in the body throws here and lands in the catch below, leaving
                    // secCodeFlag false.
                    if (response.body() == null || !response.body().getErrorCode().equalsIgnoreCase("0") || !response.body().getValueSecCode().equals("1")) {

                        return;

                    }

                    // Once this is set, a loadTextTabs response arriving later returns without
                    // touching the spinner.
                    secCodeFlag = true;

                    textTabs = new ArrayList(response.body().getTxtTabDt());
                    descriptionLayout.setVisibility(View.VISIBLE);

                    benefTypeLabelView.setText(response.body().getLabelStr());
                    benefTypeLabel = response.body().getLabelStr();

                    message = response.body().getMsgStr();

                    // Placeholder row shown first; real categories start at position 1.
                    TextTabDT dt = new TextTabDT();
                    dt.setDescription(getResources().getString(R.string.select_beneficiary));
                    textTabs.add(0, dt);
                    TextTabAdapter adapter = new TextTabAdapter(NewBeneficiaryLocal.this, textTabs);
                    textTabSpinner.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }
        });
    }

    /**
     * Checks nickname, name and account for being non-empty, setting or clearing each layout's
     * error independently so all problems show together. Returns false if any of the three is
     * empty.
     */
    private Boolean isValid() {

        Boolean valid = true;

        if (nickInput.getText().length() <= 0) {
            nickLayout.setError(getString(R.string.invalid_nick));
            valid = false;
        } else {
            nickLayout.setError("");
        }

        if (nameInput.getText().length() <= 0) {
            nameLayout.setError(getString(R.string.invalid_name));
            valid = false;
        } else {
            nameLayout.setError("");
        }

        if (accountInput.getText().length() <= 0) {
            accountLayout.setError(getString(R.string.invalid_account_num));
            valid = false;
        } else {
            accountLayout.setError("");
        }

        return valid;
    }

    /**
     * Fetches the default category rows in the session language and fills textTabSpinner with them
     * behind a placeholder. A response arriving after the security-code list is dropped.
     */
    public void loadTextTabs() {

        HashMap<String, String> sessionData = new SessionManager(this).getSessionData();

        ApiClient client = new ApiClient(NewBeneficiaryLocal.this);
        TextTabReqDT requestDT = new TextTabReqDT();

        requestDT.setLang(sessionData.get("language"));
        requestDT.setTabId("303");

        requestDT = client.buildRequest(requestDT, "textTab/getTextTabNo", "");

        ApiClient.getInstance().createRestApi(this).getTextTabNo(requestDT).enqueue(new Callback<TextTabRespDT>() {
            @Override
            public void onFailure(Call<TextTabRespDT> call, Throwable t) {
                DialogUtils.showErrorDialog(NewBeneficiaryLocal.this, getString(R.string.security_connection_error));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<TextTabRespDT> call, Response<TextTabRespDT> response) {

                try {

                    if (response.body() == null || !response.body().getErrorCode().equalsIgnoreCase("0")) {

                        return;

                    }

                    if (secCodeFlag) {
                        return;
                    }

                    textTabs = new ArrayList(response.body().getTextTabDt());

                    TextTabDT dt = new TextTabDT();
                    dt.setDescription(getResources().getString(R.string.select_beneficiary));
                    textTabs.add(0, dt);
                    TextTabAdapter adapter = new TextTabAdapter(NewBeneficiaryLocal.this, textTabs);
                    textTabSpinner.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, posts the beneficiary to ben/addLocalIntBen and
     * handles the reply on the main thread. Bank fields come from the last bank pick and the
     * category comes from the spinner, while the branch code is the session's and not the selected
     * branch. A non-"0" error code shows the server message both in a dialog and in errorView.
     */
    public void addBeneficiary(String fullName, String accountNum, String nick) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.please_wait));
        dialog.show();

        HashMap<String, String> sessionData = new SessionManager(this).getSessionData();
        ApiClient client = new ApiClient(NewBeneficiaryLocal.this);
        BeneficiaryReqDT beneficiaryReqDT = new BeneficiaryReqDT();

        beneficiaryReqDT.setBranchCode(sessionData.get("branchCode"));
        beneficiaryReqDT.setBeneficiaryName(fullName);
        beneficiaryReqDT.setBeneficiaryAccount(accountNum);
        beneficiaryReqDT.setBeneficiaryNick(nick);
        beneficiaryReqDT.setBenfType("4");
        beneficiaryReqDT.setBankName(bankName);
        beneficiaryReqDT.setBankNumber(bankNumber);
        beneficiaryReqDT.setBankBIC(swiftCode);
        beneficiaryReqDT.setBeneficiaryCat(beneficiaryCategory);

        // Kept in step with the request so that a transfer caller receives the same values; bank
        // name and number were already set in onActivityResult.
        beneficiary.setBeneficiaryName(fullName);
        beneficiary.setBeneficiaryAccount(accountNum);
        beneficiary.setBeneficiaryNick(nick);
        beneficiary.setBankBIC(swiftCode);
        beneficiary.setBeneficiaryCat(beneficiaryCategory);


        // The built request is reused as the "DT" extra read by the success screen.
        final BeneficiaryReqDT addedBenefitiary = client.buildRequest(beneficiaryReqDT, "ben/addLocalIntBen", "");

        ApiClient.getInstance().createRestApi(this).addLocalIntBen(addedBenefitiary).enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                DialogUtils.showErrorDialog(NewBeneficiaryLocal.this, getString(R.string.security_connection_error));
            }

            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {

                try {

                    // On error, the body's message is shown, or a generic one when there is no
                    // body.
                    if (response.body() == null || !response.body().getErrorCode().equals("0")) {

                        dialog.dismiss();
                        DialogUtils.showErrorDialog(NewBeneficiaryLocal.this, response.body() == null ? getResources().getString(R.string.otp_error_msg) : response.body().getErrorMessage());
                        errorView.setText(response.body() == null ? getResources().getString(R.string.otp_error_msg) : response.body().getErrorMessage());

                    } else {

                        // Opened from a transfer: hand the beneficiary back and close. Otherwise
                        // open the success screen, leaving this activity on the stack.
                        if (getIntent().getExtras().getBoolean("newBenefFromTransfer")) {
                            Intent successIntent = new Intent();

                            Bundle b = new Bundle();
                            b.putSerializable("DT", beneficiary);
                            successIntent.putExtras(b);

                            // setResult precedes finish, so the caller gets RESULT_OK with the
                            // beneficiary under "DT".
                            setResult(RESULT_OK, successIntent);
                            finish();
                            dialog.dismiss();
                        } else {
                            Intent intent = new Intent(NewBeneficiaryLocal.this, NewBeneficiaryLocalSucc.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DT", addedBenefitiary);
                            intent.putExtras(bundle);
                            intent.putExtra("errorMessage", response.body().getErrorMessage());
                            intent.putExtra("benCutDesc", cutDescription);
                            intent.putExtra("beneficiaryType", beneficiaryType);
                            intent.putExtra("branchName", branchName);
                            intent.putExtra("flag", secCodeFlag);
                            intent.putExtra("benefTypeLabel", benefTypeLabel);
                            startActivity(intent);
                        }
                    }

                    // Covers the success-screen path, where the dialog is still showing; the other
                    // paths have already dismissed it.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(NewBeneficiaryLocal.this, response.body() == null ? getResources().getString(R.string.security_connection_error) : response.body().getErrorMessage());
                    dialog.dismiss();
                }
            }
        });
    }

    // Result of the Banks picker started with request code 40
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 40) {

            bankNumber = data.getStringExtra("bankNumber");
            bankName = data.getStringExtra("bankName");
            branchName = data.getStringExtra("branchName");

            // Clears the previous pick's branch data first, so nothing from an earlier bank
            // survives when the new result has no list or a different one.
            swiftCode = null;
            selectedBranchName = null;
            selectedBranchCode = null;
            branchLayout.setVisibility(View.GONE);

            // Without a "DT" list, the branch and swift values stay cleared.
            if (data.hasExtra("DT") && data.getSerializableExtra("DT") != null) {
                swiftList = (List) data.getSerializableExtra("DT");

                // Example: 1 entry is used directly; 3 entries become 4 spinner rows with the
                // placeholder first.
                if (swiftList.size() > 0) {

                    Log.e("WWWWWWWWWWWWWWWWWW", "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW RESP size:" + swiftList.size());

                    // A single branch is taken without asking the user; the empty adapter drops
                    // any branch list left from an earlier bank.
                    if (swiftList.size() == 1) {
                        branchLayout.setVisibility(View.GONE);
                        branchSpinner.setAdapter(new BranchListAdapter(this, new ArrayList<SwiftDT>()));
                        Log.e("WWWWWWWWWWWWWWWWWW", "WWWWW == 1......");
                        selectedBranchName = ((SwiftDT) swiftList.get(0)).getBraName();
                        selectedBranchCode = ((SwiftDT) swiftList.get(0)).getBraCode();
                        swiftCode = ((SwiftDT) swiftList.get(0)).getSwiftCode();
                    } else if (swiftList.size() > 1) {

                        Log.e("WWWWWWWWWWWWWWWWWW", "1.WWWWW > 1......");

                        branchLayout.setVisibility(View.VISIBLE);

                        // Copying into an ArrayList makes the insert at index 0 possible whatever
                        // List type came through the extra.
                        swiftList = new ArrayList(swiftList);

                        // Placeholder with only a branch name set, which shifts the real branches
                        // to positions 1 and up.
                        SwiftDT dt = new SwiftDT();
                        dt.setBraName(getResources().getString(R.string.select_branch));
                        ((ArrayList) swiftList).add(0, dt);

                        Log.e("WWWWWWWWWWWWWWWWWW", "2.WWWWW > 1......" + swiftList.toString());

                        BranchListAdapter adapter = new BranchListAdapter(this, (ArrayList) swiftList);
                        branchSpinner.setAdapter(adapter);
                    }

                    Log.e(swiftCode + "<WWWWWWWWWWWWWWWWWW>", selectedBranchName + "<WWWWWWWWWWWWWWWWWW>" + selectedBranchCode);
                } else {
                    // An empty list leaves swiftCode cleared and only shows the
                    // error.
                    errorView.setText(getString(R.string.no_swift_error));
                }
            }

            // swiftCode may still be null here when no usable list came back; submit then stops at
            // the swift checks.
            beneficiary.setBankName(bankName);
            beneficiary.setBankNumber(bankNumber);
            beneficiary.setBankBIC(swiftCode);

            bankNameView.setText(bankName);

        }
    }
}
