/*
 * Lists a credit card's transactions between two dates, defaulting to one month ago through today.
 * onCreate reads the card extras, picks a card background and sets up the default dates, then
 * loads once if both validators pass. Each date picker rewrites its Date field and re-runs the
 * validators before loading again. The fields fromDate, toDate and today are shared by the
 * pickers, the validators and loadTransactions. loadTransactions builds the request from those
 * fields and fills the ListView. openTransactionDetails opens the detail screen for one
 * transaction.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.adapters.MerchantTransactionAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.GenericResponse;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch.TransMerTypeUser;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch.TransWithMerResponseNew;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.translistmerch.TransactionMerReqDT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardTransactionHistory extends TemplateActivity {
    public ITextView fromDateView;
    public ITextView toDateView;
    public DatePickerDialog datePickerDialog;
    public ListView listView;
    public String toDateText;
    public String fromDateText;
    public AlertDialog.Builder alertDialogBuilder;

    public String cardNumber;
    /**
     * Captured once, with time of day, when the activity is constructed. Picked dates parse to
     * midnight, so a date equal to today's calendar day still counts as before today.
     */
    public Date today = new Date();
    public Date fromDate;
    public Date toDate;
    public String datePattern = "dd/MM/yyyy";
    /**
     * SimpleDateFormat parses leniently by default, so the unpadded picker text, such as a
     * single-digit day 5, still parses with this pattern.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
    /**
     * Fixed at construction; the validators' OK buttons reset a rejected date to this text.
     */
    public final String todayText = dateFormat.format(new Date());
    /**
     * Filled by splitting the expiry on "/". loadTransactions reads elements 0 and 1, so an expiry
     * without "/" throws ArrayIndexOutOfBoundsException there.
     */
    public String[] expiryDateParts;
    public String cardHolderName;
    public String cardProgram;

    public CreditCardTransactionHistory() {
        super(R.layout.activity_credit_card_transaction_merchant, R.string.credit_card_transactions);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ITextView tv_active_label = findViewById(R.id.tv_active_label);
        ITextView tv_active_value = findViewById(R.id.tv_active_value);
        ITextView tv_expiry_value = findViewById(R.id.tv_expiry_value);
        LinearLayout cvCardBg = findViewById(R.id.transactionCardInfo);

        fromDateView = findViewById(R.id.fromDateView);
        toDateView = findViewById(R.id.toDateView);

        listView = findViewById(R.id.list);

        alertDialogBuilder = new AlertDialog.Builder(CreditCardTransactionHistory.this);

        tv_active_label.setText(getIntent().getStringExtra("CardNumber"));
        cardNumber = getIntent().getStringExtra("CardNumber");
        cardProgram = getIntent().getStringExtra("CARD_PROGRAM");
        tv_expiry_value.setText(getIntent().getStringExtra("CardExpiryDate"));
        // requireNonNull makes a missing expiry extra fail here, in onCreate.
        expiryDateParts = Objects.requireNonNull(getIntent().getStringExtra("CardExpiryDate")).split("/");
        tv_active_value.setText(getIntent().getStringExtra("CardHolderName"));
        cardHolderName = getIntent().getStringExtra("CardHolderName");

        // The background is chosen by the first six digits; any other prefix keeps the layout's
        // default. A card number shorter than six characters throws
        // StringIndexOutOfBoundsException.
        switch (cardNumber.substring(0,6) ){
            case "529191":
                cvCardBg.setBackground(getDrawable(R.drawable.banks_credit_blue_bg));
                break;
            case "529249":
                cvCardBg.setBackground(getDrawable(R.drawable.credit_card_icon));
                break;
            case "534590":
                cvCardBg.setBackground(getDrawable(R.drawable.credit_card));
                break;
        }
        Calendar cal = Calendar.getInstance();
        // Calendar.add clamps the day when needed, so the 31st of a month becomes the last day of
        // a shorter previous month.
        cal.add(Calendar.MONTH, -1);
        Date lastMonth = cal.getTime();

        toDateText = dateFormat.format(new Date());
        fromDateText = dateFormat.format(lastMonth);

        toDateView.setText(toDateText);
        fromDateView.setText(fromDateText);

        try {
            // Formatting and then reparsing strips the time of day, giving midnight values that
            // match what the pickers produce.
            fromDate = dateFormat.parse(dateFormat.format(lastMonth));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            toDate = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With the defaults, toDate is today at midnight. That is after fromDate and before the
        // construction instant, so both checks pass and the first load runs.
        if(validateToDate() && validateFromDate()){
            loadTransactions();
        }
        fromDateView.setOnClickListener(view -> {
                    // calender class's instance and get current date , month and year from calender
                    final Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR); // current year
                    int mMonth = c.get(Calendar.MONTH); // current month
                    int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                    // date picker dialog
                    datePickerDialog = new DatePickerDialog(CreditCardTransactionHistory.this,
                            (view1, year, monthOfYear, dayOfMonth) -> {
                                // monthOfYear is zero-based, hence the +1. The text is not
                                // zero-padded, which the lenient parse accepts.
                                fromDateView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                                fromDateText = fromDateView.getText().toString();
                                try {
                                    fromDate = dateFormat.parse(fromDateText);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Short-circuit order means validateToDate runs only when the from
                                // date is accepted. A rejected date returns false before the
                                // dialog's OK handler runs, and that handler does not reload, so
                                // the user must pick again to load.
                                if(validateFromDate() && validateToDate()){
                                    loadTransactions();
                                }
                            }, mYear, mMonth, mDay);
                    datePickerDialog.show();
                }
        );

        toDateView.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            // date picker dialog
            datePickerDialog = new DatePickerDialog(CreditCardTransactionHistory.this,
                    (view12, year, monthOfYear, dayOfMonth) -> {
                        toDateView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                        toDateText = toDateView.getText().toString();
                        try {
                            toDate = dateFormat.parse(toDateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Both checks gate the load; the from-date result also decides whether
                        // the log line is written.
                        if(validateToDate()) {
                            // In this picker the to-date check runs first, so a to date equal to
                            // the from date passes even before the from date is checked.
                            if (validateFromDate()) {
                                Log.e("LoyaltyPointsStatement", "onCreate: THHI");
                                loadTransactions();
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
        );
    }

    /**
     * Returns true only when fromDate is strictly before the construction instant. A later date
     * shows a dialog whose OK resets the from date to today and returns false. A fresh builder is
     * made on each call.
     */
    public boolean validateFromDate(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        if (fromDate.before(today)) return true;
        if (fromDate.after(today)) {
            alertDialog.setMessage(Html.fromHtml("<u><font color='#FF0000'>" + getResources().getString(R.string.from_date_validation) + "</font></u>"));
            alertDialog.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                fromDateView.setText(todayText);
                fromDateText = fromDateView.getText().toString();
                try {
                    fromDate = dateFormat.parse(todayText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            alertDialog.create().show();
        }
        return false;
    }
    public boolean validateToDate(){
        // Accepts a toDate that is at or after fromDate and either equals fromDate or is before
        // today. For example, from and to on the same day passes regardless of today.
        if ((toDate.after(fromDate) || toDate.equals(fromDate)) && (toDate.equals(fromDate) || toDate.before(today))) {
            return true;
        }
        // A future to date is checked before the ordering case. Both dialogs reuse the shared
        // alertDialogBuilder, overwriting its message and button, and both reset the to date to
        // today on OK.
        if (toDate.after(today)){
            alertDialogBuilder.setMessage(Html.fromHtml("<u><font color='#FF0000'>" + getResources().getString(R.string.to_date_validation) + "</font></u>"));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                toDateView.setText(todayText);
                toDateText = toDateView.getText().toString();
                try {
                    toDate = dateFormat.parse(todayText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            alertDialogBuilder.create().show();
        } else if(toDate.before(fromDate)){
            alertDialogBuilder.setMessage(getResources().getString(R.string.from_after_to_date));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                toDateView.setText(todayText);
                toDateText = toDateView.getText().toString();
                try {
                    toDate = dateFormat.parse(todayText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            alertDialogBuilder.create().show();
        }
        return false;
    }

    public void openTransactionDetails(TransMerTypeUser transactionDetail){
        Log.e("LoyaltyPointsStatement", "getTransactionDetails: step 2" + transactionDetail);
        Intent intent = new Intent(this, CreditCardTransactionDetails.class);
        final Bundle bundle = new Bundle();
        // "DT", "cardNumber" and "cardNameHolder" are the keys CreditCardTransactionDetails reads.
        // They differ in case from the "CardNumber"-style keys this screen receives.
        bundle.putSerializable("DT", transactionDetail);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("cardNameHolder", cardHolderName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void loadTransactions() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        // Non-cancelable, so every callback path below must dismiss it; each path checks isShowing
        // first.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> user = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);
        TransactionMerReqDT transactionReqDT = 
                apiClient.buildWsRequest(new TransactionMerReqDT(), "creditCardsSaf/transactionList", "");
        // format zero-pads the day and month even when the picker text did not.
        transactionReqDT.setFromDate(dateFormat.format(fromDate));
        transactionReqDT.setToDate(dateFormat.format(toDate));
        // Concatenates "0", the session customer number, both expiry parts and the card number
        // from index 12 on. Customer 1234, expiry parts p0 and p1 and a 16-digit card ending 5678
        // give "01234" + p0 + p1 + "5678". A missing customerNumber is concatenated as "null".
        transactionReqDT.setToken("0" + user.get("customerNumber") + expiryDateParts[0] + expiryDateParts[1] + cardNumber.substring(12));
        transactionReqDT.setFunctionName("M20SCC40");
        ((Call) ApiClient.getInstance().createRestApi(this).transactionMerchent(transactionReqDT)).enqueue(new Callback <GenericResponse>() {
            @Override
            public void onResponse(@NonNull Call<GenericResponse> call, @NonNull Response<GenericResponse> response) {
                try {
                    if(response.body() != null ){
                        // Only the error code "000" reads the response data; any other code shows
                        // the server's error message.
                        if(response.body().getErrorCode().equalsIgnoreCase("000")){
                            TransWithMerResponseNew transactionsResponse = (TransWithMerResponseNew) response.body().getResponseData();
                            List<TransMerTypeUser> transMerTypeUser = transactionsResponse.getTransMerTypeUser().getTransMerTypeUser() ;
                            MerchantTransactionAdapter adapter = new MerchantTransactionAdapter(CreditCardTransactionHistory.this, transMerTypeUser);
                            // An empty list hides the ListView and reports no transactions between
                            // the displayed from and to texts.
                            if(transMerTypeUser.size() > 0){
                                listView.setVisibility(View.VISIBLE);
                                // Each load sets a new adapter, replacing the previous results.
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            else {
                                listView.setVisibility(View.GONE);
                                DialogUtils.showErrorDialog(CreditCardTransactionHistory.this,getString(R.string.txt_no_transaction_between_selected_date, fromDateText,toDateText ));
                            }
                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(CreditCardTransactionHistory.this, response.body().getErrorMessage());
                        }
                    }else {
                        DialogUtils.showMessageDialog(CreditCardTransactionHistory.this,R.string.err_tryagain);

                    }
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                } catch (Exception e){
                    // Catches any failure while reading the body, such as a null error code, a
                    // null nested list or response data of another type. It hides the list and
                    // shows the retry message.
                    e.printStackTrace();
                    listView.setVisibility(View.GONE);
                    DialogUtils.showMessageDialog(CreditCardTransactionHistory.this,R.string.err_tryagain);
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<GenericResponse> call, @NonNull Throwable t) {
                // Runs when the call itself fails, for example on a network or conversion error,
                // rather than on an unsuccessful response.
                DialogUtils.showErrorDialog(CreditCardTransactionHistory.this, getString(R.string.unexpected_error));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }
}
