/*
 * Shows the inward payments tab, built once in onCreateView and reloaded in every onResume.
 * loadInwardPayments blocks the screen with a progress dialog, fills a GetInOutPaymentsReqDT
 * through ApiClient with the session's branch code and two flags, and sends it asynchronously.
 * Both callbacks close the dialog and stop if the fragment is no longer added. On success the
 * inward list and the return reasons go into an InstantPayInquiryAdapter; otherwise an error
 * dialog shows.
 */
package app.payment.request;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.InstantPayInquiryAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.instantpay.GetInOutPaymentsReqDT;
import com.bratavik.ws.datatransfer.instantpay.GetInOutPaymentsRespDT;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CliQ history tab of the transfers I received. Each row opens SingleCreditTransferHistoryDetails,
 * and a returnable one also offers SingleCreditTransferReturnPayment with the return reasons the
 * server sends along. The list is fetched each time the tab is shown.
 */
public class ThirdTabFragment extends Fragment {

    public RecyclerView paymentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inward_payments, container, false);
        paymentList = rootView.findViewById(R.id.inwardPaymentsList);
        // A RecyclerView draws nothing without a layout manager, so it is set before any adapter
        // arrives.
        paymentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so paymentList already exists when the response lands.
        loadInwardPayments();
    }

    private void loadInwardPayments() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        // Not cancelable; only the callbacks below close it.
        progressDialog.setMessage(getResources().getString(R.string.in_progress));
        progressDialog.show();

        GetInOutPaymentsReqDT reqDT = new GetInOutPaymentsReqDT();
        // The returned request is the one sent, carrying the service path and the code given here.
        reqDT = new ApiClient(getActivity()).buildWsRequest(reqDT, "instantPayment/getInwardPayments", "M11IPS20");
        // Inquiry "1" lists every payment; in/out "2" is the inward side.
        reqDT.setBranchCode(new SessionManager(getActivity()).getSessionData().get("branchCode"));
        reqDT.setInquiryFlag("1");
        reqDT.setInOutFlag("2");

        // enqueue returns at once; the callbacks run later on the main thread.
        ApiClient.getInstance().createRestApi(getActivity()).getInwardPayments(reqDT).enqueue(new Callback<GetInOutPaymentsRespDT>() {
            @Override
            public void onResponse(Call<GetInOutPaymentsRespDT> call, Response<GetInOutPaymentsRespDT> response) {
                // The dialog is closed before the isAdded check so it goes away even when the tab
                // has been left.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A tab already left shows nothing.
                if (!isAdded()) {
                    return;
                }
                // Success needs a body and an error code of exactly "0"; the comparison is
                // case-sensitive.
                if (response.body() != null && response.body().getErrorCode().equals("0")) {
                    // The reasons travel as a Serializable extra, so they go in an ArrayList.
                    ArrayList refunds = new ArrayList();
                    // A missing refund list leaves an empty one, so the adapter always gets a
                    // non-null list of reasons.
                    if (response.body().getRefundList() != null) {
                        refunds.addAll(response.body().getRefundList());
                    }
                    // The inward list is passed as the body holds it.
                    paymentList.setAdapter(new InstantPayInquiryAdapter(getActivity(), response.body().getInPayList(), refunds));
                } else {
                    // An empty body shows the generic failure text; otherwise the server's own
                    // message is shown.
                    DialogUtils.showErrorDialog(getActivity(), response.body() == null
                            ? getResources().getString(R.string.wsFailed) : response.body().getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<GetInOutPaymentsRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A tab already left shows nothing.
                if (!isAdded()) {
                    return;
                }
                // Reached on a network error or a body that failed to decode; the message is also
                // logged.
                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
                Log.e("ThirdTabFragment", "onFailure: " + t.getMessage());
            }
        });
    }
}
