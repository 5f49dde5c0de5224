/*
 * Runs the last step of the KYC edit: it shows the American-flag answer with its three inputs,
 * asks for confirmation and sends the whole KYC record to the server. onCreateView reads the
 * record, prefills the three inputs from the first FATCA entry and sets noFatca when that entry
 * does not carry the flag "1". The radio listener enables or disables the inputs and forces "No"
 * back for noFatca customers. submit needs the confirm box ticked, then a yes/no dialog whose
 * positive button calls sendEditRequest. That method copies stored and entered data into a
 * KycReqDT and posts it asynchronously, and on success it opens AccountsDashboard and ends the
 * activity.
 */
package app.kyc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import app.base.BaseFragment;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.StringDecoder;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycReqDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KycEditFragment extends BaseFragment {

    /**
     * The record received in the "KYCInfo" argument, which sendEditRequest copies nearly field by
     * field into the request.
     */
    public KycRespDT kycInfo;

    public RadioGroup fatcaRadioGroup;
    public CheckBox confirmCheckBox;

    public TextInputEditText socSecInput;
    public TextInputEditText taxNumInput;
    public TextInputEditText nameUsInput;

    /**
     * Restored from saved state at the end of onCreateView, falling back to 0 when the "click" key
     * is absent; submit returns clickCount > 1.
     */
    public int clickCount = 1;

    /**
     * Set in onCreateView when the stored data has no flag "1", after which the radio listener
     * refuses a switch to "Yes".
     */
    public boolean noFatca = false;
    public boolean enabled = true;

    @Override
    public String getWarning() {
        return "";
    }

    @Override
    public boolean validate() {
        // Only a "Yes" answer requires the three inputs. They are checked in order and only the
        // first empty one gets an error. With the first filled and the second empty, only the
        // second shows an error and false is returned.
        if (fatcaRadioGroup != null && fatcaRadioGroup.getCheckedRadioButtonId() == R.id.rb_americanFlagYes) {
            if (Objects.requireNonNull(socSecInput.getText()).toString().isEmpty()) {
                socSecInput.setFocusable(true);
                socSecInput.setError(getString(R.string.soc_empty));
                return false;
            }
            if (Objects.requireNonNull(taxNumInput.getText()).toString().isEmpty()) {
                taxNumInput.setFocusable(true);
                taxNumInput.setError(getString(R.string.tax_number));
                return false;
            }
            if (Objects.requireNonNull(nameUsInput.getText()).toString().isEmpty()) {
                nameUsInput.setFocusable(true);
                nameUsInput.setError(getString(R.string.name_us));
                return false;
            }
        }

        return true;
    }

    @Override
    public String getTitle() {
        return getArguments().getString("title") + "";
    }

    @Override
    public boolean submit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Without the ticked confirmation box no dialog opens and only an error is shown, so
        // nothing is sent.
        if (confirmCheckBox != null && confirmCheckBox.isChecked()) {
            String messageText = getResources().getString(R.string.confirmation_for_edit);

            builder.setTitle(""+messageText);

            // Back and outside touches cannot dismiss the dialog. Only the positive button sends
            // the request; the negative one just closes the dialog.
            builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.positive), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    sendEditRequest();
                }
            }).setNegativeButton(getResources().getString(R.string.negative), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            DialogUtils.showErrorDialog(getActivity(), getString(R.string.must_approve_n_confirm));
        }

        // The result does not wait for the dialog, because the request, if confirmed, runs later
        // and asynchronously.
        return clickCount > 1;
    }

    @Override
    public void onReset() {
    }

    @Override
    public String getSubtitle() {
        enabled = false;
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_kyc, container, false);

        fatcaRadioGroup = view.findViewById(R.id.fatca_rg);
        confirmCheckBox = view.findViewById(R.id.confirmCB);

        socSecInput = view.findViewById(R.id.socSecInput);
        taxNumInput = view.findViewById(R.id.taxNumInput);
        nameUsInput = view.findViewById(R.id.nameUsInput);

        kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");
        // Used only for the acknowledgement text of the confirm box.
        KycListsRespDT kycLists = (KycListsRespDT) Objects.requireNonNull(getArguments()).getSerializable("KYCList");

        // The confirm box takes the acknowledgement message only when the record carries a
        // non-empty note message; otherwise the layout text stays.
        if (kycInfo != null &&
                kycInfo.getNoteMsg() != null
                && !kycInfo.getNoteMsg().equals("")) {
            confirmCheckBox.setText(kycLists.getAcknowledgementMsg());
        }

        // Only a first FATCA entry whose flag is "1" selects "Yes". A null or empty list, a null
        // flag or any other value selects "No" and marks noFatca.
        if (kycInfo != null && kycInfo.getFatcaDate() != null &&
                kycInfo.getFatcaDate().size() > 0 &&
                kycInfo.getFatcaDate().get(0).getAmericanFlag() != null &&
                kycInfo.getFatcaDate().get(0).getAmericanFlag().equals("1")) {

            fatcaRadioGroup.check(R.id.rb_americanFlagYes);

            // Null stored values show as empty text.
            socSecInput.setText(kycInfo.getFatcaDate().get(0).getSocSecNum() == null ? "" : kycInfo.getFatcaDate().get(0).getSocSecNum());
            taxNumInput.setText(kycInfo.getFatcaDate().get(0).getTaxNum() == null ? "" : kycInfo.getFatcaDate().get(0).getTaxNum());
            nameUsInput.setText(kycInfo.getFatcaDate().get(0).getNameUSPas() == null ? "" : kycInfo.getFatcaDate().get(0).getNameUSPas());

        } else {
            // This check runs before the listener is attached below, so the initial selection
            // leaves the inputs in their layout state.
            fatcaRadioGroup.check(R.id.rb_americanFlagNo);
            noFatca = true;
        }

        fatcaRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_americanFlagYes:
                        socSecInput.setEnabled(true);
                        socSecInput.setFocusable(true);
                        // The int overload of setFocusable exists from API 26; FOCUSABLE_AUTO lets
                        // the view decide its own focusability.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            socSecInput.setFocusable(View.FOCUSABLE_AUTO);
                        }

                        taxNumInput.setEnabled(true);
                        nameUsInput.setEnabled(true);

                        // customers without FATCA data are told they can't switch to the American flag
                        if (noFatca) {
                            DialogUtils.showErrorDialog(getActivity(), Objects.requireNonNull(getActivity()).getString(R.string.can_not_edit_to_american_flag));
                            // Checking "No" fires this listener again through the "No" case, which
                            // disables the three inputs that were just enabled.
                            group.check(R.id.rb_americanFlagNo);
                        }

                        break;
                    case R.id.rb_americanFlagNo:
                        // Disabled inputs keep their text, but sendEditRequest ignores it while
                        // "No" is selected.
                        socSecInput.setEnabled(false);
                        taxNumInput.setEnabled(false);
                        nameUsInput.setEnabled(false);
                        nameUsInput.setEnabled(false);
                        break;
                }
            }
        });

        if (savedInstanceState != null)
            clickCount = savedInstanceState.getInt("click", 0);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("click", clickCount);
    }

    public final void sendEditRequest() {
        // The user can cancel the loader, but that only hides it; the request still runs.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);

        String dialogMessage = getResources().getString(R.string.loader_load);
        progressDialog.setMessage(dialogMessage);
        progressDialog.show();

        SessionManager sessionManager = new SessionManager(getActivity());
        HashMap<String, String> sessionDataObject = sessionManager.getSessionData();

        KycReqDT kycReqDT = new KycReqDT();
        ApiClient apiClient = new ApiClient(getActivity());
        // buildWsRequest returns the request to keep using, filled for the given path and function
        // code; the same code is set again before sending.
        kycReqDT = apiClient.buildWsRequest(kycReqDT, "kYC/editCustomerInfo", "M03KYC10");
        kycReqDT.setBraCode(sessionDataObject.get("branchCode"));
        // A language locale containing "ar", such as "ar_EG", gives "2", and any other, such as
        // "en", gives "1". A missing "languageLocal" entry throws.
        kycReqDT.setLang(Objects.requireNonNull(sessionDataObject.get("languageLocal")).contains("ar") ? "2" : "1");

        kycReqDT.setEditFlag("1");

        // The stored record is copied field by field. getCountry goes into the country of
        // residency, and the second spouse name is always sent empty.
        kycReqDT.setPrefix(kycInfo.getPrefix());
        kycReqDT.setNationality(kycInfo.getNationality());
        kycReqDT.setSecondNationality(kycInfo.getSecondNationality());
        kycReqDT.setIdType(kycInfo.getIdType());
        kycReqDT.setIdNumber(kycInfo.getIdNumber());
        kycReqDT.setIdIssueDate(kycInfo.getIdIssueDate());
        kycReqDT.setMainDocExpDate(kycInfo.getMainDocExpDate());
        kycReqDT.setIdIssueCountry(kycInfo.getIdIssueCountry());
        kycReqDT.setBirthPlace(kycInfo.getBirthPlace());
        kycReqDT.setMobileNumber(kycInfo.getMobileNumber());
        kycReqDT.setTelephoneNumber(kycInfo.getTelephoneNumber());
        kycReqDT.setEmail(kycInfo.getEmail());
        kycReqDT.setGroup(kycInfo.getGroup());
        kycReqDT.setDateOfBirth(kycInfo.getDateOfBirth());
        kycReqDT.setResident(kycInfo.getResident());
        kycReqDT.setAccommodationType(kycInfo.getAccommodationType());
        kycReqDT.setBuildingNumber(kycInfo.getBuildingNumber());
        kycReqDT.setFlatNumber(kycInfo.getFlatNumber());
        kycReqDT.setStreet(kycInfo.getStreet());
        kycReqDT.setCity(kycInfo.getCity());
        kycReqDT.setCountryOfResidency(kycInfo.getCountry());
        kycReqDT.setPoBox(kycInfo.getPoBox());
        kycReqDT.setPostalCode(kycInfo.getPostalCode());
        kycReqDT.setMotherName(kycInfo.getMotherName());
        kycReqDT.setSpouseName(kycInfo.getSpouseName());
        kycReqDT.setSpouseName2("");
        kycReqDT.setNumOfDepChildren(kycInfo.getNumOfDepChildren());
        kycReqDT.setSocialStatus(kycInfo.getSocialStatus());
        kycReqDT.setEducationStatus(kycInfo.getEducationStatus());
        kycReqDT.setTypeOfEmployment(kycInfo.getTypeOfEmployment());
        kycReqDT.setOtherTypeOfEmployment(kycInfo.getOtherTypeOfEmployment());
        kycReqDT.setProfession(kycInfo.getProfession());
        kycReqDT.setCompanyName(kycInfo.getCompanyName());
        kycReqDT.setBusinessNumber(kycInfo.getBusinessNumber());
        kycReqDT.setCompanyAddress(kycInfo.getCompanyAddress());
        kycReqDT.setPostalCodeWork(kycInfo.getPostalCodeWork());
        kycReqDT.setCountryOfWork(kycInfo.getCountryOfWork());
        kycReqDT.setAnnualSalary(kycInfo.getAnnualSalary());
        kycReqDT.setMonthlySalary(kycInfo.getMonthlySalary());

        // Only the first beneficiary is sent. With no beneficiary the field is not set at all, and
        // a null name goes as an empty string.
        if (kycInfo.getBenefData() != null && kycInfo.getBenefData().size() > 0)
            kycReqDT.setBenefFullName(kycInfo.getBenefData().get(0).getBenefFullName() == null ? "" : kycInfo.getBenefData().get(0).getBenefFullName());

        // The first political entry, as written by KycPoliticalFragment, is sent the same way,
        // with each null value becoming empty.
        if (kycInfo.getPoliticalData() != null && kycInfo.getPoliticalData().size() > 0) {
            kycReqDT.setPoliFullName(kycInfo.getPoliticalData().get(0).getPoliFullName() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliFullName());
            kycReqDT.setPoliIncome(kycInfo.getPoliticalData().get(0).getPoliIncome() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliIncome());
            kycReqDT.setPoliJobDesc(kycInfo.getPoliticalData().get(0).getPoliJobDesc() == null ? "" : kycInfo.getPoliticalData().get(0).getPoliJobDesc());
        }

        // The selected answer goes as the flag ("1" for "Yes", "0" for "No"). With "No" the values
        // go empty, whatever text is still in the disabled inputs.
        boolean american = fatcaRadioGroup.getCheckedRadioButtonId() == R.id.rb_americanFlagYes;
        kycReqDT.setAmericanFlag(american ? "1" : "0");
        kycReqDT.setSocSecNum(!american || socSecInput.getText() == null ? "" : socSecInput.getText().toString());
        kycReqDT.setTaxNum(!american || taxNumInput.getText() == null ? "" : taxNumInput.getText().toString());
        kycReqDT.setNameUSPas(!american || nameUsInput.getText() == null ? "" : nameUsInput.getText().toString());

        kycReqDT.setFunctionName("M03KYC10");
        // The client ID and customer number from the session pass through
        // StringDecoder.decodeValueRaw before sending.
        kycReqDT.setClientId(StringDecoder.decodeValueRaw(sessionDataObject.get("clientID")));
        kycReqDT.setCustomerNo(StringDecoder.decodeValueRaw(sessionDataObject.get("customerNumber")));

        // The call is queued asynchronously, and Retrofit delivers the callbacks on the Android
        // main thread, so they may touch the UI. The raw Callback hands the body back untyped, so
        // it is cast to ResponseCommonDT.
        ApiClient.getInstance().createRestApi(getActivity()).editCustomerInfo(kycReqDT).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failure closes the dialog and shows the error.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                showRequestError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A null body, which Retrofit gives for unsuccessful HTTP responses, shows no
                    // message and only dismisses the loader.
                    if (response.body() != null) {
                        // Error code "0" means success, and any other code shows the server's
                        // error message. A null code throws and ends in the generic error below.
                        if (((ResponseCommonDT) (response.body())).getErrorCode().equals("0")) {
                            Intent in = new Intent(getActivity(), AccountsDashboard.class);
                            in.putExtra("fromKYCPage", true);
                            startActivity(in);
                            // Finishing the activity removes the KYC screens from the back stack
                            // behind the dashboard.
                            Objects.requireNonNull(getActivity()).finish();
                        } else {
                            DialogUtils.showErrorDialog(getActivity(), ((ResponseCommonDT) (response.body())).getErrorMessage());
                        }
                    }

                    // The loader is also dismissed in finally, where the isShowing guard makes the
                    // repeat a no-op.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception e) {
                    // Any exception in handling the response, such as a failed cast or a null
                    // error code, ends with the generic error.
                    e.printStackTrace();
                    showRequestError();
                } finally {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called from callbacks that may arrive after the fragment has left its activity, so it shows
     * nothing when getActivity is null.
     */
    private void showRequestError() {
        if (getActivity() != null)
            DialogUtils.showErrorDialog(getActivity(), getActivity().getString(R.string.something_went_wrong));
    }
}
