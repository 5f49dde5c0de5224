/*
 * Shows the customer's stored mobile number and email as one step of a multi-step form, and lets
 * the user edit them. It reads a KycRespDT, a KycListsRespDT and two answer strings from the
 * fragment arguments. When Next is pressed and the values pass validation, it hands all four on to
 * AddressDetailsFragment. Edit buttons unlock the fields, and validation writes accepted values
 * back into kycResponse, so that one object carries the edits forward. When the response error
 * code is "942", the edit buttons are greyed out and validation is skipped.
 */
package customer.address.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.bratavik.mobile.R;
import com.bratavik.mobile.customerinfo.CustomerInformation;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;

public class KycContactDetailsFragment extends Fragment {

    /**
     * Arrives in the arguments under "DT", fills both fields, and receives every accepted mobile
     * and email value before being passed on.
     */
    public KycRespDT kycResponse;
    public KycListsRespDT kycLists;

    public TextInputLayout mobileNumberLayout, emailLayout;
    public TextInputEditText mobileNumberInput, emailInput;
    public ImageButton editMobileButton, editEmailButton;
    public LinearLayout countryCodeContainer;

    public CountryCodePicker countryCodePicker;
    public IButton nextButton;

    /**
     * Only the mobile edit button sets this true, and onCreateView resets it. While it is false,
     * validation ignores the mobile field and onResume overwrites it from kycResponse.
     */
    public Boolean mobileEdited = false;
    /**
     * Only carried from this fragment's arguments into the next fragment's bundle under "fatca"
     * and "political"; nothing here reads them.
     */
    public String fatcaAnswer = null, politicalAnswer = null;

    /**
     * Must run before anything else touches the view fields, which is why onCreateView calls it
     * right after inflating.
     */
    private void bindViews(View view) {
        mobileNumberLayout = view.findViewById(R.id.til_mobile_no_layout_container);
        mobileNumberInput = view.findViewById(R.id.til_mobile_no);
        emailLayout = view.findViewById(R.id.til_email_layout_container);
        emailInput = view.findViewById(R.id.til_email);
        editMobileButton = view.findViewById(R.id.mobile_edit_btn);
        editEmailButton = view.findViewById(R.id.email_edit_btn);
        countryCodeContainer = view.findViewById(R.id.contact_details_country_code_container);
        countryCodePicker = view.findViewById(R.id.contact_details_country_code_picker);
        nextButton = view.findViewById(R.id.contact_details_next_btn);
    }

    /**
     * A true result lets Next navigate. Along the way it sets or clears the field errors and
     * stores accepted values into kycResponse.
     */
    private boolean validateContactDetails() {
        // Error code "942" accepts everything and leaves kycResponse untouched.
        if (kycResponse.getErrorCode().equals("942"))
            return true;
        // A mobile number error is recorded but the email is still validated
        boolean valid = true;
        if (mobileEdited) {
            if (kycResponse.getMobileNumber() != null && !kycResponse.getMobileNumber().equals("")) {
                // An unchanged number clears the error without checking the length again.
                if (mobileNumberInput.getText().toString().equals(kycResponse.getMobileNumber()))
                    mobileNumberLayout.setError(null);
                else if (mobileNumberInput.getText() != null && !mobileNumberInput.getText().toString().equals("")) {
                    // The picker's full number joins the country code and the typed digits. Over
                    // 15 characters is rejected, and one starting with 962 must be exactly 12
                    // long: 962791234567 passes, 9627912345678 fails.
                    if (countryCodePicker.getFullNumber().length() > 15) {
                        mobileNumberLayout.setError(getResources().getString(R.string.web_service_dt_title_invalid_phone));
                        valid = false;

                    } else if (countryCodePicker.getFullNumber().startsWith("962") && !(countryCodePicker.getFullNumber().length() == 12)) {
                        mobileNumberLayout.setError(getResources().getString(R.string.web_service_dt_title_invalid_phone));
                        valid = false;
                    } else {
                        // Stores the full number with its country code, not just the typed digits.
                        kycResponse.setMobileNumber(countryCodePicker.getFullNumber());
                        mobileNumberLayout.setError(null);
                    }
                } else {
                    // Emptying the field while a number is stored saves the empty text, so the
                    // number is removed without any error.
                    kycResponse.setMobileNumber(mobileNumberInput.getText().toString());
                    mobileNumberLayout.setError(null);
                }
            } else {
                // With no stored number, the same checks apply, and an empty field is simply
                // accepted.
                if (mobileNumberInput.getText() != null && !mobileNumberInput.getText().toString().equals("")) {
                    if (countryCodePicker.getFullNumber().length() > 15) {
                        mobileNumberLayout.setError(getResources().getString(R.string.web_service_dt_title_invalid_phone));
                        valid = false;

                    } else if (countryCodePicker.getFullNumber().startsWith("962") && !(countryCodePicker.getFullNumber().length() == 12)) {
                        mobileNumberLayout.setError(getResources().getString(R.string.web_service_dt_title_invalid_phone));
                        valid = false;
                    } else {
                        kycResponse.setMobileNumber(countryCodePicker.getFullNumber());
                        mobileNumberLayout.setError(null);
                    }
                } else
                    mobileNumberLayout.setError(null);

            }
        }
        // The email follows the same pattern as the mobile: keep it unchanged, check it when
        // changed, or store it empty when cleared.
        if (kycResponse.getEmail() != null && !kycResponse.getEmail().equals("")) {
            if (emailInput.getText().toString().equals(kycResponse.getEmail()))
                emailLayout.setError(null);
            else if (emailInput.getText() != null && !emailInput.getText().toString().equals("")) {
                if (!emailInput.getText().toString().matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$")) {
                    emailLayout.setError(getResources().getString(R.string.invalid_email));
                    // Returning at once means a bad email blocks Next even if the mobile passed.
                    // Any mobile error set above stays shown.
                    return false;
                } else {
                    kycResponse.setEmail(emailInput.getText().toString());
                    emailLayout.setError(null);
                }
            } else {
                // A cleared field removes the stored email.
                kycResponse.setEmail(emailInput.getText().toString());
                emailLayout.setError(null);
            }
        } else {
            if (emailInput.getText() != null && !emailInput.getText().toString().equals("")) {
                if (!emailInput.getText().toString().matches("^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+$")) {
                    emailLayout.setError(getResources().getString(R.string.invalid_email));
                    return false;
                } else {
                    kycResponse.setEmail(emailInput.getText().toString());
                    emailLayout.setError(null);
                }
            } else
                emailLayout.setError(null);
        }
        // By this point the email has passed, so only a mobile failure can make this false.
        return valid;

    }

    public KycContactDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kyc_contact_details, container, false);
        // Views are bound before the arguments are read, and those arguments then fill them.
        bindViews(view);
        ((CustomerInformation) getActivity()).selectTab("_2_CustomerContactDetai");

        // Keys here must match those the Next handler writes, since the next step reads the same
        // four entries.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            kycResponse = (KycRespDT) bundle.getSerializable("DT");
            kycLists = (KycListsRespDT) bundle.getSerializable("listDT");
            fatcaAnswer = (String) bundle.getSerializable("fatca");
            politicalAnswer = (String) bundle.getSerializable("political");
        }

        // For code "942" both edit buttons are disabled and greyed, so the fields stay as loaded.
        if (kycResponse != null && kycResponse.getErrorCode().equals("942")) {

            editMobileButton.setEnabled(false);
            editEmailButton.setEnabled(false);
            editMobileButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_baseline_edit_gray_24));
            editEmailButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_baseline_edit_gray_24));

        }
        // A new view, as after coming back from the address step, starts with the number unedited.
        mobileEdited = false;
        mobileNumberInput.setText(kycResponse.getMobileNumber() == null ? "" : kycResponse.getMobileNumber());
        emailInput.setText(kycResponse.getEmail() == null ? "" : kycResponse.getEmail());

        // Editing the mobile clears the field and shows the country picker. The user retypes only
        // the local digits, which the picker then combines with the chosen code.
        editMobileButton.setOnClickListener(v -> {
            countryCodeContainer.setVisibility(View.VISIBLE);
            mobileNumberInput.setEnabled(true);
            mobileNumberInput.requestFocus();
            mobileNumberInput.setText("");
            // After this, the picker's full number reads from this input, which is what validation
            // checks.
            countryCodePicker.registerCarrierNumberEditText(mobileNumberInput);
            mobileEdited = true;
        });

        // The existing email stays in place. The enabled state is what tells onResume not to
        // overwrite it.
        editEmailButton.setOnClickListener(v -> {
            emailInput.setEnabled(true);
            emailInput.requestFocus();

        });
        // A failed validation leaves the user here with the error messages shown.
        nextButton.setOnClickListener(v -> {
            if (validateContactDetails()) {
                Fragment fragment = new AddressDetailsFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("DT", kycResponse);
                bundle1.putSerializable("listDT", kycLists);
                bundle1.putSerializable("fatca", fatcaAnswer);
                bundle1.putSerializable("political", politicalAnswer);
                fragment.setArguments(bundle1);

                FragmentTransaction trans = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                // Replaces this fragment's own container and adds it to the back stack. Coming
                // back builds a fresh view, which resets mobileEdited.
                trans.replace(getId(), fragment, "ThirdFragment");
                trans.addToBackStack(null);
                trans.commit();
            }

        });
        return view;
    }

    @Override
    public void onResume() {
        // Refilling happens after super.onResume, so it overrides any text the system restored
        // into the fields.
        super.onResume();
        // Refills from kycResponse on resume only the fields the user has not opened for editing.
        if (!mobileEdited)
            mobileNumberInput.setText(kycResponse.getMobileNumber() == null ? "" : kycResponse.getMobileNumber());
        if (!emailInput.isEnabled())
            emailInput.setText(kycResponse.getEmail() == null ? "" : kycResponse.getEmail());
    }

}
