/*
 * Shows one credit card's details and lets the holder activate or deactivate it, reset its PIN
 * counter, and set a mail-order and internet spending limit with a slider. onCreate reads the card
 * number, holder name, expiry date and terms URL from the launching intent, keeps the values the
 * request tokens need, then starts loadCardDetails and loadCardRisk. Those two asynchronous
 * Retrofit calls fill the shared fields availableBalance, internetLimit, cardStatus,
 * mailRecordCode and internetRecordCode. The click handlers confirm through one shared
 * AlertDialog.Builder and then call changeCardStatus, resetPinCounter or updateCardRisk; each
 * limit change sends updateCardRisk twice, once for type "M" and once for "I", both carrying
 * seekValue. Each request is built from SessionManager session data and shows its own
 * non-cancelable ProgressDialog while it runs, and the limit updates rely on the record codes and
 * slider range that the two loads provide.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk.CardRiskLimitTypeUser;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk.CardRiskReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.cardrisk.GetCardLimitRiskResponseNew;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.changemobile.ChangeMobileNoReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails.AccFullTypeUser;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails.CardFullDetailsReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.fulldetails.CardFullDetailsResponseNew;
import com.bratavik.ws.datatransfer.meps.prepaid.CardChangeStatusReqDT;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for managing one card. Views and state are public fields set in onCreate or in Retrofit
 * callbacks, which on Android run on the main thread, so the fields are only touched from the UI
 * thread.
 */
public class ManageCard1 extends TemplateActivity {

    /**
     * Log tag for most Log.e calls; some failure logs use their own literal tags instead.
     */
    private static final String TAG = "ManageCard1";

    /**
     * Back returns to CreditCardsMain instead of popping the back stack. CLEAR_TOP brings an
     * existing CreditCardsMain instance forward and finishes the activities above it, and finish()
     * removes this screen in case it is not above that instance.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, CreditCardsMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The handlers below attach to the enclosing layouts and set these switches themselves: at
     * once, after a confirmation, or only after the server accepts the change.
     */
    public SwitchCompat pinResetSwitch, cardActiveSwitch, internetSwitch;
    /**
     * Max is floor(availableBalance) and progress is the proposed limit; it stays disabled until a
     * load returns a non-empty internetLimit or the internet switch is turned on.
     */
    public SeekBar limitSeekBar;
    public TextView spentAmountView, availableBalanceView, limitUsageView;
    public CheckBox termsCheckBox;
    /**
     * The limit sent as rectrancumumax by each updateCardRisk call. onProgressChanged keeps it in
     * step with the slider, including programmatic setProgress calls, and turning the internet
     * switch off resets it to 0.
     */
    public int seekValue = 0;
    /**
     * cardNumberString comes from the "CardNumber" extra, and its characters from index 12 onward
     * end every request token. internetLimit holds the current limit as text and is replaced by
     * "0" when a load returns none.
     */
    public String cardNumberString, internetLimit;
    /**
     * The "CardExpiryDate" extra split on "/". The first two elements go into the tokens, so the
     * date must contain a "/"; otherwise expiryParts[1] throws when the first load builds its
     * token.
     */
    public String[] expiryParts ;
    /**
     * Both are filled by loadCardDetails. availableBalance stays the server's string and is parsed
     * with Double.parseDouble wherever a number is needed; cardStatus is compared
     * case-insensitively with "Cancelled" and "Active".
     */
    public String cardStatus, availableBalance ;
    /**
     * Record codes that loadCardRisk picks for the mail-order and internet limits with periodicity
     * "5". They stay null until that response is processed, and updateCardRisk sends whatever they
     * hold. termsAndConditionsUrl is passed on to TermsAndConditions by click.
     */
    public String mailRecordCode,internetRecordCode,termsAndConditionsUrl;
    /**
     * If non-null when loadCardRisk's response is handled, its getRecTranCumuMax value replaces
     * internetLimit.
     */
    public CardRiskLimitTypeUser riskLimit;

    /**
     * Hands the layout and the string resource for this screen to TemplateActivity.
     */
    public ManageCard1() {
        super(R.layout.activity_manage_card, R.string.mng_card);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ITextView customerNoTextView = findViewById(R.id.customer_no_txt_view);
        ITextView cardNumber = findViewById(R.id.card_number_txt_view);
        ITextView customerNameView = findViewById(R.id.customer_name_txt_view);
        ITextView expiryDateView = findViewById(R.id.expiry_date_txt_view);
        pinResetSwitch = findViewById(R.id.pin_reset_switch);
        cardActiveSwitch = findViewById(R.id.card_active_switch);
        internetSwitch = findViewById(R.id.internet_switch);
        limitSeekBar = findViewById(R.id.limit_seek_bar);
        availableBalanceView = findViewById(R.id.available_balance_view);
        spentAmountView = findViewById(R.id.spent_amount_view);
        limitUsageView = findViewById(R.id.limit_usage_view);
        TextView managedCardNumberView = findViewById(R.id.card_number_view);
        LinearLayout cardNumberLayout = findViewById(R.id.card_number_layout);
        termsCheckBox = findViewById(R.id.terms_and_condition_checkbox);
        IButton reloadButton = findViewById(R.id.reload_button);
        IButton updateButton = findViewById(R.id.update_loan_btn);
        IButton cancelButton = findViewById(R.id.btn_cancel);
//showing card details
        cardNumber.setText(getIntent().getStringExtra("CardNumber"));
        customerNameView.setText(getIntent().getStringExtra("CardHolderName"));
        expiryDateView.setText(getIntent().getStringExtra("CardExpiryDate"));
        String cardProgram = getIntent().getStringExtra("CARD_PROGRAM");
        // The same "CardNumber" extra feeds the display and every request token. It needs at least
        // 12 characters for substring(12) in the loads and 6 for the background choice below.
        cardNumberString = getIntent().getStringExtra("CardNumber");
        String cardExpiryDate = getIntent().getStringExtra("CardExpiryDate");
        termsAndConditionsUrl = getIntent().getStringExtra("TERMSANDCONDITION");





        LinearLayout pinResetLayout = findViewById(R.id.pin_reset_layout);
        LinearLayout internetLimitLayout = findViewById(R.id.internet_limit_layout);
        LinearLayout cardActivationLayout = findViewById(R.id.card_active_layout);

        // One builder serves every confirmation dialog. Each handler resets the message, both
        // buttons and the cancel listener before create(), so no dialog runs callbacks left over
        // from an earlier one; that is why the empty listeners are still set.
        AlertDialog.Builder builder = new AlertDialog.Builder(ManageCard1.this);
        managedCardNumberView.setText(cardNumberString);
        // Fails fast with a NullPointerException if the intent lacks "CardExpiryDate", before
        // split is reached.
        Objects.requireNonNull(cardExpiryDate);
        expiryParts = cardExpiryDate.split("/");
        // The slider starts disabled; the load callbacks or the internet switch enable it.
        limitSeekBar.setEnabled(false);


        // Both loads are asynchronous and start together, each with its own progress dialog. Their
        // callbacks may come in either order and both write the balance, limit and slider views.
        // loadCardRisk can set the slider range only if loadCardDetails has already stored
        // availableBalance.
        loadCardDetails(cardNumberString);
        loadCardRisk();

//card background chosen by the card number prefix
        String cardNumberSubstring = cardNumberString.substring(0, 6);
        // Picks the card artwork from the first six digits; any other prefix keeps the layout's
        // own background.
        switch (cardNumberSubstring) {
            case "529191":
                cardNumberLayout.setBackground(getDrawable(R.drawable.mastercard));
                break;
            case "529249":
                cardNumberLayout.setBackground(getDrawable(R.drawable.healthcare));
                break;
            case "534590":
                cardNumberLayout.setBackground(getDrawable(R.drawable.mdeastercard1));
                break;
        }
//card activation toggle
        cardActivationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch shows the current state, so a checked switch asks to deactivate and
                // sends status "3", while an unchecked one asks to activate and sends status "2".
                if (cardActiveSwitch.isChecked()) {
                    builder.setMessage(R.string.sure_deactivate_card);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e(TAG, "onClick: false1");
                            changeCardStatus("3");
                            // The switch is flipped by changeCardStatus once the server accepts
                            // the change.
                        }
                    });
                    // Declining or cancelling leaves both the switch and the card unchanged.
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    builder.setMessage(R.string.sure_activate_card);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            changeCardStatus("2");
                            Log.e(TAG, "onClick: true4");
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
//internet switch functionality
        internetLimitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the internet limit off needs no confirmation. The slider is disabled and
                // zeroed, and seekValue is set to 0, so both updates send a limit of 0 and the
                // usage text shows 0 against the full balance.
                if (internetSwitch.isChecked()) {
                    Log.e(TAG, "onCheckedChanged: isChecked");
                    limitSeekBar.setEnabled(false);
                    internetSwitch.setChecked(false);
                    limitSeekBar.setProgress(0);
                    spentAmountView.setText("0");
                    availableBalanceView.setText(availableBalance);
                    limitUsageView.setText("0/" + availableBalance);
                    seekValue =0;
                    // The mail-order and internet limits are always updated together with the same
                    // value; of the two, only the "I" call shows a success dialog.
                    updateCardRisk("M","5",mailRecordCode);
                    updateCardRisk("I","5",internetRecordCode);
                } else {
                    // Turning the limit on asks for confirmation first.
                    builder.setMessage(R.string.sure_enable_stopped_limit);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a balance there is no value to fill the slider, so the
                            // switch stays off and an error is shown.
                            if (availableBalance == null || availableBalance.equals("")) {
                                DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.errorWhileReq));
                                return;
                            }
                            internetSwitch.setChecked(true);
                            limitSeekBar.setEnabled(true);
                            // setProgress fires onProgressChanged synchronously, so seekValue
                            // already holds the floored balance when the two updates are built.
                            // Example: a balance of "1500.75" gives progress 1500, and both
                            // updates send "1500".
                            limitSeekBar.setProgress((int) Math.floor(Double.parseDouble(availableBalance)));
                            updateCardRisk("M","5",mailRecordCode);
                            updateCardRisk("I","5",internetRecordCode);
                        }
                    });
                    // Declining restores the slider and usage text from the stored internetLimit.
                    // Example: "250.9" with balance "1500.75" gives progress 250 and the text
                    // "250.9/1500.75".
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e(TAG, "onCreate: here");
                            limitSeekBar.setProgress((int) Math.floor(Double.parseDouble(internetLimit)));
                            limitUsageView.setText(internetLimit + "/" + availableBalance);
                        }
                    });
                    // Dismissing the dialog with back or an outside tap acts like No.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            limitSeekBar.setProgress((int) Math.floor(Double.parseDouble(internetLimit)));
                            limitUsageView.setText(internetLimit + "/" + availableBalance);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
//when slider value is changed
        limitSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seekValue follows every progress change, whether from the user or from
                // setProgress in code, so later updates send whatever the slider last showed.
                // Setting the progress to the value just reported changes nothing.
                seekValue = progress;
                if (fromUser) {
                    seekBar.setProgress(seekValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag records the current position when it starts, in case no progress change
                // follows.
                seekValue = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the finger lifts, the chosen value goes into a toast and the usage text and
                // is sent at once for both limit types; slider moves need no confirmation.
                Toast.makeText(ManageCard1.this, "Seek bar progress is :" + seekValue, Toast.LENGTH_SHORT).show();
                limitUsageView.setText(seekValue + "/" + availableBalance);
                updateCardRisk("M","5",mailRecordCode);
                updateCardRisk("I","5",internetRecordCode);
            }
        });
//set on click functionality of pin reset switch
        pinResetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already checked PIN switch is only unchecked locally, with no request. An
                // unchecked one asks for confirmation and then calls resetPinCounter.
                if (pinResetSwitch.isChecked()) {
                    pinResetSwitch.setChecked(false);
                } else {
                    builder.setMessage(R.string.sure_reset_pin);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // resetPinCounter never touches this switch, so its state follows the
                            // user's choice, not the server's answer.
                            resetPinCounter();
                            pinResetSwitch.setChecked(true);
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        });
//update button sends the mail order and internet limits
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resends both limits with the current seekValue even if the slider was not moved,
                // in which case seekValue holds the last programmatic progress.
                updateCardRisk("M","5",mailRecordCode);
                updateCardRisk("I","5",internetRecordCode);

            }
        });
//setting action on reload button (acts as refreshing)
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload starts a fresh copy of this screen from the same intent, which reruns
                // onCreate with the same extras and therefore both loads; finish() removes the
                // current instance.
                finish();
                startActivity(getIntent());
            }
        });
// setting action on cancel button (goes back to the cards main screen)
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onBackPressed, no flags are added here, so a new CreditCardsMain starts
                // on top of any existing one.
                Intent intent = new Intent(ManageCard1.this, CreditCardsMain.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Opens TermsAndConditions with the URL from the "TERMSANDCONDITION" extra, passed on under
     * the key "TermsAndConditions". Being public with a single View argument lets it act as a
     * click handler.
     */
    public void click(View view) {
        Intent termsAndConditions = new Intent(ManageCard1.this, TermsAndConditions.class);
        termsAndConditions.putExtra("TermsAndConditions",termsAndConditionsUrl);
        startActivity(termsAndConditions);
    }

    /**
     * Fetches the card's detail record, stores its internet limit, available balance and status,
     * then sets the activation switch, slider and balance texts from them. Needs expiryParts,
     * which onCreate sets before calling it. The parameter shadows the field but holds the same
     * value at the one call shown.
     */
    public void loadCardDetails(final String cardNumberString) {
        final ProgressDialog progressDialog = new ProgressDialog(ManageCard1.this);
        // Non-cancelable, so the screen stays blocked until one of the callback paths dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait_data));
        progressDialog.show();

        // get session data
        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> sessionData = sessionManager.getSessionData();

        CardFullDetailsReqDT cardFullDetailsReqDT = new CardFullDetailsReqDT();
        cardFullDetailsReqDT = new ApiClient(this).
                buildWsRequest(cardFullDetailsReqDT, "creditCardsSaf/cardDeails", "");
        // Request fields come from the session map; a missing key is passed on as null.
        cardFullDetailsReqDT.setBranchCode(sessionData.get("branchCode"));
        cardFullDetailsReqDT.setCustomerNo(sessionData.get("customerNumber"));
        cardFullDetailsReqDT.setLang(sessionData.get("language"));
        cardFullDetailsReqDT.setClientId(sessionData.get("clientID"));
        cardFullDetailsReqDT.setFunctionName("M20SCC11");
        // Token is "0", the customer number, both expiry parts and the card number from index 12.
        // Example: customer "12345", expiry "09/27" and card "1111222233334444" give
        // "01234509274444". A missing customer number becomes the text "null" through string
        // concatenation.
        String token ="0"+sessionData.get("customerNumber")+expiryParts[0]+expiryParts[1]+cardNumberString.substring(12);
        cardFullDetailsReqDT.setToken(token);
        Log.e(TAG, "cardAccountInquiry: request" + cardFullDetailsReqDT);

        // The call goes through the raw Call type to Call<GenericResponse>. getResponseData() is
        // later cast to CardFullDetailsResponseNew, so any other payload type ends in the catch
        // block.
        Call<GenericResponse> generalResponseCall = (Call) ApiClient.getInstance().createRestApi(ManageCard1.this).creditCardDetails(cardFullDetailsReqDT);
        generalResponseCall.enqueue(new Callback<GenericResponse>() {
                                        @Override
                                        public void onFailure(Call<GenericResponse> call, Throwable t) {
                                            Log.e("onFailure... ", "getMessage:" + t.getMessage());
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.errorWhileReq));
                                        }

                                        @Override
                                        public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                                            try {
                                                if (response.body() != null) {
                                                    // This request treats error code "000" as success;
                                                    // the other requests in this class compare against
                                                    // "00".
                                                    if (response.body().getErrorCode().equalsIgnoreCase("000")) {
                                                        Log.e(TAG, "onResponse: " + response.body());
                                                        // Only the first entry of the detail list is used.
                                                        // If any level of this chain is null, the exception
                                                        // lands in the catch.
                                                        List<AccFullTypeUser> accFullTypeUser = ((CardFullDetailsResponseNew) response.body().getResponseData()).getAccFullTypeUser().getAccFullTypeUser();
                                                        if(accFullTypeUser != null && !accFullTypeUser.isEmpty()){
                                                            internetLimit = accFullTypeUser.get(0).getInternetLimit();
                                                            availableBalance = accFullTypeUser.get(0).getAvailableBalance();
                                                            cardStatus = accFullTypeUser.get(0).getCardStatus();
                                                        }
                                                        // If the detail list is null or empty, cardStatus
                                                        // keeps its earlier value, which is null on the
                                                        // first load. The equalsIgnoreCase call then throws
                                                        // into the catch below, which dismisses the
                                                        // progress dialog and shows an error.
                                                        if (cardStatus.equalsIgnoreCase("Cancelled")) {
                                                            // A cancelled card can no longer be toggled; the
                                                            // switch is disabled and keeps its current state.
                                                            cardActiveSwitch.setEnabled(false);
                                                        }
                                                        // An active card checks the switch. No branch
                                                        // unchecks it, so any other status leaves the switch
                                                        // as it was.
                                                        if (cardStatus.equalsIgnoreCase("Active")) {
                                                            Log.e(TAG, "onCheckedChanged:Active");
                                                            cardActiveSwitch.setChecked(true);

                                                        }
                                                        // Sets the slider range and balance texts only for a
                                                        // non-empty balance. Example: "1500.75" gives max
                                                        // 1500 and usage "0/1500.75". A non-numeric value
                                                        // makes parseDouble throw into the catch.
                                                        if(availableBalance == null || availableBalance.equals("")){

                                                        }else {
                                                            limitSeekBar.setMax((int) Math.floor(Double.parseDouble(availableBalance)));
                                                            availableBalanceView.setText(availableBalance);
                                                            limitUsageView.setText("0/" + availableBalance);

                                                        }
                                                        // An empty limit is stored as "0" so the parseDouble
                                                        // calls in the dialog handlers get a number. A limit
                                                        // that floors to 0 or less, such as "0.5", enables
                                                        // the slider but turns the switch back off.
                                                        if(internetLimit == null || internetLimit.equals("")){
                                                            internetLimit = "0";
                                                            internetSwitch.setChecked(false);
                                                        }else {
                                                            internetSwitch.setChecked(true);
                                                            limitSeekBar.setEnabled(true);
                                                            if ((int) Math.floor(Double.parseDouble(internetLimit)) > 0) {
                                                                Log.e(TAG, "onCreate: here");
                                                                limitSeekBar.setProgress((int) Math.floor(Double.parseDouble(internetLimit)));
                                                                limitUsageView.setText(internetLimit + "/" + availableBalance);
                                                            }else {
                                                                internetSwitch.setChecked(false);
                                                            }
                                                        }
                                                    } else {
                                                        // For a non-success code, the spinner is closed and
                                                        // the server's own message is shown.
                                                        progressDialog.dismiss();
                                                        DialogUtils.showErrorDialog(ManageCard1.this, response.body().getErrorMessage());
                                                    }
                                                } else {
                                                    progressDialog.dismiss();
                                                    DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.something_went_wrong));

                                                }
                                                // Covers the success path, which does not close the
                                                // dialog itself; the other branches have already
                                                // dismissed it.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                            } catch (Exception e) {
                                                // Any parse failure, null field or bad cast lands
                                                // here: the dialog closes and the generic request
                                                // error is shown.
                                                e.printStackTrace();
                                                Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.errorWhileReq));
                                            }

                                        }
                                    }
        );
    }
    /**
     * Sends the requested status with action "1". On success it checks the activation switch only
     * for status "2" and shows the server message. This token has no expiry parts: customer
     * "12345" and card "1111222233334444" give "0123454444".
     */
    public void changeCardStatus(final String status) {

        final ProgressDialog progressDialog = new ProgressDialog(ManageCard1.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait_data));
        progressDialog.show();

        // get session data
        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> sessionData = sessionManager.getSessionData();

        final CardChangeStatusReqDT cardChangeStatusReqDT = new ApiClient(this).
                buildWsRequest(new CardChangeStatusReqDT(), "creditCardsSaf/cardChangeStatus", "");
        cardChangeStatusReqDT.setStatus(status);
        cardChangeStatusReqDT.setAction("1");
        String token ="0"+sessionData.get("customerNumber")+cardNumberString.substring(12);
        cardChangeStatusReqDT.setToken(token);
        cardChangeStatusReqDT.setClientId(sessionData.get("clientID"));
        // The customer number is sent with a leading "0" here and in resetPinCounter, but without
        // it in loadCardDetails, loadCardRisk and updateCardRisk.
        cardChangeStatusReqDT.setCustomerNo("0" + sessionData.get("customerNumber"));
        cardChangeStatusReqDT.setFunctionName("M20SCC50");
        Log.e(TAG, "cardAccountInquiry: request" + cardChangeStatusReqDT);

        // Like the other requests, the call goes through the raw Call type; only the reply's error
        // code and message are read.
        Call<GenericResponse> generalResponseCall = (Call) ApiClient.getInstance().createRestApi(ManageCard1.this).cardChangeStatus(cardChangeStatusReqDT);
        generalResponseCall.enqueue(new Callback<GenericResponse>() {
                                        @Override
                                        public void onFailure(Call<GenericResponse> call, Throwable t) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.errorWhileReq));
                                            Log.e("onFailure... ", "getMessage:" + t.getMessage());

                                        }

                                        @Override
                                        public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                                            try {
                                                if (response.body() != null) {
                                                    // The switch is set from the status that was
                                                    // requested, not from the reply, so it moves only
                                                    // when the server accepts the change.
                                                    if (response.body().getErrorCode().equalsIgnoreCase("000")) {
                                                        Log.e(TAG, "onResponse:body " + cardChangeStatusReqDT.getStatus());
                                                        cardActiveSwitch.setChecked("2".equals(status));

                                                        DialogUtils.showSuccessDialog(ManageCard1.this, response.body().getErrorMessage());
                                                    } else {
                                                        progressDialog.dismiss();
                                                        Log.e(TAG, "onResponse: error" + response.body().getErrorCode());
                                                        DialogUtils.showErrorDialog(ManageCard1.this, response.body().getErrorMessage());
                                                    }
                                                } else {
                                                    // An empty body shows the generic error, and the
                                                    // switch keeps its state.
                                                    DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.something_went_wrong));
                                                    progressDialog.dismiss();

                                                }
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }

                                            } catch (Exception e) {
                                                // Exceptions here only close the spinner and log; no
                                                // message appears and the switch is unchanged.
                                                e.printStackTrace();
                                                Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                                                progressDialog.dismiss();

                                            }

                                        }
                                    }
        );
    }
    /**
     * Reads the card's risk-limit records to find the record codes that updateCardRisk must send
     * for the mail-order and internet limits. It then repeats loadCardDetails' slider and balance
     * updates, using whatever internetLimit and availableBalance hold at that moment.
     */
    public final void loadCardRisk() {
        final ProgressDialog progressDialog = new ProgressDialog(ManageCard1.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait_data));
        progressDialog.show();

        // get session data
        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> sessionData = sessionManager.getSessionData();

        CardRiskReqDT cardRiskReqDT = new CardRiskReqDT();
        CardRiskReqDT request = new ApiClient(this).
                buildWsRequest(cardRiskReqDT, "creditCardsSaf/getCardRisk", "");

        request.setLang(sessionData.get("language"));

        request.setClientId(sessionData.get("clientID"));

        request.setCustomerNo(sessionData.get("customerNumber"));
        // Same token as loadCardDetails, built from the customer number, both expiry parts and the
        // end of the card number.
        String token ="0"+sessionData.get("customerNumber")+expiryParts[0]+expiryParts[1]+cardNumberString.substring(12);
        request.setToken(token);
        // Uses the same function name as changeCardStatus and updateCardRisk.
        request.setFunctionName("M20SCC50");

        Call<GenericResponse> calls = (Call) ApiClient.getInstance().createRestApi(ManageCard1.this).getCardRisk(request);
        Log.e(TAG, "getData: request" + request.toString());

        calls.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(ManageCard1.this, R.string.errorWhileReq);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());

            }

            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                try {
                    if (response.body() != null) {
                        // Success here is code "00". The log call below reads entry 0, so an empty
                        // record list throws into the catch and shows the request error before any
                        // record code is set.
                        if (response.body().getErrorCode().equalsIgnoreCase("00")) {
                            Log.e(TAG, "onResponse: response" + response.body().toString());
                            Log.e(TAG, "onResponse: .getResponseData().getCardRiskLimitList().getCardRiskLimitTypeUser().get(i)" + ((GetCardLimitRiskResponseNew) response.body().getResponseData()).getCardRiskLimitList().getCardRiskLimitTypeUser().get(0));

                            // pick the record codes of the mail order and internet limits
                            for (int i = 0; i < ((GetCardLimitRiskResponseNew) response.body().getResponseData()).getCardRiskLimitList().getCardRiskLimitTypeUser().size(); i++) {
                                // A record counts only with periodicity "5" and type "m" or "i",
                                // both compared case-insensitively; if several match, the last one
                                // wins. A null type or periodicity throws into the catch and keeps
                                // the codes found so far.
                                if (((GetCardLimitRiskResponseNew) response.body().getResponseData()).getCardRiskLimitList().getCardRiskLimitTypeUser().get(i).getRecInteMailOrde().equalsIgnoreCase("m")
                                        && ((GetCardLimitRiskResponseNew) response.body().getResponseData()).getCardRiskLimitList().getCardRiskLimitTypeUser().get(i).getPeriodicityCode().equalsIgnoreCase("5")) {
                                    mailRecordCode = ((GetCardLimitRiskResponseNew) response.body().getResponseData()).getCardRiskLimitList().getCardRiskLimitTypeUser().get(i).getRecordCode();
                                }else if(((GetCardLimitRiskResponseNew) response.body().getResponseData()).getCardRiskLimitList().getCardRiskLimitTypeUser().get(i).getRecInteMailOrde().equalsIgnoreCase("i")
                                        && ((GetCardLimitRiskResponseNew) response.body().getResponseData()).getCardRiskLimitList().getCardRiskLimitTypeUser().get(i).getPeriodicityCode().equalsIgnoreCase("5")){
                                    internetRecordCode = ((GetCardLimitRiskResponseNew) response.body().getResponseData()).getCardRiskLimitList().getCardRiskLimitTypeUser().get(i).getRecordCode();
                                }

                            }
                            Log.e(TAG, "onResponse:cardRiskLimitTypeUser " + riskLimit);
                            // internetLimit is replaced only when riskLimit is set. Otherwise the
                            // code below uses the value loadCardDetails stored, or null if that
                            // call has not answered yet.
                            if(riskLimit != null){

                                internetLimit = riskLimit.getRecTranCumuMax();
                            }
                            Log.e(TAG, "onResponse:internetLimit " + internetLimit);
                            Log.e(TAG, "onResponse:availableBalance " + availableBalance);
                            // The spent amount view is reset to "0" on each successful load.
                            spentAmountView.setText("0");
                            // Same balance handling as loadCardDetails. If that response has not
                            // come yet, availableBalance is null and the slider range is left
                            // unset.
                            if(availableBalance == null || availableBalance.equals("")){

                            }else {
                                limitSeekBar.setMax((int) Math.floor(Double.parseDouble(availableBalance)));
                                availableBalanceView.setText(availableBalance);
                                limitUsageView.setText("0/" + availableBalance);

                            }
                            // Same limit handling as loadCardDetails, so whichever load answers
                            // last decides the switch and slider state.
                            if(internetLimit == null || internetLimit.equals("")){
                                internetLimit = "0";
                                internetSwitch.setChecked(false);
                            }else {
                                internetSwitch.setChecked(true);
                                limitSeekBar.setEnabled(true);
                                if ((int) Math.floor(Double.parseDouble(internetLimit)) > 0) {
                                    Log.e(TAG, "onCreate: here");
                                    limitSeekBar.setProgress((int) Math.floor(Double.parseDouble(internetLimit)));
                                    limitUsageView.setText(internetLimit + "/" + availableBalance);
                                }else {
                                    internetSwitch.setChecked(false);
                                }
                            }

                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(ManageCard1.this, response.body().getErrorMessage());
                        }
                    } else {
                        DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.something_went_wrong));
                        progressDialog.dismiss();

                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // Unlike changeCardStatus, a failure while processing the reply shows the
                    // request error here.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.errorWhileReq));
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * Asks the server to reset the card's PIN counter and shows the server's message whether the
     * request succeeds or fails. The request object is a ChangeMobileNoReqDT, and pinResetSwitch
     * is left to the click handler.
     */
    public final void resetPinCounter() {
        final ProgressDialog progressDialog = new ProgressDialog(ManageCard1.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait_data));
        progressDialog.show();

        // get session data
        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> sessionData = sessionManager.getSessionData();

        ChangeMobileNoReqDT changeMobileNoReqDT = new ChangeMobileNoReqDT();
        ChangeMobileNoReqDT request = new ApiClient(this).
                buildWsRequest(changeMobileNoReqDT, "creditCardsSaf/resetPinCounter", "");

        request.setLang(sessionData.get("language"));

        request.setClientId(sessionData.get("clientID"));

        request.setCustomerNo("0" + sessionData.get("customerNumber"));
        // Same token layout as the loads: "0", customer number, both expiry parts and the card
        // number from index 12.
        String token ="0"+sessionData.get("customerNumber")+expiryParts[0]+expiryParts[1]+cardNumberString.substring(12);
        request.setToken(token);

        // No function name is set on this request, unlike the others in this class.
        Call<GenericResponse> calls = (Call) ApiClient.getInstance().createRestApi(ManageCard1.this).resetPinCounter(request);
        Log.e(TAG, "getData: request" + request.toString());

        calls.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessageDialog(ManageCard1.this, R.string.errorWhileReq);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());

            }

            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                try {
                    if (response.body() != null) {
                        if (response.body().getErrorCode().equalsIgnoreCase("00")) {
                            Log.e(TAG, "onResponse: response" + response.body().toString());

                            DialogUtils.showSuccessDialog(ManageCard1.this, response.body().getErrorMessage());
                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(ManageCard1.this, response.body().getErrorMessage());
                        }
                    } else {
                        // An empty body shows the generic error; the isShowing check below then
                        // closes the spinner.
                        DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.something_went_wrong));
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // Exceptions only close the spinner and print the stack trace, with no message
                    // to the user.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

        });
    }
    public final void updateCardRisk(final String type,final String periodicityCode,final String recordCode) {

        final ProgressDialog dialog = new ProgressDialog(ManageCard1.this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.please_wait_data));
        dialog.show();

        // get session data
        SessionManager sessionManager = new SessionManager(this);
        final HashMap<String, String> sessionData = sessionManager.getSessionData();

        CardRiskReqDT cardRiskReqDT = new CardRiskReqDT();
        CardRiskReqDT request = new ApiClient(this).
                buildWsRequest(cardRiskReqDT, "creditCardsSaf/resetPinCounter", "");
        request.setLang(sessionData.get("language"));
        request.setClientId(sessionData.get("clientID"));
        request.setCustomerNo(sessionData.get("customerNumber"));

        String token ="0"+sessionData.get("customerNumber")+expiryParts[0]+expiryParts[1]+cardNumberString.substring(12);
        request.setToken(token);
        request.setReccouiden("400");
        request.setRecintemailorde(type);
        request.setOperationType("U");
        request.setPeriodicitycode(periodicityCode);
        // seekValue is read when the request is built, so later slider moves do not change what
        // this call sends.
        request.setRectrancumumax(String.valueOf(seekValue));
        request.setRecordcode(recordCode);
        request.setFunctionName("M20SCC50");

        Call<GenericResponse> calls = (Call) ApiClient.getInstance().createRestApi(ManageCard1.this).setCardRisk(request);
        Log.e(TAG, "getData: request" + request.toString());

        calls.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                try {
                    if (response.body() != null) {
                        if (response.body().getErrorCode().equalsIgnoreCase("00")) {
                            if(type.equalsIgnoreCase("I")){
                                DialogUtils.showSuccessDialog(ManageCard1.this, response.body().getErrorMessage());
                            }

                            Log.e(TAG, "onResponse: response" + response.body().toString());



                        } else {
                            dialog.dismiss();
                            DialogUtils.showErrorDialog(ManageCard1.this, response.body().getErrorMessage());
                        }
                    } else {
                        // An empty body shows the generic error; the isShowing check below closes
                        // the spinner.
                        DialogUtils.showErrorDialog(ManageCard1.this, getString(R.string.something_went_wrong));

                    }

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    // Exceptions close the spinner and are logged, with no message to the user.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.e(TAG, "catch: "+e.getMessage() );
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                // On a transport failure the spinner closes and the request error is shown through
                // showMessageDialog with the resource id.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                DialogUtils.showMessageDialog(ManageCard1.this, R.string.errorWhileReq);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());

            }
        });
    }
}
