/*
 * Shows the address step of a multi-step KYC form, pre-filling its text fields and three pick
 * lists from the KYC record and lookup lists passed in as fragment arguments. Each pick list
 * writes the chosen item's code and description into fields that submit later reads. submit copies
 * the screen back into the same record object and replaces this fragment in kycFragmentContainer
 * with KycFamilyFragment, passing the record and lists on under the same keys. onCreateView must
 * have run before submit, because it assigns every view field and the record.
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

public class KycAddressFragment extends BaseFragment {
    private TextInputEditText buildingNumberInput, flatNumberInput, streetInput, cityInput;
    private TextInputEditText poBoxInput, postalCodeInput;
    private BetterSpinner residentSpinner, accommodationSpinner, countrySpinner;
    /**
     * Code and description of the latest resident pick; both stay null until the user chooses an
     * item, and submit reads a null code as "keep what the record already holds".
     */
    private String residentDesc, residentTabEng;
    private String accommodationDesc, accommodationTabEng;
    private String countryDesc, countryTabEng;
    private KycListsRespDT kycLists;
    private KycRespDT kycInfo;
    private TextTabAdapter2 spinnerAdapter;
    /**
     * Written to the saved state under the key "click"; submit returns true only when this exceeds
     * 1.
     */
    private int clickCount = 1;

    public KycAddressFragment() {
    }

    @Override
    public String getWarning() {
        // The same markup string is returned by every KYC step shown here.
        return "<b>You must click!</b> <small>this is the condition!</small>";
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public String getTitle() {
        // Concatenating with "" means a missing "title" argument yields the text "null" rather
        // than a null result.
        return "" + this.getArguments().getString("title");
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean submit() {

        // Example: with no pick and a stored resident "R1", "R1" is kept; with no pick and nothing
        // stored, null is written; after a pick, the picked code always wins.
        kycInfo.setResident(residentTabEng == null && kycInfo.getResident() != null ?
                kycInfo.getResident() : residentTabEng);
        // The description is replaced only after a pick, so the stored description and code stay
        // paired when nothing was chosen.
        if (residentTabEng != null) kycInfo.setResidentDesc(residentDesc);
        kycInfo.setAccommodationType(accommodationTabEng == null && kycInfo.getAccommodationType() != null ?
                kycInfo.getAccommodationType() : accommodationTabEng);
        if (accommodationTabEng != null) kycInfo.setAccommodationTypeDesc(accommodationDesc);
        // A null editor text becomes "", so untouched or cleared fields are stored as empty
        // strings, not null.
        kycInfo.setBuildingNumber(buildingNumberInput.getText() == null ? "" : buildingNumberInput.getText().toString());
        kycInfo.setFlatNumber(flatNumberInput.getText() == null ? "" : flatNumberInput.getText().toString());
        kycInfo.setStreet(streetInput.getText() == null ? "" : streetInput.getText().toString());
        kycInfo.setCity(cityInput.getText() == null ? "" : cityInput.getText().toString());
        kycInfo.setCountry(countryTabEng == null && kycInfo.getCountry() != null ? kycInfo.getCountry() : countryTabEng);
        if (countryTabEng != null) kycInfo.setCountryResidencyDesc(countryDesc);
        kycInfo.setPoBox(poBoxInput.getText() == null ? "" : poBoxInput.getText().toString());
        kycInfo.setPostalCode(postalCodeInput.getText() == null ? "" : postalCodeInput.getText().toString());

        // The next step gets the same record object, now updated, under the keys this fragment
        // reads in onCreateView, so each step builds on the previous step's edits.
        Bundle bundle = new Bundle();
        bundle.putSerializable("KYCInfo", kycInfo);
        bundle.putSerializable("KYCList", kycLists);
        Fragment fragment = new KycFamilyFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.kycFragmentContainer, fragment).commit();

        // The record is written and the next step shown whatever this returns.
        return clickCount > 1;
    }

    @Override
    public void onReset() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kyc_address_fragment, container, false);
        buildingNumberInput = view.findViewById(R.id.buildingNumberInput);
        flatNumberInput = view.findViewById(R.id.flatNumberInput);
        streetInput = view.findViewById(R.id.streetInput);
        cityInput = view.findViewById(R.id.cityText);
        poBoxInput = view.findViewById(R.id.poBoxInput);
        postalCodeInput = view.findViewById(R.id.postalCodeInput);

        // Throws NullPointerException at once when the fragment was created without arguments;
        // both "KYCList" and "KYCInfo" are then dereferenced unguarded.
        Objects.requireNonNull(getArguments());
        kycLists = (KycListsRespDT) getArguments().getSerializable("KYCList");
        kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");

        //INIT VALUES
        buildingNumberInput.setText(kycInfo.getBuildingNumber() == null ? "" : kycInfo.getBuildingNumber());
        flatNumberInput.setText(kycInfo.getFlatNumber() == null ? "" : kycInfo.getFlatNumber());
        streetInput.setText(kycInfo.getStreet() == null ? "" : kycInfo.getStreet());
        cityInput.setText(kycInfo.getCity() == null ? "" : kycInfo.getCity());
        poBoxInput.setText(kycInfo.getPoBox() == null ? "" : kycInfo.getPoBox());
        postalCodeInput.setText(kycInfo.getPostalCode() == null ? "" : kycInfo.getPostalCode());


        residentSpinner = view.findViewById(R.id.residentSpinner);
        // The listener indexes the same list that feeds the adapter, so the adapter's positions
        // must follow that list's order.
        spinnerAdapter = new TextTabAdapter2(getActivity(), kycLists.getResiStatuseList());
        residentSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
        residentSpinner.setOnItemClickListener((parent, view1, position, id) -> {
            // Guards the lookup only against an empty list; any non-empty list is indexed by the
            // clicked position directly.
            if (kycLists.getResiStatuseList().size() > 0) {
                TextTabDT textTab = kycLists.getResiStatuseList().get(position);
                residentDesc = textTab.getDescription();
                residentTabEng = textTab.getTabEng();
            }
        });
        // The hint shows the stored description when it is non-null and non-empty; for null or ""
        // it falls back to the string resource.
        residentSpinner.setHint((kycInfo.getResidentDesc() == null
                || kycInfo.getResidentDesc().equals("")) ?
                Objects.requireNonNull(getActivity()).getString(R.string.kyc_resident_hint) : kycInfo.getResidentDesc());
        residentSpinner.setHintTextColor(Objects.requireNonNull(getActivity()).getColor(R.color.spinnerHintColor));

        accommodationSpinner = view.findViewById(R.id.accommodationSpinner);
        // Accommodation is optional: with a null or empty list the spinner gets no adapter,
        // listener or hint, and accommodationTabEng stays null so submit keeps the stored type.
        if (kycLists.getAccommodations() != null && kycLists.getAccommodations().size() > 0) {
            spinnerAdapter = new TextTabAdapter2(getActivity(), kycLists.getAccommodations());
            accommodationSpinner.setAdapter(spinnerAdapter);
            spinnerAdapter.notifyDataSetChanged();
            accommodationSpinner.setOnItemClickListener((parent, view12, position, id) -> {
                TextTabDT textTab = kycLists.getAccommodations().get(position);
                accommodationDesc = textTab.getDescription();
                accommodationTabEng = textTab.getTabEng();
            });
            accommodationSpinner.setHint((kycInfo.getAccommodationTypeDesc() == null
                    || kycInfo.getAccommodationTypeDesc().equals("")) ?
                    Objects.requireNonNull(getActivity()).getString(R.string.kyc_accommodation_hint) : kycInfo.getAccommodationTypeDesc());
            accommodationSpinner.setHintTextColor(Objects.requireNonNull(getActivity()).getColor(R.color.spinnerHintColor));
        }

        countrySpinner = view.findViewById(R.id.residenceCountrySpinner);
        // spinnerAdapter is reassigned for each spinner; each spinner keeps the adapter it was
        // given, so the field ends up holding only the country adapter.
        spinnerAdapter = new TextTabAdapter2(getActivity(), kycLists.getCountries());
        countrySpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
        countrySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                if (kycLists.getCountries().size() > 0) {
                    TextTabDT textTab = kycLists.getCountries().get(position);
                    countryDesc = textTab.getDescription();
                    countryTabEng = textTab.getTabEng();
                }
            }
        });
        countrySpinner.setHint((kycInfo.getCountryResidencyDesc() == null
                || kycInfo.getCountryResidencyDesc().equals("")) ?
                Objects.requireNonNull(getActivity()).getString(R.string.kyc_residence_country_hint) : kycInfo.getCountryResidencyDesc());
        countrySpinner.setHintTextColor(Objects.requireNonNull(getActivity()).getColor(R.color.spinnerHintColor));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the counter under "click" alongside the state the superclass stores.
        bundle.putInt("click", clickCount);
    }
}
