/*
 * Shows the employment step of the KYC form: a radio group for the employment type, free-text
 * company fields and two pick lists for profession and country of work. onCreateView reads the
 * record and lookup lists from the arguments, checks the radio button matching the stored type
 * code and fills the inputs; the pick listeners record the chosen item's code and description.
 * submit writes everything back into the same record and swaps in KycSalaryFragment with the
 * record and lists. Picks not made keep the record's stored values.
 */
package app.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.adapters.TextTabAdapter2;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.bratavik.mobile.R;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import app.base.BaseFragment;

import java.util.Objects;

public class KycEmploymentFragment extends BaseFragment {
    private RadioGroup employmentTypeGroup;
    private TextInputEditText otherEmploymentInput;
    private TextInputEditText companyNameInput, businessNumberInput;
    private TextInputEditText companyAddressInput;
    private TextInputEditText postalCodeWorkInput;
    private BetterSpinner professionSpinner, countrySpinner;
    private String professionDesc, professionTabEng;
    private String countryOfWorkDesc, countryOfWorkTabEng;
    private KycListsRespDT kycLists;
    private KycRespDT kycInfo;
    private TextTabAdapter2 spinnerAdapter;
    /**
     * Saved under "click"; submit returns true only when it is greater than 1.
     */
    private int clickCount = 1;

    public KycEmploymentFragment() {
    }

    @Override
    public String getWarning() {
        return "<b>You must click!</b> <small>this is the condition!</small>";
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public String getTitle() {
        return "" + this.getArguments().getString("title");
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean submit() {
        // Maps each radio button to a stored code, and the codes do not follow button order: the
        // second id gives "3" and the fifth gives "2". This table must stay the exact reverse of
        // the one in onCreateView. The type is rewritten whenever a button is checked.
        if (kycInfo != null) {
            // With no button checked the id is -1, which falls to default and leaves the stored
            // type unchanged.
            switch (employmentTypeGroup.getCheckedRadioButtonId()) {
                case R.id.employmentType1:
                    kycInfo.setTypeOfEmployment("1");
                    break;
                case R.id.employmentType3:
                    kycInfo.setTypeOfEmployment("3");
                    break;
                case R.id.employmentType5:
                    kycInfo.setTypeOfEmployment("5");
                    break;
                case R.id.employmentType4:
                    kycInfo.setTypeOfEmployment("4");
                    break;
                case R.id.employmentType2:
                    kycInfo.setTypeOfEmployment("2");
                    break;
                default:
                    break;
            }
        }
        // A null editor text is stored as "", never as null.
        kycInfo.setOtherTypeOfEmployment(otherEmploymentInput.getText() == null ? "" : otherEmploymentInput.getText().toString());
        // Example: no profession pick and stored "P7" keeps "P7"; no pick and nothing stored
        // writes null; a pick replaces it with the picked code.
        kycInfo.setProfession(professionTabEng == null && kycInfo.getProfession() != null ?
                kycInfo.getProfession() : professionTabEng);
        // The description follows the same rule as the code, so a pick updates both while no pick
        // keeps both as stored.
        kycInfo.setProfessionDesc(professionTabEng == null ? kycInfo.getProfessionDesc() : professionDesc);
        kycInfo.setCompanyName(companyNameInput.getText() == null ? "" : companyNameInput.getText().toString());
        kycInfo.setBusinessNumber(businessNumberInput.getText() == null ? "" : businessNumberInput.getText().toString());
        kycInfo.setCompanyAddress(companyAddressInput.getText() == null ? "" : companyAddressInput.getText().toString());
        kycInfo.setPostalCodeWork(postalCodeWorkInput.getText() == null ? "" : postalCodeWorkInput.getText().toString());
        kycInfo.setCountryOfWork(countryOfWorkTabEng == null && kycInfo.getCountryOfWork() != null ?
                kycInfo.getCountryOfWork() : countryOfWorkTabEng);
        kycInfo.setCountryOfWorkDesc(countryOfWorkTabEng == null ? kycInfo.getCountryOfWorkDesc() : countryOfWorkDesc);

        // The record and lists go to the next step under the keys that step reads, so it starts
        // from this step's edits.
        Bundle bundle = new Bundle();
        bundle.putSerializable("KYCInfo", kycInfo);
        bundle.putSerializable("KYCList", kycLists);
        Fragment fragment = new KycSalaryFragment();
        fragment.setArguments(bundle);
        // Replaces whatever occupies kycFragmentContainer with the salary step.
        getFragmentManager().beginTransaction().replace(R.id.kycFragmentContainer, fragment).commit();

        return clickCount > 1;
    }

    @Override
    public void onReset() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_employment_fragment, container, false);
        employmentTypeGroup = view.findViewById(R.id.employmentTypeGroup);
        otherEmploymentInput = view.findViewById(R.id.otherEmploymentInput);
        companyNameInput = view.findViewById(R.id.companyNameInput);
        businessNumberInput = view.findViewById(R.id.businessNumberInput);
        companyAddressInput = view.findViewById(R.id.companyAddressInput);
        postalCodeWorkInput = view.findViewById(R.id.postalCodeWorkInput);

        // The arguments must carry "KYCInfo" and "KYCList"; both objects are dereferenced later
        // without null checks, apart from the type switches.
        kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");
        Objects.requireNonNull(getArguments());
        kycLists = (KycListsRespDT) getArguments().getSerializable("KYCList");

        employmentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                radioGroup.getCheckedRadioButtonId();
            }
        });

        // Example: a stored code "6" matches no case, so no button is checked; submit then sees id
        // -1 and keeps "6". A null record or code skips the switch entirely.
        if (kycInfo != null && kycInfo.getTypeOfEmployment() != null) {
            switch (kycInfo.getTypeOfEmployment()) {
                case "1":
                    employmentTypeGroup.check(R.id.employmentType1);
                    break;
                case "2":
                    employmentTypeGroup.check(R.id.employmentType2);
                    break;
                case "3":
                    employmentTypeGroup.check(R.id.employmentType3);
                    break;
                case "4":
                    employmentTypeGroup.check(R.id.employmentType4);
                    break;
                case "5":
                    employmentTypeGroup.check(R.id.employmentType5);
                    break;
                default:
                    break;
            }
        }

        // Stored nulls are shown as empty fields.
        otherEmploymentInput.setText(kycInfo.getOtherTypeOfEmployment() == null ? "" : kycInfo.getOtherTypeOfEmployment());
        companyNameInput.setText(kycInfo.getCompanyName() == null ? "" : kycInfo.getCompanyName());
        businessNumberInput.setText(kycInfo.getBusinessNumber() == null ? "" : kycInfo.getBusinessNumber());
        companyAddressInput.setText(kycInfo.getCompanyAddress() == null ? "" : kycInfo.getCompanyAddress());
        postalCodeWorkInput.setText(kycInfo.getPostalCodeWork() == null ? "" : kycInfo.getPostalCodeWork());

        professionSpinner = view.findViewById(R.id.professionSpinner);
        // The click listener indexes the list passed here, so list order and adapter order must
        // match.
        spinnerAdapter = new TextTabAdapter2(getActivity(), kycLists.getProfs());
        professionSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
        professionSpinner.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView av, View arg1, int position, long id) {
                        // Unlike the address step there is no empty-list check; the position comes
                        // from the adapter built on this same list.
                        TextTabDT textTab = kycLists.getProfs().get(position);
                        professionDesc = textTab.getDescription();
                        professionTabEng = textTab.getTabEng();
                    }
                }
        );
        // Only null selects the resource hint; a stored empty description is used as the hint as
        // it stands.
        professionSpinner.setHint(kycInfo.getProfessionDesc() == null
                ? Objects.requireNonNull(getActivity()).getString(R.string.kyc_profession_hint) :
                kycInfo.getProfessionDesc());
        professionSpinner.setHintTextColor(Objects.requireNonNull(getActivity()).getColor(R.color.spinnerHintColor));

        countrySpinner = view.findViewById(R.id.workCountrySpinner);
        // The shared spinnerAdapter field is replaced; the profession spinner keeps its own
        // adapter.
        spinnerAdapter = new TextTabAdapter2(getActivity(), kycLists.getCountries());
        countrySpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
        countrySpinner.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView av, View arg1, int position, long id) {
                        TextTabDT textTab = kycLists.getCountries().get(position);
                        countryOfWorkDesc = textTab.getDescription();
                        countryOfWorkTabEng = textTab.getTabEng();
                    }
                }
        );
        // As with profession, a non-null stored description, even "", becomes the hint.
        countrySpinner.setHint(kycInfo.getCountryOfWorkDesc() == null
                ? Objects.requireNonNull(getActivity()).getString(R.string.kyc_work_country_hint) :
                kycInfo.getCountryOfWorkDesc());
        countrySpinner.setHintTextColor(Objects.requireNonNull(getActivity()).getColor(R.color.spinnerHintColor));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The counter is stored under "click" next to the superclass's saved state.
        bundle.putInt("click", clickCount);
    }
}
