/*
 * Shows a customer's address from a KYC record passed in the fragment arguments, lets the user
 * change it, and passes the edited record to the hosting activity on submit. onCreateView binds
 * the views, reads the record and the pick lists, and fills the inputs. It shows either the
 * governate, city, street and building rows (home country) or the free address-line rows (any
 * other country). It also wires spinners for country, governate and city, plus text watchers that
 * copy every edit straight into kycData. validateAddress then checks only the rows that are
 * visible, copies the current values into the same record, and marks missing or unedited fields.
 * The edited flags and the tri-state valid fields are shared between the watchers and
 * validateAddress, so the watchers must be attached before any user input.
 */
package customer.address.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.adapters.TextTabAdapter2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.customerinfo.CustomerInformation;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.Objects;

/**
 * The inputs and kycData are kept in step at two points. Each watcher writes to the record as the
 * user types, and validateAddress writes again on submit. Either path alone leaves the record
 * holding the latest text.
 */
public class AddressDetailsFragment extends Fragment {

    /**
     * Each spinner is shown, and its TextInputLayout hidden, only when its edit button is clicked.
     * validateAddress checks which of the two is visible to decide where to put a missing-field
     * error.
     */
    public BetterSpinner  countrySpinner,  governateSpinner, citySpinner;
    /**
     * Reassigned for each of the country, governate and city lists in onCreateView, so after setup
     * it holds the city adapter only.
     */
    public TextTabAdapter2     adapter;
    public IButton             submitButton;
    /**
     * The street and otherStreet inputs, and the line and altLine inputs, map to kycData fields
     * according to the address language indicator. With "2", each input in a pair is stored in the
     * other field of that pair.
     */
    public TextInputEditText   countryInput, governateInput, cityInput, streetInput, otherStreetInput, buildingInput,
                                lineOneInput, lineTwoInput, altLineOneInput, altLineTwoInput;
    public ImageButton         countryButton, governateButton, cityButton, streetButton, otherStreetButton, buildingButton,
                                lineOneButton, altLineOneButton, lineTwoButton, altLineTwoButton;
    /**
     * lineTwoRow is bound to the other-address row, which holds the two alternate-line inputs.
     * lineOneRow holds both the lineOne and lineTwo inputs. validateAddress decides which checks
     * to run from the visibility of these rows.
     */
    public LinearLayout        governateRow, cityRow, streetRow, otherStreetRow, buildingRow, lineOneRow, lineTwoRow;
    public TextInputLayout     countryLayout, governateLayout, cityLayout, streetLayout, otherStreetLayout,
                                lineOneLayout, altLineOneLayout, lineTwoLayout, altLineTwoLayout;

    /**
     * Supplies the country, governate and city lists. Each spinner's item index is used directly
     * as an index into the matching list.
     */
    public KycListsRespDT listsData;
    /**
     * The record being edited. Spinner picks, watchers and validateAddress all write into it in
     * place, and the submit button passes this same object to editKyc.
     */
    public KycRespDT      kycData;

    /**
     * The three codes start from kycData and are replaced by spinner picks. The three descriptions
     * are set only by spinner picks and stay null otherwise. The fatca and political values are
     * only read from the arguments and passed on unchanged to editKyc.
     */
    public String     countryDesc,   governateDesc,   cityDesc,    countryCode,    cityCode,         governateCode,
                       fatcaStatus  = null, politicalStatus = null;
    /**
     * Each valid field is null until either input of its pair changes, false while only one of the
     * pair has changed, and true once both have. Example: typing in streetInput only gives
     * streetOneEdited true and streetsValid = true && false = false, so submit then asks for the
     * other street to be edited. A null value makes validateAddress skip that pair's edited check
     * entirely.
     */
    public Boolean    streetOneEdited = false, streetTwoEdited = false, streetsValid = null, lineOneEdited = false,
                       lineTwoEdited = false, linesValid = null, altLineOneEdited = false, altLineTwoEdited = false,
                       linesTwoValid = null;

    /**
     * Builds the whole screen in one pass: it binds views, loads the record, sets the initial
     * layout, and then attaches the click, item and text listeners. Text set before the watchers
     * are attached does not mark any field as edited. Any setText on these inputs after that point
     * runs the watchers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The last argument is false because the fragment returns the view and the container
        // attaches it.
        View view = inflater.inflate(R.layout.fragment_customer_address_details_new, container, false);

        // Fills every view field; each later step in this method dereferences them.
        this.bindViews(view);

        ((CustomerInformation) getActivity()).selectTab("_3_CustomerAddressDetai");

        // The four values are read under the keys "DT", "listDT", "fatca" and "political". The
        // codes are copied from the record so that an address already on file passes validation
        // without new spinner picks.
        Bundle bundle = getArguments();
        if (bundle != null) {
            kycData = (KycRespDT) bundle.getSerializable("DT");
            listsData = (KycListsRespDT) bundle.getSerializable("listDT");
            fatcaStatus = (String) bundle.getSerializable("fatca");
            politicalStatus = (String) bundle.getSerializable("political");

            countryCode = kycData.getCountry();
            cityCode = kycData.getCityLocationCode();
            governateCode = kycData.getGovernate();
        }

        // Only the descriptions are shown in the country, governate and city inputs; a null
        // description shows as empty text.
        countryInput.setText(kycData.getCountryResidencyDesc() == null ? "" : kycData.getCountryResidencyDesc());
        governateInput.setText(kycData.getGovernateDesc() == null ? "" : kycData.getGovernateDesc());
        cityInput.setText(kycData.getCityDesc() == null ? "" : kycData.getCityDesc());
        buildingInput.setText(kycData.getBuildingNumber() == null ? "" : kycData.getBuildingNumber());

        // Error code "942": the address is read-only, so editing is disabled and submit is hidden
        if (kycData != null && kycData.getErrorCode().equals("942")) {
            // All ten edit buttons are disabled and given the same icon, so no field can be opened
            // for editing.
            countryButton.setEnabled(false);
            governateButton.setEnabled(false);
            cityButton.setEnabled(false);
            streetButton.setEnabled(false);
            otherStreetButton.setEnabled(false);
            buildingButton.setEnabled(false);
            altLineOneButton.setEnabled(false);
            lineOneButton.setEnabled(false);
            altLineTwoButton.setEnabled(false);
            lineTwoButton.setEnabled(false);
            countryButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            governateButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            cityButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            streetButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            otherStreetButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            buildingButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            altLineOneButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            lineOneButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            altLineTwoButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            lineTwoButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_create_white_24dp));
            // With submit hidden, validateAddress can only run through its own early return for
            // the same error code.
            submitButton.setVisibility(GONE);
        }

        // Home country uses governate/city/street fields, other countries use free address lines;
        // address language indicator "2" swaps which input holds the primary and the other value
        if (countryCode != null && !countryCode.equals("")) {
            // Home country is decided by comparing the record's country code with its home
            // country. Only the matching group of rows is made visible here; nothing is hidden,
            // unlike in the country pick handler.
            if (countryCode.equals(kycData.getHomeCountry())) {
                governateRow.setVisibility(VISIBLE);
                cityRow.setVisibility(VISIBLE);
                buildingRow.setVisibility(VISIBLE);

                // With indicator "2", otherStreetInput shows the record's street and streetInput
                // shows its other street. Example: street "A" and otherStreet "B" appear as
                // streetInput "B" and otherStreetInput "A".
                if (kycData.getAddressLangInd().equals("2")) {
                    otherStreetRow.setVisibility(VISIBLE);
                    otherStreetInput.setText(kycData.getStreet() == null ? "" : kycData.getStreet());
                    streetRow.setVisibility(VISIBLE);
                    streetInput.setText(kycData.getOtherStreet() == null ? "" : kycData.getOtherStreet());
                } else {
                    streetRow.setVisibility(VISIBLE);
                    streetInput.setText(kycData.getStreet() == null ? "" : kycData.getStreet());
                    otherStreetRow.setVisibility(VISIBLE);
                    otherStreetInput.setText(kycData.getOtherStreet() == null ? "" : kycData.getOtherStreet());
                }
            } else {
                // With indicator "2", the alternate inputs show the record's primary address
                // lines, and lineOneInput and lineTwoInput show its other lines.
                if (kycData.getAddressLangInd().equals("2")) {
                    lineTwoRow.setVisibility(VISIBLE);
                    altLineOneInput.setText(kycData.getAddressLineOne() == null ? "" : kycData.getAddressLineOne());
                    altLineTwoInput.setText(kycData.getAddressLineTwo() == null ? "" : kycData.getAddressLineTwo());
                    lineOneRow.setVisibility(VISIBLE);
                    lineOneInput.setText(kycData.getOtherAddressLineOne() == null ? "" : kycData.getOtherAddressLineOne());
                    lineTwoInput.setText(kycData.getOtherAddressLineTwo() == null ? "" : kycData.getOtherAddressLineTwo());
                } else {
                    lineOneRow.setVisibility(VISIBLE);
                    lineOneInput.setText(kycData.getAddressLineOne() == null ? "" : kycData.getAddressLineOne());
                    lineTwoInput.setText(kycData.getAddressLineTwo() == null ? "" : kycData.getAddressLineTwo());
                    lineTwoRow.setVisibility(VISIBLE);
                    altLineOneInput.setText(kycData.getOtherAddressLineOne() == null ? "" : kycData.getOtherAddressLineOne());
                    altLineTwoInput.setText(kycData.getOtherAddressLineTwo() == null ? "" : kycData.getOtherAddressLineTwo());
                }
            }
        }

        // Swaps the read-only country display for the spinner; choosing an item is handled by the
        // item listener below.
        countryButton.setOnClickListener(v -> {
            countrySpinner.setVisibility(VISIBLE);
            countryLayout.setVisibility(GONE);
        });
        // The adapter and the item listener both read listsData.getCountries(). The clicked
        // position i therefore indexes the same list that the spinner displays.
        adapter = new TextTabAdapter2(getActivity(), listsData.getCountries());
        countrySpinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A country pick stores the new code and description, clears every lower-level address
        // field in kycData, and then rebuilds the visible rows for the new country. The size check
        // only guards against an empty list.
        countrySpinner.setOnItemClickListener((adapterView, view1, i, l) -> {
            if (listsData.getCountries().size() > 0) {
                TextTabDT countryObj = listsData.getCountries().get(i);
                countryDesc = countryObj.getDescription();
                countryCode = countryObj.getTabEng();

                kycData.setCountry(countryCode);
                kycData.setCountryResidencyDesc(countryDesc);

                // Clearing here means a governate, city, street, building or address line from the
                // previous country never carries over to the new one.
                kycData.setCityLocationCode(null);
                kycData.setCityDesc(null);
                kycData.setGovernate(null);
                kycData.setGovernateDesc(null);
                kycData.setBuildingNumber(null);
                kycData.setStreet(null);
                kycData.setOtherStreet(null);
                kycData.setAddressLineOne(null);
                kycData.setAddressLineTwo(null);
                kycData.setOtherAddressLineOne(null);
                kycData.setOtherAddressLineTwo(null);

                // Re-reading the cleared record sets both codes to null. For a home country,
                // validateAddress will then require new governate and city picks.
                cityCode = kycData.getCityLocationCode();
                governateCode = kycData.getGovernate();

                // The line rows are hidden before the home rows are shown. In this branch the
                // street rows are the only address rows on screen.
                if (countryCode.equals(kycData.getHomeCountry())) {
                    lineTwoRow.setVisibility(GONE);
                    lineOneRow.setVisibility(GONE);

                    // All three getters return null after the clear above, so these inputs are
                    // emptied. The building watcher ignores empty text, so the record's building
                    // number stays null.
                    governateInput.setText(kycData.getGovernateDesc() == null ? "" : kycData.getGovernateDesc());
                    cityInput.setText(kycData.getCityDesc() == null ? "" : kycData.getCityDesc());
                    buildingInput.setText(kycData.getBuildingNumber() == null ? "" : kycData.getBuildingNumber());

                    governateRow.setVisibility(VISIBLE);
                    cityRow.setVisibility(VISIBLE);
                    buildingRow.setVisibility(VISIBLE);

                    // These setText calls run the street watchers. Both edited flags become true
                    // and streetsValid becomes true, and the empty text is written back as the
                    // street values.
                    if (kycData.getAddressLangInd().equals("2")) {
                        otherStreetRow.setVisibility(VISIBLE);
                        otherStreetInput.setText(kycData.getStreet() == null ? "" : kycData.getStreet());
                        streetRow.setVisibility(VISIBLE);
                        streetInput.setText(kycData.getOtherStreet() == null ? "" : kycData.getOtherStreet());
                    } else {
                        streetRow.setVisibility(VISIBLE);
                        streetInput.setText(kycData.getStreet() == null ? "" : kycData.getStreet());
                        otherStreetRow.setVisibility(VISIBLE);
                        otherStreetInput.setText(kycData.getOtherStreet() == null ? "" : kycData.getOtherStreet());
                    }
                } else {
                    // Every home-country row is hidden before the line rows are shown, so only the
                    // line rows stay visible.
                    governateRow.setVisibility(GONE);
                    cityRow.setVisibility(GONE);
                    buildingRow.setVisibility(GONE);
                    otherStreetRow.setVisibility(GONE);
                    streetRow.setVisibility(GONE);

                    // Same swap as at creation: with indicator "2", the primary lines go to the
                    // alternate inputs.
                    if (kycData.getAddressLangInd().equals("2")) {
                        lineTwoRow.setVisibility(VISIBLE);
                        altLineOneInput.setText(kycData.getAddressLineOne() == null ? "" : kycData.getAddressLineOne());
                        altLineTwoInput.setText(kycData.getAddressLineTwo() == null ? "" : kycData.getAddressLineTwo());
                        lineOneRow.setVisibility(VISIBLE);
                        lineOneInput.setText(kycData.getOtherAddressLineOne() == null ? "" : kycData.getOtherAddressLineOne());
                        lineTwoInput.setText(kycData.getOtherAddressLineTwo() == null ? "" : kycData.getOtherAddressLineTwo());
                    } else {
                        lineOneRow.setVisibility(VISIBLE);
                        lineOneInput.setText(kycData.getAddressLineOne() == null ? "" : kycData.getAddressLineOne());
                        lineTwoInput.setText(kycData.getAddressLineTwo() == null ? "" : kycData.getAddressLineTwo());
                        lineTwoRow.setVisibility(VISIBLE);
                        altLineOneInput.setText(kycData.getOtherAddressLineOne() == null ? "" : kycData.getOtherAddressLineOne());
                        altLineTwoInput.setText(kycData.getOtherAddressLineTwo() == null ? "" : kycData.getOtherAddressLineTwo());
                    }

                    // The setText calls above ran all four line watchers and marked every line
                    // edited. Only the second-line pair is reset, so it is treated as untouched,
                    // and validateAddress skips it while both of its inputs are empty.
                    lineTwoEdited = false;
                    altLineTwoEdited = false;
                    linesTwoValid = null;
                }
            }
        });

        // Same swap as the country button, for the governate spinner.
        governateButton.setOnClickListener(v -> {
            governateSpinner.setVisibility(VISIBLE);
            governateLayout.setVisibility(GONE);
        });
        // Built from the governate list; the click index below reads the same list.
        adapter = new TextTabAdapter2(getActivity(), listsData.getGovernates());
        governateSpinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Stores the picked governate in both the code field and the record. Unlike a country
        // pick, this does not clear the city.
        governateSpinner.setOnItemClickListener((adapterView, view1, i, l) -> {
            if (listsData.getGovernates().size() > 0) {
                TextTabDT governateObj = listsData.getGovernates().get(i);
                governateDesc = governateObj.getDescription();
                governateCode = governateObj.getTabEng();

                kycData.setGovernate(governateCode);
                kycData.setGovernateDesc(governateDesc);
            }
        });

        // Same swap as the country button, for the city spinner.
        cityButton.setOnClickListener(v -> {
            citySpinner.setVisibility(VISIBLE);
            cityLayout.setVisibility(GONE);
        });
        // Built from the city list; the click index below reads the same list.
        adapter = new TextTabAdapter2(getActivity(), listsData.getCity());
        citySpinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Stores the picked city code and description in both the fields and the record.
        // validateAddress compares cityCode against the record to decide whether to copy again.
        citySpinner.setOnItemClickListener((adapterView, view1, i, l) -> {
            if (listsData.getCity().size() > 0) {
                TextTabDT cityObj = listsData.getCity().get(i);
                cityDesc = cityObj.getDescription();
                cityCode = cityObj.getTabEng();

                kycData.setCityLocationCode(cityCode);
                kycData.setCityDesc(cityDesc);
            }
        });

        // Each edit button only enables and focuses its input. No code in this class disables an
        // input again.
        streetButton.setOnClickListener(v -> {
            streetInput.setEnabled(true);
            streetInput.requestFocus();
        });

        otherStreetButton.setOnClickListener(v -> {
            otherStreetInput.setEnabled(true);
            otherStreetInput.requestFocus();
        });

        buildingButton.setOnClickListener(v -> {
            buildingInput.setEnabled(true);
            buildingInput.requestFocus();
        });

        lineOneButton.setOnClickListener(v -> {
            lineOneInput.setEnabled(true);
            lineOneInput.requestFocus();
        });

        altLineOneButton.setOnClickListener(v -> {
            altLineOneInput.setEnabled(true);
            altLineOneInput.requestFocus();
        });

        lineTwoButton.setOnClickListener(v -> {
            lineTwoInput.setEnabled(true);
            lineTwoInput.requestFocus();
        });

        altLineTwoButton.setOnClickListener(v -> {
            altLineTwoInput.setEnabled(true);
            altLineTwoInput.requestFocus();
        });

        // Only afterTextChanged does any work. It runs on every change, including programmatic
        // setText calls made after this point.
        streetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Marks this side of the street pair as edited and recomputes the pair's state, so
                // streetsValid turns true only once both watchers have fired.
                streetOneEdited = true;
                streetsValid = streetOneEdited && streetTwoEdited;

                // Follows the same swap used when filling the inputs. Under indicator "2" this
                // input holds the other street, so its text is stored there. The write happens
                // only when the text differs from the stored value.
                if (kycData.getAddressLangInd().equals("2")) {
                    if (!streetInput.getText().toString().equals(kycData.getOtherStreet())) {
                        kycData.setOtherStreet(streetInput.getText().toString());
                    }
                } else {
                    if (!streetInput.getText().toString().equals(kycData.getStreet())) {
                        kycData.setStreet(streetInput.getText().toString());
                    }
                }
            }
        });

        // Mirror of the street watcher for the second street input, setting streetTwoEdited.
        otherStreetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                streetTwoEdited = true;
                streetsValid = streetOneEdited && streetTwoEdited;

                // Under indicator "2" this input holds the primary street, so its text goes to
                // setStreet.
                if (kycData.getAddressLangInd().equals("2")) {
                    if (!otherStreetInput.getText().toString().equals(kycData.getStreet())) {
                        kycData.setStreet(otherStreetInput.getText().toString());
                    }
                } else {
                    if (!otherStreetInput.getText().toString().equals(kycData.getOtherStreet())) {
                        kycData.setOtherStreet(otherStreetInput.getText().toString());
                    }
                }
            }
        });

        // Has no edited flag, and the building number never makes validation fail.
        buildingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is not written. Clearing the input by typing therefore leaves the
                // previous building number in kycData until validateAddress copies the input
                // again.
                if (buildingInput.getText() != null && !buildingInput.getText().toString().equals("")) {
                    kycData.setBuildingNumber(buildingInput.getText().toString());
                }
            }
        });

        // Watcher for the first address line. Its flag pairs with altLineOneEdited to form
        // linesValid.
        lineOneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                lineOneEdited = true;
                linesValid = lineOneEdited && altLineOneEdited;

                // Under indicator "2" this input shows the other first line, so edits go to
                // setOtherAddressLineOne.
                if (kycData.getAddressLangInd().equals("2")) {
                    if (!lineOneInput.getText().toString().equals(kycData.getOtherAddressLineOne())) {
                        kycData.setOtherAddressLineOne(lineOneInput.getText().toString());
                    }
                } else {
                    if (!lineOneInput.getText().toString().equals(kycData.getAddressLineOne())) {
                        kycData.setAddressLineOne(lineOneInput.getText().toString());
                    }
                }
            }
        });

        // Watcher for the alternate first line, the other half of linesValid.
        altLineOneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                altLineOneEdited = true;
                linesValid = lineOneEdited && altLineOneEdited;

                // Under indicator "2" the alternate input holds the primary first line.
                if (kycData.getAddressLangInd().equals("2")) {
                    if (!altLineOneInput.getText().toString().equals(kycData.getAddressLineOne())) {
                        kycData.setAddressLineOne(altLineOneInput.getText().toString());
                    }
                } else {
                    if (!altLineOneInput.getText().toString().equals(kycData.getOtherAddressLineOne())) {
                        kycData.setOtherAddressLineOne(altLineOneInput.getText().toString());
                    }
                }
            }
        });

        // Watcher for the second address line. It feeds linesTwoValid, which the country pick
        // handler resets to null for a foreign country.
        lineTwoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                lineTwoEdited = true;
                linesTwoValid = lineTwoEdited && altLineTwoEdited;

                // Under indicator "2" this input shows the other second line.
                if (kycData.getAddressLangInd().equals("2")) {
                    if (!lineTwoInput.getText().toString().equals(kycData.getOtherAddressLineTwo())) {
                        kycData.setOtherAddressLineTwo(lineTwoInput.getText().toString());
                    }
                } else {
                    if (!lineTwoInput.getText().toString().equals(kycData.getAddressLineTwo())) {
                        kycData.setAddressLineTwo(lineTwoInput.getText().toString());
                    }
                }
            }
        });

        // Watcher for the alternate second line, the other half of linesTwoValid.
        altLineTwoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                altLineTwoEdited = true;
                linesTwoValid = lineTwoEdited && altLineTwoEdited;

                // Under indicator "2" the alternate input holds the primary second line.
                if (kycData.getAddressLangInd().equals("2")) {
                    if (!altLineTwoInput.getText().toString().equals(kycData.getAddressLineTwo())) {
                        kycData.setAddressLineTwo(altLineTwoInput.getText().toString());
                    }
                } else {
                    if (!altLineTwoInput.getText().toString().equals(kycData.getOtherAddressLineTwo())) {
                        kycData.setOtherAddressLineTwo(altLineTwoInput.getText().toString());
                    }
                }
            }
        });

        // Submits only when validateAddress returns true. The record it passes already holds every
        // change copied in by the watchers and by validation.
        submitButton.setOnClickListener(v -> {
            if (this.validateAddress()) {
                ((CustomerInformation) Objects.requireNonNull(getActivity())).editKyc(kycData, fatcaStatus, politicalStatus);
            }
        });

        return view;
    }

    /**
     * Looks up every view field from the inflated layout. It must run before any listener or
     * setText call in onCreateView.
     */
    private void bindViews(View view) {
        countrySpinner  = view.findViewById(R.id.country_spinner);
        governateSpinner    = view.findViewById(R.id.governate_spinner);
        citySpinner    = view.findViewById(R.id.city_spinner);

        countryButton  = view.findViewById(R.id.country_edit);
        governateButton    = view.findViewById(R.id.governate_edit);
        cityButton    = view.findViewById(R.id.city_edit);
        streetButton    = view.findViewById(R.id.street_edit);
        otherStreetButton    = view.findViewById(R.id.other_street_edit);
        buildingButton    = view.findViewById(R.id.building_edit);

        countryLayout   = view.findViewById(R.id.country_layout);
        governateLayout     = view.findViewById(R.id.governate_layout);
        cityLayout     = view.findViewById(R.id.city_layout);
        streetLayout     = view.findViewById(R.id.street_layout);
        otherStreetLayout     = view.findViewById(R.id.other_street_layout);

        countryInput    = view.findViewById(R.id.country_input);
        governateInput      = view.findViewById(R.id.governate_input);
        cityInput      = view.findViewById(R.id.city_input);
        streetInput      = view.findViewById(R.id.street_input);
        otherStreetInput      = view.findViewById(R.id.other_street_input);
        buildingInput      = view.findViewById(R.id.building_input);

        governateRow        = view.findViewById(R.id.governate_row);
        cityRow        = view.findViewById(R.id.city_row);
        streetRow        = view.findViewById(R.id.street_row);
        otherStreetRow        = view.findViewById(R.id.other_street_row);
        buildingRow        = view.findViewById(R.id.building_row);

        // The first-line row holds the inputs for both the first and second address lines, each
        // with its own layout and edit button.
        lineOneRow        = view.findViewById(R.id.address_line_one_row);
        lineOneLayout     = view.findViewById(R.id.address_line_one_layout);
        lineOneInput      = view.findViewById(R.id.address_line_one_input);
        lineOneButton      = view.findViewById(R.id.address_line_one_edit);
        lineTwoLayout     = view.findViewById(R.id.address_line_two_layout);
        lineTwoInput      = view.findViewById(R.id.address_line_two_input);
        lineTwoButton      = view.findViewById(R.id.address_line_two_edit);
        // lineTwoRow is the other-address row. It holds the alternate-line inputs bound just
        // below, not lineTwoInput.
        lineTwoRow        = view.findViewById(R.id.other_address_row);
        altLineOneLayout     = view.findViewById(R.id.other_address_line_one_layout);
        altLineOneInput      = view.findViewById(R.id.other_address_line_one_input);
        altLineOneButton      = view.findViewById(R.id.other_address_line_one_edit);
        altLineTwoLayout     = view.findViewById(R.id.other_address_line_two_layout);
        altLineTwoInput      = view.findViewById(R.id.other_address_line_two_input);
        altLineTwoButton      = view.findViewById(R.id.other_address_line_two_edit);

        submitButton = view.findViewById(R.id.submit_address_btn);
    }

    /**
     * Returns true at once for a read-only record. Otherwise it checks each visible row in turn,
     * sets or clears that row's error, copies current values into kycData, and clears valid on any
     * failure. It does not return early, so every failing field shows its error from a single tap.
     */
    private boolean validateAddress() {
        if (kycData.getErrorCode().equals("942"))
            return true;

        boolean valid = true;

        // A null country code skips all other checks and reports only the country error.
        if (countryCode != null) {
            countryLayout.setError(null);
            countrySpinner.setError(null);

            // Copies the country only when it differs. countryDesc is null unless a spinner pick
            // set it.
            if (!countryCode.equals(kycData.getCountry())) {
                kycData.setCountry(countryCode);
                kycData.setCountryResidencyDesc(countryDesc);
            }

            // Governate is checked only when its row is visible, which is only for a home-country
            // address.
            if (governateRow.getVisibility() == VISIBLE) {
                if (governateCode != null) {
                    governateLayout.setError(null);
                    governateSpinner.setError(null);

                    if (!governateCode.equals(kycData.getGovernate())) {
                        kycData.setGovernate(governateCode);
                        kycData.setGovernateDesc(governateDesc);
                    }
                } else {
                    valid = false;
                    // The error goes on whichever of the display layout or the spinner is
                    // currently visible, so the user sees it.
                    if (governateLayout.getVisibility() == VISIBLE)
                        governateLayout.setError(getResources().getString(R.string.must_fill_field));
                    else
                        governateSpinner.setError(getResources().getString(R.string.must_fill_field));
                }
            }

            // Same rule as governate, using cityCode and the city description.
            if (cityRow.getVisibility() == VISIBLE) {
                if (cityCode != null) {
                    cityLayout.setError(null);
                    citySpinner.setError(null);

                    if (!cityCode.equals(kycData.getCityLocationCode())) {
                        kycData.setCityLocationCode(cityCode);
                        kycData.setCityDesc(cityDesc);
                    }
                } else {
                    valid = false;
                    if (cityLayout.getVisibility() == VISIBLE)
                        cityLayout.setError(getResources().getString(R.string.must_fill_field));
                    else
                        citySpinner.setError(getResources().getString(R.string.must_fill_field));
                }
            }

            // With both street rows visible, both inputs must be non-empty, and both must then
            // have been edited.
            if (streetRow.getVisibility() == VISIBLE && otherStreetRow.getVisibility() == VISIBLE) {
                if (streetInput.getText() != null && !streetInput.getText().toString().equals("")
                        && otherStreetInput.getText() != null && !otherStreetInput.getText().toString().equals("")) {
                    // A null streetsValid means neither input has changed, so the stored streets
                    // are kept and no error is set. Example: an address opened and submitted with
                    // both streets filled passes here untouched.
                    if (streetsValid != null) {
                        if (streetsValid) {
                            // Writes both streets using the indicator swap, so an input filled
                            // before the watchers fired is still stored correctly.
                            if (kycData.getAddressLangInd().equals("2")) {
                                if (!otherStreetInput.getText().toString().equals(kycData.getStreet())) {
                                    kycData.setStreet(otherStreetInput.getText().toString());
                                }
                                if (!streetInput.getText().toString().equals(kycData.getOtherStreet())) {
                                    kycData.setOtherStreet(streetInput.getText().toString());
                                }
                            } else {
                                if (!streetInput.getText().toString().equals(kycData.getStreet())) {
                                    kycData.setStreet(streetInput.getText().toString());
                                }
                                if (!otherStreetInput.getText().toString().equals(kycData.getOtherStreet())) {
                                    kycData.setOtherStreet(otherStreetInput.getText().toString());
                                }
                            }
                        } else {
                            // Exactly one input was edited. The must-edit error marks the one left
                            // unedited and clears the other's error.
                            valid = false;
                            if (!streetOneEdited) {
                                streetLayout.setError(getResources().getString(R.string.must_edit_field));
                            } else {
                                streetLayout.setError(null);
                            }
                            if (!streetTwoEdited) {
                                otherStreetLayout.setError(getResources().getString(R.string.must_edit_field));
                            } else {
                                otherStreetLayout.setError(null);
                            }
                        }
                    }
                } else {
                    // At least one street is empty. Each input gets a must-fill error or has its
                    // error cleared according to its own text.
                    valid = false;
                    if (streetInput.getText() == null || streetInput.getText().toString().equals("")) {
                        streetLayout.setError(getResources().getString(R.string.must_fill_field));
                    } else {
                        streetLayout.setError(null);
                    }
                    if (otherStreetInput.getText() == null || otherStreetInput.getText().toString().equals("")) {
                        otherStreetLayout.setError(getResources().getString(R.string.must_fill_field));
                    } else {
                        otherStreetLayout.setError(null);
                    }
                }
            } else {
                // With only one street row visible, its text is required and is stored as the
                // primary street, whichever input shows it.
                if (streetRow.getVisibility() == VISIBLE) {
                    if (streetInput.getText() != null && !streetInput.getText().toString().equals("")) {
                        streetLayout.setError(null);
                        if (!streetInput.getText().toString().equals(kycData.getStreet())) {
                            kycData.setStreet(streetInput.getText().toString());
                        }
                    } else {
                        valid = false;
                        streetLayout.setError(getResources().getString(R.string.must_fill_field));
                    }
                } else if (otherStreetRow.getVisibility() == VISIBLE) {
                    if (otherStreetInput.getText() != null && !otherStreetInput.getText().toString().equals("")) {
                        otherStreetLayout.setError(null);
                        if (!otherStreetInput.getText().toString().equals(kycData.getStreet())) {
                            kycData.setStreet(otherStreetInput.getText().toString());
                        }
                    } else {
                        valid = false;
                        otherStreetLayout.setError(getResources().getString(R.string.must_fill_field));
                    }
                }
            }
            // Building never clears valid. If the record already has a number, the input is copied
            // even when empty, which is how clearing the field reaches the record. If the record
            // has none, only non-empty text is copied.
            if (buildingRow.getVisibility() == VISIBLE) {
                if (kycData.getBuildingNumber() != null && !kycData.getBuildingNumber().equals("")) {
                    if (!buildingInput.getText().toString().equals(kycData.getBuildingNumber())) {
                        kycData.setBuildingNumber(buildingInput.getText().toString());
                    }
                } else {
                    if (buildingInput.getText() != null && !buildingInput.getText().toString().equals("")) {
                        kycData.setBuildingNumber(buildingInput.getText().toString());
                    }
                }
            }
            // With both line rows visible, the first-line pair is required. The second-line pair
            // is checked only if either of its inputs holds text.
            if (lineOneRow.getVisibility() == VISIBLE && lineTwoRow.getVisibility() == VISIBLE) {
                if (lineOneInput.getText() != null && !lineOneInput.getText().toString().equals("")
                        && altLineOneInput.getText() != null && !altLineOneInput.getText().toString().equals("")) {
                    // Same tri-state rule as the streets: null skips the edited check, false flags
                    // whichever input was left unedited.
                    if (linesValid != null) {
                        if (linesValid) {
                            if (kycData.getAddressLangInd().equals("2")) {
                                if (!altLineOneInput.getText().toString().equals(kycData.getAddressLineOne())) {
                                    kycData.setAddressLineOne(altLineOneInput.getText().toString());
                                }
                                if (!lineOneInput.getText().toString().equals(kycData.getOtherAddressLineOne())) {
                                    kycData.setOtherAddressLineOne(lineOneInput.getText().toString());
                                }
                            } else {
                                if (!lineOneInput.getText().toString().equals(kycData.getAddressLineOne())) {
                                    kycData.setAddressLineOne(lineOneInput.getText().toString());
                                }
                                if (!altLineOneInput.getText().toString().equals(kycData.getOtherAddressLineOne())) {
                                    kycData.setOtherAddressLineOne(altLineOneInput.getText().toString());
                                }
                            }
                        } else {
                            valid = false;
                            if (!lineOneEdited) {
                                lineOneLayout.setError(getResources().getString(R.string.must_edit_field));
                            } else {
                                lineOneLayout.setError(null);
                            }
                            if (!altLineOneEdited) {
                                altLineOneLayout.setError(getResources().getString(R.string.must_edit_field));
                            } else {
                                altLineOneLayout.setError(null);
                            }
                        }
                    }
                    // The second-line pair is optional. Once either input has text, both must have
                    // been edited; if linesTwoValid is still null, nothing is checked or copied.
                    if ((lineTwoInput.getText() != null && !lineTwoInput.getText().toString().equals("")) || (altLineTwoInput.getText() != null && !altLineTwoInput.getText().toString().equals(""))) {
                        if (linesTwoValid != null) {
                            if (linesTwoValid) {
                                if (kycData.getAddressLangInd().equals("2")) {
                                    if (!altLineTwoInput.getText().toString().equals(kycData.getAddressLineTwo())) {
                                        kycData.setAddressLineTwo(altLineTwoInput.getText().toString());
                                    }
                                    if (!lineTwoInput.getText().toString().equals(kycData.getOtherAddressLineTwo())) {
                                        kycData.setOtherAddressLineTwo(lineTwoInput.getText().toString());
                                    }
                                } else {
                                    if (!lineTwoInput.getText().toString().equals(kycData.getAddressLineTwo())) {
                                        kycData.setAddressLineTwo(lineTwoInput.getText().toString());
                                    }
                                    if (!altLineTwoInput.getText().toString().equals(kycData.getOtherAddressLineTwo())) {
                                        kycData.setOtherAddressLineTwo(altLineTwoInput.getText().toString());
                                    }
                                }
                            } else {
                                valid = false;
                                if (!lineTwoEdited) {
                                    lineTwoLayout.setError(getResources().getString(R.string.must_edit_field));
                                } else {
                                    lineTwoLayout.setError(null);
                                }
                                if (!altLineTwoEdited) {
                                    altLineTwoLayout.setError(getResources().getString(R.string.must_edit_field));
                                } else {
                                    altLineTwoLayout.setError(null);
                                }
                            }
                        }
                    }
                } else {
                    // At least one first line is empty. Must-fill errors are set on the empty
                    // inputs, and valid is cleared whichever input is empty.
                    if (lineOneInput.getText() == null || lineOneInput.getText().toString().equals("")) {
                        lineOneLayout.setError(getResources().getString(R.string.must_fill_field));
                    }
                    if (altLineOneInput.getText() == null || altLineOneInput.getText().toString().equals("")) {
                        altLineOneLayout.setError(getResources().getString(R.string.must_fill_field));
                    }
                    valid = false;
                }
            } else {
                // With only lineOneRow visible, both of its inputs are required and are stored as
                // the primary first and second lines.
                if (lineOneRow.getVisibility() == VISIBLE) {
                    if (lineOneInput.getText() != null && !lineOneInput.getText().toString().equals("")) {
                        lineOneLayout.setError(null);
                        if (!lineOneInput.getText().toString().equals(kycData.getAddressLineOne())) {
                            kycData.setAddressLineOne(lineOneInput.getText().toString());
                        }
                    } else {
                        valid = false;
                        lineOneLayout.setError(getResources().getString(R.string.must_fill_field));
                    }
                    if (lineTwoInput.getText() != null && !lineTwoInput.getText().toString().equals("")) {
                        lineTwoLayout.setError(null);
                        if (!lineTwoInput.getText().toString().equals(kycData.getAddressLineTwo())) {
                            kycData.setAddressLineTwo(lineTwoInput.getText().toString());
                        }
                    } else {
                        valid = false;
                        lineTwoLayout.setError(getResources().getString(R.string.must_fill_field));
                    }
                } else if (lineTwoRow.getVisibility() == VISIBLE) {
                    if (altLineOneInput.getText() != null && !altLineOneInput.getText().toString().equals("")) {
                        altLineOneLayout.setError(null);
                        if (!altLineOneInput.getText().toString().equals(kycData.getAddressLineOne())) {
                            kycData.setAddressLineOne(altLineOneInput.getText().toString());
                        }
                    } else {
                        valid = false;
                        altLineOneLayout.setError(getResources().getString(R.string.must_fill_field));
                    }
                    if (altLineTwoInput.getText() != null && !altLineTwoInput.getText().toString().equals("")) {
                        altLineTwoLayout.setError(null);
                        if (!altLineTwoInput.getText().toString().equals(kycData.getAddressLineTwo())) {
                            kycData.setAddressLineTwo(altLineTwoInput.getText().toString());
                        }
                    } else {
                        valid = false;
                        altLineTwoLayout.setError(getResources().getString(R.string.must_fill_field));
                    }
                }
            }
        } else {
            // No country chosen. As with governate, the error goes on the visible one of layout or
            // spinner.
            valid = false;
            if (countryLayout.getVisibility() == VISIBLE)
                countryLayout.setError(getResources().getString(R.string.must_fill_field));
            else
                countrySpinner.setError(getResources().getString(R.string.must_fill_field));
        }
        // True only if no branch above cleared valid. The submit listener calls editKyc only on
        // true.
        return valid;
    }

    /**
     * Refreshes the four inputs that show single values, so they match kycData each time the
     * fragment resumes. Street and line inputs are not refreshed. Because the building watcher is
     * already attached, setting buildingInput here also runs it, and it stores the value only when
     * non-empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        countryInput.setText(kycData.getCountryResidencyDesc() == null ? "" : kycData.getCountryResidencyDesc());
        governateInput.setText(kycData.getGovernateDesc() == null ? "" : kycData.getGovernateDesc());
        cityInput.setText(kycData.getCityDesc() == null ? "" : kycData.getCityDesc());
        buildingInput.setText(kycData.getBuildingNumber() == null ? "" : kycData.getBuildingNumber());
    }
}
