/*
 * Collects an optional date range, points range and in/out transaction type for a loyalty card,
 * sends them as one getTransactions request, and opens LoyaltyPointsStatementList with the
 * returned transactions. The date pickers fill fromDate and toDate along with their text fields.
 * The search button checks the range only when both dates are set, then calls fetchTransactions.
 * The validators read shared fields and reset them from dialog button handlers, so a rejected date
 * is replaced by today and the user must press search again. The card number arrives in the
 * launching intent and is passed on unchanged.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.GetTransactionsReqDT;
import com.bratavik.ws.datatransfer.meps.creditcard.sa.GetTransactionsRespDT;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoyaltyPointsStatement extends TemplateActivity {

    /**
     * Tapping either date view opens a picker, and the view's text is then copied into
     * fromDateText or toDateText.
     */
    public ITextView fromDateView;
    public ITextView toDateView;
    public ListView transactionsListView;


    /**
     * Optional bounds: empty text leaves the request field unset, and non-numeric text stops the
     * search.
     */
    public TextInputEditText minPointsInput;
    public TextInputEditText maxPointsInput;

    public DatePickerDialog datePickerDialog;
    /**
     * Created once in onCreate and reused by validateToDate, which sets a new message and button
     * on it before each show.
     */
    public AlertDialog.Builder alertDialogBuilder;
    /**
     * Empty until a date is picked; fetchTransactions sends a date only when its text is
     * non-empty.
     */
    public String toDateText = "";
    public String fromDateText = "";

    /**
     * Parsed from the picker text, so each falls at midnight; both stay null until picked.
     */
    public Date fromDate;
    public Date toDate;
    /**
     * Set when the activity is constructed, not at each search, and used as the upper bound by
     * both validators.
     */
    public Date today = new Date();
    public String patternFormat = "dd/MM/yyyy";
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat formatter = new SimpleDateFormat(patternFormat, Locale.US);
    /**
     * Text used to reset a rejected date; parsing it back gives today at midnight.
     */
    public final String todayString = formatter.format(new Date());
    /**
     * 0 leaves the request's type unset; onRadioButtonClicked sets 1 or 2.
     */
    public int transactionType;

    public LoyaltyPointsStatement() {
        super(R.layout.loyalty_points_statement, R.string.loyalty_points_history);
    }

    /**
     * Returns true only when fromDate is earlier than the time held in today. A date picked for
     * today passes because it parses to midnight. A future date shows an alert whose OK resets the
     * field to today, and the method returns false, so the next search can succeed. A null date
     * returns false with no dialog.
     */
    public boolean validateFromDate() {
        // A fresh builder here, while validateToDate reuses the shared one.
        AlertDialog.Builder dateBuilder = new AlertDialog.Builder(LoyaltyPointsStatement.this);
        if (fromDate != null) {
            if (fromDate.before(today)) {
                return true;
            } else if (fromDate.after(today)) {
                dateBuilder.setMessage(Html.fromHtml("<u><font color='#FF0000'>" + getResources().getString(R.string.fromDateFuture) + "</font></u>"));
                dateBuilder.setPositiveButton(getResources().getString(R.string.ok_button), (dialog, which) -> {
                    fromDateView.setText(todayString);
                    fromDateText = fromDateView.getText().toString();
                    try {
                        fromDate = formatter.parse(todayString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                });
                dateBuilder.create().show();
            }

        }
        return false;
    }

    /**
     * Expects both dates to be non-null; the search handler only calls it in that case. Equal
     * dates pass, and a later toDate passes only if it is still before today. Otherwise a future
     * toDate, or one before fromDate, shows an alert whose OK resets toDate to today, and the
     * method returns false.
     */
    public boolean validateToDate() {
        if (toDate.after(fromDate) || toDate.equals(fromDate)) {
            if (toDate.equals(fromDate)) {
                return true;
            } else if (toDate.before(today)) {
                return true;
            }

        }
        // Also reached for a correctly ordered range whose toDate is after today, so the future
        // check is tried before the order check below.
        if (toDate.after(today)) {
            alertDialogBuilder.setMessage(Html.fromHtml("<u><font color='#FF0000'>" + getResources().getString(R.string.toDateFuture) + "</font></u>"));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok_button), (dialog, which) -> {
                toDateView.setText(todayString);
                toDateText = toDateView.getText().toString();
                try {
                    toDate = formatter.parse(todayString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            alertDialogBuilder.create().show();

        } else if (toDate.before(fromDate)) {
            alertDialogBuilder.setMessage(getResources().getString(R.string.toSmallerFrom));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok_button), (dialog, which) -> {
                toDateView.setText(todayString);
                toDateText = toDateView.getText().toString();
                try {
                    toDate = formatter.parse(todayString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            alertDialogBuilder.create().show();
        }
        return false;
    }


    /**
     * Builds the request from whichever fields are filled and checks only the points numbers
     * itself. It then posts the call asynchronously; the result leaves this screen either as a new
     * activity or as a dialog.
     */
    public void fetchTransactions() {
        // Not cancelable, so the user cannot act until one of the callback paths or the
        // number-error path dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progressDialogTitle));

        progressDialog.show();
        HashMap<String, String> sessionData;
        SessionManager sessionManager = new SessionManager(LoyaltyPointsStatement.this);
        sessionData = sessionManager.getSessionData();
        ApiClient apiCall = new ApiClient(LoyaltyPointsStatement.this);

        GetTransactionsReqDT req = new GetTransactionsReqDT();
        // buildWsRequest fills the common envelope for this service path and function code, and
        // its result replaces the fresh object.
        req = apiCall.buildWsRequest(req, "creditCardsSaf/getTransactions", "M20SCC70");
        if (fromDateText.length() > 0)
            req.setFromDate(formatter.format(fromDate));
        if (toDateText.length() > 0)
            req.setToDate(formatter.format(toDate));
        // Max is parsed first. A bad value in either field jumps to the catch before any network
        // call, e.g. 12a shows the invalid-input dialog.
        try {
            if (maxPointsInput.getText().toString().length() > 0)
                req.setMaxPoints(Integer.valueOf(maxPointsInput.getText().toString()));
            if (minPointsInput.getText().toString().length() > 0)
                req.setMinPoints(Integer.valueOf(minPointsInput.getText().toString()));
        } catch (NumberFormatException e) {
            progressDialog.dismiss();
            DialogUtils.showErrorDialog(LoyaltyPointsStatement.this, LoyaltyPointsStatement.this.getString(R.string.dialog_invalid_input));
            return;
        }
        // Without a radio choice the type stays 0 and no type filter is sent.
        if (transactionType != 0)
            req.setTransactionType(transactionType);

        req.setVirtualAccount(sessionData.get("clientID"));
        req.setClientId(sessionData.get("clientID"));
        // The session's customer number is sent with a leading zero, e.g. 12345 becomes 012345.
        req.setCustomerNo("0" + sessionData.get("customerNumber"));
        req.setFunctionName("M20SCC70");
        Log.e("LoyaltyPointsHistory", "getTransactionHistory: request" + req);
        ApiClient.getInstance().createRestApi(LoyaltyPointsStatement.this).getTransactions(req).enqueue(
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                Log.e("LoyaltyPointsHistory", "onResponse: response" + response.body());
                                Intent intent = new Intent(LoyaltyPointsStatement.this, LoyaltyPointsStatementList.class);
                                Log.e("LoyaltyPointsHistory", "onResponse: test");
                                Bundle bundle = new Bundle();
                                // The key must match the one LoyaltyPointsStatementList reads with
                                // getSerializableExtra.
                                bundle.putSerializable("LoyaltyTransactionsDT", (Serializable) ((GetTransactionsRespDT) response.body()).getAllTransactions());
                                intent.putExtra("CardNumber", getIntent().getStringExtra("CardNumber"));
                                // Forwarded as the picked text, which may be empty, for the list
                                // screen's no-history message.
                                intent.putExtra("FromDate", getFromDateText(LoyaltyPointsStatement.this));
                                intent.putExtra("ToDate", getToDateText(LoyaltyPointsStatement.this));
                                intent.putExtras(bundle);
                                startActivity(intent);
                                progressDialog.dismiss();
                            } else {
                                DialogUtils.showMessageDialog(LoyaltyPointsStatement.this, R.string.noTransactionsTyo);
                            }
                            // Covers the null-body branch, where the progress dialog has not been
                            // dismissed yet.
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
                    public void onFailure(Call call, Throwable t) {
                        DialogUtils.showErrorDialog(LoyaltyPointsStatement.this, LoyaltyPointsStatement.this.getString(R.string.errorMessage));
                        Log.e("onFailure... ", "getMessage:" + t.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView cardNumber = findViewById(R.id.cardNumber);
        fromDateView = findViewById(R.id.fromDate);
        toDateView = findViewById(R.id.toDate);
        transactionsListView = findViewById(R.id.transactionsList);
        minPointsInput = findViewById(R.id.minimumEditText);
        maxPointsInput = findViewById(R.id.maximumEditText);
        Button searchButton = findViewById(R.id.searchButton);
        // Built once here and reused by validateToDate.
        alertDialogBuilder = new AlertDialog.Builder(LoyaltyPointsStatement.this);
        cardNumber.setText(getIntent().getStringExtra("CardNumber"));

        fromDateView.setOnClickListener(v -> {
            // The picker always opens on the current day, not on a date picked earlier.
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(LoyaltyPointsStatement.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        // Picker months are zero-based, hence the +1; e.g. monthOfYear 0 is
                        // written as month 1. The text has no zero padding.
                        fromDateView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        fromDateText = fromDateView.getText().toString();
                        try {
                            // The text just written is parsed back so that fromDate and
                            // fromDateText stay in step.
                            fromDate = formatter.parse(fromDateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        toDateView.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(LoyaltyPointsStatement.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        toDateView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        toDateText = toDateView.getText().toString();
                        try {
                            // As with the from date, the stored Date comes from the displayed
                            // text.
                            toDate = formatter.parse(toDateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run only when both dates are set; with one or neither, the request goes
                // out as it is. validateToDate runs first, and because of short-circuiting a
                // rejected toDate skips the fromDate check.
                if (getFromDate(LoyaltyPointsStatement.this) != null && getToDate(LoyaltyPointsStatement.this) != null) {
                    if (validateToDate() && validateFromDate()) {
                        fetchTransactions();
                    }
                } else {
                    fetchTransactions();
                }
            }
        });
    }

    /**
     * Keeps the last checked choice; unchecking a button does not return the type to 0.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {

            // 1 for the in button and 2 for the out button, sent as the request's transaction
            // type.
            case R.id.inRadioButton:
                if (checked)
                    transactionType = 1;
                break;
            case R.id.outRadioButton:
                if (checked)
                    transactionType = 2;
                break;
        }
    }

    // Getters
    public static Date getFromDate(LoyaltyPointsStatement activity) {
        return activity.fromDate;
    }

    /**
     * These static accessors read the given activity's fields; the search handler and the response
     * callback call them with this activity.
     */
    public static Date getToDate(LoyaltyPointsStatement activity) {
        return activity.toDate;
    }

    public static String getFromDateText(LoyaltyPointsStatement activity) {
        return activity.fromDateText;
    }

    public static String getToDateText(LoyaltyPointsStatement activity) {
        return activity.toDateText;
    }

}
