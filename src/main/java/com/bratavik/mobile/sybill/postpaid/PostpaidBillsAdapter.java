/*
 * Binds postpaid bills to RecyclerView rows, each with an amount field, a checkbox and a pay
 * button, and starts the payment confirmation. Rows attach a CheckBoxClickListener and amount
 * watchers that write shared adapter state: checked positions, the checked-bill map, one
 * validation state for the whole list, and the current bill and limit. Three actions lead to
 * payment: a row's pay button for one bill, the floating button for the checked bills, and the
 * screen button for all bills. Each needs a valid state and an account number. confirmPayment then
 * sends an encrypted request through Retrofit and, on error code "0", opens PostpaidConfirmation
 * with the totals and bills.
 */
package com.bratavik.mobile.sybill.postpaid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.sybill.onetimepayment.PayBillsSYReqNewDT;
import com.bratavik.mobile.ui.ITextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import crypto.CryptoHelper;

import org.fenvomex.banking.sep.PayBillsSYSuccRespDT;
import org.fenvomex.banking.sep.webServices.paymentBill.presentment.types.BkBillingsRecoTypUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostpaidBillsAdapter extends RecyclerView.Adapter {

    /**
     * This list is refilled with the bills not marked "BillPaid" when a select-all payment
     * succeeds, and it is passed as BILL_LIST.
     */
    private List unpaidBills = new ArrayList();
    /**
     * The totals are set by whichever pay action ran last and are read by confirmPayment and by
     * the response handler's intent extras.
     */
    protected BigDecimal totalDue = BigDecimal.ZERO;
    protected BigDecimal totalFees = BigDecimal.ZERO;
    protected BigDecimal totalPaid = BigDecimal.ZERO;
    /**
     * Maps the bind-time row position (an Integer key) to the bill object. It is filled by
     * CheckBoxClickListener and the watchers and sent as MULTI_BILL_LIST.
     */
    private HashMap checkedBills = new HashMap();
    /**
     * "0" means valid and "-1" invalid. There is one value for the whole list, written by
     * whichever watcher or parse failure ran last, and all three pay actions check it.
     */
    private String validationState = "0";
    /**
     * This is true only after the screen's pay-all button is used. The response handler uses it to
     * choose between BILL_LIST and MULTI_BILL_LIST.
     */
    private boolean selectAll = false;

    @Override
    public int getItemCount() {
        return bills.size();
    }

    public BillSelectListener listener;
    public Activity activity;
    /**
     * Holds the checkbox state by adapter position, because recycled row views would otherwise
     * keep another row's check mark.
     */
    SparseBooleanArray checkedPositions = new SparseBooleanArray();

    public List bills;
    private String billerCode;
    private String billerDesc;
    private String serviceType;
    private String serviceTypeDesc;
    private String billingNo;
    private String paymentDesc;
    private boolean fromCustomerProfile;
    private String paymentType;
    HashMap pendingPayments = new HashMap();
    private boolean allBillsPaid = false;

    public PostpaidBillsAdapter(Activity activity, List bills, BillSelectListener listener,
                                String billerCode, String billerDesc, String serviceType,
                                String serviceTypeDesc, String billingNo, String paymentDesc,
                                boolean fromCustomerProfile, String paymentType) {
        this.listener = listener;
        this.activity = activity;
        this.bills = bills;
        this.billerCode = billerCode;
        this.billerDesc = billerDesc;
        this.serviceType = serviceType;
        this.serviceTypeDesc = serviceTypeDesc;
        this.billingNo = billingNo;
        this.paymentDesc = paymentDesc;
        this.fromCustomerProfile = fromCustomerProfile;
        // This map is cleared by the pay-all action and passed to the confirmation screen under
        // "modifiedPaid".
        modifiedPaid=new HashMap();
        this.paymentType = paymentType;
    }

// Declared variables for each watcher
    private BkBillingsRecoTypUser currentBill;
    /**
     * This is the upper payable bound before the fee. Each watcher sets it before its range check.
     */
    private BigDecimal highestToPay;
    /**
     * Holds due plus fee. CheckBoxClickListener sets it when an over-payable bill is checked.
     */
    private BigDecimal highestToOverPay;

    void setCurrentBill(BkBillingsRecoTypUser currentBill) {
        this.currentBill = currentBill;
    }

    void setHighestToPay(BigDecimal highestToPay) {
        this.highestToPay = highestToPay;
    }

    void setHighestToOverPay(BigDecimal highestToOverPay) {
        this.highestToOverPay = highestToOverPay;
    }

    /**
     * The static accessors let the watcher classes read and write these private fields.
     */
    static BkBillingsRecoTypUser getCurrentBill(PostpaidBillsAdapter adapter) {
        return adapter.currentBill;
    }

    static BigDecimal getHighestToPay(PostpaidBillsAdapter adapter) {
        return adapter.highestToPay;
    }

    static void setValidationState(PostpaidBillsAdapter adapter, String validationState) {
        adapter.validationState = validationState;
    }

    /**
     * This is an inner class, so bind reaches the adapter's bills, flags, totals and activity
     * directly.
     */
    public class BillViewHolder extends RecyclerView.ViewHolder {
        public TextInputEditText amountInput;
        TextInputLayout amountLayout;
        private ITextView feeView;
        private ITextView dueView;
        private ITextView statusView;
        private ITextView billNoView;
        private ITextView openDateView;
        private ITextView dueDateView;
        private ITextView messageView;
        CheckBox checkBox;
        private Button payButton;

        public BillViewHolder(View v) {
            super(v);
            feeView = v.findViewById(R.id.feeView);
            dueView = v.findViewById(R.id.dueView);
            statusView = v.findViewById(R.id.statusView);
            billNoView = v.findViewById(R.id.billNoView);
            amountInput = v.findViewById(R.id.amountInput);
            amountLayout = v.findViewById(R.id.amountLayout);
            checkBox = v.findViewById(R.id.checkBox);
            openDateView = v.findViewById(R.id.openDateView);
            dueDateView = v.findViewById(R.id.dueDateView);
            messageView = v.findViewById(R.id.messageView);
            payButton = v.findViewById(R.id.payButton);
        }

        public void bind(BkBillingsRecoTypUser bill, BillSelectListener listener, int position) {
            // The box is restored from checkedPositions before anything else, since the view may
            // come from another row.
            checkBox.setChecked(checkedPositions.get(position, false));


            for (int i = 0; i < bills.size(); i++) {
                if (((BkBillingsRecoTypUser) bills.get(i)).getBillStatus().equalsIgnoreCase("BillPaid")) {
                    allBillsPaid = true;
                } else {
                    allBillsPaid = false;
                }
            }
            if (allBillsPaid) {
                PresentmentInquiryList.button.setVisibility(View.GONE);
            } else {
                PresentmentInquiryList.button.setVisibility(View.VISIBLE);
            }
            // A paid bill hides its pay button and makes its checkbox invisible, which keeps the
            // checkbox's space in the layout.
            if (bill.getBillStatus().equalsIgnoreCase("BillPaid")) {
                Log.e("PostpaidBillsAdapter", "bind: " + bill.getBillStatus());
                payButton.setVisibility(View.GONE);
                checkBox.setVisibility(View.INVISIBLE);
            } else {
                Log.e("PostpaidBillsAdapter", "bind: " + bill.getBillStatus());
                payButton.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
            }

            Log.e("PostpaidBillsAdapter", "Current data: " + bill.toString());
            // The fee line is set only when a fee exists. Server-formatted text is preferred over
            // the raw amount.
            if (bill.getFeeAmount() != null)
                feeView.setText(((bill.getFeeFormatedAmount() == null) ? (bill.getFeeAmount().toString())
                        : (bill.getFeeFormatedAmount()))
                        + " " + activity.getString(R.string.currency));
            dueView.setText(((bill.getDueFormatedAmount() == null) ? (bill.getDueAmount().toString())
                    : (bill.getDueFormatedAmount())) + " " + activity.getString(R.string.currency));

            statusView.setText(bill.getBillStatus());
            billNoView.setText(bill.getBillNo());
            // The first eight characters of each date are read as yyyyMMdd and shown as
            // dd/MM/yyyy.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date openDate = null;
            try {
                openDate = format.parse(bill.getOpenDate().substring(0, 8));
                Log.e("PostpaidBillsAdapter", "bind: bill.getOpenDate().substring(0, 8)" + bill.getOpenDate().substring(0, 8));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy");
            String openDateText = displayFormat.format(openDate);
            Date dueDate = null;
            try {
                dueDate = format.parse(bill.getDueDate().substring(0, 8));
                Log.e("PostpaidBillsAdapter", "bind: bill.getDueDate().substring(0, 8)" + bill.getDueDate().substring(0, 8));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dueDateText = displayFormat.format(dueDate);
            openDateView.setText(openDateText);
            dueDateView.setText(dueDateText);
            messageView.setText(bill.getMessage());

            // The field is prefilled with fee plus due, for example 1.50 + 20 gives "21.50". It
            // falls back to the due amount alone when either amount is missing.
            if (bill.getFeeAmount() != null && bill.getDueAmount() != null) {
                amountInput.setText(bill.getFeeAmount().add(bill.getDueAmount()).toString());
            } else {
                amountInput.setText(bill.getDueAmount().toString());
            }

            // A new listener is made on every bind, capturing this row's bind-time position and
            // bill.
            checkBox.setOnClickListener(new CheckBoxClickListener(this, PostpaidBillsAdapter.this, position, bill));

            // Pays this one bill. The totals become this bill's own due and fee. The paid amount
            // set earlier by a watcher or a check is kept; otherwise it is parsed from the amount
            // field.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll = false;
                    if (validationState.equalsIgnoreCase("0")) {
                        if (PresentmentInquiryList.accountBox.getAccountNumberTView().length() == 0) {
                            DialogUtils.showErrorDialog(activity, activity.getResources().getString(R.string.validAcuont));
                        } else {
                            totalDue = bill.getDueAmount();
                            totalFees = bill.getFeeAmount();
                            if (bill.getPaidAmount() != null) {
                                bill.setPaidAmount(bill.getPaidAmount());
                            } else {
                                bill.setPaidAmount(new BigDecimal(amountInput.getText().toString()));
                            }
                            confirmPayment(bill);
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getResources().getString(R.string.amountRangeAlert));
                    }
                }
            });

            // The floating button is screen-wide, so each bind replaces its listener. The handler
            // uses only adapter state, not the row.
            PresentmentInquiryList.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll = false;
                    if (validationState.equalsIgnoreCase("0")) {
                        totalDue = BigDecimal.ZERO;
                        totalFees = BigDecimal.ZERO;
                        totalPaid = BigDecimal.ZERO;
                        // Sums every checked bill. A bill with a paid amount adds it to totalPaid.
                        // A bill without one sets totalPaid to the fee and due sums accumulated so
                        // far. Map order is unspecified.
                        Iterator<Map.Entry<Integer, Object>> iterator = getCheckedBills().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Object> entry = iterator.next();
                            loopBill = (BkBillingsRecoTypUser) entry.getValue();
                            totalDue = totalDue.add(loopBill.getDueAmount());
                            totalFees = totalFees.add(loopBill.getFeeAmount());
                            if (loopBill.getPaidAmount() != null) {
                                totalPaid = totalPaid.add(loopBill.getPaidAmount());
                            } else {
                                totalPaid = totalFees.add(totalDue);
                            }
                        }
                        if (PresentmentInquiryList.accountBox.getAccountNumberTView().length() == 0) {
                            DialogUtils.showErrorDialog(activity, activity.getResources().getString(R.string.validAcuont));
                        } else {
                            // A null bill tells confirmPayment to send the accumulated totals.
                            confirmPayment(null);
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getResources().getString(R.string.amountRangeAlert));
                    }
                }
            });

            // The pay-all action sums every bill in the list and sets each bill's paid amount to
            // fee plus due, so edited amounts are not used. The total paid is fees plus dues, for
            // example (1 + 20) + (2 + 30) = 53.
            PresentmentInquiryList.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll = true;
                    modifiedPaid.clear();
                    if (validationState.equalsIgnoreCase("0")) {
                        totalDue = BigDecimal.ZERO;
                        totalFees = BigDecimal.ZERO;
                        totalPaid = BigDecimal.ZERO;
                        for (int i = 0; i < bills.size(); i++) {

                            totalDue = totalDue.add(((BkBillingsRecoTypUser) bills.get(i)).getDueAmount());
                            totalFees = totalFees.add(((BkBillingsRecoTypUser) bills.get(i)).getFeeAmount());
                            ((BkBillingsRecoTypUser) bills.get(i)).setPaidAmount(((BkBillingsRecoTypUser) bills.get(i)).getFeeAmount().add(((BkBillingsRecoTypUser) bills.get(i)).getDueAmount()));
                        }
                        totalPaid = totalFees.add(totalDue);
                        if (PresentmentInquiryList.accountBox.getAccountNumberTView().length() == 0) {
                            DialogUtils.showErrorDialog(activity, activity.getResources().getString(R.string.validAcuont));
                        } else {

                            confirmPayment(null);
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.enterValidAmount));

                    }
                }
            });

            // A tap on the row forwards the bill to the selection listener when one was given.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBillSelected(bill);
                    }
                }
            });
        }
    }


    @Override
    public PostpaidBillsAdapter.BillViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.e("PostpaidBillsAdapter", "HotelAdapter:onBindViewHolder ");
        return new PostpaidBillsAdapter.BillViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.postpaid_bill_item, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindBill((PostpaidBillsAdapter.BillViewHolder) holder, position);
    }

    /**
     * The list is untyped, so each item is cast to the bill type before binding.
     */
    public void bindBill(PostpaidBillsAdapter.BillViewHolder holder, int position) {
        Log.e("PostpaidBillsAdapter", "onBindViewHolder:position " + position);
        final BkBillingsRecoTypUser bill = (BkBillingsRecoTypUser) bills.get(position);
        holder.bind(bill, listener, position);
    }

    public interface BillSelectListener {
        void onBillSelected(BkBillingsRecoTypUser bill);
    }

    /**
     * Uses English-locale grouping with up to two decimals and no trailing zeros. For example,
     * 1234567.5 gives "1,234,567.5", 21 gives "21", and 1234.567 gives "1,234.57" under
     * DecimalFormat's default half-even rounding.
     */
    public static String formatAmount(BigDecimal amount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        formatter.applyPattern("#,###,###.##");

        String fString = formatter.format(amount);
        System.out.println("fString: " + fString);
        return fString;
    }

    HashMap getCheckedBills() {
        return checkedBills;
    }

    /**
     * Holds the bill in the floating button's summing loop.
     */
    private BkBillingsRecoTypUser loopBill;
    HashMap modifiedPaid;

    /**
     * A non-null bill sends that bill's own amounts, while null sends the totals left by the
     * floating or pay-all action. The progress dialog cannot be cancelled and is dismissed from
     * the callbacks.
     */
    private void confirmPayment(final BkBillingsRecoTypUser bill) {


        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage(this.activity.getResources().getString(R.string.loading));
        dialog.show();
        SessionManager sessionManager = new SessionManager(activity);
        HashMap sessionData = sessionManager.getSessionData();

        final PayBillsSYReqNewDT req = new PayBillsSYReqNewDT();

        // Language, branch, client and customer number come from the stored session.
        req.setLang((String) sessionData.get("language"));
        req.setBranchCode((String) sessionData.get("branchCode"));
        req.setClientId((String) sessionData.get("clientID"));
        req.setCustomerNo((String) sessionData.get("customerNumber"));

        req.setBillerCode(billerCode);
        // The account number from the screen's account box is encrypted with CryptoHelper before
        // it goes into the request.
        byte[] cipheredText = CryptoHelper.encrypt(PresentmentInquiryList.accountBox.getAccountNumberTView().toString().getBytes());// Encrypt the account number
        String accNoEncrypyed = new String(cipheredText);
        req.setAccountNum(accNoEncrypyed);
        req.setBillFlag("");
        req.setBillingNo(billingNo);
        req.setBillNo("");
        req.setChanld("");
        req.setCurrCode("");

        req.setDenoFlag("");
        req.setDenomValue("");

        Log.e("PostpaidBillsAdapter", "payBillConfirmation: bill" + bill);
        Log.e("PostpaidBillsAdapter", "payBillConfirmation: paidAmount" + totalPaid);
        if (bill != null) {
            // A missing fee becomes zero on the bill object itself, so the bill passed to the
            // confirmation screen also carries zero.
            if (bill.getFeeAmount() == null) {
                bill.setFeeAmount(BigDecimal.ZERO);
            }
            // Single-bill amounts are rounded to two places half-up, so 20.005 becomes 20.01. The
            // totals in the other branch are sent unrounded.
            req.setSumDueAmount(bill.getDueAmount().setScale(2, RoundingMode.HALF_UP));
            req.setSumFeesAmount(bill.getFeeAmount().setScale(2, RoundingMode.HALF_UP));
            if (!(totalPaid == null)) {
                req.setSumPaidAmount(bill.getPaidAmount().setScale(2, RoundingMode.HALF_UP));
            } else {
                req.setSumPaidAmount(((bill.getDueAmount().add(bill.getFeeAmount())).setScale(2, RoundingMode.HALF_UP)));
            }
        } else {
            req.setSumDueAmount(totalDue);
            req.setSumFeesAmount(totalFees);
            req.setSumPaidAmount(totalPaid);
        }


        req.setProjectModel("POSTPAID");
        req.setSerialNumber("");
        req.setPayType("");
        req.setPmtStatus("");
        req.setServiceType(serviceType);
        req.setTokenKey("");
        req.setValidationCode("");

        req.setOtpPass("");
        req.setFunctionName("M01BPS20");
        // OTP type "2" is used when no biometric token is stored or it is empty, and "3"
        // otherwise.
        if (!(sessionData.get("BiometricToken") != null && !sessionData.get("BiometricToken").equals(""))) {
            req.setOtpType("2");// with otp
        } else {
            req.setOtpType("3");// with  biometric
        }

        req.setFromCustomerProfile(fromCustomerProfile);

        ApiClient apiClient = new ApiClient(this.activity);
        // The request is passed with the service path and the same function code set above. The
        // returned object is what is sent.
        PayBillsSYReqNewDT wsRequest = apiClient.buildWsRequest(req, "billsPaySy/payBillConf", "M01BPS20");



        Log.e("PostpaidBillsAdapter", "payBillConfirmation: request" + wsRequest.toString());

        Call<PayBillsSYSuccRespDT> call = ApiClient.getInstance().createRestApi(this.activity).payBillConfirmation(wsRequest);
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread.
        call.enqueue(new Callback<PayBillsSYSuccRespDT>() {
            @Override
            public void onResponse(Call<PayBillsSYSuccRespDT> call, final Response<PayBillsSYSuccRespDT> response) {

                try {
                    if (response.body() != null) {
                        Log.e("PostpaidBillsAdapter", "onResponse: " + response.body().toString());
                        // Only error code "0" opens the confirmation screen. Any other code shows
                        // the server's message.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                            Log.e("PostpaidBillsAdapter", "onResponse: " + response.body().toString());
                            Intent i = new Intent(activity, PostpaidConfirmation.class);
                            i.putExtra("BILLER_CODE", getBillerCode());
                            i.putExtra("SERVICE_TYPE", getServiceType());
                            i.putExtra("SERVICE_TYPE_DESC", getServiceTypeDesc());
                            i.putExtra("BILLING_NO", getBillingNo());
                            i.putExtra("BILLER_DESC", getBillerDesc());
                            i.putExtra("modifiedPaid",modifiedPaid);
                            i.putExtra("paymentType", getPaymentType());
                            i.putExtra("OTPFlag", response.body().otpFlag);

                            Intent intent = activity.getIntent();
                            // The flag from the calling screen is carried on, but only when it is
                            // true.
                            if (intent.getBooleanExtra("fromRegisterBillsPage", false)) {
                                i.putExtra("fromRegisterBillsPage", true);
                            }

                            // For a single bill, the pay button also set totalDue and totalFees
                            // from this bill. The else branch below therefore writes the same due
                            // and fee again, along with the checked-bill map.
                            if (bill != null) {
                                Log.e("PostpaidBillsAdapter", "onResponse: bill" + bill);
                                i.putExtra("SINGLE_BILL", bill);
                                i.putExtra("PAID_AMOUNT", totalPaid);
                                i.putExtra("DUE_AMOUNT", bill.getDueAmount().toString());
                                i.putExtra("FEE_AMOUNT", bill.getFeeAmount().toString());
                            }
                            if (selectAll) {
                                i.putExtra("PAID_AMOUNT", totalPaid);
                                i.putExtra("DUE_AMOUNT", totalDue.toString());
                                i.putExtra("FEE_AMOUNT", totalFees.toString());
                                // unpaidBills is cleared first so that repeated responses do not
                                // add bills twice.
                                unpaidBills.clear();
                                for (int i2 = 0; i2 < bills.size(); i2++) {
                                    if (!((BkBillingsRecoTypUser) bills.get(i2)).getBillStatus().equals("BillPaid"))
                                        unpaidBills.add(bills.get(i2));
                                }
                                Log.e("PostpaidBillsAdapter", "onResponse: billingsRecoList" + unpaidBills);
                                i.putExtra("BILL_LIST", (Serializable) unpaidBills);
                            } else {
                                i.putExtra("MULTI_BILL_LIST", getCheckedBills());
                                i.putExtra("PAID_AMOUNT", totalPaid);
                                i.putExtra("DUE_AMOUNT", totalDue.toString());
                                i.putExtra("FEE_AMOUNT", totalFees.toString());
                            }
                            activity.startActivity(i);
                        } else {
                            DialogUtils.showErrorDialog(activity, response.body().getErrorMessage());

                            dialog.dismiss();
                        }
                    } else {
                        DialogUtils.showErrorDialog(activity, activity.getResources().getString(R.string.unknownError));
                        dialog.dismiss();
                    }

                    // Error branches have already dismissed the dialog. The success path reaches
                    // here with it still showing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.e("PostpaidBillsAdapter", "onResponse: e" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PayBillsSYSuccRespDT> call, Throwable t) {
                // A transport or conversion failure closes the dialog without showing an error
                // dialog.
                t.printStackTrace();
                Log.e("PostpaidBillsAdapter", "onFailure with error message: " + t.getMessage());
                dialog.dismiss();
            }
        });
    }

    public String getBillerCode() {
        return billerCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }

    public String getBillingNo() {
        return billingNo;
    }

    public String getBillerDesc() {
        return billerDesc;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
