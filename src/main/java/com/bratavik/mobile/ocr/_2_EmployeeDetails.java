/*
 * Runs one step of an OCR registration flow: it collects employee details through five spinners
 * and two radio groups, then passes them to the address step. onCreate reads a request object and
 * a set of option lists from the launching intent, puts a hint row at index 0 of each list, and
 * binds each list to a spinner. The spinner and radio listeners record the current choice in
 * fields. When the next button is pressed, validateInputs copies those fields into the request. If
 * it returns true, the request, the lists and three descriptions go to _3_AddressDetails.
 */
package com.bratavik.mobile.ocr;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.adapters.TextTabAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import app.util.DialogUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ocr.OCRListsRespDT;
import com.bratavik.ws.datatransfer.ocr.OCRReqDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.Insets;

/**
 * Holds the user's choices in public fields between the listeners that set them and
 * validateInputs, which reads them. The fields are only set once onCreate has attached the
 * listeners.
 */
public class _2_EmployeeDetails extends Activity {
    public RadioGroup radioGroup, radioGroupStatus;
    /**
     * Request object received under the "DT" extra. validateInputs fills it in, and it is then
     * forwarded under the same key.
     */
    public OCRReqDT req;
    /**
     * Option lists received under the "OCRBack" extra. onCreate inserts a hint row at index 0 of
     * five of these lists, and the changed object is what gets forwarded to the next step.
     */
    public OCRListsRespDT lists;
    /**
     * Each code is the selected row's getTabEng value. It is null while the hint row at position 0
     * is selected, and validateInputs treats null as "not chosen".
     */
    public String nationalityCode, professionCode, provinceCode, districtCode, stateCode;
    public String nationalityDesc, professionDesc, provinceDesc, districtDesc, stateDesc;
    /**
     * Set to "2" in onCreate before any user input, because the yes button is checked there. It
     * only becomes "1" when the user picks no.
     */
    public String politicalPerson = "1";
    /**
     * Starts as "0" to match the no button that onCreate checks. The listener switches it between
     * "1" and "0".
     */
    public String status = "0";
    /**
     * Wrappers that can show an error text under a radio group. Only rgLay is used by
     * validateInputs.
     */
    public TextInputLayout rgLay, tiLayexpLay;
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ocr_employee_details_layout);
        //spinners.................
        final Spinner nationalitySpinner = findViewById(R.id.ocr_employee_details_nationality_spinner);
        final Spinner professionSpinner = findViewById(R.id.ocr_employee_details_profession_spinner);
        final Spinner stateSpinner = findViewById(R.id.ocr_employee_details_state_spinner);
        final Spinner provinceSpinner = findViewById(R.id.ocr_employee_details_province_spinner);
        final Spinner districtSpinner = findViewById(R.id.ocr_employee_details_district_spinner);

        //radioGroup......
        radioGroup = findViewById(R.id.ocr_employee_details_radio_group);
        radioGroupStatus = findViewById(R.id.ocr_employee_details_radio_group_shipg);
        Button nextBtn = findViewById(R.id.ocr_employee_details_next_btn);
        ImageButton newRegImageButton = findViewById(R.id.ocr_employee_details_ib);

        rgLay = findViewById(R.id.new_registration_radio_group_layout);
        tiLayexpLay = findViewById(R.id.new_registration_radio_group_layout_shipg);
        // Paints the window background and requests dark status and navigation bar icons, so the
        // bars stay readable over the light background.
        Window window = getWindow();
        View decorView = window.getDecorView();
        int statusBarColor = ContextCompat.getColor(this, R.color.white_bg);
        decorView.setBackgroundColor(statusBarColor);

        Toolbar toolbar = findViewById(R.id.main_toolbar_i);
        ITextView toolbarTextView = toolbar.findViewById(R.id.main_toolbar_text_i);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);

        // Pad the scroll view by the system bar insets
        ScrollView mainScrollView_ = findViewById(R.id.ocr_employee_details_scroll_view);
        // Returning the insets unchanged leaves them for other views. The padding is recomputed
        // every time the insets change, for example on rotation.
        ViewCompat.setOnApplyWindowInsetsListener(mainScrollView_, (view, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(barInsets.left, barInsets.top, barInsets.right, barInsets.bottom);
            return insets;
        });

        toolbarTextView.setText(R.string.employee_details);

        toolbar.setNavigationIcon(R.drawable.back_left_icon);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // onCreate needs both extras. lists is dereferenced right away, so a launch without
        // "OCRBack" fails here.
        req = (OCRReqDT) getIntent().getSerializableExtra("DT");
        lists = (OCRListsRespDT) getIntent().getSerializableExtra("OCRBack");
        //nationality..........
        BaseAdapter nationalityAdapter = new TextTabAdapter(_2_EmployeeDetails.this, (ArrayList<TextTabDT>) lists.getCountriesList());


        TextTabDT nationDT = new TextTabDT();
        nationDT.setDescription(getResources().getString(R.string.select_nationality));
        lists.getCountriesList().add(0, nationDT);
        nationalitySpinner.setAdapter(nationalityAdapter);
        nationalityAdapter.notifyDataSetChanged();
        nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Position 0 is the hint row, so it clears both fields. Any other position reads
                // the same index from the list. For example, position 2 gives the second real
                // entry, because the list was shifted by one.
                if(position != 0) {
                    TextTabDT nationDT = lists.getCountriesList().get(position);
                    nationalityCode = nationDT.getTabEng();
                    nationalityDesc = nationDT.getDescription();
                }else {
                    nationalityCode = null;
                    nationalityDesc = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        //profession..........
        BaseAdapter professionAdapter = new TextTabAdapter(_2_EmployeeDetails.this, (ArrayList<TextTabDT>) lists.getProfsList());




        TextTabDT professionStringDT = new TextTabDT();
        professionStringDT.setDescription(getResources().getString(R.string.select_profession));
        lists.getProfsList().add(0, professionStringDT);
        professionSpinner.setAdapter(professionAdapter);
        professionAdapter.notifyDataSetChanged();
        // Same scheme as nationality. Position 0 clears the profession, and validateInputs later
        // reports it as missing.
        professionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if(position != 0) {
                    TextTabDT professionStringDT = lists.getProfsList().get(position);

                    professionCode = professionStringDT.getTabEng();
                    professionDesc = professionStringDT.getDescription();
                }else {
                    professionCode = null;
                    professionDesc = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        //state..........
        BaseAdapter stateAdapter = new TextTabAdapter(_2_EmployeeDetails.this, (ArrayList<TextTabDT>) lists.getStateList());
        TextTabDT stateDT = new TextTabDT();
        // The hint row uses the state label rather than a "select" prompt. State is optional:
        // validateInputs copies stateCode into req even when it is null.
        stateDT.setDescription(getResources().getString(R.string.state));
        lists.getStateList().add(0, stateDT);
        stateSpinner.setAdapter(stateAdapter);
        stateAdapter.notifyDataSetChanged();
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(position != 0) {
                    TextTabDT stateDT = lists.getStateList().get(position);

                    stateCode = stateDT.getTabEng();
                    stateDesc = stateDT.getDescription();
                }else {
                    stateCode = null;
                    stateDesc = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        //province..........
        BaseAdapter provinceAdapter = new TextTabAdapter(_2_EmployeeDetails.this, (ArrayList<TextTabDT>) lists.getProvinceList());
        TextTabDT provinceDT = new TextTabDT();
        // A province is required. Leaving this hint row selected makes validateInputs show the
        // province error.
        provinceDT.setDescription(getResources().getString(R.string.selectProvince));
        lists.getProvinceList().add(0, provinceDT);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceAdapter.notifyDataSetChanged();
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(position != 0) {
                    TextTabDT provinceDT = lists.getProvinceList().get(position);

                    provinceCode = provinceDT.getTabEng();
                    provinceDesc = provinceDT.getDescription();
                }else {
                    provinceCode = null;
                    provinceDesc = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        //district..........
        BaseAdapter districtAdapter = new TextTabAdapter(_2_EmployeeDetails.this, (ArrayList<TextTabDT>) lists.getDistrictList());
        TextTabDT districtDT = new TextTabDT();
        // A district is required. Leaving this hint row selected makes validateInputs return false
        // after showing its dialog.
        districtDT.setDescription(getResources().getString(R.string.selectDistrict));
        lists.getDistrictList().add(0, districtDT);
        districtSpinner.setAdapter(districtAdapter);
        districtAdapter.notifyDataSetChanged();
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(position != 0) {
                    TextTabDT stateDT = lists.getDistrictList().get(position);

                    districtCode = stateDT.getTabEng();
                    districtDesc = stateDT.getDescription();
                }else {
                    districtCode = null;
                    districtDesc = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The listener is attached after this call, so politicalPerson is set here to match the
        // preselected yes button.
        radioGroup.check(R.id.ocr_employee_details_radio_yes);
        politicalPerson = "2";

        // Maps the checked button to the code stored in politicalPerson: yes gives "2", no gives
        // "1". Other ids leave the value as it is.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.ocr_employee_details_radio_yes:
                    politicalPerson = "2";
                    break;

                case R.id.ocr_employee_details_radio_no:
                    politicalPerson = "1";
                default:

            }
        });

        // Checked before the listener is attached, so status keeps its initial "0" to match.
        radioGroupStatus.check(R.id.ocr_employee_details_radio_no_shipg);

        // Maps the second group to status: yes gives "1", no gives "0".
        radioGroupStatus.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.ocr_employee_details_radio_yes_shipg:
                    status = "1";
                    break;

                case R.id.ocr_employee_details_radio_no_shipg:
                    status = "0";
                default:

            }
        });

        // Only shows an information dialog about the political-person question. It changes no
        // field.
        newRegImageButton.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(_2_EmployeeDetails.this);
            builder.setTitle(R.string.political_person_l);
            builder.setMessage(R.string.political_person_info);

            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

            builder.show();
        });

        // Nothing is started until validateInputs returns true. By that point req already holds
        // the validated codes.
        nextBtn.setOnClickListener(view -> {

            if (validateInputs()) {

                Intent nextIntent = new Intent(_2_EmployeeDetails.this, _3_AddressDetails.class);

                Bundle bundle = new Bundle();
                // The lists are forwarded with their inserted hint rows still at index 0.
                bundle.putSerializable("OCRBack", lists);
                bundle.putSerializable("DT", req);
                // The descriptions go as separate string extras, because req stores only the
                // codes. Any of them may be null if the hint row was left selected.
                nextIntent.putExtra("stateDesc", stateDesc);
                nextIntent.putExtra("provinceDesc", provinceDesc);
                nextIntent.putExtra("districtDesc", districtDesc);
                nextIntent.putExtras(bundle);
                startActivity(nextIntent);


            }

        });
    }



    /**
     * Returns true only when every check passes. Each failed check
     * shows its own dialog, so several can appear at once. Values that pass are written into req
     * even when the overall result is false.
     */
    public final boolean validateInputs(){
        boolean isValid = true;
        // getCheckedRadioButtonId returns -1 when nothing is checked. onCreate pre-checks yes, so
        // this path is only reached if the group's selection was cleared.
        int genderId = radioGroup.getCheckedRadioButtonId();
        if (genderId == -1) {
            rgLay.setError("please select one");
            isValid = false;
        }else {
            rgLay.setError(null);
            req.setPoliticalPerson(politicalPerson);
        }

        // The nationality spinner supplies the secondary nationality. No selection clears it. A
        // selection equal to req's primary nationality is rejected, and in that case req's
        // previous secondary value is left as it was.
        if (nationalityCode == null){
            req.setSecNationality(null);
        }else {
            if (nationalityCode.equals(req.getNationality())) {
                DialogUtils.showErrorDialog(this, getString(R.string.nationality_equals_sec_nationality));
                isValid = false;
            } else {
                req.setSecNationality(nationalityCode);

            }
        }
        // State has no check, so a null stateCode overwrites any earlier state in req.
        req.setState(stateCode);
        if (professionCode == null){
            DialogUtils.showErrorDialog(this, getString(R.string.please_select_profession));
            isValid = false;
        }else {
            req.setProfession(professionCode);

        }
        if (provinceCode == null){
            DialogUtils.showErrorDialog(this, getString(R.string.please_select_province));
            isValid = false;
        }else {
            req.setProvince(provinceCode);

        }
        // Unlike the checks above, this branch returns immediately. The result is false here no
        // matter what the earlier checks decided.
        if (districtCode == null){
            DialogUtils.showErrorDialog(this, getString(R.string.please_select_district));
            return false;
        }else {
            req.setDistrict(districtCode);

        }
        // True only if the political-person, nationality, profession and province checks all
        // passed, with the district set.
        return isValid;
    }

}
