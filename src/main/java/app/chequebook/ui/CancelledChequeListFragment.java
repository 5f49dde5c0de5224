/*
 * Shows the customer's cancelled cheque list. When the view is created it starts an asynchronous
 * web service request and later binds the returned entries to the list view through
 * ChequeBookListAdapter. A non-cancellable progress dialog is shown before the request and closed
 * on every callback path. An empty body, a non-zero error code or a network failure is reported in
 * a dialog, and the list is left unfilled.
 */
package app.chequebook.ui;

import app.adapters.ChequeBookListAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFollowRespDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelledChequeListFragment extends Fragment  {

    /**
     * Replaced with a new list on each successful response and stays null until the first one
     * arrives.
     */
    public ArrayList chequeBookList;
    public ListView chequeListView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_cheque_cancelled, container, false);

        // Looked up before the request starts, so the callback has a view to attach the adapter
        // to.
        chequeListView = rootView.findViewById(R.id.chequeList);


        // Returns straight away after enqueuing the call; the view is shown empty and filled in
        // when the response arrives.
        loadCancelledCheques();

        return rootView;
    }


    private void loadCancelledCheques() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // With cancelable set to false the back key cannot close the dialog, so only the callback
        // branches below dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_text));
        progressDialog.show();

        SessionManager session = new SessionManager(getActivity());
        // Each request field is read from the session map under the keys "language",
        // "customerNumber" and "clientID"; a missing key yields null in the request.
        HashMap<String, String> user = session.getSessionData();

        RequestCommonDT requestCommonDT = new RequestCommonDT();
        requestCommonDT.setLang(user.get("language"));
        requestCommonDT.setCustomerNo(user.get("customerNumber"));
        requestCommonDT.setChannelId(user.get("clientID"));

        ApiClient apiClient = new ApiClient(getActivity());
        // buildWsRequest is given the service path, and the object it returns is the one sent, so
        // the reassignment must be kept.
        requestCommonDT = apiClient.buildWsRequest(requestCommonDT, "chqBooks/cancelChequeList", "");

        Call<ChequeBookFollowRespDT> call = ApiClient.getInstance().createRestApi(getActivity()).cancelChequeList(requestCommonDT);
        call.enqueue(new Callback<ChequeBookFollowRespDT>() {
            @Override
            public void onResponse(Call<ChequeBookFollowRespDT> call, Response<ChequeBookFollowRespDT> response) {
                try {
                    // Retrofit leaves the body null for non-2xx responses or an empty body, and
                    // this branch shows a generic invalid-response message for that case.
                    if (response.body() == null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogUtils.showErrorDialog(getActivity(),getString(R.string.invalid_web_service_response));
                        return;
                    }

                    // An error code of "0" means success; any other code shows the server's own
                    // error message instead of the list.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        chequeBookList = new ArrayList();
                        chequeBookList.addAll(response.body().getChequeBookDt());
                        ChequeBookListAdapter adapter = new ChequeBookListAdapter((Activity) Objects.requireNonNull(getActivity()), chequeBookList, Boolean.TRUE);
                        chequeListView.setAdapter(adapter);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showErrorDialog(getActivity(), response.body().getErrorMessage());
                    }

                    // Closes the dialog if neither branch above has already done so.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    // Any exception while reading the body or building the adapter only closes the
                    // dialog and prints the trace, so the user sees an empty list with no message.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChequeBookFollowRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

}
