/*
 * Shows a filterable list of account transactions and opens a detail screen for a tapped row. When
 * the view is created, a security-code request runs first, and its reply sets how many
 * transactions the first history load asks for. Later loads come from the filter dialog, whose
 * spinner listeners write amountFilter, typeCode and typeText into fields that loadTransactions
 * reads when it builds the request. Typing in the search field narrows the loaded rows through the
 * adapter without a new request. Every successful load replaces the transactions list and the
 * adapter, then resizes the list to fit all rows.
 */
package app.transactionfilter;

import app.adapters.StringArrayAdapter;
import app.adapters.TransactionAdapter;
import androidx.core.content.ContextCompat;
import app.ui.ThemedAlertBuilder;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.bratavik.ws.datatransfer.common.SecurityCodeReqDT;
import com.bratavik.ws.datatransfer.common.SecurityCodeRespDT;
import com.bratavik.ws.datatransfer.transaction.TransactionDT;
import com.bratavik.ws.datatransfer.transaction.TransactionHistoryReqDT;
import com.bratavik.ws.datatransfer.transaction.TransactionHistoryRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryFragment extends Fragment {

    public IEditText searchField;
    public ListView listView;
    public ITextView countLabel, filterSummary, typeLabel, emptyLabel, minLabel, maxLabel;
    public TransactionAdapter adapter;
    public EditText countInput, minAmountInput, maxAmountInput;
    public ArrayList<TransactionDT> transactions;
    /**
     * The last count and amounts applied from the filter dialog. fetchSecurityCode passes
     * fromAmount and toAmount on, so they are null until the dialog has been confirmed once.
     */
    public String countParam, fromAmount, toAmount;

    /**
     * The parsed count from the dialog, shown in countLabel. The request itself gets the raw
     * countParam text, not this int.
     */
    public int maxTransactions = 10;
    /**
     * The amount spinner sets this to ALL, BETWEEN, LESS, GREATER or EQUAL. While it is still
     * null, loadTransactions sends ALL.
     */
    public String amountFilter = null;
    public Spinner amountSpinner;
    public LinearLayout minAmountLayout, maxAmountLayout;
    public Spinner typeSpinner;
    /**
     * Type spinner code: 0 all, 1 debit, 2 credit. It starts as all, and loadTransactions sends 1
     * only if it has been set to null.
     */
    public String typeCode="0";
    /**
     * The shown text of the chosen type. For code 0 it is the R.string.all_ text instead of the
     * item label.
     */
    public String typeText = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_transaction_filter, container, false);

        searchField = view.findViewById(R.id.searchField);
        // Puts the search icon on the right side of the field. A 0 resource id means no drawable
        // on that side.
        searchField.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.search, 0);
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // The search text is lower-cased with the device locale before it reaches the
                // adapter. With no adapter yet, as before the first load returns, typing does
                // nothing.
                String text = Objects.requireNonNull(searchField.getText()).toString().toLowerCase(Locale.getDefault());
                if (adapter != null)
                    adapter.filter(text);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

        });

        countLabel = (ITextView) view.findViewById(R.id.countLabel);
        filterSummary = (ITextView) view.findViewById(R.id.filterSummary);
        filterSummary.setText(R.string.all);

        typeLabel = (ITextView) view.findViewById(R.id.typeLabel);
        typeLabel.setText(getString(R.string.all_));

        emptyLabel = (ITextView) view.findViewById(R.id.emptyLabel);

        IButton filterButton = (IButton) view.findViewById(R.id.filterButton);
        // Starts the first load. The security-code reply decides how many transactions are
        // requested.
        fetchSecurityCode();
        filterButton.setOnClickListener(v -> showFilterDialog());

        listView = (ListView) view.findViewById(R.id.listView);
        // A tap opens TransactionDetails with the tapped TransactionDT as a serializable extra
        // under DT and the account number under AccountNum.
        listView.setOnItemClickListener((parent, view1, position, id) -> {

            //Using position get Value from arraylist
            if (transactions != null && transactions.size() > 0) {
                // The position is looked up in transactions, the list from the last successful
                // load.
                TransactionDT dt = transactions.get(position);
                Intent i = new Intent(requireActivity().getApplicationContext(), TransactionDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DT", dt);
                // A non-empty "AccountNum" argument wins. Otherwise the account stored in
                // CustomerSession is passed. getArguments() must not be null here.
                if (!getArguments().getString("AccountNum", "").equalsIgnoreCase("")
                        && getArguments().getString("AccountNum", "") != null) {
                    i.putExtra("AccountNum", getArguments().getString("AccountNum", ""));
                } else {
                    i.putExtra("AccountNum", new CustomerSession(getActivity()).getCustomerInfo().get("customerNumber"));
                }
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        return view;
    }


    private void showFilterDialog() {
        AlertDialog.Builder builder = new ThemedAlertBuilder(getActivity());
        builder.setTitle(R.string.filterTransactions);


        // The dialog layout is inflated again on each call, so the input, layout and label fields
        // below point at the views of the dialog now shown.
        View layout = requireActivity().getLayoutInflater().inflate(R.layout.layout_transaction_dialog_filter, null);

        countInput = layout.findViewById(R.id.countInput);
        minAmountInput = layout.findViewById(R.id.minAmountInput);
        maxAmountInput = layout.findViewById(R.id.maxAmountInput);

        minAmountLayout = layout.findViewById(R.id.minAmountLayout);
        maxAmountLayout = layout.findViewById(R.id.maxAmountLayout);

        minLabel = layout.findViewById(R.id.minAmountLabel);
        maxLabel = layout.findViewById(R.id.maxAmountLabel);

        builder.setCancelable(false);

        // A one-element array lets the listener below store the chosen label, because the OK
        // lambda can only capture effectively final locals. The OK lambda reads it for the
        // summary.
        final String[] amountFilterLabel = new String[1];
        amountSpinner = layout.findViewById(R.id.amountSpinner);
        // Each item is a code and label pair. The code, not the position, picks the filter branch
        // in the listener.
        ArrayList<String[]> items = new ArrayList<>();


        items.add(new String[]{"0", getResources().getString(R.string.all)});
        items.add(new String[]{"1", getResources().getString(R.string.between)});
        items.add(new String[]{"2", getResources().getString(R.string.lessThan)});
        items.add(new String[]{"3", getResources().getString(R.string.greaterThan)});
        items.add(new String[]{"4", getResources().getString(R.string.equalsTo)});
        StringArrayAdapter amountAdapter = new StringArrayAdapter(getActivity(), items);
        amountSpinner.setAdapter(amountAdapter);
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any change of filter clears both amounts, so values typed for one filter are
                // never sent with another.
                minAmountInput.setText("");
                minAmountInput.requestFocus();
                maxAmountInput.setText("");
                String[] arr = items.get(position);

                // Code 0 hides the first amount field. Codes 2 to 4 need one amount, shown under
                // the item's own label. Code 1 shows both fields with from and to labels.
                if (arr[0].equalsIgnoreCase("0")) {
                    amountFilter = "ALL";
                    minAmountLayout.setVisibility(View.GONE);
                }
                if (arr[0].equalsIgnoreCase("1")) {
                    amountFilter = "BETWEEN";
                    minAmountLayout.setVisibility(View.VISIBLE);
                    maxAmountLayout.setVisibility(View.VISIBLE);
                    minLabel.setText(R.string.from);
                    maxLabel.setText(R.string.to);
                }

                if (arr[0].equalsIgnoreCase("2")) {
                    amountFilter = "LESS";
                    minAmountLayout.setVisibility(View.VISIBLE);
                    maxAmountLayout.setVisibility(View.GONE);
                    minLabel.setText(arr[1]);
                }

                if (arr[0].equalsIgnoreCase("3")) {
                    amountFilter = "GREATER";
                    minAmountLayout.setVisibility(View.VISIBLE);
                    maxAmountLayout.setVisibility(View.GONE);
                    minLabel.setText(arr[1]);
                }

                if (arr[0].equalsIgnoreCase("4")) {
                    amountFilter = "EQUAL";
                    minAmountLayout.setVisibility(View.VISIBLE);
                    maxAmountLayout.setVisibility(View.GONE);

                    minLabel.setText(arr[1]);
                }
                amountFilterLabel[0] = arr[1];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ArrayList<String[]> typeItems = new ArrayList<>();
        typeSpinner = layout.findViewById(R.id.typeSpinner);

        String[] debit = {"1", "" + Html.fromHtml("<font color='#E7492E'>" + getString(R.string.debit) + "</font>")};
        String credit = "" + Html.fromHtml("<font color='#32AC71'>" + getString(R.string.credit) + "</font>");


        typeItems.add(new String[]{"0", getResources().getString(R.string.all)});
        typeItems.add(debit);
        typeItems.add(new String[]{"2", credit});

        StringArrayAdapter typeAdapter = new StringArrayAdapter(getActivity(), typeItems);
        typeSpinner.setAdapter(typeAdapter);


        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] arr = typeItems.get(position);
                typeCode =arr[0];
                typeText =arr[1];
                if(arr[0].equalsIgnoreCase("0"))
                typeText =getResources().getString(R.string.all_);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        builder.setView(layout)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    // LESS, GREATER and EQUAL need the first amount, while BETWEEN is checked only
                    // for the second. A failed check shows an error and leaves the current list
                    // and summary as they were.
                    if ((amountFilter.equalsIgnoreCase("LESS") || amountFilter.equalsIgnoreCase("GREATER") || amountFilter.equalsIgnoreCase("EQUAL")) && minAmountInput.getText().length() <= 0) {
                        minAmountInput.requestFocus();
                        DialogUtils.showErrorDialog(getActivity(), getString(R.string.enter_amount));
                    } else if (amountFilter.equalsIgnoreCase("BETWEEN") && maxAmountInput.getText().length() <= 0) {
                        maxAmountInput.requestFocus();
                        DialogUtils.showErrorDialog(getActivity(), getString(R.string.enter_amount));
                    } else {
                        typeLabel.setText(typeText);
                        // Colours the type label. Text starting with D or the Arabic letter م gets
                        // the debit colour. Other text of at most 8 characters gets the credit
                        // colour, and longer text the all-transactions colour.
                        if(typeText.startsWith("D") || typeText.startsWith("م")){
                            typeLabel.setTextColor(ContextCompat.getColor(requireActivity(), R.color.debited));
                        }else if(typeLabel!=null && typeLabel.getText().length()<=8) {
                            typeLabel.setTextColor(ContextCompat.getColor(requireActivity(), R.color.credited));
                        }else{
                            typeLabel.setTextColor(ContextCompat.getColor(requireActivity(), R.color.allTran));
                        }

                        // Hides the empty message when the previous load returned rows. Nothing
                        // here shows it again.
                        if (transactions != null && transactions.size() > 0) {
                            emptyLabel.setVisibility(View.GONE);
                            countLabel.setVisibility(View.VISIBLE);
                        }

                        // Builds the summary from the chosen amount label and both amount texts.
                        // If the second-to-last character is a comma, the last two characters are
                        // cut: a text ending in "5, " then ends in "5".
                        String filterSummaryText = String.format(getString(R.string.filterSummary), amountFilterLabel[0], minAmountInput.getText().toString(), maxAmountInput.getText().toString());
                        if(filterSummaryText.trim().substring(filterSummaryText.length() - 2, filterSummaryText.length()-1).contains(",")) {
                            filterSummary.setText(filterSummaryText.substring(0, filterSummaryText.length() - 2));
                        }else  filterSummary.setText(filterSummaryText);


                        // An empty count is refused here. The first load, by contrast, gets its
                        // count from fetchSecurityCode.
                        if (countInput.getText().length() > 0) {
                            // A count that is not an int, such as a value above 2147483647, is
                            // asked for again, as an empty one is.
                            try {
                                maxTransactions = Integer.parseInt(countInput.getText().toString());
                            } catch (NumberFormatException e) {
                                countInput.requestFocus();
                                DialogUtils.showErrorDialog(getActivity(), getString(R.string.enter_count));
                                return;
                            }
                            // The label uses the parsed int and the request uses the raw text. For
                            // input 007, the label shows 7 and 007 is sent.
                            countLabel.setText(getString(R.string.showXTransactions, "" + maxTransactions));
                            countParam = countInput.getText().toString();
                            fromAmount = minAmountInput.getText().toString();
                            toAmount = maxAmountInput.getText().toString();
                            loadTransactions(countParam, fromAmount, toAmount);
                            // The spinners return to their first item only after loadTransactions
                            // has copied amountFilter and typeCode into the request, so the reset
                            // does not change this load.
                            amountSpinner.setSelection(0);
                            typeSpinner.setSelection(0);
                        } else {
                            countInput.requestFocus();
                            DialogUtils.showErrorDialog(getActivity(), getString(R.string.enter_count));

                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        //create and show the alert dialog
        builder.create();
        builder.show();
    }

    /**
     * Sets the list height to the sum of every row's measured height plus one divider between each
     * pair of rows, so all rows are laid out at once. For example, three rows of 100 px with a 2
     * px divider give 304 px.
     */
    private void adjustListHeight(ListView list) {
        Adapter listAdapter = list.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row view is created fresh, with no recycled view, only to be measured.
            // measure(0, 0) measures it with unspecified width and height.
            View listItem = listAdapter.getView(i, null, list);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Builds a history request from session data, the account, the count, and the amount and type
     * fields, then sends it asynchronously. A modal progress dialog covers the call, and each
     * return path below dismisses it.
     */
    public final void loadTransactions(String count, String minAmount, String maxAmount) {
        // Creating Progress dialog
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Showing progress dialog at beginning of a request
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(getContext());
        HashMap<String, String> userDetails = sessionManager.getSessionData();

        TransactionHistoryReqDT reqDT = new TransactionHistoryReqDT();

        reqDT.setLang(userDetails.get("language"));
        reqDT.setClientId(userDetails.get("clientID"));
        reqDT.setCustomerNo(userDetails.get("customerNumber"));
        // A non-empty AccountNum argument is the account. Otherwise the customer number from
        // CustomerSession is used, and an empty or missing one ends the load with noAccFound
        // before any request is sent.
        if (!getArguments().getString("AccountNum", "").equalsIgnoreCase("") && getArguments().getString("AccountNum", "") != null) {
            reqDT.setAccountNumber(getArguments().getString("AccountNum", ""));
        } else {
            reqDT.setAccountNumber(new CustomerSession(getActivity()).getCustomerInfo().get("customerNumber"));
            if (reqDT.getAccountNumber() == null || reqDT.getAccountNumber().equals("")) {
                DialogUtils.showErrorDialog(getActivity(), getString(R.string.noAccFound));
                progressDialog.dismiss();
                return;
            }
        }

        // An empty or null count falls back to 10 transactions.
        if (count != null && count.length() > 0)
            reqDT.setNumOfTra(count);
        else reqDT.setNumOfTra("10");
        // TraFilter is always 1 on this request.
        reqDT.setTraFilter("1");

        // Only the amount fields that match the filter are set. BETWEEN sends both amounts; LESS,
        // GREATER and EQUAL send the first amount; ALL sends none.
        if(amountFilter !=null) {
            reqDT.setAmountFilter(amountFilter);

            if (amountFilter.equalsIgnoreCase("BETWEEN")) {
                reqDT.setFromAmount(minAmount);
                reqDT.setToAmount(maxAmount);
            }
            if (amountFilter.equalsIgnoreCase("LESS")) {
                reqDT.setAmountLess(minAmount);
            }
            if (amountFilter.equalsIgnoreCase("GREATER")) {
                reqDT.setAmountGreater(minAmount);
            }
            if (amountFilter.equalsIgnoreCase("EQUAL")) {
                reqDT.setAmountEqual(minAmount);
            }
        }else{
            reqDT.setAmountFilter("ALL");
        }
        // TraType follows the type spinner codes: 0 all, 1 debit, 2 credit
       reqDT.setTraType(typeCode!=null? typeCode :"1");



        // The request goes through buildWsRequest with the accountsNew/retrieveTransHistory path
        // before it is sent.
        reqDT = new ApiClient(getActivity()).buildWsRequest(reqDT, "accountsNew/retrieveTransHistory", "");

        RestApi restService = ApiClient.getInstance().createRestApi(getActivity());
        Log.e("request", "getTransactionHistoryList: request");
        Call<TransactionHistoryRespDT> call1 = restService.retrieveTransHistory(reqDT);
        // enqueue runs the call in the background. Retrofit on Android delivers these callbacks on
        // the main thread, so they can update the views.
        call1.enqueue(new Callback<TransactionHistoryRespDT>() {
            @Override
            public void onResponse(Call<TransactionHistoryRespDT> call, Response<TransactionHistoryRespDT> response) {

                try {
                    if (response.body() != null) {

                        // Error code 0 means success. Any other code shows the server's own error
                        // message.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            // A new list replaces the old one and gets a new adapter, so the
                            // search filter works on the fresh rows.
                            transactions = new ArrayList<>();
                            // A null list from the body makes addAll throw. The catch below then
                            // dismisses the progress dialog and shows an error.
                            transactions.addAll(response.body().getTransactionDt());

                            // An empty result clears the count label, and the list still gets an
                            // adapter with no rows.
                            if (transactions == null || transactions.size() <= 0) {
                                countLabel.setText("");
                            }

                            adapter = new TransactionAdapter(requireActivity(), transactions);
                            listView.setAdapter(adapter);
                            adjustListHeight(listView);

                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showErrorDialog(getActivity(), response.body().getErrorMessage());
                        }
                        // Dismisses after the success path. The error path has already dismissed
                        // the dialog, hence the isShowing check.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(), getString(R.string.ws_exception));
                    }
                } catch (Exception e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    DialogUtils.showErrorDialog(getActivity(), getString(R.string.ws_exception));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionHistoryRespDT> call, Throwable t) {
                // A network or conversion failure shows the generic server error message instead
                // of the web-service error.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogUtils.showMessageDialog(getActivity(), R.string.server_error_msg);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

    /**
     * Asks the security-code service for code number 1 and uses the reply as the count for the
     * first load. The count is the returned value when the error code is 0, and 25 otherwise. A
     * reply with no body loads nothing.
     */
    private void fetchSecurityCode() {
        SessionManager sessionManager = new SessionManager(requireActivity());
        HashMap<String, String> userDetails = sessionManager.getSessionData();

        ApiClient apiClient = new ApiClient(requireActivity());

        SecurityCodeReqDT reqDT = new SecurityCodeReqDT();

        reqDT.setSecCodeNum("1");
        reqDT.setLang(userDetails.get("language"));
        reqDT.setClientId(userDetails.get("clientID"));
        // The same function name goes both into the request and to buildWsRequest.
        reqDT.setFunctionName("I01THA61");

        reqDT = apiClient.buildWsRequest(reqDT, "secCode/securityCode", "I01THA61");
        ApiClient apiCLient = ApiClient.getInstance();
        RestApi restService = apiCLient.createRestApi(requireActivity());
        Call<SecurityCodeRespDT> call = restService.securityCode(reqDT);
        call.enqueue(new Callback<SecurityCodeRespDT>() {

            @Override
            public void onResponse(Call<SecurityCodeRespDT> call, Response<SecurityCodeRespDT> response) {
                try {
                    if (response.body() != null) {
                        // the returned value is used as the number of transactions to load
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            // On the first call from onCreateView, fromAmount and toAmount are
                            // still null. loadTransactions only uses them when amountFilter is
                            // set.
                            loadTransactions(response.body().getValueSecCode(),fromAmount,toAmount);
                        } else {
                            // A non-zero error code still loads, with a fixed count of 25.
                            loadTransactions("25",fromAmount,toAmount);
                        }
                    }
                } catch (Exception e) {
                    // An exception here, such as a null error code, is only logged, so no list is
                    // loaded and no message is shown.
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }

            @Override
            public void onFailure(Call<SecurityCodeRespDT> call, Throwable t) {

                // On failure, no transactions are loaded. The list stays empty until a filter is
                // applied. A screen already left shows no error.
                if (isAdded())
                    DialogUtils.showErrorDialog(requireActivity(), getString(R.string.something_went_wrong));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }
        });
    }
}
