/*
 * Shows a prepaid card's transactions over a chosen date range. onCreate reads the card number,
 * holder name and expiry from the launching intent, sets the range to one month ago through today,
 * and fetches at once if both validators pass. Each date field opens a picker whose result updates
 * the shared fromDate/toDate and their text forms. The picker then reruns validateFromDate and
 * validateToDate and calls fetchTransactions only when both return true. fetchTransactions sends
 * the range texts and a token built from session and card data, then fills the list or shows a
 * dialog.
 */
package com.bratavik.mobile.cards.prepaid;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapters.MerchantTransactionAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import androidx.appcompat.app.AlertDialog;

import com.bratavik.mobile.R;
import com.bratavik.mobile.cards.carrdmanagement.CreditCardTransactionDetails;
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

public class TransactionHistory extends TemplateActivity {

    public ListView transactionsList;
    public ITextView fromDateView;
    public ITextView toDateView;

    // Variables
    public Date today = new Date(), fromDate, toDate;
    /**
     * Formatting a Date with this pattern and parsing the text back drops the time of day, giving
     * midnight of that day in the default time zone. Locale.US keeps the digits in Western form
     * whatever the device language.
     */
    public String datePattern = "dd/MM/yyyy";
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
    /**
     * todayText and the today field are both fixed when the activity object is built, so neither
     * moves if the screen stays open past midnight. The validators compare against today, and
     * their Yes buttons reset fields to this text.
     */
    public final String todayText = dateFormat.format(new Date());

    /**
     * fromDateText and toDateText are what the request sends. They hold either the default
     * formatted text or whatever a picker wrote, which has no zero padding.
     */
    public String cardNumber, fromDateText, toDateText;
    /**
     * Filled by splitting the CardExpiryDate extra on "/". fetchTransactions joins elements 0 and
     * 1 into the token, so the extra needs at least one slash or that indexing throws.
     */
    public String[] cardExpiryParts;
    /**
     * Reused by validateToDate across calls; each call sets a new message and positive button
     * before showing.
     */
    public AlertDialog.Builder alertDialogBuilder;

    public DatePickerDialog datePickerDialog;

    public TransactionHistory() {
        super(R.layout.activity_transaction_history, R.string.mcbcTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ITextView cardNumberText = (ITextView) findViewById(R.id.card_number_trans);
        ITextView cardHolderNameText = (ITextView) findViewById(R.id.card_holder_name);
        ITextView cardExpiry = (ITextView) findViewById(R.id.card_expiry_date);
        LinearLayout cardLayout = (LinearLayout) findViewById(R.id.credit_card);

        fromDateView = (ITextView) findViewById(R.id.from_date_field);
        toDateView = (ITextView) findViewById(R.id.to_date_field);

        transactionsList = (ListView) findViewById(R.id.transactions_list);

        // AlertDialog
        alertDialogBuilder = new AlertDialog.Builder(this);

        // Main code
        cardNumberText.setText(getIntent().getStringExtra("CardNumber"));
        // The same extra is kept in a field for the prefix check, the request token and the
        // details screen.
        cardNumber = getIntent().getStringExtra("CardNumber");

        cardExpiry.setText(getIntent().getStringExtra("CardExpiryDate"));

        cardHolderNameText.setText(getIntent().getStringExtra("CardHolderName"));
        String exp = getIntent().getStringExtra("CardExpiryDate");
        // A missing expiry extra fails here with NullPointerException, before the split and the
        // card styling below.
        Objects.requireNonNull(exp);
        cardExpiryParts = exp.split("/");


        // Only numbers starting with this fixed six-digit prefix get the normal card background.
        // Any other number gets the error background and the three text views are cleared, but the
        // fetch below still runs with that number. A card number shorter than six characters makes
        // this substring throw.
        if (cardNumber.substring(0, 6).equals("550263")) {
            cardLayout.setBackground(getDrawable(R.drawable.card_background));
        } else {
            cardLayout.setBackground(getDrawable(R.drawable.error_card_background));
            cardNumberText.setText("");
            cardHolderNameText.setText("");
            cardExpiry.setText("");
        }

        // Last 1 month date
        Calendar cal = Calendar.getInstance();
        // Calendar.add on MONTH clamps the day when the earlier month is shorter: going back from
        // day 31 into a 30-day month lands on day 30.
        cal.add(Calendar.MONTH, -1);
        Date oneMonthAgo = cal.getTime();

        toDateText = dateFormat.format(new Date());
        fromDateText = dateFormat.format(oneMonthAgo);

        toDateView.setText(toDateText);
        fromDateView.setText(fromDateText);

        // Formatting then parsing makes fromDate and toDate midnight values, while today keeps the
        // current time. At 10:30 the default toDate is 00:00 of the same day and so lies before
        // today, which is what lets validateToDate pass on the default range.
        try {
            fromDate = dateFormat.parse(dateFormat.format(oneMonthAgo));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            toDate = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // On the default range fromDate, a month back, is before today, and toDate is after
        // fromDate and before the current time, so both checks pass and the first fetch runs.
        if (validateToDate()) {
            if (validateFromDate()) {
                fetchTransactions();
            }
        }

        //===================#Calendar modal#===========================#
        fromDateView.setOnClickListener(v -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            // The picker always opens on the current date, not on the date already shown in the
            // field.
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);


            datePickerDialog = new DatePickerDialog(TransactionHistory.this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        // DatePicker counts months from 0, hence the +1. The text has no zero
                        // padding, so day 5 of the third month gives "5/3/" followed by the year.
                        // dateFormat still parses this, and the unpadded text is what
                        // fetchTransactions sends.
                        fromDateView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        fromDateText = fromDateView.getText().toString();

                        try {
                            fromDate = dateFormat.parse(fromDateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Here the from-date is checked first. A day after today fails
                        // validateFromDate and shows its dialog, and validateToDate is then not
                        // called.
                        if (validateFromDate()) {
                            if (validateToDate()) {
                                fetchTransactions();
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        toDateView.setOnClickListener(v -> {

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);


            datePickerDialog = new DatePickerDialog(TransactionHistory.this,
                    (view, year, monthOfYear, dayOfMonth) -> {

                        toDateView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        toDateText = toDateView.getText().toString();

                        try {
                            toDate = dateFormat.parse(toDateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Here the to-date is checked first, then the from-date. Both checks must
                        // pass before a fetch, and the from-date check also gates the log
                        // line.
                        if (validateToDate()) {
                            if (validateFromDate()) {
                                Log.e("LoyaltyPointsStatement", "onCreate: THHI");

                                fetchTransactions();
                            }
                        }
                    }, mYear, mMonth, mDay);

            datePickerDialog.show();
        });
    }

    // =================#to and from date return type#======================#
    public boolean validateFromDate() {
        // Returns true only when fromDate is strictly before the current time held in today; since
        // a picked day is midnight, any day up to and including today passes. A later day shows a
        // dialog whose Yes button resets the field, the text and fromDate to today but does not
        // fetch, so the user must pick again. It returns false without a dialog only when fromDate
        // equals today to the millisecond. A fresh builder is used here, unlike validateToDate.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        if (fromDate.before(today)) {
            return true;
        } else if (fromDate.after(today)) {
            alertDialogBuilder.setMessage(Html.fromHtml("<u><font color='#FF0000'>" + getResources().getString(R.string.lpsFutureFromDateError) + "</font></u>"));

            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.genYes),
                    (dialog, which) -> {
                        fromDateView.setText(todayText);
                        fromDateText = fromDateView.getText().toString();

                        try {
                            fromDate = dateFormat.parse(todayText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    });

            alertDialogBuilder.create().show();
            return false;
        }
        return false;
    }

    /**
     * Passes when toDate is on or after fromDate and either equals fromDate or is before the
     * current time. A range from a month back to today's midnight passes, and so does a range
     * where both fields hold the same day. Each failing case shows a dialog whose Yes resets the
     * to-date to today without fetching.
     */
    public boolean validateToDate() {
        if ((toDate.after(fromDate) || (toDate.equals(fromDate))) && ((toDate.equals(fromDate)) || (toDate.before(today)))) {
            return true;
        } else if (toDate.after(today)) {
            alertDialogBuilder.setMessage(Html.fromHtml("<u><font color='#FF0000'>" + getResources().getString(R.string.lpsFutureDateError) + "</font></u>"));

            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.genYes), (dialog, which) -> {
                toDateView.setText(todayText);
                toDateText = toDateView.getText().toString();

                try {
                    toDate = dateFormat.parse(todayText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            alertDialogBuilder.create().show();
            return false;
        } else if (toDate.before(fromDate)) {
            alertDialogBuilder.setMessage(getResources().getString(R.string.lpsFromToDateError));

            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.genYes), (dialog, which) -> {

                toDateView.setText(todayText);
                toDateText = toDateView.getText().toString();

                try {
                    toDate = dateFormat.parse(todayText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
            alertDialogBuilder.create().show();
            return false;
        }

        // Reached only when toDate is after fromDate and exactly equal to today; it returns false
        // without a dialog.
        return false;
    }

    /**
     * Opens the details screen for one transaction. The transaction is passed as a Serializable
     * under "DT", along with this card's number and the holder name read again from the launching
     * intent.
     */
    public void openTransactionDetails(TransMerTypeUser transaction) {
        // Create and start intent
        Log.e("LoyaltyPointsStatement", "getTransactionDetails: step 2"+transaction);
        Intent intent = new Intent(this, CreditCardTransactionDetails.class);
        Bundle b = new Bundle();
        b.putSerializable("DT", transaction);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("cardNameHolder", getIntent().getStringExtra("CardHolderName"));
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Blocks the screen with a non-cancelable progress dialog, which each callback path closes. It
     * reads the current fromDateText and toDateText, so callers must update those first.
     */
    public void fetchTransactions() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.genWait));
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(this);
        HashMap<String, String> sesMap = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(this);

        TransactionMerReqDT request = new TransactionMerReqDT();

        // buildWsRequest fills the request for this service path and function code; the returned
        // object is kept, and the fields set below are added on top of it.
        request = apiClient.buildWsRequest(request, "creditCardsSaf/transactionList", "M19SPC40");
        request.setFromDate(fromDateText);
        request.setToDate(toDateText);
        // The token joins the session's customer number, both expiry parts and the card number
        // from index 12 on; for a 16-digit number that is its last four digits. A number shorter
        // than 12 characters makes substring throw.
        request.setToken(sesMap.get("customerNumber") + cardExpiryParts[0] + cardExpiryParts[1] + cardNumber.substring(12));
        request.setFunctionName("M19SPC40");

        Log.e("LoyaltyPointsStatement", "getTransactionHistory: Request" + request);

        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch views directly.
        Call<GenericResponse<TransWithMerResponseNew>> call = ApiClient.getInstance().createRestApi(this).transactionMerchent(request);
        call.enqueue(new Callback<GenericResponse<TransWithMerResponseNew>>() {
            // Network or conversion failure: an error dialog is shown and the progress dialog
            // closed.
            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                DialogUtils.showErrorDialog(TransactionHistory.this, getString(R.string.alertify_title_ws_errormsg));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {

                try {
                    if (response.body() != null) {
                        Log.e("LoyaltyPointsStatement", "getTransactionHistory: Response" + ((GenericResponse<TransWithMerResponseNew>) response.body()).toString());

                        // "000" marks success here. Any other code is shown raw in the error
                        // dialog, not as a message text.
                        if (((GenericResponse<TransWithMerResponseNew>) response.body()).getErrorCode().equalsIgnoreCase("000")) {
                            Log.e("LoyaltyPointsStatement", "getTransactionHistory: Response" + ((GenericResponse<TransWithMerResponseNew>) response.body()).toString());

                            // Any null along this getter chain throws. The catch below then
                            // dismisses the progress dialog and shows the response error message.
                            List<TransMerTypeUser> allTransactionsList = ((GenericResponse<TransWithMerResponseNew>) response.body()).getResponseData().getTransMerTypeUser().getTransMerTypeUser();
                            MerchantTransactionAdapter merchantTransactionAdapter = new MerchantTransactionAdapter(TransactionHistory.this, allTransactionsList);

                            // An empty list hides the list view and reports that there are no
                            // transactions for the range shown. A non-empty list gets a new
                            // adapter, which replaces results from an earlier range.
                            if ((!(allTransactionsList.size() > 0))) {
                                transactionsList.setVisibility(View.GONE);
                                // empty
                                DialogUtils.showErrorDialog(TransactionHistory.this, getString(R.string.mcbcNoTransAvailable, fromDateText, toDateText));
                            } else {
                                transactionsList.setVisibility(View.VISIBLE);
                                transactionsList.setAdapter(merchantTransactionAdapter);
                                merchantTransactionAdapter.notifyDataSetChanged();
                            }


                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(TransactionHistory.this, ((GenericResponse<TransWithMerResponseNew>) response.body()).getErrorCode());
                        }
                    } else {
                        // A null body, as Retrofit gives for a non-2xx HTTP status, shows a
                        // generic response error.
                        DialogUtils.showMessageDialog(TransactionHistory.this, R.string.genResponseError);
                    }

                    // Closes the dialog on the paths that have not already done so; isShowing
                    // skips it after the non-success branch.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    // Casting or other runtime failures end here, and the user sees the same
                    // generic error as for a null body.
                    ex.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogUtils.showMessageDialog(TransactionHistory.this, R.string.genResponseError);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Going back always starts PrePaidCardsMain with CLEAR_TOP, which removes activities above
        // an existing instance, and then finishes this one.
        super.onBackPressed();
        Intent intent = new Intent(this, PrePaidCardsMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
