/*
 * Shows an account's transaction history as a list and lets the user narrow it by date range,
 * amount and debit/credit type. onCreateView wires the views and starts a first load covering one
 * month back to today. The search button opens showFilterDialog, whose spinners write the shared
 * fields amountFilter, traType and traTypeName; confirming the dialog validates the inputs and
 * calls loadTransactions. That method builds a request from session data and posts it
 * asynchronously; a successful response replaces transactions and the adapter. The search box
 * filters the adapter, and tapping a row opens TransactionDetails for that entry.
 */
package app.transactionfilter;

import app.adapters.StringArrayAdapter;
import app.adapters.TransactionAdapter;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.transactionhistory.TransactionDetails;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.transaction.TransactionDT;
import com.bratavik.ws.datatransfer.transaction.TransactionHistoryReqDT;
import com.bratavik.ws.datatransfer.transaction.TransactionHistoryRespDT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.content.ContextCompat;

public class TransactionHistoryFragment2 extends Fragment  {

    /**
     * Replaced with a new list on each successful response; row clicks index into it by list
     * position, so it must match what the adapter was built from.
     */
    public ArrayList transactions;
    private TransactionAdapter adapter;
    private ListView transactionList;
    private EditText fromAmount, toAmount;
    private ITextView fromDateView, toDateView, resultSummary, amountLabel, secondAmountLabel, filterLabel, traTypeLabel, noResultsLabel;
    private Spinner amountFilterSpinner,traTypeSpinner;
    private  IEditText searchEditText;

    /**
     * amountFilter holds the keyword that loadTransactions matches (ALL, BETWEEN, LESS, GREATER,
     * EQUAL); it starts as "0", which matches none of them. traType and traTypeName stay null
     * until the type spinner reports a selection.
     */
    private String traTypeName=null, amountFilter = "0" ,  traType, summary;
    private Date monthAgoDate ;
    private IButton searchButton;
    private LinearLayout amountLayout, secondAmountLayout;
    HashMap customerInfo;
    Date currentDate=new Date();
    String dateFormatPattern = "dd/MM/yyyy";
    /**
     * A fixed US locale keeps the digits and the dd/MM/yyyy order the same on every device, so the
     * strings sent to the server do not depend on user settings.
     */
    final SimpleDateFormat dtFormatter  =  new SimpleDateFormat(dateFormatPattern, Locale.US);
    /**
     * Computed once, when the fragment instance is built, so it stays at that day if the fragment
     * lives past midnight.
     */
    final String todayText = dtFormatter.format(new Date());



    public TransactionHistoryFragment2() {

    }


    /**
     * Every call inflates a fresh filter layout and rebinds the date, amount and spinner views to
     * it. The only lasting effects are the shared fields the listeners write and the labels
     * updated on confirm.
     */
    public void showFilterDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        View traFilterLayout = inflater.inflate(R.layout.transaction_filter_spinners, null);
        alertDialog.setTitle(R.string.trafilterholder);
        alertDialog.setCancelable(false);
        fromDateView = traFilterLayout.findViewById(R.id.fromDate_tv);
        fromDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), fromDateView);

            }
        });
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        toDateView = traFilterLayout.findViewById(R.id.toDate_tv);
        // The date is built without zero padding, and Calendar.MONTH counts from zero, hence the
        // +1: day 5 of March becomes "5/3/" followed by the year. When parsing, SimpleDateFormat
        // accepts the shorter numbers for dd and MM.
        if(toDateView.getText().length() <=0){

            String toDate = day + "/" + (month + 1) + "/" + year;
            toDateView.setText(toDate);
        }
        toDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), toDateView);

            }
        });
        amountLabel =  traFilterLayout.findViewById(R.id.amountLabelView);
        secondAmountLabel =  traFilterLayout.findViewById(R.id.secondAmountLabelView);
        fromAmount = traFilterLayout.findViewById(R.id.amount1_et);
        toAmount = traFilterLayout.findViewById(R.id.amount2_et);
        amountLayout = traFilterLayout.findViewById(R.id.fromAmount_layout);
        secondAmountLayout = traFilterLayout.findViewById(R.id.ammount2_holder_layout);
        // A one-element array, so the anonymous spinner listener can store the chosen label for
        // the confirm handler, which reads it when building the filter text.
        final String[] amountFilterLabel = new String[1];


        //Adding the transaction filtered amount spinner
        amountFilterSpinner=(Spinner) traFilterLayout.findViewById(R.id.spinner_tra_amount_type);

        // Each option is a {code, label} pair; the listener below maps the code to the keyword
        // that loadTransactions checks.
        final ArrayList<String[]> amountOptions = new ArrayList<>();
        amountOptions.add(new String[]{"0", getResources().getString(R.string.all)});
        amountOptions.add(new String[]{"1", getResources().getString(R.string.between)});
        amountFilterSpinner.setAdapter(new StringArrayAdapter(getActivity(), amountOptions));

        amountFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both amount fields are cleared on every selection, so values typed for one mode
                // are not sent under another.
                fromAmount.setText("");
                fromAmount.requestFocus();
                toAmount.setText("");
                String[] type = amountOptions.get(position);
                if (type[0].equalsIgnoreCase("0")) {
                    amountFilter = "ALL";
                    amountLayout.setVisibility(View.GONE);
                }

                if(type[0].equalsIgnoreCase("1")){
                    amountFilter = "BETWEEN" ;
                    amountLayout.setVisibility(View.VISIBLE);
                    secondAmountLayout.setVisibility(View.VISIBLE);
                    amountLabel.setText(R.string.fromAmount);
                    secondAmountLabel.setText(R.string.toAmount);

                }
                if(type[0].equalsIgnoreCase("2")){
                    amountFilter = "LESS" ;
                    amountLayout.setVisibility(View.VISIBLE);
                    secondAmountLayout.setVisibility(View.GONE);
                    amountLabel.setText(type[1]);
                }
                if(type[0].equalsIgnoreCase("3")){
                    amountFilter = "GREATER" ;
                    amountLayout.setVisibility(View.VISIBLE);
                    secondAmountLayout.setVisibility(View.GONE);
                    amountLabel.setText(type[1]);
                }
                if(type[0].equalsIgnoreCase("4")){
                    amountFilter = "EQUAL" ;
                    amountLayout.setVisibility(View.VISIBLE);
                    secondAmountLayout.setVisibility(View.GONE);
                    amountLabel.setText(type[1]);
                }
                // Keeps the display label of the chosen mode for the summary text built on
                // confirm.
                amountFilterLabel[0] = type[1];

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //Adding the transaction type filter spinner
        traTypeSpinner=(Spinner) traFilterLayout.findViewById(R.id.spinner_tra_type);

        final ArrayList<String[]> traTypeOptions = new ArrayList<>();
        traTypeOptions.add(new String[]{"0", getResources().getString(R.string.all)});
        String debitTitle ="<font color='#E7492E'>" + getString(R.string.debit) + "</font>" ;
        String creditTitle ="<font color='#32AC71'>" +  getString(R.string.credit) + "</font>" ;
        // Html.fromHtml gives styled text, but adding "" turns it into a plain String. The color
        // tags therefore only shape the text and do not color it in the spinner.
        traTypeOptions.add(new String[]{"1",  (Html.fromHtml(debitTitle)) + ""});
        traTypeOptions.add(new String[]{"2",  (Html.fromHtml(creditTitle)) + ""});

        traTypeSpinner.setAdapter(new StringArrayAdapter(getActivity(), traTypeOptions));
        traTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                final String[] type = traTypeOptions.get(position);
                traType = type[0];
                traTypeName = type[1];
                // The "all" option stores the generic transType heading as its name, so the
                // results label reads as a heading and not as "all".
                if (type[0].equalsIgnoreCase("0"))
                    traTypeName = getResources().getString(R.string.transType);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        alertDialog.setView(traFilterLayout)
                .setPositiveButton(R.string.yes, new  DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Returning here only skips loading. The builder's button still closes the
                        // dialog, so the user has to reopen it to fix the date.
                        if(fromDateView.getText().length() <= 0 ){
                            DialogUtils.showErrorDialog(getActivity(), getString(R.string.selectFromDate));
                            return;
                        }

                        if( (  amountFilter.equalsIgnoreCase("LESS") ||  amountFilter.equalsIgnoreCase("GREATER") ||  amountFilter.equalsIgnoreCase("EQUAL"))
                                && fromAmount.getText().length() <=0 ){
                            fromAmount.requestFocus();
                            DialogUtils.showErrorDialog(getActivity(), getString(R.string.enterAmount));
                            return;
                        }

                        // For BETWEEN only the upper bound is checked; an empty lower bound is
                        // sent as an empty string.
                        if(amountFilter.equalsIgnoreCase("BETWEEN") && toAmount.getText().length() <=0){
                            toAmount.requestFocus();
                            DialogUtils.showErrorDialog(getActivity(), getString(R.string.enterAmount));
                            return;
                        }

                        traTypeLabel.setText(traTypeName);

                        // Names that start with "D" or with "م" turn red. Other names of at most
                        // eight characters turn green, and longer ones gray, which covers the
                        // generic transType heading when it is long.
                        if(traTypeName.startsWith("D") || traTypeName.startsWith("م"))
                            traTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.percentForegroundRed));
                        else if(traTypeLabel != null && traTypeLabel.getText().length() <= 8)
                            traTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.percentForegroundGreen));
                        else traTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.percentForegroundGray));
                        if(transactions != null && transactions.size() >0){
                            noResultsLabel.setVisibility(View.GONE);
                            resultSummary.setVisibility(View.VISIBLE);
                        }

                        // The summary format gets the mode label and both amounts; with ALL the
                        // amounts are empty strings, which leaves separators at the end.
                        String amountFilterText = String.format(getString(R.string.amountFilterBetween), amountFilterLabel[0],fromAmount.getText().toString(), toAmount.getText().toString());

                        // Looks at the character at index length−2 of the untrimmed text and, if
                        // it is a comma, drops the last two characters. For example "abc,d"
                        // becomes "abc".
                        if(amountFilterText.trim().substring(amountFilterText.length()-2,amountFilterText.length()-1).contains(","))
                            amountFilterText = amountFilterText.substring(0,amountFilterText.length()-2);

                        filterLabel.setText(amountFilterText);

                        if (fromDateView.getText().length() > 0 && toDateView.getText().length() > 0) {

                            try {
                                // A new formatter per parse avoids sharing state with dtFormatter.
                                // Parsing also accepts unpadded input such as the default to-date.
                                Date startDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(fromDateView.getText().toString());
                                Date endDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(toDateView.getText().toString());

                                // before/after is strict, so a range that starts and ends on the
                                // same day passes.
                                if(startDate.after(endDate)){
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle(R.string.infotitle)
                                            .setMessage(R.string.wrngDate)
                                            .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int whichButton)
                                                {


                                                }
                                            })

                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                    return;
                                }
                                // Formatting the parsed dates again gives the server zero-padded
                                // dd/MM/yyyy strings even when the field held an unpadded date.
                                String startD = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(startDate);
                                String endD = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(endDate);

                                loadTransactions(startD, endD, fromAmount.getText().toString(), toAmount.getText().toString());

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            // The fromAmount/toAmount label strings also serve as the "from"/"to"
                            // words for the dates.
                            summary = getString(R.string.fromAmount) + " " + fromDateView.getText().toString() + "  "
                                    + getString(R.string.toAmount) + " " + toDateView.getText().toString();
                            resultSummary.setText(summary);
                            // loadTransactions has already copied amountFilter and traType into
                            // the request. Resetting the spinners now, and the listener updates
                            // that follow, cannot change what was sent.
                            traTypeSpinner.setSelection(0);
                            amountFilterSpinner.setSelection(0);


                        }

                    }
                }).setNegativeButton( getResources().getString(R.string.no), null);

        alertDialog.create();

        alertDialog.show();
    }



    /**
     * Calendar.add moves back one month and clamps the day when needed, so the 31st becomes the
     * 30th when the previous month has 30 days. The result is also kept in monthAgoDate.
     */
    public String defaultFromDate(){
        Calendar calen = Calendar.getInstance(Locale.US);
        Date today = calen.getTime();
        calen.add(Calendar.MONTH, -1);
        monthAgoDate = calen.getTime();
        return dtFormatter.format(monthAgoDate);
    }


    /**
     * Sizes the ListView to show every row at once, for use where the list itself should not
     * scroll.
     */
    public void adjustListViewHeight(ListView listView) {

        Adapter myListAdapter = listView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        // sum the measured heights of all items
        int totalHeight = 0;
        for (int i = 0; i < myListAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row view each time, so the cost
            // grows with the number of rows.
            View listItem = myListAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }


        // make the list tall enough to show every item and divider
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus the dividers between them: 3 rows of 100 px with a 2 px divider give 300 + 2 ×
        // 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (myListAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }



    private void loadTransactions(String fromDate, String toDate, String fromAmount, String toAmount) {
        // The progress dialog cannot be cancelled, so every exit path below has to dismiss it.
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setCancelable(false);
        progress.setMessage(getResources().getString(R.string.waitLoading));
        progress.show();

        SessionManager sessionManager = new SessionManager(getContext());
        // The session map supplies language, client id and customer number under the keys read
        // below.
        HashMap requestProfile = sessionManager.getSessionData();

        TransactionHistoryReqDT request = new TransactionHistoryReqDT();
        request.setLang((String) requestProfile.get("language"));
        request.setClientId((String) requestProfile.get("clientID"));
        request.setCustomerNo((String) requestProfile.get("customerNumber"));

        // Both branches below set the account number again, so the value sent comes from the
        // fragment arguments or from CustomerSession.
        request.setAccountNumber(getActivity().getIntent().getStringExtra("AccountNum"));
        // An empty AccountNum argument falls back to the account stored in CustomerSession. If
        // that is also empty, an error is shown and no request is sent.
        if (getArguments().getString("AccountNum", "").equalsIgnoreCase("") || getArguments().getString("AccountNum", "") == null) {
            CustomerSession customerSession = new CustomerSession(getActivity());
            request.setAccountNumber(customerSession.getCustomerInfo().get("customerNumber"));
            if (request.getAccountNumber() == null || request.getAccountNumber().equals("")) {
                DialogUtils.showErrorDialog(getActivity(), getString(R.string.oops_noAcc));
                progress.dismiss();

                return;
            }
        }else{
            request.setAccountNumber(getArguments().getString("AccountNum", ""));

        }
        request.setFromDate(fromDate);
        request.setToDate(toDate);
        request.setTraFilter("2");
        // The amount strings go to different request fields by mode. BETWEEN uses both; LESS,
        // GREATER and EQUAL use only fromAmount. Any other keyword sends just the keyword.
        if (amountFilter != null) {
            request.setAmountFilter(amountFilter);

            if (amountFilter.equalsIgnoreCase("BETWEEN")) {
                request.setFromAmount(fromAmount);
                request.setToAmount(toAmount);
            }
            if (amountFilter.equalsIgnoreCase("LESS")) {
                request.setAmountLess(fromAmount);
            }

            if (amountFilter.equalsIgnoreCase("GREATER")) {
                request.setAmountGreater(fromAmount);
            }

            if (amountFilter.equalsIgnoreCase("EQUAL")) {
                request.setAmountEqual(fromAmount);
            }

        }

        // Null until the type spinner selects something; afterwards it is "0" for all, or "1"/"2"
        // for the debit and credit options.
        request.setTraType(traType);
        ApiClient apiClientRequest = new ApiClient(getActivity());

        // buildRequest returns the request to send, with the endpoint path applied; that result
        // replaces the local object.
        request = apiClientRequest.buildRequest(request, "accountsNew/retrieveTransHistory", "");

        RestApi RestApi = ApiClient.getInstance().createRestApi(getActivity());
        Log.e("TEST", "getTransactionList:request " + request.toString());
        retrofit2.Call<TransactionHistoryRespDT> call = RestApi.retrieveTransHistory(request);
        // enqueue returns at once. The callbacks below run later on the main thread, after the
        // calling code, including onCreateView, has finished.
        call.enqueue(new Callback<TransactionHistoryRespDT>() {
            @Override
            public void onResponse(Call<TransactionHistoryRespDT> call, Response<TransactionHistoryRespDT> response) {
                try {

                    // Retrofit leaves body() null when the status is not successful or there is no
                    // content. Both cases get the generic response-problem message.
                    if (response.body() == null) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        DialogUtils.showErrorDialog(getActivity(), getString(R.string.connectionResponseProb));
                        return;
                    }

                    // An error code of "0" counts as success. Any other code shows the server's
                    // own message. A null code throws, and the catch block handles it.
                    if(!response.body().getErrorCode().equalsIgnoreCase("0")){

                        progress.dismiss();
                        DialogUtils.showErrorDialog(getActivity(), response.body().getErrorMessage());
                    } else{
                        Log.e("response", "onResponse: response"+response.body().toString());
                        transactions = new ArrayList<>();
                        // If the response carries no list, addAll throws and the catch block shows
                        // the generic error. So after this line the list is never null, and only
                        // the empty check matters.
                        transactions.addAll(response.body().getTransactionDt());
                        //check if list is empty or not
                        if(transactions == null || transactions.size() <= 0)
                        {
                            resultSummary.setText("");
                        }
                        // The adapter is rebuilt from the new list, which drops any search filter
                        // applied to the previous adapter.
                        adapter = new TransactionAdapter(getActivity(), transactions);
                        transactionList.setAdapter(adapter);

                        adjustListViewHeight(transactionList);

                       }


                    // Covers the success path. On the error-code path the dialog is already gone,
                    // so isShowing keeps this from running twice.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }

                } catch (Exception e) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    DialogUtils.showErrorDialog(getActivity(), getString(R.string.connectionResponseProb));
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<TransactionHistoryRespDT> call, Throwable t) {


                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // Reached on transport errors or when the response cannot be converted; the user
                // sees the connection message and the cause is only logged.
                DialogUtils.showMessageDialog(getActivity(), R.string.connectionProblem);

                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.transaction_detailed_fragment2, container,false );
        searchEditText =  view.findViewById(R.id.search_editText);
        searchEditText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_search_black_24dp, 0);
        // filter the list as the search text changes
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // The text is lowercased with the default locale before filtering; while no
                // response has arrived the adapter is null and typing has no effect.
                String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                if(adapter != null)
                    adapter.filter(text);

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });

        resultSummary = view.findViewById(R.id.result_summary_tv);
        filterLabel = view.findViewById(R.id.filter_labelView);
        // Until a filter is confirmed, the labels show "all" and the generic type heading.
        filterLabel.setText(R.string.all);
        traTypeLabel = view.findViewById(R.id.tratype_labelView);
        traTypeLabel.setText(getString(R.string.transType));
        noResultsLabel = view.findViewById(R.id.no_results_tv);

        searchButton = view.findViewById(R.id.search_btn);

        defaultFromDate();
        // The first load runs before transactionList is assigned a few lines below. This works
        // because the callback runs only after this method returns. amountFilter is still "0"
        // here, so no amount fields are sent.
        loadTransactions(defaultFromDate(), todayText, "", "");
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        transactionList =view.findViewById(R.id.lv);
        transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View root,
                                    int pos, long id) {
                // Guards against taps before any response, or after a response with no
                // transactions.
                if(transactions == null || transactions.size() <= 0)
                    return;

                // Uses the tapped position directly as the index into transactions.
                TransactionDT transDT = (TransactionDT)transactions.get(pos);

                Intent  intent = new Intent(getActivity() , TransactionDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DT", transDT);

                // Uses the same account source as loadTransactions: the fragment argument if it is
                // non-empty, otherwise the customer number from CustomerSession.
                if (Objects.requireNonNull(getArguments()).getString("AccountNum", "").equalsIgnoreCase("") || getArguments().getString("AccountNum", "") == null) {
                    CustomerSession customerSession = new CustomerSession(getActivity());
                    customerInfo = customerSession.getCustomerInfo();
                    intent.putExtra("AccountNum", (String) customerInfo.get("customerNumber"));
                }else{
                    intent.putExtra("AccountNum", getArguments().getString("AccountNum", ""));
                }
                intent.putExtras(bundle);
                startActivity(intent);

            }

        });


        return view;
    }


}
