/*
 * Shows one credit card's details, passed in as intent extras, and lets the user change the card's
 * status and its registered mobile number through network calls. onCreate fills the views, splits
 * the expiry date into expiryParts and loads the spinner's status options for the current status.
 * Picking a status in the spinner asks for confirmation and then calls changeCardStatus; on
 * success, that updates the status text and reloads the options. Editing the mobile number follows
 * one of two paths. With a biometric token in the session, authentication leads to
 * onAuthenticationSuccessful. Without one, sendOtp runs and an OTP dialog opens. Both paths end in
 * changeMobileNumber, which reads the shared cardNumber and expiryParts fields.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import app.adapters.TextTabAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.changemobile.ChangeMobileNoReqDT;
import com.bratavik.ws.datatransfer.meps.prepaid.CardChangeStatusReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.ws.datatransfer.texttab.TextTabReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import providers.ChequeTypeProvider;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity bound to the credit card info layout and title; presenter, inputLayout and inputField
 * are used here but come from BiometricTemplateActivity.
 */
public class CreditCardInfo extends BiometricTemplateActivity {
    public TextInputEditText mobileInput;
    public SessionManager sessionStore;
    /**
     * Session map read once in onCreate; only the editor-action listener checks BiometricToken
     * here, while the network methods read a fresh session map on each call.
     */
    public HashMap sessionData;
    /**
     * Full card number from the "CardNumber" extra; the request tokens use its characters from
     * index 12 on, so it must have at least 12 characters.
     */
    public String cardNumber;
    public IButton hiddenButton;
    /**
     * Spinner items from the last successful loadStatusOptions call, placeholder at index 0;
     * onItemSelected indexes it by position, so it must match the adapter the spinner currently
     * holds.
     */
    public ArrayList statusOptions;
    public Spinner statusSpinner;
    /**
     * Counts spinner selection callbacks so the first one can be ignored.
     */
    public int selectionCount = 0;
	/**
	 * Expiry date split on "/": index 0 and index 1 go into the mobile-change token, so an extra
	 * without a "/" fails when those indexes are read.
	 */
	public String[] expiryParts;
    public ITextView cardStatusText;
    public LayoutInflater inflater;
    public View dialogView;
    public boolean numberConfirmed = true;


    public String dialogMessage;
    /**
     * Last code typed in the OTP dialog; sendOtp sends it as the OTP pass, so it is still null on
     * the first send.
     */
    public String otpPassword;
    /**
     * Description of the status the user confirmed; it is shown as the card status only after the
     * server accepts the change.
     */
    private String pendingStatusDescription;


    public CreditCardInfo() {

        // The base activity gets the layout and the title resource from this constructor.
        super(R.layout.credit_card_info_activity, R.string.title_activity_credit_card_info);
    }

    /**
     * Runs after biometric confirmation. Builds a header from a fixed marker, the Bluetooth device
     * name, the device brand and the session's BiometricToken, then passes it to
     * changeMobileNumber in place of a typed OTP.
     */
    @Override
    public void onAuthenticationSuccessful() {
        //Get Bio Token
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String headerPacketIdentifier = "#*ICS!--BIO--!FS*#";

        // Without a Bluetooth adapter or adapter name, the fixed placeholder "XYZ" is used.
        String deviceName = mBluetoothAdapter == null || mBluetoothAdapter.getName() == null ? "XYZ" : Html.escapeHtml(mBluetoothAdapter.getName());

        deviceName = Html.escapeHtml(deviceName);

        // Cuts the name to at most 100 characters before padLeft gets width 100. A 120-character
        // name keeps only its first 100.
        if (deviceName.length() >= 100) {

            deviceName = deviceName.substring(0, 100);
        }

        deviceName = AppUtils.padLeft(deviceName, 100, " ");

        headerPacketIdentifier += deviceName;

        String deviceBrand = Build.BRAND;

        // The brand gets the same treatment with width 40: a 45-character brand keeps its first
        // 40.
        if (deviceBrand.length() >= 40) {

            deviceBrand = deviceBrand.substring(0, 40);
        }

        deviceBrand = AppUtils.padLeft(deviceBrand, 40, " ");

        headerPacketIdentifier += deviceBrand;


        HashMap sh = new SessionManager(this).getSessionData();

        Log.e("PrePaidCardDetails", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");

        // Every '=' is removed from the token before it is appended. Casting a missing token to
        // String and calling replaceAll on it throws here.
        headerPacketIdentifier += ((String) sh.get("BiometricToken")).replaceAll("=", "");


        // The mobile number is read again from the input field at this point, after
        // authentication, so any edits made during the prompt are included.
        changeMobileNumber(mobileInput.getText().toString(), headerPacketIdentifier);

    }

    /**
     * Sends a status change for this card and shows a blocking, non-cancellable progress dialog
     * until the callback runs. On success it shows the server message, updates the status label
     * from pendingStatusDescription and reloads the spinner options for the new status.
     */
    public void changeCardStatus(String status) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(this.getResources().getString(R.string.progressbar_loading));
        progress.show();

        HashMap sh = new SessionManager(this).getSessionData();

		ApiClient apiClient = new ApiClient(this);
        CardChangeStatusReqDT cardChangeStatusReqDT = apiClient.buildRequest(
                new CardChangeStatusReqDT(), "creditCardsSaf/cardChangeStatus", "");
        cardChangeStatusReqDT.setStatus(status);
        cardChangeStatusReqDT.setAction("1");
        // Token is "0" + customerNumber + the card number from index 12. For customer 123 and card
        // 1111222233334444, that gives "01234444".
        cardChangeStatusReqDT.setToken("0" + sh.get("customerNumber") + cardNumber.substring(12));


        cardChangeStatusReqDT.setClientId((String) sh.get("clientID"));
        cardChangeStatusReqDT.setCustomerNo("0" + (String) sh.get("customerNumber"));
        Log.e("PrePaidCardDetails", "cardAccountInquiry: request" + cardChangeStatusReqDT);

        ApiClient.getInstance().createRestApi(CreditCardInfo.this).cardChangeStatus(cardChangeStatusReqDT).enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                progress.dismiss();
                DialogUtils.showErrorDialog(CreditCardInfo.this, getString(R.string.connection_msg));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(CreditCardInfo.this, getString(R.string.server_empty_response));
                        progress.dismiss();
                    } else {
                        // Only errorCode "000" counts as success here; any other code shows the
                        // server's error message. If getErrorCode returns null, the exception goes
                        // to the catch below.
                        if (((GenericResponse) response.body()).getErrorCode().equalsIgnoreCase("000")) {
                            Log.e("PrePaidCardDetails", "onResponse:body " + cardChangeStatusReqDT.getStatus());
                            DialogUtils.showSuccessDialog(CreditCardInfo.this, ((GenericResponse) response.body()).getErrorMessage());
                            if (pendingStatusDescription != null) {
                                cardStatusText.setText(pendingStatusDescription);
                            }
                            // Reloading with the new status swaps the spinner adapter, so the
                            // options offered next depend on the status just set.
                            loadStatusOptions(status);


                        } else {
                            progress.dismiss();
                            Log.e("PrePaidCardDetails", "onResponse: error" + ((GenericResponse) response.body()).getErrorCode());
                            DialogUtils.showErrorDialog(CreditCardInfo.this, ((GenericResponse) response.body()).getErrorMessage());

                        }

                        // The success branch does not dismiss the progress dialog itself, so this
                        // check closes it there without dismissing twice in the error branch.
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in handling the response only logs and closes the progress
                    // dialog; the user gets no dialog.
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    progress.dismiss();
                }
            }
        });

    }

    /**
     * Fetches the status options allowed from currStat and puts them, behind a placeholder entry,
     * into a new spinner adapter. No progress dialog is shown; failures only show an error dialog.
     */
    public void loadStatusOptions(String currStat) {

        HashMap sh = new SessionManager(this).getSessionData();

        ApiClient apiClient = new ApiClient(this);
        TextTabReqDT textTabReqDT = new TextTabReqDT();


        textTabReqDT.setLang((String) sh.get("language"));
        // The status code picks the tab id sent. Codes "5", "2" and "3" add a clause that narrows
        // the entries after "127". Any other code asks for plain "127", and a null code fails in
        // this switch.
        switch (currStat) {
            case "5":
                textTabReqDT.setTabId("127 and TAB_ENT = 2");
                break;
            case "2":
                textTabReqDT.setTabId("127 and TAB_ENT in(3,6)");
                break;
            case "3":
                textTabReqDT.setTabId("127 and TAB_ENT in(2,6)");
                break;
            default:
                textTabReqDT.setTabId("127");
        }
        // buildRequest is applied after the language and tab id are set, and its result replaces
        // the request object.
        textTabReqDT = apiClient.buildRequest(textTabReqDT, "textTab/getTextTabNo", "");
        ApiClient.getInstance().createRestApi(CreditCardInfo.this).getTextTabNo(textTabReqDT).enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                DialogUtils.showErrorDialog(CreditCardInfo.this, getString(R.string.connection_msg));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() == null) {

                        Log.e("Error ", "Error ........................................");
                        DialogUtils.showErrorDialog(CreditCardInfo.this, getString(R.string.server_empty_response));

                    } else {
                        // This endpoint reports success as errorCode "0", not the codes the card
                        // calls check.
                        if (((TextTabRespDT) response.body()).getErrorCode().equalsIgnoreCase("0")) {

                            statusOptions = new ArrayList<>(((TextTabRespDT) response.body()).getTextTabDt());
                            TextTabDT temp = new TextTabDT();
                            temp.setDescription(getResources().getString(R.string.title_select_status));
                            // Placeholder at index 0, so the spinner starts on "select status" and
                            // position 0 never maps to a real status. onItemSelected recognises it
                            // by comparing descriptions.
                            statusOptions.add(0, temp);
                            BaseAdapter adapter = new TextTabAdapter(CreditCardInfo.this, statusOptions);
                            // Setting a new adapter makes the Spinner fire onItemSelected for
                            // position 0 again. The placeholder check in that listener keeps this
                            // from opening the confirmation dialog.
                            statusSpinner.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } else {
                            DialogUtils.showErrorDialog(CreditCardInfo.this, ((GenericResponse) response.body()).getErrorMessage());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }

            }
        });

    }

    /**
     * Sends the new mobile number with a proof value. The biometric path passes the header built
     * in onAuthenticationSuccessful, and the OTP dialog passes the typed code. The otpPassword
     * parameter here hides the field of the same name.
     */
    public void changeMobileNumber(String mobileNumber, String otpPassword) {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(this.getResources().getString(R.string.progressbar_loading));
        progress.show();

        HashMap sh = new SessionManager(this).getSessionData();

        ApiClient apiClient = new ApiClient(this);
        ChangeMobileNoReqDT changeMobileNoReqDT = apiClient.buildRequest(
                new ChangeMobileNoReqDT(), "creditCardsSaf/changeMobileNo", "");


        changeMobileNoReqDT.setMobileNo(mobileNumber);

        changeMobileNoReqDT.setClientId((String) sh.get("clientID"));
        changeMobileNoReqDT.setCustomerNo("0" + (String) sh.get("customerNumber"));

        // Token is "0" + customerNumber + both expiry parts + the card number from index 12. With
        // expiry "12/27", customer 123 and card ending 4444, that gives "012312274444".
        changeMobileNoReqDT.setToken("0" + sh.get("customerNumber") + expiryParts[0] + expiryParts[1] + cardNumber.substring(12));
        changeMobileNoReqDT.setFunctionName("M20SCC11");
        // The proof value is sent through StringDecoder.decodeValueRaw, not as given.
        changeMobileNoReqDT.setOtpPass(StringDecoder.decodeValueRaw(otpPassword));
        changeMobileNoReqDT.setOtpType("2");
        // OTP type is "2" by default and "3" when the session holds a non-empty BiometricToken,
        // which matches the path the editor listener took.
        if (sh.get("BiometricToken") != null && !((String) sh.get("BiometricToken")).equals("")) {
            changeMobileNoReqDT.setOtpType("3");
        }
        Log.e("PrePaidCardDetails", "changePhoneNumber: request" + changeMobileNoReqDT);
        Log.e("PrePaidCardDetails", "changePhoneNumber: request" + changeMobileNoReqDT.getOtpType());


        ApiClient.getInstance().createRestApi(CreditCardInfo.this).changeMobileNo(changeMobileNoReqDT).enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                progress.dismiss();
                DialogUtils.showErrorDialog(CreditCardInfo.this, getString(R.string.connection_msg));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(CreditCardInfo.this, getString(R.string.server_empty_response));
                        progress.dismiss();
                    } else {
                        // This call treats errorCode "00" as success, unlike the "000" that
                        // changeCardStatus checks.
                        if (((GenericResponse) response.body()).getErrorCode().equalsIgnoreCase("00")) {
                            Log.e("PrePaidCardDetails", "onResponse:body " + response.body());

                            DialogUtils.showSuccessDialog(CreditCardInfo.this, ((GenericResponse) response.body()).getErrorMessage());
                        } else {
                            progress.dismiss();
                            DialogUtils.showErrorDialog(CreditCardInfo.this, ((GenericResponse) response.body()).getErrorMessage());

                        }

                        // Closes the progress dialog left open by the success branch.
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    progress.dismiss();
                }
            }
        });

    }

    /**
     * Asks the server to send an OTP for the number now in the input field. It builds the same
     * request fields as changeMobileNumber but calls the sendOtp endpoint. It reports only
     * failures, because the editor listener opens the code dialog right after calling this.
     */
    public void sendOtp() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(this.getResources().getString(R.string.progressbar_loading));
        progress.show();

        HashMap sh = new SessionManager(this).getSessionData();

        ApiClient apiClient = new ApiClient(this);
        ChangeMobileNoReqDT changeMobileNoReqDT = apiClient.buildRequest(
                new ChangeMobileNoReqDT(), "creditCardsSaf/changeMobileNo", "");

        changeMobileNoReqDT.setMobileNo(mobileInput.getText().toString());

        changeMobileNoReqDT.setClientId((String) sh.get("clientID"));
        changeMobileNoReqDT.setCustomerNo("0" + (String) sh.get("customerNumber"));

        changeMobileNoReqDT.setToken("0" + sh.get("customerNumber") + expiryParts[0] + expiryParts[1] + cardNumber.substring(12));
        changeMobileNoReqDT.setFunctionName("M20SCC11");

        changeMobileNoReqDT.setOtpType("2");
        if (sh.get("BiometricToken") != null && !((String) sh.get("BiometricToken")).equals("")) {
            changeMobileNoReqDT.setOtpType("3");
        }
        // Uses the otpPassword field, which is null before any code has been entered and otherwise
        // holds the previous code.
        changeMobileNoReqDT.setOtpPass(StringDecoder.decodeValueRaw(otpPassword));
        Log.e("PrePaidCardDetails", "changePhoneNumber: request" + changeMobileNoReqDT);


        ApiClient.getInstance().createRestApi(CreditCardInfo.this).sendOtp(changeMobileNoReqDT).enqueue(new retrofit2.Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                progress.dismiss();
                DialogUtils.showErrorDialog(CreditCardInfo.this, getString(R.string.connection_msg));

                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }


            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The progress dialog is closed before anything else so an error dialog does
                    // not appear beneath it.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // A code the bank did not send is told at once, above the code dialog.
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(CreditCardInfo.this, getString(R.string.server_empty_response));
                    } else if (!((GenericResponse) response.body()).getErrorCode().equalsIgnoreCase("00")) {
                        DialogUtils.showErrorDialog(CreditCardInfo.this, ((GenericResponse) response.body()).getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                    progress.dismiss();
                }
            }
        });

    }


    /**
     * Back returns to CreditCardsMain with CLEAR_TOP, so an existing instance is reused and the
     * activities above it are cleared, and this screen finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, CreditCardsMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Wires the screen. It fills the views from intent extras, loads the status options and sets
     * up listeners for the edit icon, the mobile input, the status spinner and the back button.
     * setContentView is not called here, so the views found below depend on the layout given to
     * the base constructor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionStore = new SessionManager(this);
        sessionData = sessionStore.getSessionData();
        // This local view shares its name with the cardNumber field; the field is assigned
        // explicitly through this.cardNumber below.
        ITextView cardNumber = findViewById(R.id.cardNumberView);
        ITextView cardHolderName = findViewById(R.id.cardHolderNameView);
        cardStatusText = findViewById(R.id.statusTextView);
        ITextView cardBalance = findViewById(R.id.cardBalanceView);
        ITextView cardExpiry = findViewById(R.id.cardExpiry);
        ITextView cardExpiry2 = findViewById(R.id.cardExpiry2);
        ITextView outstandingBalance = findViewById(R.id.outstandingBalanceView);
        ITextView paymentDate = findViewById(R.id.paymentDateView);
        ITextView intrLimit = findViewById(R.id.intrLimitView);
        ITextView cardLimit = findViewById(R.id.cardLimitView);
        mobileInput = findViewById(R.id.mobileNumTv);
        ImageView deleteCardImg = findViewById(R.id.deleteCardImg);
        ImageView cardImage = findViewById(R.id.cardImage);
        statusSpinner = findViewById(R.id.statusSpinner);
        IButton backButton = findViewById(R.id.backButton);
        hiddenButton = findViewById(R.id.hiddenButton);
        LinearLayout cardLayout = findViewById(R.id.cardLinearLayout);

        // Local list of all entries for tab "127"; it is used only to turn the current status code
        // into a description for the label.
        ArrayList cardStatusList = (ArrayList) ChequeTypeProvider.getTextTabParams("127");


        // Stores the card number in the field and shows it in one step. A missing extra leaves the
        // field null, which fails later at the substring calls.
        cardNumber.setText(this.cardNumber = getIntent().getStringExtra("CardNumber"));
        cardHolderName.setText(getIntent().getStringExtra("CardHolderName"));
        cardExpiry.setText(getIntent().getStringExtra("CardExpiryDate"));
        cardExpiry2.setText(getIntent().getStringExtra("CardExpiryDate"));
        cardBalance.setText(getIntent().getStringExtra("Card Available Balance"));
        intrLimit.setText(getIntent().getStringExtra("INTERNET_LIMIT"));
        paymentDate.setText(getIntent().getStringExtra("PAYMENT_DATE"));
        outstandingBalance.setText(getIntent().getStringExtra("OUTSTANDING_BALANCE"));
        cardLimit.setText(getIntent().getStringExtra("CARD_Limit"));
        mobileInput.setText(getIntent().getStringExtra("MOBILE_NUMBER"));
        String currentStatus = getIntent().getStringExtra("CardStatus");
        Log.e("PrePaidCardDetails", "onCreate: options" + currentStatus);

        String options = getIntent().getStringExtra("CardStatus");
        String cardExpiryDate = getIntent().getStringExtra("CardExpiryDate");
		// A missing expiry extra throws here, and no later step runs.
		expiryParts = Objects.requireNonNull(cardExpiryDate).split("/"); // Expiry date in credit cards
        // The mobile number stays read-only until the edit icon is tapped.
        mobileInput.setEnabled(false);



        // The options depend on the status code the card had when the screen opened.
        loadStatusOptions(currentStatus);

        // Card background depends on the card number prefix
        switch (this.cardNumber.substring(0, 6)) {
            // Picks the background from the first six characters of the card number; other
            // prefixes keep the layout's own background.
            case "529249":
                cardLayout.setBackground(getDrawable(R.drawable.red_card));
                break;
            case "529191":
                cardLayout.setBackground(getDrawable(R.drawable.green_card));
                break;
            case "534590":
                cardLayout.setBackground(getDrawable(R.drawable.grey_card));
                break;
        }

        // Sets the label to the description whose getTabEnt equals the status extra; with
        // duplicates, the last match wins, and with none the label keeps its layout text.
        if (cardStatusList.size() > 0) {
            for (int i = 0; i < cardStatusList.size(); i++) {
                TextTabAllParamsDT textTabAllParamsDT = (TextTabAllParamsDT) cardStatusList.get(i);
                if (textTabAllParamsDT.getTabEnt().equals(options)) {
                    cardStatusText.setText(textTabAllParamsDT.getDescription());
                }
            }
        }


        // Tapping the edit icon makes the mobile input editable and tints it to show that.
        deleteCardImg.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                mobileInput.setClickable(true);
                mobileInput.setEnabled(true);
                mobileInput.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#529a48")));

            }

        });


        androidx.appcompat.app.AlertDialog.Builder alertb = new androidx.appcompat.app.AlertDialog.Builder(this);


        // Submitting the number starts the change flow: either the biometric prompt or an OTP send
        // followed by the code dialog.
        mobileInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on a hardware Enter key or the keyboard's Done or Send action. A single
                // Enter press can deliver more than one event, and each one passes this check.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                    Log.e("PrePaidCardDetails", "Enter pressed");
                    if (sessionData.get("BiometricToken") != null && !((String) sessionData.get("BiometricToken")).equals("")) {

                        // A new ConfirmDialog is built into presenter on each submit. The result
                        // arrives in onAuthenticationSuccessful, which reads the number from
                        // mobileInput again.
                        presenter = new ConfirmDialog.Builder(CreditCardInfo.this)
                                .setTitle(getString(R.string.Dialog_OTP_title))
                                .setContent(getString(R.string.Dialog_OTP_Content))
                                .setNegativeText(getString(R.string.Dialog_OTP_Negative_Text))
                                .setPositiveText(getString(R.string.Dialog_OTP_Positive_Text)).build();
                        presenter.authenticate(CreditCardInfo.this);
                        // Keeps the field editable and brings the keyboard back up after the
                        // prompt opens, so the user can still correct the number.
                        mobileInput.setEnabled(true);
                        mobileInput.setFocusable(true);

                        if (mobileInput.requestFocus()) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mobileInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    } else {

                        // The OTP request goes out before the dialog is built; the code dialog
                        // opens whether or not the send succeeds, and sendOtp reports failures
                        // separately.
                        sendOtp();
                        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        dialogView = inflater.inflate(R.layout.otp_num_dialog_layout, null);
                        inputLayout = dialogView.findViewById(R.id.otpInputLayout);
                        inputField = dialogView.findViewById(R.id.otpInputTv);
                        ImageView infoButton = dialogView.findViewById(R.id.infoButton);
                        ImageView headerImage = dialogView.findViewById(R.id.header_img);
                        LinearLayout formLayout = dialogView.findViewById(R.id.formLayout);
                        // The view was inflated a moment ago with no parent, so this removal only
                        // takes effect if it was already attached somewhere.
                        if (dialogView.getParent() != null) {
                            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                        }
                        dialogMessage = getString(R.string.otp_dialog_message);
                        inputLayout.setHint(getResources().getString(R.string.otpInputText));


                        infoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CreditCardInfo.this);
                                builder.setTitle(R.string.otpInputText);
                                builder.setMessage(R.string.otp_dialog_message);
                                builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());
                                builder.show();
                            }
                        });


                        AlertDialog.Builder builder = new AlertDialog.Builder(CreditCardInfo.this);
                        builder.setTitle(R.string.title_dialog)
                                .setMessage(dialogMessage)
                                .setView(dialogView)
                                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                    // do nothing
                                })
                                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                                    // do nothing
                                })

                                .setIcon(android.R.drawable.ic_dialog_alert);

                        final AlertDialog dialog = builder.create();
                        // Button listeners are replaced in onShow because getButton only returns
                        // the buttons once the dialog is shown. The replaced positive listener
                        // does not close the dialog by default, so an empty code keeps it open
                        // with an error.
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {


                                inputField.setText("");
                                AlertDialog alert = (AlertDialog) dialogInterface;
                                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                // Replaces the placeholder positive action set on the builder.
                                positiveButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // matches("") is true only for the empty string, so any
                                        // typed text, including spaces, goes to
                                        // changeMobileNumber.
                                        if (!inputField.getText().toString().matches("")) {
                                            otpPassword = inputField.getText().toString();
                                            Log.e("PrePaidCardDetails", "onClick mobileNumTv.getText().toString(): " + mobileInput.getText().toString());
                                            Log.e("PrePaidCardDetails", "correctNum: " + numberConfirmed);
                                            changeMobileNumber(mobileInput.getText().toString(), otpPassword);
                                            dialog.dismiss();
                                        } else {
                                            inputLayout.setErrorEnabled(true);
                                            inputLayout.setError(dialogMessage);
                                        }


                                    }

                                });

                                Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                                negativeButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();

                                    }
                                });

                            }

                        });


                        dialog.show();


                    }

                }

                // Returning false lets the default editor-action handling still run after this
                // listener.
                return false;
            }
        });
        // The hidden button is never shown on this screen.
        hiddenButton.setVisibility(View.GONE);

        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
        // The same alert builder serves every selection; each time, the message and both buttons
        // are set again before a new dialog is created.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback is the Spinner's own selection of position 0 when its adapter
                // is set; requiring a count of at least 2 ignores it.
                selectionCount++;

                TextTabDT textTabDT = ((TextTabDT) statusOptions.get(position));
                Log.e("PrePaidCardDetails", "onItemSelected:cardStatusList.get(position) " + textTabDT);

                if (selectionCount >= 2) {

                    // The placeholder is told apart from real options by its description text, so
                    // a real option with the same text would be ignored too.
                    if (!textTabDT.getDescription().equals(getResources().getString(R.string.title_select_status))) {
                        alert.setMessage(R.string.updateConfirmationAlert);
                        {
                            alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The description is stored before the call so the success
                                    // callback can show it; the status code sent is getTabEng.
                                    pendingStatusDescription = textTabDT.getDescription();
                                    changeCardStatus(textTabDT.getTabEng());
                                }
                            });
                        }
                        // On "no", the spinner goes back to the placeholder if anything else is
                        // selected.
                        alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                if (!(statusSpinner.getSelectedItem().toString()).equals(getResources().getString(R.string.title_select_status))) {
                                    statusSpinner.setSelection((0));

                                }

                            }
                        });
                        // Every dismiss, whether after "yes", after "no" or from outside the
                        // dialog, resets the spinner to the placeholder; the callback this fires
                        // is filtered out as the placeholder.
                        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                statusSpinner.setSelection((0));
                            }
                        });

                        alert.create().show();
                    }
                }

            }

            // With nothing selected, the placeholder is selected again.
            public void onNothingSelected(AdapterView<?> view) {
                statusSpinner.setSelection((0));
            }

        });


        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Unlike the system back key, this starts CreditCardsMain with no flags before
                // finishing.
                Intent intent = new Intent(CreditCardInfo.this, CreditCardsMain.class);
                startActivity(intent);
                finish();

            }

        });


    }

}
