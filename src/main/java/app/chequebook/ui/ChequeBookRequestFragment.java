/*
 * Collects a cheque book request: the account from the AccountsList picker, the cheque type from a
 * spinner and the number of cheques. Depending on rules from the server it also collects a branch,
 * a receiver name and a special form choice. onCreateView starts the security code rules call,
 * which can turn on showBranchesFlag and specialFormFlag and reveal their layouts, and the branch
 * call, which fills branchList and the receiver name. Picker results come back through
 * onActivityResult into the shared fields. The submit handler validates in order, and only then
 * does requestChequeBook fetch the fees and open ChequeBookRequestConf with everything gathered.
 */
package app.chequebook.ui;

import app.adapters.CurrencyFilterAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import providers.ChequeTypeProvider;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.activities.Branches;
import com.bratavik.mobile.chequebook.ChequeBookRequestConf;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.datatransfer.branch.BranchReqDT;
import com.bratavik.ws.datatransfer.branch.BranchRespDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFeesReqDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFeesRespDT;
import com.bratavik.ws.datatransfer.chequebook.SecCodeChequeBookRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChequeBookRequestFragment extends Fragment {


    public TextView errorText ,branchNameView, accountNumberView ,accountDescView ;
    public Spinner chequeTypeSpinner;
    public Button submitButton, clearButton;
    /**
     * These fields are written by the pickers, the spinner listener and the submit handler, and
     * are read back when the fees request and the confirmation intent are built.
     */
    public String accountDesc,accountNumber,numOfCheques, chequeBookDesc, chequeBookCode, branchName, branchCode;

    public TextInputEditText numOfChequesInput, receiverNameInput;

    public TextInputLayout numOfChequesLayout ,receiverNameLayout;

    /**
     * Kept as a field so that the fees callback can forward the same request object to the
     * confirmation screen under "DT".
     */
    public ChequeBookFeesReqDT feesRequest;
    public ArrayList chequeBookTypes;

    /**
     * "0" for the no-form radio button and "1" for the yes-form button; it starts at "0", so an
     * untouched radio group sends "0".
     */
    public String specialForm = "0";
    public List branchList ;
    /**
     * Passed to the account picker as "positionFrom"; nothing in this class changes it from -1.
     */
    public int selectedPosition = -1;

    public LinearLayout layoutSpecialForm;
    public LinearLayout layoutShowBranches;

    /**
     * Holds the last successful branch response, and its customer short name is copied into the
     * receiver name field.
     */
    public BranchRespDT branchResponse;


    /**
     * Both flags are set to true only by the security code rules callback and are never reset to
     * false in this class.
     */
    public Boolean specialFormFlag = false;
    public Boolean showBranchesFlag = false;
    public RadioGroup formRadioGroup;

    // Request codes: 100 = account picker, 70 = branch picker
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled picker, leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100){
                // The account picker returns an AccountPickerDT under "DT"; if that extra is
                // missing the result is ignored.
                if (data.getSerializableExtra("DT") != null) {
                    AccountPickerDT dt = (AccountPickerDT) data.getSerializableExtra("DT");
                    accountNumber = dt.getAccountNumber();
                    accountDesc = dt.getDesEng();
                    accountNumberView.setText(accountNumber);
                    accountDescView.setText(accountDesc);
                    errorText.setText("");
                }
            }
            // The branch picker returns plain name and code strings; branchCode is the value that
            // submit checks when branches are required.
            if (requestCode == 70){
                branchName = data.getStringExtra("branchName");
                branchCode = data.getStringExtra("branchCode");
                branchNameView.setText(branchName);
                errorText.setText("");

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts before the layout is inflated; its callback uses layoutSpecialForm,
        // layoutShowBranches and formRadioGroup, which are assigned further down, and it works
        // because the response is delivered only after this method has returned.
        loadSecCodeRules();

        View rootView = inflater.inflate(R.layout.fragment_chequebook_request, container, false);
        new SessionManager(getActivity()).getSessionData();

        // Branches are fetched here every time; the rules callback may fetch them again when it
        // reveals the receiver section, and each call opens its own progress dialog.
        loadBranches();

        errorText = rootView.findViewById(R.id.errorText);
        accountNumberView = rootView.findViewById(R.id.mobileNumberText);
        accountDescView = rootView.findViewById(R.id.accountNameText);
        AccountBox accountBox = rootView.findViewById(R.id.chequeAccounts);
        accountBox.setArrowImageView(getResources().getDrawable(R.drawable.arrow));
        accountBox.setHint(getString(R.string.account_number_header_tview));
        numOfChequesLayout = rootView.findViewById(R.id.numOfCheques_Layout);
        receiverNameLayout = rootView.findViewById(R.id.receiverName_Layout);


        layoutSpecialForm = rootView.findViewById(R.id.layoutSpecialForm);
        layoutShowBranches = rootView.findViewById(R.id.layoutShowBranches);
        formRadioGroup = rootView.findViewById(R.id.radioButtonsForm);


        // Opens the account picker with fixed extras, including the function name "M01CHQ10"; the
        // chosen account comes back to onActivityResult with request code 100.
        accountBox.setOnClickListener( v -> {
            Intent intent = new Intent(getActivity(), AccountsList.class);
            intent.putExtra("CalledFrom", "chequeBooks");
            intent.putExtra("functionName", "M01CHQ10");
            intent.putExtra("FromAccountSelected", true);
            intent.putExtra("positionFrom", selectedPosition);
            startActivityForResult(intent, 100);
        });

        // Only when the host activity was started with addAccountFromQuickAction set to true are
        // the account box labels filled from its AccountDesc and AccountNumber extras.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getBoolean("addAccountFromQuickAction")) {
            accountBox.setAccountNameTView(getActivity().getIntent().getStringExtra("AccountDesc"));
            accountBox.setAccountNumberTView(getActivity().getIntent().getStringExtra("AccountNumber"));
        }

        // Cheque types come from ChequeTypeProvider under key "205", with the select-cheque-book
        // hint text passed along, and the spinner indexes straight into this list.
        chequeBookTypes = ChequeTypeProvider.getTextTabParams("205", getResources().getString(R.string.hint_select_chequebook));
        Log.e("ChequeBookRequest", "onCreateView: chequeBook" + chequeBookTypes);
        chequeTypeSpinner = rootView.findViewById(R.id.spinner_chequeType);
        chequeTypeSpinner.setAdapter(new CurrencyFilterAdapter((Activity) Objects.requireNonNull(getActivity()), chequeBookTypes));
        chequeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection copies the entry's description for display and its tab entry
                // code, which submit requires to be non-empty.
                TextTabAllParamsDT dt = (TextTabAllParamsDT) chequeBookTypes.get(i);
                chequeBookDesc = dt.getDescription();
                chequeBookCode = dt.getTabEnt();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        numOfChequesInput = rootView.findViewById(R.id.numOfCheques_TextInputEditText);

        branchNameView = rootView.findViewById(R.id.branchText);
        RelativeLayout branchLayout = rootView.findViewById(R.id.branchList);
        branchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch picker receives whatever branchList holds at the time of the click,
                // which is null if the branch call has not yet succeeded.
                Intent intent = new Intent(getActivity(), Branches.class);
                Bundle b = new Bundle();
                b.putSerializable("DT", (Serializable) branchList);
                intent.putExtras(b);
                startActivityForResult(intent, 70);
            }
        });

        receiverNameInput = rootView.findViewById(R.id.receiverConfirmEditText);

        new SessionManager(getActivity()).getSessionData();

        formRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any other checked id leaves specialForm unchanged.
                switch (id){
                    case R.id.radioBtnNoForm:
                        specialForm = "0";
                        break;
                    case R.id.radioBtnYesForm:
                        specialForm = "1";
                }
            }
        });


        clearButton = rootView.findViewById(R.id.btn_notes)
                ;
        // Resets only the account labels, the spinner position and the error text; the stored
        // account, branch and typed values are kept.
        clearButton.setOnClickListener( v ->  {
            accountNumberView.setText("");
            accountDescView.setText("");
            chequeTypeSpinner.setSelection(0);
            errorText.setText("");
        });

        submitButton = rootView.findViewById(R.id.btn_submit);
        // Checks run in a fixed order: account label, cheque type, input fields, branch and then
        // special form; the first check that fails sets a message and stops the submit, so the
        // fees call runs only when all of them pass.
        submitButton.setOnClickListener( v ->  {

            // The account check reads the displayed label text, not the accountNumber field.
            if(accountNumberView.getText().length() <= 0) {
                errorText.setText(R.string.CheckBookAccountListError);
                return;
            }
            else if(chequeBookCode == null || chequeBookCode.length() <= 0) {
                errorText.setText(R.string.cheque_type_error);
                return;
            }

            else if(validateInputs().equals(false)){
                return;
            }
            // A branch is required only when the rules response turned showBranchesFlag on.
            if (showBranchesFlag) {
                Log.e("ChequeBookRequest", "onCreateView: ");
                if(branchCode == null) {
                    errorText.setText(R.string.NoBranchSelectedError);
                    DialogUtils.showMessageDialog(getActivity(), R.string.NoBranchSelectedError);
                    return;
                }
            }
            if(specialFormFlag) {
                Log.e("ChequeBookRequest", "onCreateView: " + specialFormFlag);
                if(specialForm == null) {
                    errorText.setText(R.string.NoSpeacialFormSelectedError);
                    DialogUtils.showMessageDialog(getActivity(), R.string.NoSpeacialFormSelectedError);
                    return;
                }
            }

            // The count is sent as raw text; it is only checked for being non-empty and is never
            // parsed as a number here.
            numOfCheques = numOfChequesInput.getText().toString();
            requestChequeBook();
        });


        return rootView;
    }

    /**
     * Returns true only when the number of cheques is non-empty and, if showBranchesFlag is on,
     * the receiver name is also non-empty. Both fields are checked on every call so that both
     * error labels update together, and focus ends on the last field that failed. For example, if
     * both are empty while branches are shown, both errors appear, focus lands on the receiver
     * name and the method returns false.
     */
    private Boolean validateInputs() {
        Boolean validateFlag = false;

        if(numOfChequesInput.getText().length() <=0){
            numOfChequesLayout.setError(getResources().getString(R.string.num_of_cheques_error));
            numOfChequesInput.setFocusable(true);
            numOfChequesInput.requestFocus();
        }
        else{
            numOfChequesLayout.setError(null);
            validateFlag = true;
        }

        if(showBranchesFlag) {
            if (receiverNameInput.getText().length() <= 0) {
                receiverNameLayout.setError(getResources().getString(R.string.receiver_name_error));
                receiverNameInput.setFocusable(true);
                receiverNameInput.requestFocus();
                validateFlag = false;
            } else {
                receiverNameLayout.setError(null);
            }
        }
        return validateFlag;
    }

    /**
     * Requests the branch list using the session's language, client id, customer number and branch
     * code; on success it stores the response and the list and copies the customer short name into
     * the receiver name field.
     */
    private void loadBranches() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_text));
        progressDialog.show();

        SessionManager session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getSessionData();

        BranchReqDT branchReq = new BranchReqDT();
        branchReq.setLang(user.get("language"));
        branchReq.setClientId(user.get("clientID"));
        branchReq.setCustomerNo(user.get("customerNumber"));
        branchReq.setBranchCode(user.get("branchCode"));

        ApiClient apiClient = new ApiClient(getActivity());
        // The object returned by buildWsRequest replaces the local request and is the one actually
        // sent.
        branchReq = apiClient.buildWsRequest(branchReq, "chqBooks/getBranches", "");

        Call<BranchRespDT> call = ApiClient.getInstance().createRestApi(getActivity()).getBranches(branchReq);
        call.enqueue(new Callback<BranchRespDT>() {
            @Override
            public void onResponse(Call<BranchRespDT> call, Response<BranchRespDT> response) {
                try {
                    if (response.body() == null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(getActivity(),getString(R.string.invalid_web_service_response));
                        return;
                    }

                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        branchResponse = response.body();
                        branchList = response.body().getBranchDT();
                        // Overwrites whatever the user typed each time this call succeeds,
                        // including the second call made by the rules callback.
                        receiverNameInput.setText(branchResponse.getCusShortName());

                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(), response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BranchRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });

    }



    /**
     * Builds the fees request from the account number, cheque book code and count gathered at
     * submit. A successful response carries the user on to the confirmation screen, and the dialog
     * is closed on every path.
     */
    private void requestChequeBook() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_text));
        progressDialog.show();

        SessionManager session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getSessionData();

        feesRequest = new ChequeBookFeesReqDT();
        feesRequest.setLang(user.get("language"));
        feesRequest.setClientId(user.get("clientID"));
        feesRequest.setAccountNumber(accountNumber);
        feesRequest.setChequeBookCode(chequeBookCode);
        feesRequest.setNumOfChequeBookTxt(numOfCheques);

        ApiClient apiClient = new ApiClient(getActivity());
        Log.e("ChequeBookRequest", "getChequeBookFees:req " + feesRequest);


        // When the session holds a non-empty BiometricToken the OTP type is set to "3"; otherwise
        // it is left unset. This happens before buildWsRequest so that the value is part of the
        // request that is sent.
        if (user.get("BiometricToken") != null && !user.get("BiometricToken").equals("")) {
            feesRequest.setOtpType("3");
        }

        feesRequest = apiClient.buildWsRequest(feesRequest, "chqBooks/chequeBookFees", "");

        Call<ChequeBookFeesRespDT> call = ApiClient.getInstance().createRestApi(getActivity()).chequeBookFees(feesRequest);
        call.enqueue(new Callback<ChequeBookFeesRespDT>() {
            @Override
            public void onResponse(Call<ChequeBookFeesRespDT> call, Response<ChequeBookFeesRespDT> response) {
                try {

                    if (response.body() == null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(getActivity(),getString(R.string.invalid_web_service_response));
                        return;
                    }

                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                        // On success the confirmation screen receives the fees response under
                        // "ChequeDT" and the request under "DT", plus the display values and both
                        // flags, so it can show the same optional sections.
                        Intent intent = new Intent(getActivity(), ChequeBookRequestConf.class);
                        Bundle b = new Bundle();
                        b.putSerializable("ChequeDT", (Serializable) response.body());
                        b.putSerializable("DT", feesRequest);
                        intent.putExtras(b);
                        intent.putExtra("ACCOUNT_DESC", accountDesc);
                        intent.putExtra("branchCode", branchCode);
                        intent.putExtra("branchName", branchName);
                        intent.putExtra("accountNumber", accountNumber);
                        intent.putExtra("chequeBookDesc", chequeBookDesc);
                        intent.putExtra("receiverName", receiverNameInput.getText().toString());
                        intent.putExtra("specialForm", specialForm);
                        intent.putExtra("specialFormFlag", specialFormFlag);
                        intent.putExtra("showBranchesFlag", showBranchesFlag);

                        startActivity(intent);
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(), response.body().getErrorMessage());
                    }

                    // Also closes the dialog after startActivity in the success branch, which does
                    // not dismiss it itself.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChequeBookFeesRespDT> call, Throwable t) {
                // Unlike the other failure handlers, this one shows the dialog without logging the
                // throwable.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
            }
        });

    }

    /**
     * Fetches the screen's rules with function name "B24CBR10", which is set on the request and
     * also passed to buildWsRequest. A ShowRecName of "1" turns on showBranchesFlag, reveals both
     * optional layouts and reloads the branches. A FormFlag of "1" turns on specialFormFlag and
     * reveals the radio group. Any other value leaves those sections as they were.
     */
    private void loadSecCodeRules() {

        Log.e("ChequeBookRequest", "getSecCodes: ");


        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_text));
        progressDialog.show();

        SessionManager session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getSessionData();

        BranchReqDT branchReq = new BranchReqDT();
        branchReq.setLang(user.get("language"));
        branchReq.setClientId(user.get("clientID"));
        branchReq.setCustomerNo(user.get("customerNumber"));
        branchReq.setBranchCode(user.get("branchCode"));

        ApiClient apiClient = new ApiClient(getActivity());
        branchReq.setFunctionName("B24CBR10");
        branchReq = apiClient.buildWsRequest(branchReq, "chqBooks/secCodeChequeBook", "B24CBR10");

        Call<SecCodeChequeBookRespDT> call = ApiClient.getInstance().createRestApi(getActivity()).secCodeChequeBook(branchReq);
        call.enqueue(new Callback<SecCodeChequeBookRespDT>() {
            @Override
            public void onResponse(Call<SecCodeChequeBookRespDT> call, Response<SecCodeChequeBookRespDT> response) {
                try {
                    if (response.body() == null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(getActivity(),getString(R.string.invalid_web_service_response));
                        return;
                    }

                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        // If either flag in the response is null, equals throws and control passes
                        // to the catch, which only closes the dialog.
                        if(response.body().getShowRecName().equals("1")) {
                            showBranchesFlag = true;
                            layoutSpecialForm.setVisibility(View.VISIBLE);
                            layoutShowBranches.setVisibility(View.VISIBLE);
                            // This second branch call shows its own progress dialog while this
                            // callback closes its own.
                            loadBranches();
                        }

                        if(response.body().getFormFlag().equals("1")) {
                            specialFormFlag = true;
                            formRadioGroup.setVisibility(View.VISIBLE);
                        }
                        Log.e("ChequeBookRequest", "onResponse: response.body()" + response.body());
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(), response.body().getErrorMessage());
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SecCodeChequeBookRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });

    }


}
