/*
 * Collects one screen of personal details, prefills it from a recognised identity card, checks
 * every field and passes the accepted values on to the next onboarding step. onCreate binds the
 * views, starts loadOcrLists in the background and copies the OCRResponse extra "DT" into the
 * form. It then splits the two full names into four part fields each and only afterwards attaches
 * the watchers and listeners. updateFullName and updateRefFullName keep each full name joined from
 * its parts as the user types. On continue, validateInputs checks every field, writes the accepted
 * values into the shared ocrRequest and, only if all pass, starts _2_EmployeeDetails with that
 * request and the list response.
 */
package com.bratavik.mobile.ocr;

import app.adapters.TextTabAdapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ocr.OCRListsReqDT;
import com.bratavik.ws.datatransfer.ocr.OCRListsRespDT;
import com.bratavik.ws.datatransfer.ocr.OCRReqDT;
import com.bratavik.ws.datatransfer.ocr.OCRResponse;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Callback;
import retrofit2.Response;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

/**
 * The fields below are shared state: onCreate writes them, and the watchers, the listeners, the
 * network callback and validateInputs read them.
 */
public class _1_PersonalDetails extends Activity {

    /**
     * fullName and refFullName hold the joined names. firstName to lastName and othFirstName to
     * othLastName each hold four parts, which the text watchers join back into those two fields.
     */
    public TextInputEditText fullName, refFullName, nationalNumber, birthDate,
            birthPlace, mothersName, expiryDate, cardNumber, mobileNumber, email,
            firstName, fathersName, grandFathersName, lastName,
            othFirstName, othFathersName, othGrandFathersName, othLastName;

    /**
     * Each layout shows the error for its field. validateInputs sets a message when a field fails
     * and clears it with null when it passes, so fixing a field removes its old error on the next
     * tap of continue.
     */
    public TextInputLayout nationalNumberLayout, birthDateLayout,
            birthPlaceLayout, mothersNameLayout, expiryDateLayout,
            cardNumberLayout, mobileNumberLayout, emailLayout, genderLayout;

    /**
     * Starts as an empty response so that the name-part seeding in onCreate can call its getters
     * even when the intent carries no "DT" extra. When the extra is present it replaces this
     * object.
     */
    public OCRResponse ocrResponse =new OCRResponse();
    public RadioGroup genderGroup;
    /**
     * Both views show the one country description returned by loadOcrLists. They stay empty if
     * that request fails.
     */
    public ITextView  nationalityText, resCountryText;
    /**
     * validateInputs passes only when both switches are checked. Checking a switch reveals its
     * block of four name-part fields.
     */
    public Switch arabicNameSwitch, englishNameSwitch;

    //--------text-input-layout
    public TextInputLayout fullNameLayout, refFullNameLayout, firstNameLayout, fathersNameLayout, grandFathersNameLayout, lastNameLayout;
    public TextInputLayout othFirstNameLayout, othFathersNameLayout, othGrandFathersNameLayout, othLastNameLayout;
    /**
     * Four parts of refFullName, index 0 to 3 matching othFirstName to othLastName. onCreate fills
     * it by splitting refFullName, and updateRefFullName replaces one slot per keystroke, so it
     * must be allocated before the oth watchers fire.
     */
    public String[] refNameParts;

    /**
     * Four parts of fullName, index 0 to 3 matching firstName to lastName. They are seeded from
     * the OCR name getters with null turned into an empty string, so joining never prints "null",
     * and updateFullName keeps them in step afterwards.
     */
    public String[] nameParts;
    //--------spinner
    public Spinner titleSpinner;
    /**
     * Both start at the current date, so a date picker opens on today until the user has picked a
     * date once. Text that came from OCR or was typed is never read back into these calendars.
     */
    public Calendar birthCalendar = Calendar.getInstance();
    public Calendar expiryCalendar = Calendar.getInstance();
    public Calendar defaultCalendar = Calendar.getInstance();
    /**
     * "1" for male and "2" for female. It stays null until a radio button is checked, and
     * validateInputs reads it only after confirming that the group has a selection.
     */
    public String genderCode;

    /**
     * Null until the list request succeeds. Its title list then gets a placeholder at index 0, so
     * spinner positions equal list indexes.
     */
    public OCRListsRespDT titleListResp;
    /**
     * One request object built up over the screen's life: loadOcrLists sets nationality and
     * residence country, and validateInputs sets every other field it accepts. It is handed to the
     * next step.
     */
    public OCRReqDT ocrRequest = new OCRReqDT();

    /**
     * Set by the spinner listener. A null titleEng means no real title is chosen, and
     * validateInputs then refuses to continue.
     */
    public String titleEng, selectedTitleDesc;

    /**
     * The order of steps matters here. The prefill calls to setText and check run before the text
     * watchers and the gender listener are attached, so the prefill does not rebuild the full
     * names or fire selection logic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("_1_PersonalDetails", "onCreate: hiii");
            Log.e("_1_PersonalDetails", "onCreate: second try");
            setContentView(R.layout.new_ocr_step);
            // Keeps the soft keyboard closed when the screen opens, even though editable fields
            // are present.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Window background color
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_f5f6f8));

        // Get the data from session manager
        SessionManager session = new SessionManager(this);
        // These session values are used here only for logging the language. loadOcrLists reads its
        // own copy for the request.
        HashMap<String, String> cust = session.getSessionData();
        String lang =cust.get("languageLocal");

            Log.e("_1_PersonalDetails", "onCreate: @@@@@@@@@"+lang);
            //------EditText
            fullName = findViewById(R.id.fullName);
            refFullName = findViewById(R.id.refFullName);
            nationalNumber = findViewById(R.id.nationalNumber);
            genderGroup = findViewById(R.id.genderGroup);
            RadioButton maleRadio = findViewById(R.id.maleRadio);
            RadioButton femaleRadio = findViewById(R.id.femaleRadio);
            birthDate = findViewById(R.id.birthDate);
            ImageButton btnBirthDate = findViewById(R.id.btnBirthDate);
            birthPlace = findViewById(R.id.birthPlace);
            mothersName = findViewById(R.id.mothersName);
            expiryDate = findViewById(R.id.expiryDate);
            ImageButton btnExpiryDate = findViewById(R.id.btnExpiryDate);
            cardNumber = findViewById(R.id.cardNumber);
            mobileNumber = findViewById(R.id.mobileNumber);
            email = findViewById(R.id.email);
            titleSpinner = findViewById(R.id.titleSpinner);
            firstName = findViewById(R.id.firstName);
            fathersName = findViewById(R.id.fathersName);
            grandFathersName = findViewById(R.id.grandFathersName);
            lastName = findViewById(R.id.lastName);
            othFirstName = findViewById(R.id.othFirstName);
            othFathersName = findViewById(R.id.othFathersName);
            othGrandFathersName = findViewById(R.id.othGrandFathersName);
            othLastName = findViewById(R.id.othLastName);
            //-------text-input-layout
            nationalNumberLayout = findViewById(R.id.nationalNumberLayout);
            birthDateLayout = findViewById(R.id.birthDateLayout);
            birthPlaceLayout = findViewById(R.id.birthPlaceLayout);
            mothersNameLayout = findViewById(R.id.mothersNameLayout);
            expiryDateLayout = findViewById(R.id.expiryDateLayout);
            cardNumberLayout = findViewById(R.id.cardNumberLayout);
            mobileNumberLayout = findViewById(R.id.mobileNumberLayout);
            emailLayout = findViewById(R.id.emailLayout);
            genderLayout = findViewById(R.id.genderLayout);
            fullNameLayout = findViewById(R.id.fullNameLayout);
            refFullNameLayout = findViewById(R.id.refFullNameLayout);
            firstNameLayout = findViewById(R.id.firstNameLayout);
            fathersNameLayout = findViewById(R.id.fathersNameLayout);
            grandFathersNameLayout = findViewById(R.id.grandFathersNameLayout);
            lastNameLayout = findViewById(R.id.lastNameLayout);
            othFirstNameLayout = findViewById(R.id.othFirstNameLayout);
            othFathersNameLayout = findViewById(R.id.othFathersNameLayout);
            othGrandFathersNameLayout = findViewById(R.id.othGrandFathersNameLayout);
            othLastNameLayout = findViewById(R.id.othLastNameLayout);
            nationalityText = findViewById(R.id.nationalityText);
            resCountryText = findViewById(R.id.resCountryText);

            arabicNameSwitch = findViewById(R.id.switch2);
            englishNameSwitch = findViewById(R.id.switch1);
            LinearLayout arabicNameLayout = findViewById(R.id.arabicNameLayout);
            LinearLayout englishNameLayout = findViewById(R.id.englishNameLayout);

//-toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);
            ITextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(R.string.personal_details);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(view -> {
                onBackPressed();
            });
            // The request runs in the background while onCreate continues. Until its answer
            // arrives the title spinner has no items and titleListResp is null.
            loadOcrLists();

            WindowInsetsControllerCompat cntrl = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());

// Dark system bar icons for a light background
            cntrl.setAppearanceLightStatusBars(true);
            cntrl.setAppearanceLightNavigationBars(true);

// Pad the scroll view by the system bar insets
            ScrollView targetView = findViewById(R.id.scrollview_personal);

            // Padding the scroll view by the status and navigation bar insets keeps the top and
            // bottom of the form from being drawn under those bars.
            ViewCompat.setOnApplyWindowInsetsListener(targetView, (view, windowInsets) -> {

                // Get the system bar insets (status bar and navigation bar)
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

                // Apply padding to the view
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);

                // Pass the insets on unchanged
                return windowInsets;
            });
            nationalNumber.setEnabled(true);


            //------OCR result from the intent
            if (getIntent().getSerializableExtra("DT") != null) {
                ocrResponse = (OCRResponse) getIntent().getSerializableExtra("DT");
                // Both names are copied only when a national ID was read. Without one an error
                // dialog is shown, but the gender, date and card fields below are still applied
                // and the screen stays open.
                if (ocrResponse.getNationalId() != null && !ocrResponse.getNationalId().equals("")) {
                    nationalNumber.setText(ocrResponse.getNationalId());
                    nationalNumber.setEnabled(true);
                    if (ocrResponse.getName4() != null) {
                        // Joins the four OCR parts with single spaces, so "Ali", "Hasan", "Omar"
                        // and "Saleh" give "Ali Hasan Omar Saleh". Only the fourth part is tested
                        // for null before joining.
                        fullName.setText((ocrResponse.getName1() + " " + ocrResponse.getName2() + " " + ocrResponse.getName3() + " " + ocrResponse.getName4()));
                    }
                    if (ocrResponse.getRefName4() != null) {
                        refFullName.setText((ocrResponse.getRefName1() + " " + ocrResponse.getRefName2() + " " + ocrResponse.getRefName3() + " " + ocrResponse.getRefName4()));
                    }
                } else {
                    // Show error dialog if national ID is missing
                    DialogUtils.showErrorDialog(this, getString(R.string.down));
                }
                // Only "F" and "M" select a button. Any other value leaves the group unchecked and
                // genderCode null. genderCode is set by hand here because the group's listener is
                // attached only near the end of onCreate.
                if (ocrResponse.getGender() != null) {
                    if (ocrResponse.getGender().equals("F")) {
                        Log.e("_1_PersonalDetails", "onCreate: ocrResponse.getGender() " + ocrResponse.getGender());
                        genderGroup.check(R.id.femaleRadio);
                        genderCode = "2";
                    } else if (ocrResponse.getGender().equals("M")) {
                        genderGroup.check(R.id.maleRadio);
                        genderCode = "1";
                    }
                }
                if (ocrResponse.getBirthDate() != null && !ocrResponse.getBirthDate().equals("")) {
                    birthDate.setText(ocrResponse.getBirthDate());
                    // A date read from the card locks both the text field and its picker button,
                    // so the card's value is what gets validated. An empty date clears the field
                    // and leaves both editable.
                    birthDate.setEnabled(false);
                    btnBirthDate.setEnabled(false);
                } else {
                    birthDate.setText(null);
                    birthDate.setEnabled(true);
                    btnBirthDate.setEnabled(true);
                }
                if (ocrResponse.getCardExpDate() != null && !ocrResponse.getCardExpDate().equals("")) {
                    expiryDate.setText(ocrResponse.getCardExpDate());
                    expiryDate.setEnabled(false);
                    btnExpiryDate.setEnabled(false);
                } else {
                    expiryDate.setText(null);
                    expiryDate.setEnabled(true);
                    btnExpiryDate.setEnabled(true);
                }
                // A card number read from the card locks the field. When none was read the field
                // stays editable but its text is not cleared.
                if (ocrResponse.getCardNumber() != null && !ocrResponse.getCardNumber().equals("")) {
                    cardNumber.setText(ocrResponse.getCardNumber());
                    cardNumber.setEnabled(false);
                } else {
                    cardNumber.setEnabled(true);
                }
            }

            // Checking the switch shows the four part fields and a tick at the end of fullName,
            // and tints the switch green when on and gray otherwise. Unchecking hides the block
            // and the tick but keeps whatever tint was last applied.
            arabicNameSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    fullName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick_circle), null);
                    arabicNameLayout.setVisibility(View.VISIBLE);
                    // Define states (on/off)
                    int[] colors = new int[]{Color.GREEN, Color.GRAY};
                    // ColorStateList uses the first state set that matches, so the empty catch-all
                    // set has to come after state_checked. Otherwise it would match every state
                    // and the switch would never turn green.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked}, // on
                            new int[]{}                               // off (default)
                    };

                    ColorStateList colorStateList = new ColorStateList(states, colors);

                    // Apply to thumb and track
                    arabicNameSwitch.getThumbDrawable().setTintList(colorStateList);
                    arabicNameSwitch.getTrackDrawable().setTintList(colorStateList);

                } else {
                    fullName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    arabicNameLayout.setVisibility(View.GONE);
                }
            });
            // Same behaviour as the switch above, applied to refFullName and englishNameLayout.
            englishNameSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    refFullName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick_circle), null);
                    englishNameLayout.setVisibility(View.VISIBLE);
                    // Define states (on/off)
                    int[] colors = new int[]{Color.GREEN, Color.GRAY};
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked}, // on
                            new int[]{}                               // off (default)
                    };

                    ColorStateList colorStateList = new ColorStateList(states, colors);

                    // Apply to thumb and track
                    englishNameSwitch.getThumbDrawable().setTintList(colorStateList);
                    englishNameSwitch.getTrackDrawable().setTintList(colorStateList);

                } else {
                    refFullName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    englishNameLayout.setVisibility(View.GONE);
                }
            });
            // Splits on runs of whitespace and keeps at most four parts, padding missing ones with
            // empty strings. "JOHN PAUL SMITH" gives JOHN, PAUL, SMITH and "", and any fifth word
            // or later is dropped. An empty field gives four empty parts.
            if (refFullName.getText() != null) {
                String name = refFullName.getText().toString();
                String[] nameParts = name.split("\\s+");
                refNameParts = new String[4];
                // Spread the reference name over its four parts
                for (int index = 0; index < refNameParts.length; index++) {
                    refNameParts[index] = index < nameParts.length ? nameParts[index] : "";
                }
                // These calls run before the oth watchers are attached, so they do not call
                // updateRefFullName, and refFullName keeps its original text at this point.
                othFirstName.setText(refNameParts[0]);
                othFathersName.setText(refNameParts[1]);
                othGrandFathersName.setText(refNameParts[2]);
                othLastName.setText(refNameParts[3]);
                for (String part : refNameParts) {

                }
            }
            othFirstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each oth watcher passes its field's new text with a fixed index, 0 for the
                    // first name through 3 for the last. updateRefFullName then replaces that slot
                    // and rebuilds refFullName from all four on every keystroke.
                    updateRefFullName(s, 0);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            othFathersName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateRefFullName(s, 1);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            othGrandFathersName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateRefFullName(s, 2);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            othLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateRefFullName(s, 3);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            // Unlike the reference name, these parts come straight from the OCR getters rather
            // than from splitting fullName. Text in fullName is therefore not spread over the part
            // fields.
            if (fullName.getText() != null) {
                nameParts = new String[4];
                // These calls also come before the part watchers exist, so fullName keeps its
                // prefilled value and is not rebuilt here.
                firstName.setText(ocrResponse.getName1());
                fathersName.setText(ocrResponse.getName2());
                grandFathersName.setText(ocrResponse.getName3());
                lastName.setText(ocrResponse.getName4());
                nameParts[0] = ocrResponse.getName1() != null ? ocrResponse.getName1() : "";
                nameParts[1] = ocrResponse.getName2() != null ? ocrResponse.getName2() : "";
                nameParts[2] = ocrResponse.getName3() != null ? ocrResponse.getName3() : "";
                nameParts[3] = ocrResponse.getName4() != null ? ocrResponse.getName4() : "";
                for (String part : nameParts) {

                }
            }

            // Add listeners to update fullName when parts change
            firstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on every change to firstName and rebuilds fullName from all four
                    // parts. The indexes 0 to 3 used by the four watchers must match the cases in
                    // updateFullName.
                    updateFullName(s, 0);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            fathersName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateFullName(s, 1);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            grandFathersName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    updateFullName(s, 2);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            lastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Update fullName when last name changes
                    updateFullName(s, 3);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            // Date picker listeners
            DatePickerDialog.OnDateSetListener birthDateListener = (view, year, month, day) -> {
                // DatePickerDialog reports a zero-based month, the same as Calendar.MONTH, so the
                // values are stored unchanged. August arrives as 7.
                birthCalendar.set(Calendar.YEAR, year);
                birthCalendar.set(Calendar.MONTH, month);
                birthCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateBirthDate();
            };
            // Each tap creates a fresh dialog opened on birthCalendar. That is today until a date
            // is picked, and the last picked date after that.
            btnBirthDate.setOnClickListener(v -> {
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        this,
                        birthDateListener,
                        birthCalendar.get(Calendar.YEAR),
                        birthCalendar.get(Calendar.MONTH),
                        birthCalendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show();
            });

            // Date picker listeners
            DatePickerDialog.OnDateSetListener expiryDateListener = (view, year, month, day) -> {
                // Same handling as the birth date, applied to expiryCalendar.
                expiryCalendar.set(Calendar.YEAR, year);
                expiryCalendar.set(Calendar.MONTH, month);
                expiryCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateExpiryDate();
            };
            btnExpiryDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens on expiryCalendar, which is today until the user picks an expiry once.
                    // A date read from the card disables this button in onCreate.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            _1_PersonalDetails.this,
                            expiryDateListener,
                            expiryCalendar.get(Calendar.YEAR),
                            expiryCalendar.get(Calendar.MONTH),
                            expiryCalendar.get(Calendar.DAY_OF_MONTH)
                    );
                    datePickerDialog.show();

                }
            });
            // Keeps genderCode in step when the user changes the selection. validateInputs copies
            // it into the request only when the group reports a checked button.
            genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.maleRadio) {
                    genderCode = "1";
                } else if (checkedId == R.id.femaleRadio) {
                    genderCode = "2";

                }
            });

            //----------title spinner---------
            titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder prompt that loadOcrLists inserts, and choosing
                    // it clears both values so validation asks for a title. Any other position
                    // indexes the title list directly, which works because the placeholder sits at
                    // index 0 of that same list. Positions above 0 exist only once titleListResp
                    // has been set.
                    if (position != 0) {
                        TextTabDT selectedTitle = titleListResp.getTitleList().get(position);
                        selectedTitleDesc = selectedTitle.getDescription();
                        titleEng = selectedTitle.getTabEng();
                    } else {
                        selectedTitleDesc = null;
                        titleEng = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button continueButton = findViewById(R.id.btn_continue);

            // The next screen starts only when every check in validateInputs passes. By then the
            // accepted values have already been written into ocrRequest.
            continueButton.setOnClickListener(view -> {

                if (validateInputs()) {
                    Bundle extras = new Bundle();
                    Intent intent = new Intent(_1_PersonalDetails.this, _2_EmployeeDetails.class);
                    // The list response goes under "OCRBack", including the placeholder at index
                    // 0, and the filled request goes under "DT".
                    extras.putSerializable("OCRBack", titleListResp);
                    extras.putSerializable("DT", ocrRequest);
                    Log.e("_1_PersonalDetails", "onCreate: onBoarding" + ocrRequest);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            });


    }


    /**
     * Validate All input before continue
     */
    public final Boolean validateInputs() {
        // Every check runs even after one fails, so all field errors appear at once. isValid is
        // only ever changed to false after this point. Values that pass are still written into
        // ocrRequest when the overall result is false.
        Boolean isValid = true;

        // The four name parts are checked only when arabicNameSwitch is on. With the switch off
        // the form fails outright, whatever the parts contain.
        if (arabicNameSwitch.isChecked()) {
            if (firstName.getText() == null || firstName.getText().toString().equals("")) {
                firstNameLayout.setError(getResources().getString(R.string.note_fillFirstName));
                isValid = false;
            } else {
                firstNameLayout.setError(null);
                ocrRequest.setFirstName(firstName.getText().toString());
            }
            if (fathersName.getText() == null || fathersName.getText().toString().equals("")) {
                fathersNameLayout.setError(getResources().getString(R.string.valCharsOnly));
                isValid = false;
            } else {
                fathersNameLayout.setError(null);
                ocrRequest.setFathersName(fathersName.getText().toString());
            }
            if (grandFathersName.getText() == null || grandFathersName.getText().toString().equals("")) {
                grandFathersNameLayout.setError(getResources().getString(R.string.note_fillGrandFathersName));
                isValid = false;
            } else {
                grandFathersNameLayout.setError(null);
                ocrRequest.setGrandFathersName(grandFathersName.getText().toString());
            }
            if (lastName.getText() == null || lastName.getText().toString().equals("")) {
                lastNameLayout.setError(getResources().getString(R.string.note_fillLastNam));
                isValid = false;
            } else {
                lastNameLayout.setError(null);
                ocrRequest.setLastName(lastName.getText().toString());
            }
        } else {
            // Change the track and thumb color dynamically
            int[][] states = new int[][]{
                    new int[]{}, // default (off)
            };
            // A single catch-all state makes the switch red whether it is checked or not. This
            // branch runs only while it is unchecked, and checking it later replaces the list with
            // the green and gray one.
            int[] colors = new int[]{Color.RED};

            ColorStateList colorStateList = new ColorStateList(states, colors);

            arabicNameSwitch.getThumbDrawable().setTintList(colorStateList);
            arabicNameSwitch.getTrackDrawable().setTintList(colorStateList);

            Toast.makeText(this, "plase check the full Arabic name", Toast.LENGTH_LONG).show();
            isValid = false;
        }
        //-----check full name
        if (fullName.getText() == null || fullName.getText().toString().equals("")) {
            fullNameLayout.setError(getResources().getString(R.string.valMandatory));
            isValid = false;
        } else {
            String Name = firstName.getText().toString() + " " + fathersName.getText().toString() + " " + grandFathersName.getText().toString();
            Log.e("_1_PersonalDetails", "validation: Name is " + Name);
            ocrRequest.setFirstName(firstName.getText().toString());
            ocrRequest.setFathersName(fathersName.getText().toString());
            ocrRequest.setGrandFathersName(grandFathersName.getText().toString());
            ocrRequest.setLastName(lastName.getText().toString());
        }
        // The same rules apply to englishNameSwitch and the four oth parts. The request takes
        // those four parts rather than the joined refFullName.
        if (englishNameSwitch.isChecked()) {
            if (othFirstName.getText() == null || othFirstName.getText().toString().equals("")) {
                othFirstNameLayout.setError(getResources().getString(R.string.note_fillFirstName));
                isValid = false;
            } else {
                othFirstNameLayout.setError(null);
                ocrRequest.setOthFirstName(othFirstName.getText().toString());
            }
            if (othFathersName.getText() == null || othFathersName.getText().toString().equals("")) {
                othFathersNameLayout.setError(getResources().getString(R.string.valCharsOnly));
                isValid = false;
            } else {
                othFathersNameLayout.setError(null);
                ocrRequest.setOthFathersName(othFathersName.getText().toString());
            }
            if (othGrandFathersName.getText() == null || othGrandFathersName.getText().toString().equals("")) {
                othGrandFathersNameLayout.setError(getResources().getString(R.string.note_fillGrandFathersName));
                isValid = false;
            } else {
                othGrandFathersNameLayout.setError(null);
                ocrRequest.setOthGrandFathersName(othGrandFathersName.getText().toString());
            }
            if (othLastName.getText() == null || othLastName.getText().toString().equals("")) {
                othLastNameLayout.setError(getResources().getString(R.string.note_fillLastNam));
                isValid = false;
            } else {
                othLastNameLayout.setError(null);
                ocrRequest.setOthLastName(othLastName.getText().toString());
            }
        } else {
            // Change the track and thumb color dynamically
            int[][] states = new int[][]{
                    new int[]{}, // default (off)
            };
            int[] colors = new int[]{Color.RED};

            ColorStateList colorStateList = new ColorStateList(states, colors);

            englishNameSwitch.getThumbDrawable().setTintList(colorStateList);
            englishNameSwitch.getTrackDrawable().setTintList(colorStateList);

            Toast.makeText(this, "plase check the full English name", Toast.LENGTH_LONG).show();
            isValid = false;
        }
        // refFullName is only tested for emptiness here and is not copied into the request.
        if (refFullName.getText() == null || refFullName.getText().toString().equals("")) {
            refFullNameLayout.setError(getResources().getString(R.string.valMandatory));
            isValid = false;
        }
        //---------------national number
        if (nationalNumber.getText() == null || nationalNumber.getText().toString().equals("")) {
            nationalNumberLayout.setError(getResources().getString(R.string.valEmptyMsg));
            isValid = false;
        } else {
            // Only the length is tested. A 10-character value such as "9981234567" passes, while
            // "998123" gets the national ID message.
            if (nationalNumber.getText().length() == 10) {
                nationalNumberLayout.setError(null);
                ocrRequest.setNationalNumber(nationalNumber.getText().toString());
            } else {
                nationalNumberLayout.setError(getResources().getString(R.string.valNationalID));
                isValid = false;
            }
        }
        //-----------------Birth date
        if (birthDate.getText() == null || birthDate.getText().toString().trim().equals("")) {
            birthDateLayout.setError(getResources().getString(R.string.valEmptyMsg));
            isValid = false;
        } else if (birthDate.getText().toString().length() == 10) {
            String birthDateVal = birthDate.getText().toString();

            String enteredDay = birthDateVal.substring(0, 2);
            String enteredMonth = birthDateVal.substring(3, 5);
            String enteredYear = birthDateVal.substring(6);

            if (!(enteredDay + enteredMonth + enteredYear).matches("\\d+") ||
                    Integer.parseInt(enteredDay) > 31 || Integer.parseInt(enteredMonth) > 12 ||
                    Integer.parseInt(enteredYear) < 1900) {
                birthDate.setFocusable(true);
                birthDateLayout.setError(getString(R.string.invalid_date));
                isValid = false;
            } else {
                birthDateLayout.setError(null);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Date date = null;
                try {
                    // SimpleDateFormat is lenient by default, so an out-of-range day rolls over
                    // instead of failing. Formatting the parsed value again stores the rolled
                    // date: "31/02/2000" is stored as "02/03/2000". If parsing fails, the field
                    // shows an error and the form is not valid.
                    date = sdf.parse(birthDate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                    birthDateLayout.setError(getString(R.string.invalid_date));
                    isValid = false;
                }

                // When parsing failed, date stays null and that null is what goes into the
                // request, alongside the error set in the catch.
                String finalBirthDate = null;
                if (date != null) {
                    finalBirthDate = new SimpleDateFormat("dd/MM/yyyy",
                            Locale.US).format(date);
                }
                Log.e("_1_PersonalDetails", "validation: finalBirthDate " + finalBirthDate);
                ocrRequest.setDateOfBirth(finalBirthDate);
            }
        } else {
            birthDateLayout.setError(getString(R.string.invalid_date));
            isValid = false;
        }
        //-----------gender
        if (genderGroup.getCheckedRadioButtonId() == -1) {
            genderLayout.setError(getResources().getString(R.string.notice_select_gender));
            isValid = false;
        } else {
            genderLayout.setError(null);
            ocrRequest.setGender(genderCode);
        }
        //-----------Birth place
        if (birthPlace.getText() == null || birthPlace.getText().toString().equals("")) {
            birthPlaceLayout.setError(getResources().getString(R.string.valEmptyMsg));
            isValid = false;
        } else {
            birthPlaceLayout.setError(null);
            ocrRequest.setBirthPlace(birthPlace.getText().toString());
        }
        //-----------Mother name
        if (mothersName.getText() == null || mothersName.getText().toString().equals("")) {
            mothersNameLayout.setError(getResources().getString(R.string.valEmptyMsg));
            isValid = false;
        } else {
            mothersNameLayout.setError(null);
            ocrRequest.setMothersName(mothersName.getText().toString());
        }
        //-------------Id validation
        if (expiryDate.getText() == null || expiryDate.getText().toString().trim().equals("")) {
            expiryDateLayout.setError(getResources().getString(R.string.valEmptyMsg));
            isValid = false;
        } else if (expiryDate.getText().toString().length() == 10) {
            String expiryDateVal = expiryDate.getText().toString();
            String enteredDay = expiryDateVal.substring(0, 2);
            String enteredMonth = expiryDateVal.substring(3, 5);
            String enteredYear = expiryDateVal.substring(6);

            if (!(enteredDay + enteredMonth + enteredYear).matches("\\d+") ||
                    Integer.parseInt(enteredDay) > 31 || Integer.parseInt(enteredMonth) > 12 ||
                    Integer.parseInt(enteredYear) < 1900) {
                expiryDate.setFocusable(true);
                expiryDateLayout.setError(getString(R.string.invalid_date));
                isValid = false;
            } else {
                // isExpiryBeforeToday parses the text a second time. It returns false when parsing
                // fails, which lets the parse below report the invalid date instead of an expiry
                // error.
                if (isExpiryBeforeToday()) {
                    Log.e("_1_PersonalDetails", "validation: its before todayyy");
                    expiryDateLayout.setError(getString(R.string.invalid_date_expired));
                    isValid = false;
                } else {
                    expiryDateLayout.setError(null);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Date date = null;
                    try {
                        date = sdf.parse(expiryDate.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        expiryDateLayout.setError(getString(R.string.invalid_date));
                        isValid = false;
                    }

                    String finalExpDate = null;
                    if (date != null) {
                        finalExpDate = new SimpleDateFormat("dd/MM/yyyy",
                                Locale.US).format(date);
                    }
                    Log.e("_1_PersonalDetails", "validation: finalExpDate " + finalExpDate);
                    // Stored in dd/MM/yyyy form. As with the birth date, a failed parse stores
                    // null.
                    ocrRequest.setIdExpiryDate(finalExpDate);
                }
            }
        } else {
            expiryDateLayout.setError(getString(R.string.invalid_date));
            isValid = false;
        }

        //---------card number
        if (cardNumber.getText() == null || cardNumber.getText().toString().equals("")) {
            cardNumberLayout.setError(getResources().getString(R.string.valEmptyMsg));
            isValid = false;
        } else {
            // A card number counts only when it is three letters and five digits. When it is
            // accepted, any earlier error on the field is cleared.
            if (cardNumber.getText().length() == 8 && cardNumber.getText().toString().matches("^[A-Za-z]{3}[0-9]{5}$")) {
                cardNumberLayout.setError(null);
                ocrRequest.setIdNum(cardNumber.getText().toString());
                ocrRequest.setRegNum(cardNumber.getText().toString());
            } else {
                // Invalid card number
                cardNumberLayout.setError(getResources().getString(R.string.invalid_card_num));
                isValid = false;

            }
        }
        //----------Mobile number
        if (mobileNumber.getText() == null || mobileNumber.getText().toString().equals("")) {
            mobileNumberLayout.setError(getResources().getString(R.string.valEmptyMsg));
            isValid = false;
        } else {
            // Only the length is tested: exactly 9 characters are required. The value is stored
            // with "00962" in front, so "791234567" is sent as "00962791234567".
            if (mobileNumber.getText().length() == 9) {
                mobileNumberLayout.setError(null);
                ocrRequest.setMobileNumber("00962" + mobileNumber.getText().toString());
            } else {
                mobileNumberLayout.setError(getResources().getString(R.string.numberMustReach));
                isValid = false;
            }
        }
        //----------check mail
        if (email.getText() == null || email.getText().toString().equals("")) {
            emailLayout.setError(getResources().getString(R.string.valEmptyMsg));
            isValid = false;
        } else {
            // The email is only tested for emptiness, and any non-empty text is accepted as it is.
            emailLayout.setError(null);
            ocrRequest.setEmail(email.getText().toString());
        }
        // titleEng stays null until a non-placeholder title is chosen. That includes the whole
        // time the list request has not answered or has failed, so validation cannot pass until
        // then.
        if (titleEng == null) {
            DialogUtils.showErrorDialog(this, getString(R.string.select_title));
            isValid = false;
        } else {
            ocrRequest.setTitle(titleEng);
        }

        return isValid;
    }

    /**
     * Returns true only when the expiry text parses to a day strictly before today. Today is
     * formatted and parsed back with the same dd/MM/yyyy pattern to drop the time of day, so an
     * expiry of today compares as equal and is not expired. Comparing against the raw current time
     * would mark today's date as expired. A parse failure is logged and gives false.
     */
    public final boolean isExpiryBeforeToday() {
        // Get today's date
        Calendar today = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String formattedToday = sdf.format(today.getTime());
        Date todayDate = null;
        Date expDate = null;
        try {
            todayDate = sdf.parse(formattedToday);
            expDate = sdf.parse(expiryDate.getText().toString());
            Log.e("_1_PersonalDetails", "checkDate: todayDate " + todayDate);
            Log.e("_1_PersonalDetails", "checkDate: expDate " + expDate);
            if (expDate.before(todayDate)) {
                Log.e("_1_PersonalDetails", "checkDate: ######### issuee ");
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the "ocr/getOCRLists" endpoint for the title list and country, using the session's
     * client ID, customer number and branch code. When the answer arrives it fills the spinner and
     * both country fields. Both callbacks run after onCreate has returned.
     */
    public final void loadOcrLists() {
        final SessionManager session = new SessionManager(_1_PersonalDetails.this);
        HashMap<String, String> cust = session.getSessionData();

        OCRListsReqDT wsReq = new OCRListsReqDT();
        // buildWsRequest returns the object that is then sent, so the language and session fields
        // below are set on that returned request. A missing clientID becomes an empty string,
        // while the customer number and branch code pass through as they are.
        wsReq = new ApiClient(_1_PersonalDetails.this).buildWsRequest(wsReq, "ocr/getOCRLists", "");
        wsReq.setLang("2");
        wsReq.setClientId(cust.get("clientID") != null ? cust.get("clientID") : "");
        wsReq.setCustomerNo(cust.get("customerNumber"));
        wsReq.setBranchCode(cust.get("branchCode"));

        retrofit2.Call<OCRListsRespDT> wsRes = ApiClient.getInstance().createRestApi(_1_PersonalDetails.this).getOCRLists(wsReq);
        wsRes.enqueue(new Callback<OCRListsRespDT>() {
            @Override
            public void onFailure(retrofit2.Call<OCRListsRespDT> call, Throwable t) {
                // On a transport failure a technical-problem dialog is shown. The spinner stays
                // empty, so no title can be chosen and validation keeps failing on the title.
                DialogUtils.showErrorDialog(_1_PersonalDetails.this, getString(R.string.tech_prob));
                Log.e("onFailure... ", "getMessage:" + t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<OCRListsRespDT> call, Response<OCRListsRespDT> response) {
                try {
                    // Only an error code of "0", compared ignoring case, counts as success, and
                    // other codes leave the screen unchanged without a message. An exception while
                    // handling the answer is caught and logged. Examples are a null error code or
                    // a title list that is not an ArrayList at the cast below.
                    if (response.body() != null && response.body().getErrorCode().equalsIgnoreCase("0")) {
                        titleListResp = response.body();
                        nationalityText.setText(titleListResp.getCountryDesc());
                        resCountryText.setText(titleListResp.getCountryDesc());
                        // Nationality and residence country both take the single country code from
                        // this response. They are written into the request here rather than in
                        // validateInputs.
                        ocrRequest.setNationality(titleListResp.getCountryCode());
                        ocrRequest.setResCountry(titleListResp.getCountryCode());

                        TextTabAdapter adapter = new TextTabAdapter(_1_PersonalDetails.this, (ArrayList<TextTabDT>) titleListResp.getTitleList());
                        // The placeholder goes in at index 0 of titleListResp's own list. The
                        // spinner listener relies on this to treat position 0 as no title and to
                        // map every other position to the same list index.
                        TextTabDT emptyTab = new TextTabDT();
                        emptyTab.setDescription(getResources().getString(R.string.selectTabDesc));
                        titleListResp.getTitleList().add(0, emptyTab);

                        titleSpinner.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error Exception $$$$$$", "Error Exception $$$$$$........");
                }
            }
        });
    }


    /**
     * Replaces the slot at the given index with the new text, then joins all four slots with
     * single spaces and trims the ends. ["Ali", "", "Omar", "Saleh"] gives "Ali  Omar Saleh" with
     * the double space kept, and ["Ali", "Hasan", "", ""] gives "Ali Hasan". An index outside 0 to
     * 3 leaves fullName unchanged. fullName has no watcher, so writing it does not call back into
     * this method.
     */
    public final void updateFullName(CharSequence s, Integer index) {
        StringBuilder builder = new StringBuilder();

        switch (index) {
            case 0:
                nameParts[0] = s.toString();
                for (String part : nameParts) {
                    builder.append(part).append(" ");
                }
                fullName.setText(builder.toString().trim());
                break;
            case 1:
                nameParts[1] = s.toString();
                for (String part : nameParts) {
                    builder.append(part).append(" ");
                }
                fullName.setText(builder.toString().trim());
                break;
            case 2:
                nameParts[2] = s.toString();
                for (String part : nameParts) {
                    builder.append(part).append(" ");
                }
                fullName.setText(builder.toString().trim());
                break;
            case 3:
                nameParts[3] = s.toString();
                for (String part : nameParts) {
                    builder.append(part).append(" ");
                }
                fullName.setText(builder.toString().trim());
                break;
        }
    }

    /**
     * Works the same way on refNameParts and refFullName. refNameParts is allocated in onCreate
     * before the oth watchers that call this are attached.
     */
    public final void updateRefFullName(CharSequence s, Integer index) {
        StringBuilder builder = new StringBuilder();

        switch (index) {
            case 0:
                refNameParts[0] = s.toString();
                for (String part : refNameParts) {
                    builder.append(part).append(" ");
                }
                refFullName.setText(builder.toString().trim());
                break;
            case 1:
                refNameParts[1] = s.toString();
                for (String part : refNameParts) {
                    builder.append(part).append(" ");
                }
                refFullName.setText(builder.toString().trim());
                break;
            case 2:
                refNameParts[2] = s.toString();
                for (String part : refNameParts) {
                    builder.append(part).append(" ");
                }
                refFullName.setText(builder.toString().trim());
                break;
            case 3:
                refNameParts[3] = s.toString();
                for (String part : refNameParts) {
                    builder.append(part).append(" ");
                }
                refFullName.setText(builder.toString().trim());
                break;
        }
    }

    /**
     * Formats the picked date as dd/MM/yyyy, so 15 August 1990 becomes "15/08/1990", the exact
     * shape that validateInputs cuts by position. Locale.US keeps ASCII digits whatever the device
     * locale is.
     */
    public final void updateBirthDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        birthDate.setText(sdf.format(birthCalendar.getTime()));
    }

    /**
     * Same formatting for the expiry date, giving the text that validateInputs and
     * isExpiryBeforeToday parse.
     */
    public final void updateExpiryDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        expiryDate.setText(sdf.format(expiryCalendar.getTime()));
    }

    /**
     * Going back always ends on Home. CLEAR_TOP removes screens above an existing Home in the
     * task, and this activity finishes. The toolbar arrow calls this method too, so both routes
     * behave the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(_1_PersonalDetails.this, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }
}
