/*
 * Builds the view once per onCreateView: it binds the widgets, marks the personal-info tab on the
 * host activity, takes the record and lists from the arguments, shows any remarks as an error
 * dialog, then fills the read-only fields and pre-selects both radio groups from the record. The
 * user may change either answer; only the groups' checked state at the moment Next is pressed goes
 * into the next screen's arguments. The public fields are set in onCreateView, so they are null
 * before the view is created.
 */
package customer.address.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.DialogUtils;

import com.bratavik.mobile.R;
import com.bratavik.mobile.customerinfo.CustomerInformation;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;

/**
 * First KYC update screen: shows the customer's personal data and asks the FATCA (US person) and
 * political-exposure questions. Next opens KycContactDetailsFragment with the record ("DT"), the
 * lists ("listDT") and the two answers ("fatca", "political": "1" yes, "0" no).
 */
public class KycListFragment extends Fragment {

    /**
     * Set from the arguments in onCreateView and handed on unchanged to the next screen; it must
     * be non-null before its getters are read.
     */
    public KycRespDT kycResponse;
    /**
     * Read under the key ListDT and stored for the next screen under listDT with a lowercase l;
     * nothing here reads its contents, so a null value is passed on as it is.
     */
    public KycListsRespDT kycLists;

    public ITextView nameText, nationalityText, idTypeText, idNumberText, birthDateText, birthPlaceText;
    public RadioGroup fatcaGroup, politicalGroup;
    public IButton nextButton;

    /**
     * The framework recreates the fragment through this constructor, so data reaches it only
     * through the arguments bundle.
     */
    public KycListFragment() {
        // Required empty public constructor
    }

    /**
     * Must run before anything touches the view fields; an ID missing from fragment_kyc_list
     * leaves its field null.
     */
    private void bindViews(View view) {
        nameText = view.findViewById(R.id.kyc_list_name);
        nationalityText = view.findViewById(R.id.kyc_list_nationality);
        idTypeText = view.findViewById(R.id.kyc_list_id_type);
        idNumberText = view.findViewById(R.id.kyc_list_id_number);
        birthDateText = view.findViewById(R.id.kyc_list_birth_date);
        birthPlaceText = view.findViewById(R.id.kyc_list_birth_place);
        fatcaGroup = view.findViewById(R.id.kyc_list_fatca_group);
        politicalGroup = view.findViewById(R.id.kyc_list_political_group);
        nextButton = view.findViewById(R.id.kyc_list_next_btn);
    }

    /**
     * Turns a missing value into an empty string, so the display and the date pattern never see
     * null.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** The bank keeps a date as ddMMyyyy; it is shown as dd/MM/yyyy. */
    private static String date(String value) {
        // Only exactly eight digits are reformatted, e.g. 05031990 becomes 05/03/1990; any other
        // text, including an empty string, comes back unchanged.
        return orEmpty(value).replaceFirst("^(\\d{2})(\\d{2})(\\d{4})$", "$1/$2/$3");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_kyc_list, container, false);
        bindViews(view);
        ((CustomerInformation) getActivity()).selectTab("_1_CustomerPersonalInfo");

        // Without arguments the fields keep what they held, which is null on a fresh instance.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getSerializable gives null for an absent key, and the cast throws ClassCastException
            // if another type was stored.
            kycResponse = (KycRespDT) bundle.getSerializable("DT");
            kycLists = (KycListsRespDT) bundle.getSerializable("ListDT");
        }

        // The remarks appear as an error dialog, but the screen still fills and stays usable
        // behind it.
        if (kycResponse.getRemarks() != null && !kycResponse.getRemarks().equals("")) {
            DialogUtils.showErrorDialog(getActivity(), kycResponse.getRemarks());
        }
        nameText.setText(orEmpty(kycResponse.getCustomerNameEn()));
        nationalityText.setText(orEmpty(kycResponse.getNationalityDesc()));
        idTypeText.setText(orEmpty(kycResponse.getIdTypeDesc()));
        idNumberText.setText(orEmpty(kycResponse.getIdNumber()));
        birthDateText.setText(date(kycResponse.getDateOfBirth()));
        birthPlaceText.setText(orEmpty(kycResponse.getBirthPlace()));

        // Only the first FATCA entry counts, and only "1" means a US person.
        boolean american = kycResponse.getFatcaDate() != null && kycResponse.getFatcaDate().size() > 0
                && "1".equals(kycResponse.getFatcaDate().get(0).getAmericanFlag());
        // Example: a first entry with americanFlag 1 selects yes; flag 0, an empty list or a null
        // list selects no.
        fatcaGroup.check(american ? R.id.kyc_list_fatca_yes : R.id.kyc_list_fatca_no);
        // Any entry in the political data counts as yes, whatever it holds; a null or empty list
        // counts as no.
        boolean political = kycResponse.getPoliticalData() != null && kycResponse.getPoliticalData().size() > 0;
        politicalGroup.check(political ? R.id.kyc_list_political_yes : R.id.kyc_list_political_no);

        // The answers are read from the radio groups at click time, so a change the user made
        // overrides the pre-selection above.
        nextButton.setOnClickListener(v -> {
            Fragment fragment = new KycContactDetailsFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("DT", kycResponse);
            bundle1.putSerializable("listDT", kycLists);
            // A group with nothing checked returns -1, which is not the yes ID, so it is sent as
            // 0.
            bundle1.putSerializable("fatca", fatcaGroup.getCheckedRadioButtonId() == R.id.kyc_list_fatca_yes ? "1" : "0");
            bundle1.putSerializable("political", politicalGroup.getCheckedRadioButtonId() == R.id.kyc_list_political_yes ? "1" : "0");
            fragment.setArguments(bundle1);

            // The next screen takes this one's place in the same container, so back returns here.
            FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
            // getId() is the container ID this fragment was added with; the tag SecondFragment
            // lets findFragmentByTag locate the new screen.
            trans.replace(getId(), fragment, "SecondFragment");
            trans.addToBackStack(null);
            // commit runs later on the main thread and throws if called after the activity has
            // saved its state.
            trans.commit();
        });
        return view;
    }
}
