/*
 * Fragment listing inward requests to pay. onCreateView sets up an empty vertical RecyclerView,
 * and every onResume posts requestToPay/receiveRequestToPay through ApiClient under a
 * non-cancellable progress dialog. A body with error code "0" fills the list through an
 * InwardPaymentAdapter, which gets getInReqList and the reject reasons from the same answer.
 * Otherwise the screen shows the server's error message, a general failure text for a missing
 * body, or a not-responding message when the network call fails. Each callback first closes the
 * dialog and does nothing more once the fragment is no longer added.
 */
package paymentrequest;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.InwardPaymentAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.instantpay.GetInOutRequestToPayReqDT;
import com.bratavik.ws.datatransfer.instantpay.RequestToPayRespDT;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CliQ tab of the payment requests I received. Each row opens PaymentRequestInwardHistoryDetails;
 * a pending one also offers approval or rejection, with the reject reasons the server sends along.
 * The list is fetched each time the tab is shown.
 */
public class CreatePaymentRequestThirdFragment extends Fragment {

    /**
     * Created in onCreateView, which runs before onResume starts the load that fills it.
     */
    public RecyclerView requestList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_request_inward, container, false);
        requestList = rootView.findViewById(R.id.inwardRequestsList);
        requestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadReceivedRequests();
    }

    private void loadReceivedRequests() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Not cancellable, so only the callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.in_progress));
        progressDialog.show();

        GetInOutRequestToPayReqDT reqDT = new GetInOutRequestToPayReqDT();
        // Only the object buildWsRequest returns is sent; the endpoint path and code go in as
        // arguments.
        reqDT = new ApiClient(getActivity()).buildWsRequest(reqDT, "requestToPay/receiveRequestToPay", "M11RTP20");

        // enqueue returns at once; Retrofit delivers the callbacks on the main thread on Android,
        // after this method has returned.
        ApiClient.getInstance().createRestApi(getActivity()).getReceiveRequestToPay(reqDT).enqueue(new Callback<RequestToPayRespDT>() {
            @Override
            public void onResponse(Call<RequestToPayRespDT> call, Response<RequestToPayRespDT> response) {
                // Closed before the isAdded check, so the dialog goes away even when the tab has
                // been left.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A tab already left shows nothing.
                if (!isAdded()) {
                    return;
                }
                // A null body, or any code other than "0", goes to the error branch, which reads
                // the message from the body when there is one.
                if (response.body() != null && response.body().getErrorCode().equals("0")) {
                    // The reasons travel as a Serializable extra, so they go in an ArrayList.
                    ArrayList rejectReasons = new ArrayList();
                    // With no list in the answer the adapter gets an empty ArrayList, never null.
                    if (response.body().getRejectReasonList() != null) {
                        rejectReasons.addAll(response.body().getRejectReasonList());
                    }
                    // The rows and the reasons come from one answer, so each refresh replaces both
                    // together.
                    requestList.setAdapter(new InwardPaymentAdapter(getActivity(), response.body().getInReqList(), rejectReasons));
                } else {
                    DialogUtils.showErrorDialog(getActivity(), response.body() == null
                            ? getResources().getString(R.string.wsFailed) : response.body().getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<RequestToPayRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A tab already left shows nothing.
                if (!isAdded()) {
                    return;
                }
                // Reached only when the call failed without any response; an HTTP error status
                // still arrives in onResponse.
                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
                Log.e("CreatePaymentRequest", "onFailure: " + t.getMessage());
            }
        });
    }
}
