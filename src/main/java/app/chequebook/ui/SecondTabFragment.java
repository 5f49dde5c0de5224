/*
 * Fetches the customer's cheque book requests whenever the tab's view is created and lists them
 * with ChequeBookListAdapter. loadFollowUpCheques shows a blocking progress dialog, builds the
 * common request through ApiClient and sends it asynchronously with Retrofit. On an error code of
 * "0" the body's list is copied into chequeBookList and bound to chequeListView; any other code,
 * an empty body or a network failure shows a dialog instead. chequeListView must be set before the
 * load starts, because the callback writes to it.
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

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.chequebook.ChequeBookFollowRespDT;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follow-up tab: shows the customer's cheque book requests and their status, fetched from the
 * server. Unlike the cancel tab, the rows offer no cancel button.
 */
public class SecondTabFragment extends Fragment {

    /**
     * Raw list, replaced on every successful response and null until the first one.
     */
    public ArrayList chequeBookList;
    public ListView chequeListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cheque_follow_up, container, false);

        chequeListView = rootView.findViewById(R.id.chequeFollowUpList);

        // Fetched on every view creation, so returning to the tab shows the current status.
        loadFollowUpCheques();

        return rootView;
    }

    private void loadFollowUpCheques() {

        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.progress_dialog_text));
        progressDialog.show();

        RequestCommonDT requestCommonDT = new RequestCommonDT();
        ApiClient apiClient = new ApiClient(getActivity());
        // The request returned by buildWsRequest is the one sent, so it replaces the blank object.
        requestCommonDT = apiClient.buildWsRequest(requestCommonDT, "chqBooks/followUpChequeList", "");

        // enqueue returns at once; the callbacks run later on the main thread.
        Call<ChequeBookFollowRespDT> call = ApiClient.getInstance().createRestApi(getActivity()).followUpChequeList(requestCommonDT);
        call.enqueue(new Callback<ChequeBookFollowRespDT>() {
            @Override
            public void onResponse(Call<ChequeBookFollowRespDT> call, Response<ChequeBookFollowRespDT> response) {
                try {
                    // The dialog is closed first so that an error dialog shown next is not
                    // covered.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.body() == null) {
                        DialogUtils.showErrorDialog(getActivity(), getString(R.string.invalid_web_service_response));
                        return;
                    }

                    // "0", compared ignoring case, marks success; any other code shows the
                    // server's own message.
                    if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                        chequeBookList = new ArrayList();
                        chequeBookList.addAll(response.body().getChequeBookDt());
                        // The FALSE flag builds rows for follow-up; requireNonNull throws if the
                        // fragment has lost its activity, and the catch below takes it.
                        ChequeBookListAdapter adapter = new ChequeBookListAdapter((Activity) Objects.requireNonNull(getActivity()), chequeBookList, Boolean.FALSE);
                        chequeListView.setAdapter(adapter);
                    } else {
                        DialogUtils.showErrorDialog(getActivity(), response.body().getErrorMessage());
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is only logged, and the list keeps
                    // its previous adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChequeBookFollowRespDT> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Reached when the call could not complete, such as a network error or a body that
                // failed to decode.
                DialogUtils.showMessageDialog(getActivity(), R.string.webServiceNotResponding);
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
            }
        });
    }

}
