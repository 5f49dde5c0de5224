/*
 * Fragment listing outward requests to pay. onCreateView sets up an empty vertical RecyclerView,
 * and every onResume posts requestToPay/getInOutRequestToPay through ApiClient under a progress
 * dialog. Only a body with error code "0" fills the list, through an OutwardPaymentAdapter over
 * getOutReqList. Otherwise the screen shows the server's error message, a general failure text
 * when the body is missing, or a not-responding message when the network call fails.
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

import app.adapters.OutwardPaymentAdapter;
import app.util.ApiClient;
import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.instantpay.GetInOutRequestToPayReqDT;
import com.bratavik.ws.datatransfer.instantpay.GetInOutRequestToPayRespDT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CliQ tab of the payment requests I sent. Each row opens PaymentRequestOutwardHistoryDetails.
 * The list is fetched each time the tab is shown.
 */
public class CreatePaymentRequestSecondFragment extends Fragment {

    /**
     * Created in onCreateView, which runs before onResume starts the load that fills it.
     */
    public RecyclerView requestList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_request_outward, container, false);
        requestList = rootView.findViewById(R.id.outwardRequestsList);
        requestList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSentRequests();
    }

    private void loadSentRequests() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Not cancellable, so only the callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.in_progress));
        progressDialog.show();

        GetInOutRequestToPayReqDT reqDT = new GetInOutRequestToPayReqDT();
        // Only the object buildWsRequest returns is sent; the endpoint path and code go in as
        // arguments.
        reqDT = new ApiClient(getActivity()).buildWsRequest(reqDT, "requestToPay/getInOutRequestToPay", "M11RTP10");

        // enqueue returns at once; Retrofit runs the call in the background and delivers the
        // callbacks on the main thread on Android.
        ApiClient.getInstance().createRestApi(getActivity()).getInOutRequestToPay(reqDT).enqueue(new Callback<GetInOutRequestToPayRespDT>() {
            @Override
            public void onResponse(Call<GetInOutRequestToPayRespDT> call, Response<GetInOutRequestToPayRespDT> response) {
                // Closed before the isAdded check, so the dialog goes away even when the tab has
                // been left.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A tab already left shows nothing.
                if (!isAdded()) {
                    return;
                }
                // A null body, or any code other than "0", goes to the error branch, which takes
                // the message from the body when there is one.
                if (response.body() != null && response.body().getErrorCode().equals("0")) {
                    requestList.setAdapter(new OutwardPaymentAdapter(getActivity(), response.body().getOutReqList()));
                } else {
                    DialogUtils.showErrorDialog(getActivity(), response.body() == null
                            ? getResources().getString(R.string.wsFailed) : response.body().getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<GetInOutRequestToPayRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A tab already left shows nothing.
                if (!isAdded()) {
                    return;
                }
                // Reached only when the call failed without any response; an HTTP error status
                // still arrives in onResponse, usually with a null body.
                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
                Log.e("CreatePaymentRequest", "onFailure: " + t.getMessage());
            }
        });
    }
}
