/*
 * Collects identity and contact details for a KYC record in a form fragment, fills the form from a
 * KycRespDT and option lists passed in its arguments, and hands the edited record on to
 * KycAddressFragment. getTitle reads both objects from the arguments, and onCreateView fills the
 * text fields, date pickers and five spinners from them. validateInput checks the date, email and
 * mobile formats, and saveAndNext copies field text and spinner choices back into the record
 * before replacing this fragment. Spinner and date-picker listeners only write into fields or
 * views, so the record itself changes only when saveAndNext runs. A tap counter on a button is
 * kept in clickCount and decides what saveAndNext returns.
 */
package app.kyc;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import app.adapters.TextTabAdapter2;
import app.base.BaseFragment;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.kyc.KycListsRespDT;
import com.bratavik.ws.datatransfer.kyc.KycRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabDT;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * The Class BasicInfoFragment.
 * <h1>BasicInfoFragment</h1>
 * the BasicInfoFragment class is the class to handle the BasicInfoFragment
 */
public class BasicInfoFragment extends BaseFragment {
  /**
   * country names array
   */
  public static final String COUNTRY_NAMES[] = new String[]{
      "Belgium", "France", "Italy", "Germany", "Spain"
  };
  /**
   * The prefix spinner.
   */
  public BetterSpinner prefixSpinner;
  /**
   * The secondNationality spinner.
   */
  public BetterSpinner secondNationalitySpinner;
  /**
   * The customer number text field.
   */
  public TextInputEditText customerNumberField;
  /**
   * The branch text field.
   */
  public TextInputEditText branchField;
  /**
   * The namel ine 1 text field.
   */
  public TextInputEditText nameLine1Field;
  /**
   * The namel ine 2 text field.
   */
  public TextInputEditText nameLine2Field;
  /**
   * The namel ine 1other text field.
   */
  public TextInputEditText nameLine1OtherField;
  /**
   * The namel ine 2other text field.
   */
  public TextInputEditText nameLine2OtherField;
  /**
   * The customer name ar text field.
   */
  public TextInputEditText customerNameArField;
  /**
   * The customer name en text field.
   */
  public TextInputEditText customerNameEnField;
  /**
   * The nationality desc text field.
   */
  public TextInputEditText nationalityDescField;
  /**
   * The id number text field.
   */
  public TextInputEditText idNumberField;
  /**
   * The id issue date text field.
   */
  public TextInputEditText idIssueDateField;
  /**
   * The main doc exp date text field.
   */
  public TextInputEditText mainDocExpDateField;
  /**
   * The birth place text field.
   */
  public TextInputEditText birthPlaceField;
  /**
   * The mobile number text field.
   */
  public TextInputEditText mobileNumberField;
  /**
   * The telephone number text field.
   */
  public TextInputEditText telephoneNumberField;
  /**
   * The email text field.
   */
  public TextInputEditText emailField;
  /**
   * The date of birthe text field.
   */
  public TextInputEditText dateOfBirthField;
  /**
   * Descriptions of the selected spinner options.
   */
  public String prefix, secondNationality, group;
  /**
   * Descriptions of the selected spinner options.
   */
  public String idType, idIssueCountry;
  /**
   * English tab values of the selected spinner options.
   */
  public String prefixEng, secondNationalityEng, groupEng;
  /**
   * English tab values of the selected spinner options.
   */
  public String idTypeEng, idIssueCountryEng;
  /**
   * The birth place.
   */
  public String birthPlace;

  /**
   * id issue date issueDateText.
   */
  public String issueDateText;
  /**
   * main doc exp date expiryDateText.
   */
  public String expiryDateText;
  /**
   * date of birth birthDateText.
   */
  public String birthDateText;
  /**
   * issue Date Button.
   */
  public ImageButton issueDateButton;
  /**
   * expiry Date Button.
   */
  public ImageButton expiryDateButton;
  /**
   * BirthDate Button.
   */
  public ImageButton birthDateButton;
  /**
   * The id type spinner.
   */
  public BetterSpinner idTypeSpinner;

  /**
   * The id issue country spinner.
   */
  public BetterSpinner idIssueCountrySpinner;
  /**
   * The group spinner.
   */
  public BetterSpinner groupSpinner;
  /**
   * kycListsRespDT.
   */
  public KycListsRespDT kycLists;
  /**
   * kycInfoDt.
   */
  public KycRespDT kycInfo;
  /**
   * Reassigned for each spinner in onCreateView, so once setup finishes it holds the group
   * spinner's adapter.
   */
  public TextTabAdapter2 adapter;
  /**
   * Click counter.
   */
  public int clickCount = 1;
  /**
   * Calendar instances to get the current date and time.
   */
  public final Calendar issueDateCalendar = Calendar.getInstance();
  /**
   * Each calendar keeps the last date picked in its dialog, so reopening that dialog starts from
   * it; before any pick it holds the date the fragment was created.
   */
  public final Calendar expiryDateCalendar = Calendar.getInstance();
  public final Calendar birthDateCalendar = Calendar.getInstance();

  @Override
  public String getHintMessage() {
    return "<b>You must click!</b> <small>this is the condition!</small>";
  }

  /**
   * Checks the fields in a fixed order: issue date, expiry date, email, mobile, then birth date.
   * It returns false at the first failure after setting that field's error, so each call shows
   * only one error. An empty or missing field is skipped and counts as valid.
   */
  @Override
  public boolean validateInput() {

    if (idIssueDateField != null && idIssueDateField.getText() != null
        && !idIssueDateField.getText().toString().equals("")) {
      // A date must be exactly ten characters long, with the day at positions 0-1, the month at
      // 3-4 and the year from 6; the characters at 2 and 5 are not inspected, so any separator
      // passes.
      if (!(idIssueDateField.getText().toString().length() == 10)) {
        idIssueDateField.setError(getString(R.string.validation_invalid_date_msg));

        return false;
      }
      // The substrings are taken only after the length check has passed, so these indexes cannot
      // go out of range.
      String dd = idIssueDateField.getText().toString().substring(0, 2);
      String mm = idIssueDateField.getText().toString().substring(3, 5);
      String yyyy = idIssueDateField.getText().toString().substring(6);
      // The digit test runs first and || stops there on failure, so parseInt only ever sees digits
      // and cannot throw. Only upper bounds for day and month and a lower bound for the year are
      // tested. For example, "05-11-2019" gives 05112019, and 5 ≤ 31, 11 ≤ 12 and 2019 ≥ 1990, so
      // it passes, while "05-11-1985" fails on the year.
      if (!(dd + mm + yyyy).matches("\\d{8}") || Integer.parseInt(dd) > 31 || Integer.parseInt(mm) > 12
          || Integer.parseInt(yyyy) < 1990) {
        idIssueDateField.setFocusable(true);
        idIssueDateField.setError(getString(R.string.validation_invalid_date_msg));

        return false;
      }
    }
    if (mainDocExpDateField != null && mainDocExpDateField.getText() != null
        && !mainDocExpDateField.getText().toString().equals("")) {
      if (!(mainDocExpDateField.getText().toString().length() == 10)) {
        mainDocExpDateField.setError(getString(R.string.validation_invalid_date_msg));

        return false;
      }
      String dd = mainDocExpDateField.getText().toString().substring(0, 2);
      String mm = mainDocExpDateField.getText().toString().substring(3, 5);
      String yyyy = mainDocExpDateField.getText().toString().substring(6);
      // The expiry date follows the same layout and bounds as the issue date, including the 1990
      // floor on the year.
      if (!(dd + mm + yyyy).matches("\\d{8}") || Integer.parseInt(dd) > 31 || Integer.parseInt(mm) > 12
          || Integer.parseInt(yyyy) < 1990) {
        mainDocExpDateField.setFocusable(true);
        mainDocExpDateField.setError(getString(R.string.validation_invalid_date_msg));

        return false;
      }
    }
    // The email is tested only when it is non-empty, and the format check is left to
    // AppUtils.isValidEmail.
    if (emailField != null && emailField.getText() != null
        && !emailField.getText().toString().equals("")
        && !AppUtils.isValidEmail(emailField.getText().toString())) {
      emailField.setFocusable(true);
      emailField.setError(getString(R.string.validation_email_msg));

      return false;
    }
    // A non-empty mobile number must be 10 to 12 characters long and must not start with 0 or +.
    // So "9876543210" passes, while "0987654321" and "+987654321" fail; the characters are not
    // checked to be digits.
    if (mobileNumberField != null && mobileNumberField.getText() != null
        && !mobileNumberField.getText().toString().equals("")
        && (mobileNumberField.getText().toString().length() > 12 ||
        mobileNumberField.getText().toString().length() < 10 ||
        mobileNumberField.getText().toString().startsWith("0") ||
        mobileNumberField.getText().toString().startsWith("00") ||
        mobileNumberField.getText().toString().startsWith("+"))) {
      mobileNumberField.setFocusable(true);
      mobileNumberField.setError(getString(R.string.validation_mobile_phone_msg));

      return false;
    }


    if (dateOfBirthField != null && dateOfBirthField.getText() != null
        && !dateOfBirthField.getText().toString().equals("")) {
      if (!(dateOfBirthField.getText().toString().length() == 10)) {
        dateOfBirthField.setError(getString(R.string.validation_invalid_date_msg));

        return false;
      }
      String dd = dateOfBirthField.getText().toString().substring(0, 2);
      String mm = dateOfBirthField.getText().toString().substring(3, 5);
      String yyyy = dateOfBirthField.getText().toString().substring(6);
      // Birth dates use the same layout check but allow years from 1900, so "17-03-1950" passes
      // here though it would fail the 1990 floor used for the document dates.
      if (!(dd + mm + yyyy).matches("\\d{8}") || Integer.parseInt(dd) > 31 || Integer.parseInt(mm) > 12
          || Integer.parseInt(yyyy) < 1900) {
        dateOfBirthField.setFocusable(true);
        dateOfBirthField.setError(getString(R.string.validation_invalid_date_msg));

        return false;
      }
    }


    return true;
  }

  @Override
  public String getTitle() {
    // kycLists and kycInfo are loaded here and nowhere else in this class, yet onCreateView and
    // saveAndNext dereference them, so this must run before the view is created.
    kycLists = (KycListsRespDT) getArguments().getSerializable("KYCList");
    kycInfo = (KycRespDT) getArguments().getSerializable("KYCInfo");

    // Prefixing an empty string turns a missing title into the text "null" rather than returning
    // null.
    return "" + getArguments().getString("title");
  }

  @Override
  public boolean saveAndNext() {

    // When no spinner item was picked (prefixEng is null), the saved code is kept; a picked item's
    // English tab value replaces it. If both are null, the field stays null.
    kycInfo.setPrefix(prefixEng == null && kycInfo.getPrefix() != null ? kycInfo.getPrefix()
        : prefixEng); //set the saved spinner option if not selected

    kycInfo.setSecondNationality(secondNationalityEng == null && kycInfo.getSecondNationality()
        != null ? kycInfo.getSecondNationality() : secondNationalityEng); //set the saved spinner option if not selected

    kycInfo.setNationality(kycInfo.getNationality());

    // Group, id type and issue country follow the same keep-or-replace rule as the prefix.
    kycInfo.setGroup(groupEng == null && kycInfo.getGroup() != null ? kycInfo.getGroup() : groupEng); //set the saved spinner option if not selected
    kycInfo.setIdType(idTypeEng == null && kycInfo.getIdType() != null ? kycInfo.getIdType() : idTypeEng); //set the saved spinner option if not selected
    // Text fields are copied as shown, with a null Editable stored as an empty string. Dates are
    // stored as the field text, which is dd-MM-yyyy when it was set by a picker or loaded in
    // onCreateView.
    kycInfo.setIdNumber(idNumberField.getText() == null ? "" : idNumberField.getText().toString());
    kycInfo.setIdIssueDate(idIssueDateField.getText() == null ? "" : idIssueDateField.getText().toString());
    kycInfo.setMainDocExpDate(mainDocExpDateField.getText() == null ? "" : mainDocExpDateField.getText().toString());
    kycInfo.setIdIssueCountry(idIssueCountryEng == null && kycInfo.getIdIssueCountry() != null ? kycInfo.getIdIssueCountry() : idIssueCountryEng); //set the saved spinner option if not selected
    // Birth place works differently: a null text keeps the saved value instead of writing an empty
    // string.
    birthPlace = birthPlaceField.getText() == null ? null : birthPlaceField.getText().toString();
    kycInfo.setBirthPlace(
        birthPlace == null && kycInfo.getBirthPlace() != null ? kycInfo.getBirthPlace() :
            birthPlace);
    kycInfo.setMobileNumber(mobileNumberField.getText() == null ? "" : mobileNumberField.getText()
        .toString());
    kycInfo.setTelephoneNumber(
        telephoneNumberField.getText() == null ? "" : telephoneNumberField.getText().toString());
    kycInfo.setEmail(emailField.getText() == null ? "" : emailField.getText().toString());
    kycInfo.setDateOfBirth(dateOfBirthField.getText() == null ? "" : dateOfBirthField.getText().toString());
    //push kycInfo and kycLists and continuing next
    Bundle bundle = new Bundle();
    // The updated record and the unchanged lists go to the next step in a new Bundle, under the
    // same keys this fragment's getTitle reads.
    bundle.putSerializable("KYCInfo", kycInfo);
    bundle.putSerializable("KYCList", kycLists);

    Fragment fragment = new KycAddressFragment();
    fragment.setArguments(bundle);
    // The new fragment replaces whatever is in the R.id.menu_item container, and this transaction
    // is not added to the back stack.
    getFragmentManager()
        .beginTransaction()
        .replace(R.id.menu_item, fragment)
        .disallowAddToBackStack()
        .commit();
    // The navigation above always happens; the returned flag is true only after the tap button has
    // been pressed, since a fresh fragment starts clickCount at 1.
    return clickCount > 1;

  }

  @Override
  public void onReset() {

  }

  @Override
  public String getSubtitle() {
    return "";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_kyc_basic_info, container, false);
    // Keeps the soft keyboard hidden when this screen appears.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // The customer number shown comes from the session data, not from kycInfo.
    SessionManager sessionManager = new SessionManager(getActivity());
    HashMap<String, String> session = sessionManager.getSessionData();
    Button button = (Button) view.findViewById(R.id.btn);
    // When the fragment is recreated, the counter is read from the saved "click" entry, defaulting
    // to 0 when that entry is absent.
    if (savedInstanceState != null) {
      clickCount = savedInstanceState.getInt("click", 0);
    }
    button.setText(Html.fromHtml("Tap <b>" + clickCount + "</b>"));
    // Each tap pre-increments the counter, updates the label, and stores the new count in the
    // host's extras and twice the count as "next" in the data for that count. Starting from 1, one
    // tap gives 2 and next = 4.
    button.setOnClickListener(view1 -> {
      Button b = (Button) view1;
      b.setText(Html.fromHtml("Tap <b>" + (++clickCount) + "</b>"));
      host.getExtras().putInt("click", clickCount);
      getDataFor(clickCount).putInt("next", clickCount * 2);
    });

    // This is the first dereference of kycInfo, which getTitle must already have loaded.
    Log.e("_1_BasicInfo", "onCreateView: kycInfoDt" + kycInfo.toString());
    customerNumberField = view.findViewById(R.id.tab_desc_hid_edt);
    branchField = view.findViewById(R.id.branch_field);
    nameLine1Field = view.findViewById(R.id.name_line_1_field);
    nameLine2Field = view.findViewById(R.id.name_line_2_field);
    nameLine1OtherField = view.findViewById(R.id.name_line_1_other_field);
    nameLine2OtherField = view.findViewById(R.id.name_line_2_other_field);
    customerNameArField = view.findViewById(R.id.customer_name_ar_field);
    customerNameEnField = view.findViewById(R.id.customer_name_en_field);
    nationalityDescField = view.findViewById(R.id.nationality_desc_field);
    idNumberField = view.findViewById(R.id.id_number_field);
    idIssueDateField = view.findViewById(R.id.id_issue_date_field);
    mainDocExpDateField = view.findViewById(R.id.main_doc_exp_date_field);
    birthPlaceField = view.findViewById(R.id.birth_place_field);
    mobileNumberField = view.findViewById(R.id.mobile_number_field);
    telephoneNumberField = view.findViewById(R.id.telephone_number_field);
    emailField = view.findViewById(R.id.email_field);
    dateOfBirthField = view.findViewById(R.id.date_of_birth_field);
    issueDateButton = view.findViewById(R.id.id_issue_date_btn);
    expiryDateButton = view.findViewById(R.id.main_doc_exp_date_btn);
    birthDateButton = view.findViewById(R.id.date_of_birth_btn);

    // Non-empty remarks on the record are shown in an error dialog before the form is filled.
    if (kycInfo.getRemarks() != null && !kycInfo.getRemarks().equals("")) {
      DialogUtils.showErrorDialog(getActivity(), kycInfo.getRemarks());
    }
    // Stored dates use the ddMMyyyy layout and are shown as dd-MM-yyyy, so "05112019" becomes
    // "05-11-2019". If parsing fails, the display text stays null and the field later shows
    // nothing.
    if (kycInfo.getIdIssueDate() != null && !kycInfo.getIdIssueDate().equals("")) {

      DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.US);
      Date date;
      try {
        date = dateFormat.parse(kycInfo.getIdIssueDate());
      } catch (ParseException e) {
        e.printStackTrace();
        date = null;
      }
      if (date != null) {
        SimpleDateFormat dateFormatBirth = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        issueDateText = dateFormatBirth.format(date);
      }
    }
    // The expiry date goes through the same conversion as the issue date.
    if (kycInfo.getMainDocExpDate() != null && !kycInfo.getMainDocExpDate().equals("")) {

      DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.US);
      Date date;
      try {
        date = dateFormat.parse(kycInfo.getMainDocExpDate());
      } catch (ParseException e) {
        e.printStackTrace();
        date = null;
      }
      if (date != null) {
        SimpleDateFormat dateFormatBirth = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        expiryDateText = dateFormatBirth.format(date);
      }
    }

    // A stored birth date locks the field: it is disabled and greyed, and no picker listener is
    // attached. Without one, the field is enabled, the picker button is made visible, and a picked
    // date fills the field through updateBirthDateText.
    if (kycInfo.getDateOfBirth() != null && !kycInfo.getDateOfBirth().equals("")) {

      DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.US);
      Date date = null;
      try {
        date = dateFormat.parse(kycInfo.getDateOfBirth());
      } catch (ParseException e) {
        e.printStackTrace();
      }
      if (date != null) {
        SimpleDateFormat dateFormatBirth = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        birthDateText = dateFormatBirth.format(date);
      }

      //Make view data disable and change color to gray
      dateOfBirthField.setEnabled(false);
      dateOfBirthField.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.gray_color_dark));
      dateOfBirthField.setTextAppearance(getContext(), R.style.TextAppear);
    } else {
      dateOfBirthField.setEnabled(true);
      birthDateButton.setVisibility(View.VISIBLE);
      // DatePickerDialog months are zero-based, like Calendar.MONTH, so they are stored unchanged.
      DatePickerDialog.OnDateSetListener birthDateListener = (view1, year, month, dayOfMonth) -> {
        birthDateCalendar.set(Calendar.YEAR, year);
        birthDateCalendar.set(Calendar.MONTH, month);
        birthDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateBirthDateText();
      };
      // Set the click listener for the birth date button
      birthDateButton.setOnClickListener(view1 -> {
        new DatePickerDialog(Objects.requireNonNull(getActivity()),
            birthDateListener,
            birthDateCalendar.get(Calendar.YEAR),
            birthDateCalendar.get(Calendar.MONTH),
            birthDateCalendar.get(Calendar.DAY_OF_MONTH)

        ).show();
      });
    }

    // A saved birth place locks its field in the same way; an empty or missing one leaves it
    // editable.
    if (kycInfo.getBirthPlace() != null && !kycInfo.getBirthPlace().equals("")) {
      //Make view data disable and change color to gray
      birthPlaceField.setEnabled(false);
      birthPlaceField.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.gray_color));
      birthPlaceField.setTextAppearance(getContext(), R.style.TextAppear);
    } else {
      birthPlaceField.setEnabled(true);
    }

    customerNumberField.setText(session.get("customerNumber") == null ? "" : session.get(
        "customerNumber"));
    branchField.setText(kycInfo.getBranchDesc() == null ? "" : kycInfo.getBranchDesc());
    nameLine1Field.setText(kycInfo.getNameLine1() == null ? "" : kycInfo.getNameLine1());
    nameLine2Field.setText(kycInfo.getNameLine2() == null ? "" : kycInfo.getNameLine2());
    nameLine1OtherField.setText(kycInfo.getNameLine1Oth() == null ? "" : kycInfo.getNameLine1Oth());
    nameLine2OtherField.setText(kycInfo.getNameLine2Oth() == null ? "" : kycInfo.getNameLine2Oth());
    customerNameArField.setText(kycInfo.getCustomerNameAr() == null ? "" : kycInfo.getCustomerNameAr());
    customerNameEnField.setText(kycInfo.getCustomerNameEn() == null ? "" : kycInfo.getCustomerNameEn());
    nationalityDescField.setText(kycInfo.getNationalityDesc() == null ? "" : kycInfo.getNationalityDesc());
    // The id number field is enabled here only when a nationality is set and differs from "400";
    // otherwise its enabled state is whatever the layout gives it.
    if (kycInfo.getNationality() != null && !kycInfo.getNationality().equals("400"))
      idNumberField.setEnabled(true);

    idNumberField.setText(kycInfo.getIdNumber() == null ? "" : kycInfo.getIdNumber());
    // These can be null when the record had no date or it failed to parse, which leaves the fields
    // blank.
    idIssueDateField.setText(issueDateText);
    mainDocExpDateField.setText(expiryDateText);
    birthPlaceField.setText(kycInfo.getBirthPlace() == null ? "" : kycInfo.getBirthPlace());
    mobileNumberField.setText(kycInfo.getMobileNumber() == null ? "" : kycInfo.getMobileNumber());
    telephoneNumberField.setText(kycInfo.getTelephoneNumber() == null ? "" : kycInfo.getTelephoneNumber());
    emailField.setText(kycInfo.getEmail() == null ? "" : kycInfo.getEmail());
    dateOfBirthField.setText(birthDateText);

    prefixSpinner = view.findViewById(R.id.prefix_spinner);
    // Only the prefix adapter is given the saved description as an extra argument; the other
    // spinners get just their option list.
    adapter = new TextTabAdapter2(
        getActivity(),
        kycLists.getTitles(),
        kycInfo.getPrefixDesc() //selected prefix option
    );
    prefixSpinner.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    // The position indexes into the same list given to the adapter. The description is shown in a
    // toast, and the English tab value is what saveAndNext stores.
    prefixSpinner.setOnItemClickListener((parent, vieww, position, id) -> {
      TextTabDT s = kycLists.getTitles().get(position);
      prefix = s.getDescription();
      prefixEng = s.getTabEng();
      Toast.makeText(getActivity(), prefix, Toast.LENGTH_SHORT).show();
    });

    // With no saved description the hint shows a default prompt; otherwise it shows the saved
    // choice, which saveAndNext keeps unless the user picks another item.
    prefixSpinner.setHint((kycInfo.getPrefixDesc() == null ? getActivity().getString(R.string.basic_info_prefix_hint) : kycInfo.getPrefixDesc()));//set hint to spinner
    prefixSpinner.setHintTextColor(getActivity().getColor(R.color.color_light_gray_gold));


    secondNationalitySpinner = view.findViewById(R.id.second_nationality_spinner);
    adapter = new TextTabAdapter2(
        getActivity(),
        kycLists.getCountries()
    );
    secondNationalitySpinner.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    // Second nationality and issue country share kycLists.getCountries() but keep separate
    // selection fields.
    secondNationalitySpinner.setOnItemClickListener((adapterView, views, i, l) -> {
      TextTabDT s = kycLists.getCountries().get(i);
      secondNationality = s.getDescription();
      secondNationalityEng = s.getTabEng();
    });

    secondNationalitySpinner.setHint((kycInfo.getSecondNationalityDesc() == null ? getActivity().getString(R.string.basic_info_second_nationality_hint) : kycInfo.getSecondNationalityDesc()));//set hint to spinner
    secondNationalitySpinner.setHintTextColor(getActivity().getColor(R.color.color_light_gray_gold));

    idTypeSpinner = view.findViewById(R.id.id_type_spinner);
    adapter = new TextTabAdapter2(
        getActivity(),
        kycLists.getIdTypes()
    );
    idTypeSpinner.setAdapter(adapter);
    if (kycInfo != null) {
      idTypeSpinner.setOnItemClickListener((adapterView, views, i, l) -> {
        TextTabDT s = kycLists.getIdTypes().get(i);
        idType = s.getDescription();
        idTypeEng = s.getTabEng();
      });
    }

    idTypeSpinner.setHint((kycInfo.getIdTypeDesc() == null ? getActivity().getString(R.string.basic_info_id_type_hint) : kycInfo.getIdTypeDesc()));//set hint to spinner
    idTypeSpinner.setHintTextColor(getActivity().getColor(R.color.color_light_gray_gold));


    idIssueCountrySpinner = view.findViewById(R.id.id_issue_country_spinner);
    adapter = new TextTabAdapter2(
        getActivity(),
        kycLists.getCountries()
    );
    idIssueCountrySpinner.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    idIssueCountrySpinner.setOnItemClickListener((adapterView, views, i, l) -> {
      TextTabDT s = kycLists.getCountries().get(i);
      idIssueCountry = s.getDescription();
      idIssueCountryEng = s.getTabEng();
    });

    idIssueCountrySpinner.setHint(
        (kycInfo.getIdIssueCountryDesc() == null ? getActivity().getString(R.string.basic_info_id_issue_country_hint) : kycInfo.getIdIssueCountryDesc()));//set hint to spinner
    idIssueCountrySpinner.setHintTextColor(getActivity().getColor(R.color.color_light_gray_gold));


    groupSpinner = view.findViewById(R.id.group_spinner);
    adapter = new TextTabAdapter2(
        getActivity(),
        kycLists.getGroups()
    );
    groupSpinner.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    groupSpinner.setOnItemClickListener((adapterView, views, i, l) -> {
      TextTabDT s = kycLists.getGroups().get(i);
      group = s.getDescription();
      groupEng = s.getTabEng();
    });

    groupSpinner.setHint(
        (kycInfo.getGroupDesc() == null ? getActivity().getString(R.string.basic_info_group_hint) : kycInfo.getGroupDesc()));//set hint to spinner
    groupSpinner.setHintTextColor(getActivity().getColor(R.color.color_light_gray_gold));


    // The issue and expiry pickers are wired every time, unlike the birth date picker, and each
    // opens on its own calendar's current value.
    DatePickerDialog.OnDateSetListener issueDateListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        issueDateCalendar.set(Calendar.YEAR, year);
        issueDateCalendar.set(Calendar.MONTH, month);
        issueDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateIssueDateText();
      }
    };
    // Set the click listener for the issue date button
    issueDateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new DatePickerDialog(Objects.requireNonNull(getActivity()),
            issueDateListener,
            issueDateCalendar.get(Calendar.YEAR),
            issueDateCalendar.get(Calendar.MONTH),
            issueDateCalendar.get(Calendar.DAY_OF_MONTH)

        ).show();
      }
    });

    DatePickerDialog.OnDateSetListener expiryDateListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        expiryDateCalendar.set(Calendar.YEAR, year);
        expiryDateCalendar.set(Calendar.MONTH, month);
        expiryDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateExpiryDateText();
      }
    };
    // Set the click listener for the expiry date button
    expiryDateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        new DatePickerDialog(Objects.requireNonNull(getActivity()),
            expiryDateListener,
            expiryDateCalendar.get(Calendar.YEAR),
            expiryDateCalendar.get(Calendar.MONTH),
            expiryDateCalendar.get(Calendar.DAY_OF_MONTH)

        ).show();
      }
    });

    return view;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Writes the picked birth date in the dd-MM-yyyy layout that validateInput expects, so 17 March
   * 1950 becomes "17-03-1950".
   */
  public final void updateBirthDateText() {
    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    dateOfBirthField.setText(dateFormat.format(birthDateCalendar.getTime()));
  }

  /**
   * Uses the same formatting for the issue date; a picked date before 1990 is displayed but then
   * rejected by validateInput.
   */
  public final void updateIssueDateText() {
    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    idIssueDateField.setText(dateFormat.format(issueDateCalendar.getTime()));
  }

  /**
   * Uses the same formatting for the expiry date, whose text then goes through the expiry check in
   * validateInput and is stored by saveAndNext.
   */
  private void updateExpiryDateText() {
    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    mainDocExpDateField.setText(dateFormat.format(expiryDateCalendar.getTime()));
  }
}
