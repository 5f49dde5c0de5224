/*
 * Shows the outward payments tab, built once in onCreateView and reloaded in every onResume.
 * loadOutwardPayments blocks the screen with a progress dialog, fills a GetInOutPaymentsReqDT
 * through ApiClient, adds the session's branch code and two flags, and sends it asynchronously.
 * Both callbacks close the dialog and stop if the fragment is no longer added. On success the
 * body's outward list goes into an OutwardPaymentAdapter2; otherwise an error dialog shows.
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

import app.adapters.OutwardPaymentAdapter2;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.instantpay.GetInOutPaymentsReqDT;
import com.bratavik.ws.datatransfer.instantpay.GetInOutPaymentsRespDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CliQ history tab of the transfers I sent. Each row opens SingleCreditTransferOutwardHistoryDetails.
 * The list is fetched each time the tab is shown.
 */
public class SecondTabFragment extends Fragment {

    public RecyclerView paymentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_outward_payments, container, false);
        paymentList = rootView.findViewById(R.id.outwardPaymentsList);
        // A RecyclerView draws nothing without a layout manager, so it is set before any adapter
        // arrives.
        paymentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so paymentList already exists when the response lands.
        loadOutwardPayments();
    }

    private void loadOutwardPayments() {
        // Not cancelable; only the callbacks below close it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.in_progress));
        progressDialog.show();

        GetInOutPaymentsReqDT reqDT = new GetInOutPaymentsReqDT();
        // The returned request is the one sent, carrying the service path and the code given here.
        reqDT = new ApiClient(getActivity()).buildWsRequest(reqDT, "instantPayment/getOutwardPayments", "M11IPS40");
        // Inquiry "1" lists every payment, where "2" looks one up by its reference; in/out "1" is
        // the outward side.
        reqDT.setBranchCode(new SessionManager(getActivity()).getSessionData().get("branchCode"));
        reqDT.setInquiryFlag("1");
        reqDT.setInOutFlag("1");

        // enqueue returns at once; the callbacks run later on the main thread.
        ApiClient.getInstance().createRestApi(getActivity()).getOutwardPayments(reqDT).enqueue(new Callback<GetInOutPaymentsRespDT>() {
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
                // Success needs a body and an error code of exactly "0"; the comparison here is
                // case-sensitive.
                if (response.body() != null && response.body().getErrorCode().equals("0")) {
                    paymentList.setAdapter(new OutwardPaymentAdapter2(getActivity(), response.body().getOutPayList()));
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
                Log.e("SecondTabFragment", "onFailure: " + t.getMessage());
            }
        });
    }
}
