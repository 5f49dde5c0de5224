/*
 * Shows a bill returned by an earlier inquiry, lets the user pick an account and edit the amount,
 * and sends the payment through Retrofit. onCreate reads the bill and its biller, service and
 * billing details from the intent, fills the view, keeps a live total that adds the fees to the
 * typed amount, and sends a confirmation request on entry. The chosen account comes back through
 * onActivityResult. The confirm button then checks the inputs and the allowed range and, after a
 * Yes/No dialog, calls submitPayment with the typed password. When the session holds a biometric
 * token, onAuthenticationSuccessful calls submitPayment instead, with a credential string built
 * from device values and that token. A successful payment opens the success screen with the
 * request, response and bill, and finishes this one.
 */
package com.bratavik.mobile.efawatercom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.SessionUtils;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.efawatercom.datatransfer.MyWcBill;
import com.bratavik.mobile.R;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.design.BiometricTemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;
import com.bratavik.ws.efawatercom.PayBillsConfReqDT;
import com.bratavik.ws.efawatercom.PayBillsConfRespDT;
import com.bratavik.ws.efawatercom.PayBillsSuccReqDT;
import com.bratavik.ws.efawatercom.PayBillsSuccRespDT;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Objects;

import biometric.ConfirmDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses members inherited from BiometricTemplateActivity (inputField, inputLayout, container,
 * actionButton and presenter) alongside its own; the constructor passes the layout and title
 * resource ids to that base class.
 */
public class EfawaterComPayBills extends BiometricTemplateActivity {

    public EfawaterComPayBills() {
        super(R.layout.e_bills_pay_layout, R.string.efw_pay_bill_title);
    }

    public TextView totalAmountText, dueAmountText;
    public TextInputEditText amountInput;
    public TextInputLayout amountLayout;
    public String  inqRefNo, accountNumber, serviceTypeDesc;
    public IButton confirmButton, backButton;

    /**
     * Bill taken from the InqDT extra; it is read throughout onCreate and forwarded to the success
     * screen.
     */
    public MyWcBill inquiryBill;

    /**
     * Parsed from the inquiry strings in onCreate; totalAmount is then rewritten by the amount
     * watcher and again from the displayed total when confirm is tapped.
     */
    public double dueAmount, feesAmount, totalAmount, minAmount, maxAmount;
    /**
     * Kept as a field so the success callback can forward the request object that buildRequest
     * returned.
     */
    public PayBillsSuccReqDT payRequest;

    public TextView accountNumberText, accountDescText, serviceTypeText, billNoText, billingNoText, errorText;
    public String accountDesc, billNo, paidAmount, transactionPassword, billerCode, serviceType, billingNo;

    public LinearLayout senderNameLayout, senderNationLayout, senderIdTypeLayout, senderIdLayout,
            beneficiaryNameLayout, beneficiaryNationLayout, transferReasonLayout,
            receivingCountryLayout, customerNameLayout, freeTextLayout;

    public TextView senderNameText, senderNationText, senderIdTypeText,
            senderIdText, beneficiaryNameText, beneficiaryNationText,
            transferReasonText, receivingCountryText, customerNameText, freeTextView;

    /**
     * Set by onRestart and onStop; the end of onCreate sends the confirmation request only while
     * both are false.
     */
    public Boolean restarted = false, stopped = false;

    /**
     * Session map read once in onCreate; onAuthenticationSuccessful takes the biometric token from
     * this copy, while submitPayment and submitConfirmation each read their own.
     */
    public HashMap sessionData;
    public SessionManager sessionHelper;

    /**
     * Binds the optional detail rows and their value views; onCreate calls it first and later
     * makes a row visible only when the matching inquiry value is non-empty.
     */
    private void initViews() {
        senderNameLayout = findViewById(R.id.senderNameLayout);
        senderNationLayout = findViewById(R.id.senderNationLayout);
        senderIdTypeLayout = findViewById(R.id.senderIdTypeLayout);
        senderIdLayout = findViewById(R.id.senderIdLayout);

        beneficiaryNameLayout = findViewById(R.id.beneficiaryNameLayout);
        beneficiaryNationLayout = findViewById(R.id.beneficiaryNationLayout);
        transferReasonLayout = findViewById(R.id.transferReasonLayout);
        receivingCountryLayout = findViewById(R.id.receivingCountryLayout);

        customerNameLayout = findViewById(R.id.customerNameLayout);
        freeTextLayout = findViewById(R.id.freeTextLayout);

        senderNameText = findViewById(R.id.senderNameText);
        senderNationText = findViewById(R.id.senderNationText);
        senderIdTypeText = findViewById(R.id.senderIdTypeText);
        senderIdText = findViewById(R.id.senderIdText);

        beneficiaryNameText = findViewById(R.id.beneficiaryNameText);
        beneficiaryNationText = findViewById(R.id.beneficiaryNationText);
        transferReasonText = findViewById(R.id.transferReasonText);
        receivingCountryText = findViewById(R.id.receivingCountryText);

        customerNameText = findViewById(R.id.customerNameText);
        freeTextView = findViewById(R.id.freeTextView);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        sessionHelper = new SessionManager(getApplicationContext());
        sessionData = sessionHelper.getSessionData();

        errorText = findViewById(R.id.errorText);
        accountNumberText = findViewById(R.id.accountNumberText);
        accountDescText = findViewById(R.id.accountDescText);

        LinearLayout selectAccountLayout = findViewById(R.id.selectAccountLayout);
        // Opens the account picker with request code 100, which onActivityResult matches in order
        // to store the chosen account; the extras tell the picker which endpoint and function name
        // to use.
        selectAccountLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent accountsList = new Intent(EfawaterComPayBills.this, AccountsList.class);
                accountsList.putExtra("Link", "madfuatCom/getEfawaterAccounts");
                accountsList.putExtra("Method", "getEfawaterAccounts");
                accountsList.putExtra("CalledFrom", "eFawaterCom");
                accountsList.putExtra("functionName", "M26FBP10");
                accountsList.putExtra("FromAccountSelected", true);
                EfawaterComPayBills.this.startActivityForResult(accountsList, 100);
            }
        });

        // Everything in this branch needs the inquiry bill; without the InqDT extra the screen
        // goes straight to the session-timeout handling.
        if (getIntent().getSerializableExtra("InqDT") != null) {
            inquiryBill = (MyWcBill) getIntent().getSerializableExtra("InqDT");

            TextView billerText = findViewById(R.id.billerText);
            // Shows the biller description, falling back to the biller code when the description
            // extra is an empty string.
            billerText.setText((getIntent().getStringExtra("billerDesc").equals("")) ? getIntent().getStringExtra("billerCode") : getIntent().getStringExtra("billerDesc"));
            billerCode = getIntent().getStringExtra("billerCode");

            serviceTypeText = findViewById(R.id.serviceTypeText);
            serviceTypeText.setText(inquiryBill.getServiceType());
            serviceType = getIntent().getStringExtra("serviceType");


            // A non-empty serviceTypeDesc extra replaces the inquiry's service type in the view
            // and is kept for the payment request; otherwise serviceTypeDesc stays null and is
            // sent as null.
            if (getIntent().hasExtra("serviceTypeDesc") && getIntent().getStringExtra("serviceTypeDesc") != null && !getIntent().getStringExtra("serviceTypeDesc").equals("")) {
                serviceTypeText.setText(getIntent().getStringExtra("serviceTypeDesc"));
                serviceTypeDesc = getIntent().getStringExtra("serviceTypeDesc");
            } else {
                serviceTypeText.setText(inquiryBill.getServiceType());
            }


            // Any session language value other than "1" switches these two texts to right-to-left.
            if (!Objects.equals(sessionData.get("language"), "1")) {
                billerText.setTextDirection(View.TEXT_DIRECTION_RTL);
                serviceTypeText.setTextDirection(View.TEXT_DIRECTION_RTL);
            }

            billingNoText = findViewById(R.id.billingNoText);
            billingNoText.setText(getIntent().getStringExtra("billingNo"));
            billingNo = getIntent().getStringExtra("billingNo");

            // When the extra is absent, inqRefNo stays null and the payment request carries null
            // for it.
            if (getIntent().hasExtra("inqRefNo"))
                inqRefNo = getIntent().getStringExtra("inqRefNo");

            billNoText = findViewById(R.id.billNoText);
            billNoText.setText(inquiryBill.getBillNo());

            dueAmountText = findViewById(R.id.dueAmountText);
            // The BigDecimal string constructor keeps the exact decimal text before rounding, so
            // "12.3456" shows as 12.346 and "5" as 5.000.
            BigDecimal dueAmountBig = new BigDecimal(inquiryBill.getDueAmount()).setScale(3, RoundingMode.HALF_UP);
            dueAmountText.setText(String.valueOf(dueAmountBig));

            TextView feesText = findViewById(R.id.feesText);
            BigDecimal feesAmountBig = new BigDecimal(inquiryBill.getFeesAmt()).setScale(3, RoundingMode.HALF_UP);
            feesText.setText(String.valueOf(feesAmountBig));

            TextView lowerText = findViewById(R.id.lowerText);
            String lowerStr = inquiryBill.getLower();
            lowerText.setText(lowerStr);

            TextView upperText = findViewById(R.id.upperText);
            String upperStr = inquiryBill.getUpper();
            upperText.setText(upperStr);

            // Double.parseDouble throws NumberFormatException on empty or non-numeric text, so all
            // four inquiry values must be numbers for onCreate to finish.
            dueAmount = Double.parseDouble(inquiryBill.getDueAmount());
            feesAmount = Double.parseDouble(inquiryBill.getFeesAmt());
            minAmount = Double.parseDouble(lowerStr);
            maxAmount = Double.parseDouble(upperStr);

            // The editable amount starts as due minus fees, made positive if negative, and the
            // total adds the fees back. E.g. due 10 and fees 0.5 give 9.5 and a total of 10.0; due
            // 0.2 and fees 0.5 give |−0.3| = 0.3 and a total of 0.8.
            double paymentAmount = this.dueAmount - feesAmount;
            if (paymentAmount < 0) {
                paymentAmount = Math.abs(paymentAmount);
            }
            totalAmount = paymentAmount + feesAmount;


            amountInput = findViewById(R.id.amountInput);
            amountLayout = findViewById(R.id.amountLayout);
            totalAmountText = findViewById(R.id.totalAmountText);


            // new BigDecimal(double) keeps the exact binary value of the double, so the
            // three-decimal HALF_UP rounding is what produces text such as 9.500.
            BigDecimal paymentAmountBig = new BigDecimal(paymentAmount).setScale(3, RoundingMode.HALF_UP);
            BigDecimal totalAmountBig = new BigDecimal(totalAmount).setScale(3, RoundingMode.HALF_UP);

            // These first values are set before the watcher is attached, so they do not pass
            // through it.
            amountInput.setText(String.valueOf(paymentAmountBig));
            totalAmountText.setText(String.valueOf(totalAmountBig));

            // Keeps the total in step with the typed amount: beforeTextChanged clears the total
            // view and onTextChanged appends the new value, so the append acts as a replace.
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    totalAmountText.setText("");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    double tempTotalAmount;
                    try {
                        // Empty or unparsable text counts as zero, so "" or "1.2.3" gives a total
                        // equal to the fees alone.
                        tempTotalAmount = ((amountInput.getText().length() > 0) && !s.toString().equals("")) ? Double.parseDouble(s.toString()) : 0;
                    } catch (NumberFormatException e) {
                        tempTotalAmount = 0;
                    }

                    // E.g. typing 12.5 with fees of 0.5 gives 13.0, shown as 13.000.
                    tempTotalAmount = tempTotalAmount + feesAmount;

                    BigDecimal bigTotalAmount = new BigDecimal(tempTotalAmount).setScale(3, RoundingMode.HALF_UP);

                    totalAmountText.append(String.valueOf(bigTotalAmount));
                    totalAmount = tempTotalAmount;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // No due amount and a fixed range: nothing to pay
            if ((Math.abs(dueAmount) < .0000001f) && (Math.abs(maxAmount - minAmount) < .0000001f)) {
                // The watcher is attached by now, so this setText first writes the fees added to
                // zero into the total view; the next line then overwrites that with 0.0.
                amountInput.setText("0.0");
                totalAmountText.setText("0.0");
            }

            confirmButton = findViewById(R.id.confirmButton);

            backButton = findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // With a non-empty biometric token, the password input and the confirm and action
            // buttons are hidden and the inherited container is shown instead; without a token,
            // the password input and confirm button are shown.
            if (sessionData.get("BiometricToken") != null && !((String) sessionData.get("BiometricToken")).equals("") ) {
                inputLayout.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            } else {
                inputLayout.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            }

            container.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Builds the inherited presenter as a confirm/cancel dialog; on this path the
                    // payment request is built in onAuthenticationSuccessful, not in the confirm
                    // button handler.
                    presenter = new ConfirmDialog.Builder(EfawaterComPayBills.this)
                            .setTitle(getString(R.string.message))
                            .setMessage(getString(R.string.want_to_procceed))
                            .setPositiveText(getString(R.string.confirm))
                            .setNegativeText(getString(R.string.cancel))
                            .build();
                    presenter.show(EfawaterComPayBills.this);
                }
            });


            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Validation Section //
                    if (accountNumber == null) {
                        // Checks run in order and only the first one that fails reports. A missing
                        // account also scrolls the page to the top, posted to the view's queue so
                        // it runs after the current click handling.
                        errorText.setText(R.string.please_select_account);
                        DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.please_select_account);
                        errorText.requestFocus();
                        final ScrollView root = findViewById(R.id.ePaymentRootScroll);
                        root.post(new Runnable() {
                            @Override
                            public void run() {
                                root.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    } else if ((EfawaterComPayBills.this.billerCode == null)
                            || (EfawaterComPayBills.this.billerCode.equalsIgnoreCase(""))) {
                        errorText.setText(R.string.please_select_billers);
                        DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.please_select_billers);
                    } else if (serviceTypeText.getText().length() <= 0) {
                        errorText.setText(R.string.invalid_se_type);
                        DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.invalid_se_type);
                    } else if (billingNoText.getText().length() <= 0) {
                        errorText.setText(R.string.invalid_biller);
                        DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.invalid_biller);
                    } else if (billNoText.getText().length() <= 0) {
                        errorText.setText(R.string.invalid_bill);
                        DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.invalid_bill);
                    } else if (dueAmountText.getText().length() < 0) {
                        errorText.setText(R.string.bill_due_amount);
                        DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.bill_due_amount);
                        dueAmountText.requestFocus();
                    } else if (amountInput.getText().length() <= 0) {
                        // The amount and password checks mark the input itself with an error
                        // instead of opening a dialog.
                        amountLayout.setError(getString(R.string.enter_amount));
                        amountInput.requestFocus();
                        return;
                    } else if (inputField.getText().length() <= 0) {
                        inputLayout.setError(getString(R.string.bill_no));
                        inputField.requestFocus();
                        return;
                    }
                    else if (totalAmountText.getText().length() <= 0) {
                        errorText.setText(R.string.total_paid_amount);
                        DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.total_paid_amount);
                    } else {
                        if (!totalAmountText.getText().toString().equals("")) {
                            // Reads the total back from its view, so the value checked is the one
                            // the watcher last wrote, fees included, not the typed amount.
                            totalAmount = Double.parseDouble(totalAmountText.getText().toString());
                        } else {
                            totalAmount = 0;
                        }

                        // E.g. with lower 1, upper 100 and fees 0.5, an amount of 99.6 gives a
                        // total of 100.100 and is rejected here.
                        if ((totalAmount > maxAmount) || (totalAmount < minAmount)) {
                            errorText.setText(R.string.total_paid_amount);
                            DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.total_paid_amount);
                        } else if ((Math.abs(dueAmount) < .0000001f) && (Math.abs(maxAmount - minAmount) < .0000001f)) {
                            errorText.setText(R.string.due_amount_error);
                            DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.due_amount_error);
                        } else {

                            // paidAmount is the typed amount without fees; the due and fees
                            // amounts go into the request from the parsed doubles.
                            EfawaterComPayBills.this.billNo = EfawaterComPayBills.this.billNoText.getText().toString();
                            EfawaterComPayBills.this.paidAmount = EfawaterComPayBills.this.amountInput.getText().toString();
                            // inputField is the base-class password input. Its text is kept in
                            // transactionPassword and sent as the transaction password in submitPayment.
                            transactionPassword = inputField.getText().toString();
                            // The request is sent only after the user confirms in this dialog; No
                            // just closes it and leaves the screen as it was.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(EfawaterComPayBills.this)
                                    .setTitle(R.string.app_name)
                                    .setMessage(R.string.confirm_pay_bill)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The button is disabled before sending so that a second
                                            // tap cannot start another payment request.
                                            confirmButton.setEnabled(false);
                                            submitPayment(transactionPassword);
                                        }
                                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).setIcon(android.R.drawable.ic_dialog_alert);

                            builder.show();
                        }
                    }


                }
            });

            // Each optional detail row is shown only when its inquiry value is not empty. Names
            // show the getSenderEName value, a newline, then the getSenderAName value, so a row
            // with only one of the two has an empty line for the other.
            if (!inquiryBill.getSenderAName().equalsIgnoreCase("") ||
                    !inquiryBill.getSenderEName().equalsIgnoreCase("")) {
                senderNameLayout.setVisibility(View.VISIBLE);
                senderNameText.setText(inquiryBill.getSenderEName() + "\n" +
                        inquiryBill.getSenderAName());
            }

            if (!inquiryBill.getSenderNation().equalsIgnoreCase("")) {
                senderNationLayout.setVisibility(View.VISIBLE);
                senderNationText.setText(inquiryBill.getSenderNation());
            }

            if (!inquiryBill.getSenderIDType().equalsIgnoreCase("")) {
                senderIdTypeLayout.setVisibility(View.VISIBLE);
                senderIdTypeText.setText(inquiryBill.getSenderIDType());
            }

            if (!inquiryBill.getSenderID().equalsIgnoreCase("")) {
                senderIdLayout.setVisibility(View.VISIBLE);
                senderIdText.setText(inquiryBill.getSenderID());
            }


            // Same pattern as the sender name, using the getBenEName and getBenAName values.
            if (!inquiryBill.getBenAName().equalsIgnoreCase("") ||
                    !inquiryBill.getBenEName().equalsIgnoreCase("")) {
                beneficiaryNameLayout.setVisibility(View.VISIBLE);
                beneficiaryNameText.setText(inquiryBill.getBenEName() + "\n" +
                        inquiryBill.getBenAName());
            }

            if (!inquiryBill.getBenNation().equalsIgnoreCase("")) {
                beneficiaryNationLayout.setVisibility(View.VISIBLE);
                beneficiaryNationText.setText(inquiryBill.getBenNation());
            }

            if (!inquiryBill.getTransferReason().equalsIgnoreCase("")) {
                transferReasonLayout.setVisibility(View.VISIBLE);
                transferReasonText.setText(inquiryBill.getTransferReason());
            }

            if (!inquiryBill.getReceivingCountry().equalsIgnoreCase("")) {
                receivingCountryLayout.setVisibility(View.VISIBLE);
                receivingCountryText.setText(inquiryBill.getReceivingCountry());
            }


            if (!inquiryBill.getCustName().equalsIgnoreCase("")) {
                customerNameLayout.setVisibility(View.VISIBLE);
                customerNameText.setText(inquiryBill.getCustName());
            }


            if (!inquiryBill.getFreeText().equalsIgnoreCase("")) {
                freeTextLayout.setVisibility(View.VISIBLE);
                freeTextView.setText(inquiryBill.getFreeText());
            }

            // Sends the confirmation request only while neither onStop nor onRestart has set its
            // flag.
            if (!stopped && !restarted)
                submitConfirmation();
        } else {
            SessionUtils.handleSessionTimeout(this);
        }

    }


    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Recorded for the guard at the end of onCreate.
        restarted = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for request code 100, the account picker started from
        // selectAccountLayout; a result without the DT extra leaves any earlier account in place.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data.getSerializableExtra("DT") != null) {
                AccountPickerDT accountRecord = (AccountPickerDT) data.getSerializableExtra("DT");
                // accountNumber becomes non-null here, which is what the first confirm check
                // tests; it is also sent with the payment.
                accountNumber = accountRecord.getAccountNumber();
                accountNumberText.setText(accountNumber);
                accountDesc = accountRecord.getDesEng();
                accountDescText.setText(accountDesc);
                // Reset errors.
                errorText.setText("");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Builds the payment request from session values and this screen's fields, passes it through
     * buildRequest and sends it asynchronously behind a progress dialog that cannot be cancelled.
     * The transactionPassword argument is either the typed password or the credential string from
     * onAuthenticationSuccessful.
     */
    public void submitPayment(String transactionPassword) {

        ProgressDialog progress = new ProgressDialog(EfawaterComPayBills.this);
        progress.setCancelable(false);
        progress.setMessage(getResources().getString(R.string.message_loading));
        progress.show();
        SessionManager sh = new SessionManager(EfawaterComPayBills.this);
        // A separate session read, apart from the sessionData field, supplies language, channel,
        // customer number and branch.
        HashMap sessionData = sh.getSessionData();

        payRequest = new PayBillsSuccReqDT();
        payRequest.setLang(((String) sessionData.get("language")));
        payRequest.setChannelId(((String) sessionData.get("clientID")));
        payRequest.setCustomerNo((String) sessionData.get("customerNumber"));
        payRequest.setBranchCode((String) sessionData.get("branchCode"));
        payRequest.setAccountNum(StringDecoder.decodeValueRaw(accountNumber));
        payRequest.setBillerCode(billerCode);
        payRequest.setServiceType(serviceType);
        payRequest.setBillingNo(StringDecoder.decodeValueRaw(billingNo));
        payRequest.setBillNo(StringDecoder.decodeValueRaw(billNo));
        // Concatenation with "" goes through Double.toString, so 10 becomes "10.0" and 0.0001
        // becomes "1.0E-4".
        payRequest.setDueAmount((dueAmount) + "");
        payRequest.setPaidAmount(paidAmount);
        payRequest.setFeesAmount((feesAmount) + "");
        payRequest.setServiceTypeDesc(serviceTypeDesc);
        payRequest.setTransPassword(StringDecoder.decodeValueRaw(transactionPassword));
        payRequest.setInqRefNo(inqRefNo);
        payRequest.setConnModel("I");
        payRequest.setProjectModel("Postpaid");
        payRequest.setFunctionName("M26FBP10");

        ApiClient baseClient = new ApiClient(EfawaterComPayBills.this);

        // The returned request replaces payRequest; that object is what gets sent and later
        // forwarded to the success screen.
        payRequest = baseClient.buildRequest(payRequest, "madfuatCom/payBillSucc", payRequest.getFunctionName());

        ApiClient.getInstance().createRestApi(EfawaterComPayBills.this).payBillSucc(payRequest).enqueue(new Callback<PayBillsSuccRespDT>() {
            @Override
            public void onFailure(Call<PayBillsSuccRespDT> call, Throwable err) {
                // A transport failure dismisses the progress dialog and re-enables confirm so the
                // user can try again.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                confirmButton.setEnabled(true);
                DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.unexpected_error);

            }

            @Override
            public void onResponse(Call<PayBillsSuccRespDT> call, Response<PayBillsSuccRespDT> response) {

                try {
                    if (response.body() != null) {
                        // Error code "0" means success: the response, the request and the bill go
                        // to the success screen as serializable extras, and finish removes this
                        // activity so Back does not return to it.
                        if (response.body().getErrorCode().equals("0")) {
                            Intent i = new Intent(EfawaterComPayBills.this, EfawaterComPayBillsSucc.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("payRespDT", response.body());
                            bundle.putSerializable("payReqDT", payRequest);
                            bundle.putSerializable("myBill", inquiryBill);
                            i.putExtras(bundle);
                            i.putExtra("billerCode", getIntent().getStringExtra("billerCode"));
                            i.putExtra("billerDesc", getIntent().getStringExtra("billerDesc"));
                            i.putExtra("serviceType", serviceType);
                            i.putExtra("serviceTypeDesc", serviceTypeDesc);
                            i.putExtra("accountName", accountDesc);
                            i.putExtra("billingNo", billingNo);
                            i.putExtra("billNoStr", billNo);
                            i.putExtra("errorMessage", response.body().getErrorMessage());
                            startActivity(i);
                            finish();
                        } else {
                            // Any other code shows the server's message in both the error text and
                            // a dialog, then re-enables confirm.
                            errorText.setText(response.body().getErrorMessage());
                            DialogUtils.showErrorDialog(EfawaterComPayBills.this, response.body().getErrorMessage());
                            confirmButton.setEnabled(true);
                        }
                        progress.dismiss();
                    } else {
                        // A response with no body is reported as the service being down.
                        progress.dismiss();
                        DialogUtils.showMessageDialog(EfawaterComPayBills.this, R.string.e_service_down);
                        confirmButton.setEnabled(true);
                    }

                    // Dismisses the dialog in case any path above left it showing.
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the confirmation request when the screen opens; its result is only used to close the
     * progress dialog and never changes the screen. OTP type "3" is set only when the session
     * holds a biometric token, and buildRequest gets an empty third argument here, while
     * submitPayment passes the function name.
     */
    public void submitConfirmation() {

        ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(getString(R.string.message_loading));
        progress.show();
        ApiClient baseClient = new ApiClient(EfawaterComPayBills.this);
        SessionManager sh = new SessionManager(EfawaterComPayBills.this);
        HashMap sessionData = sh.getSessionData();
        PayBillsConfReqDT confRequest = new PayBillsConfReqDT();

        confRequest.setBranchCode((String) sessionData.get("branchCode"));
        confRequest.setConnModel("I");

        if (sessionData.get("BiometricToken")!=null && !((String)sessionData.get("BiometricToken")).equals(""))
        confRequest.setOtpType("3");

        confRequest.setProjectModel("Postpaid");
        confRequest.setFunctionName("M26FBP10");

        confRequest = baseClient.buildRequest(confRequest, "madfuatCom/payBillConf",
                "");

        ApiClient.getInstance().createRestApi(EfawaterComPayBills.this).payBillConf(confRequest).enqueue(new Callback<PayBillsConfRespDT>() {
            @Override
            public void onFailure(Call<PayBillsConfRespDT> call, Throwable t) {

                if (progress.isShowing()) {
                    progress.dismiss();
                }

                // A failure here is only logged; the screen stays usable.
                Log.e("onFailure.....", " getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<PayBillsConfRespDT> call, Response<PayBillsConfRespDT> response) {

                try {
                    if (response.body() != null) {
                        PayBillsConfRespDT confResponse = response.body();
                        // For error code "0" nothing is dismissed here; the check below closes the
                        // dialog on that path.
                        if (!confResponse.getErrorCode().equals("0")) {
                            progress.dismiss();
                        }
                    } else {
                        progress.dismiss();
                    }

                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the credential in a fixed order: the marker literal, the device-name slot, the brand
     * slot, then the token. It passes the result to submitPayment.
     */
    @Override
    public void onAuthenticationSuccessful() {
        // Padded device name and brand are sent ahead of the biometric token as the transaction password
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        // Html.escapeHtml runs here and again on the next line, so an '&' in the device name
        // becomes "&amp;amp;". For example, "A&B" turns into "A&amp;amp;B".
        String deviceName;
        try {
            // A missing adapter or name, or a SecurityException while reading the name, falls back
            // to the placeholder literal.
            deviceName = (myDevice == null || myDevice.getName() == null) ? "XYZ" : Html.escapeHtml(myDevice.getName());
        } catch (SecurityException e) {
            deviceName = "XYZ";
        }
        deviceName = Html.escapeHtml(deviceName);
        // Names of 100 characters or more are cut to exactly 100 before padding.
        if (deviceName.length() >= 100)
            deviceName = deviceName.substring(0, 100);

        // The device name goes to padLeft with width 100 and a space as filler; the brand below
        // gets the same treatment with width 40.
        deviceName = AppUtils.padLeft((deviceName), 100, " ");
        String credentialPrefix = "#*ICS!--BIO--!FS*#" + deviceName;
        // Build.BRAND is cut to at most 40 characters before padding, e.g. a 45-character brand
        // keeps its first 40.
        credentialPrefix = credentialPrefix + AppUtils.padLeft(((Build.BRAND).length() >= 40 ? (Build.BRAND).substring(0, 40) : (Build.BRAND)), 40, " ");
        Log.e("EfawaterComPayBills", "onAuthenticationSuccessful: sh.getString(\"BIOToken\", \"\")");
        // Every '=' in the token is removed before appending, e.g. "ab==" becomes "ab"; the token
        // comes from the sessionData field read in onCreate.
        submitPayment(credentialPrefix + ((String) sessionData.get("BiometricToken")).replaceAll("=", ""));

    }


}
