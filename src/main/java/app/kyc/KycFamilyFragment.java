/*
 * Shows the family step of the KYC form: mother and spouse names, number of dependent children,
 * and pick lists for social status and education. onCreateView restores the click counter from
 * saved state, reads the record and lookup lists from the arguments and pre-fills the screen; the
 * listeners record each pick's code and description. submit writes the inputs and picks back into
 * the same record and replaces this fragment with KycEmploymentFragment, passing the record and
 * lists on.
 */
package app.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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

public class KycFamilyFragment extends BaseFragment {
    private TextInputEditText motherNameInput;
    private TextInputEditText spouseNameInput, childrenInput;
    private BetterSpinner socialStatusSpinner, educationSpinner;
    private String socialStatusDesc, socialStatusTabEng;
    private String educationDesc, educationTabEng;
    private KycListsRespDT kycLists;
    private KycRespDT kycInfo;
    private TextTabAdapter2 spinnerAdapter;
    /**
     * Restored from saved state in onCreateView and saved in onSaveInstanceState; submit returns
     * true only when it exceeds 1.
     */
    private int clickCount = 1;

    public KycFamilyFragment() {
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
        kycInfo.setMotherName(motherNameInput.getText() == null ? "" : motherNameInput.getText().toString());
        kycInfo.setSpouseName(spouseNameInput.getText() == null ? "" : spouseNameInput.getText().toString());
        // The children count is kept as text; no number parsing happens here.
        kycInfo.setNumOfDepChildren(childrenInput.getText() == null ? "" : childrenInput.getText().toString());
        // Without a pick a non-null stored code is kept; with one the picked code is written, e.g.
        // no pick and stored "S2" keeps "S2".
        kycInfo.setSocialStatus(socialStatusTabEng == null && kycInfo.getSocialStatus() != null ?
                kycInfo.getSocialStatus() : socialStatusTabEng);
        kycInfo.setEducationStatus(educationTabEng == null && kycInfo.getEducationStatus() != null ?
                kycInfo.getEducationStatus() : educationTabEng);
        // Descriptions follow their codes: replaced only when the matching pick was made.
        kycInfo.setSocialStatusDesc(socialStatusTabEng == null ? kycInfo.getSocialStatusDesc() : socialStatusDesc);
        kycInfo.setEducationStatusDesc(educationTabEng == null ? kycInfo.getEducationStatusDesc() : educationDesc);

        Bundle bundle = new Bundle();
        bundle.putSerializable("KYCInfo", kycInfo);
        bundle.putSerializable("KYCList", kycLists);
        // The next step is employment, which in turn leads to the salary step.
        Fragment fragment = new KycEmploymentFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.kycFragmentContainer, fragment).commit();

        return clickCount > 1;
    }

    @Override
    public void onReset() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_family_fragment, container, false);
        motherNameInput = view.findViewById(R.id.motherNameInput);
        spouseNameInput = view.findViewById(R.id.spouseNameInput);
        childrenInput = view.findViewById(R.id.childrenInput);

        // Only reads the counter when recreated from saved state; a bundle without "click" gives
        // 0, not the field's starting 1.
        if (savedInstanceState != null) {
            clickCount = savedInstanceState.getInt("click", 0);
        }

        // Both arguments must be present; the record is dereferenced right after.
        kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");
        Objects.requireNonNull(getArguments());
        kycLists = (KycListsRespDT) getArguments().getSerializable("KYCList");

        motherNameInput.setText(kycInfo.getMotherName() == null ? "" : kycInfo.getMotherName());
        spouseNameInput.setText(kycInfo.getSpouseName() == null ? "" : kycInfo.getSpouseName());
        childrenInput.setText(kycInfo.getNumOfDepChildren() == null ? "" : kycInfo.getNumOfDepChildren());

        socialStatusSpinner = view.findViewById(R.id.socialStatusSpinner);
        // Listener positions index this same list, so the two must stay in the same order.
        spinnerAdapter = new TextTabAdapter2(getActivity(), kycLists.getMartStatuseList());
        socialStatusSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
        socialStatusSpinner.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView av, View arg1, int position, long id) {
                        TextTabDT textTab = kycLists.getMartStatuseList().get(position);
                        socialStatusDesc = textTab.getDescription();
                        socialStatusTabEng = textTab.getTabEng();
                    }
                }
        );
        // The resource hint is used only when the stored description is null.
        socialStatusSpinner.setHint(kycInfo.getSocialStatusDesc() == null
                ? Objects.requireNonNull(getActivity()).getString(R.string.kyc_social_status_hint) :
                kycInfo.getSocialStatusDesc());
        socialStatusSpinner.setHintTextColor(Objects.requireNonNull(getActivity()).getColor(R.color.spinnerHintColor));

        educationSpinner = view.findViewById(R.id.educationSpinner);
        spinnerAdapter = new TextTabAdapter2(getActivity(), kycLists.getEdulevels());
        educationSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
        educationSpinner.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView av, View arg1, int position, long id) {
                        TextTabDT textTab = kycLists.getEdulevels().get(position);
                        educationDesc = textTab.getDescription();
                        educationTabEng = textTab.getTabEng();
                    }
                }
        );
        educationSpinner.setHint(kycInfo.getEducationStatusDesc() == null
                ? Objects.requireNonNull(getActivity()).getString(R.string.kyc_education_hint) :
                kycInfo.getEducationStatusDesc());
        educationSpinner.setHintTextColor(Objects.requireNonNull(getActivity()).getColor(R.color.spinnerHintColor));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Writes the counter that onCreateView reads back on recreation.
        bundle.putInt("click", clickCount);
    }
}
