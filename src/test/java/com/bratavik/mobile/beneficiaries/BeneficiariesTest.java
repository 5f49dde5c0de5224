/*
 * Robolectric tests that log in, open the beneficiary list of one type, and act on it through taps
 * on rows, option dialogs, forms, pickers and a faked QR scanner. Each form test submits with one
 * field missing at a time and checks the error shown, then checks the confirmation screen and the
 * reloaded list. The private helpers build these steps: list reaches a list, pick and picker
 * choose rows, select and check set form controls, and edit opens a row in the list's edit mode.
 * After each tap the tests call settle before they read views or the next screen.
 */
package com.bratavik.mobile.beneficiaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.Manifest;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.beneficiary.BeneficiaryDetails;
import com.bratavik.mobile.transfer.TransferInsideTheBank;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 27-30: the beneficiary lists by type, a beneficiary's details, deleting one and paying one;
 * adding and editing beneficiaries inside the bank, at a local bank and abroad.
 */
public class BeneficiariesTest extends AppTestBase {

    /** Dashboard → transfer bar → transfer menu row 2 → BeneficiaryType → the row of a type → Beneficiaries. */
    private Activity list(Activity dashboard, int typeRow) throws Exception {
        Activity types = barMenu(dashboard, 3, 2); // 3: the transfer bar button
        return next(pick(types, R.id.paymentsTypeList, typeRow));
    }

    /**
     * Builds the row's view through the adapter with no recycled view, and passes the position as
     * both position and id. It returns the same activity so callers can write next(pick(...)) to
     * reach the screen the tap opened.
     */
    private Activity pick(Activity activity, int listId, int position) {
        AdapterView<?> list = find(activity, listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
        return activity;
    }

    /** Taps a picker's opener, picks the row in the picker and hands the picker's answer back. */
    private void picker(Activity screen, int opener, int listId, int row) throws Exception {
        click(screen, opener);
        // Peeking leaves the request queued, so next(screen) can still open the picker; the kept
        // request intent is what pairs the picker's answer with this screen below.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        Activity picker = pick(next(screen), listId, row);
        // Without this delivery the form never receives the choice, because the picker's result
        // code and intent are handed over by hand rather than by finishing the picker.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /**
     * The listener is called by hand so the form reacts to the choice before the assertions. It
     * receives a null view, and the position also serves as the id.
     */
    private static void select(Activity activity, int spinnerId, int position) {
        Spinner spinner = activity.findViewById(spinnerId);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /**
     * setChecked runs any checked-change listener but no click listener, so the form sees only the
     * new state.
     */
    private static void check(Activity activity, int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    /**
     * Pairs ids[i] with texts[i]: texts must have at least as many entries as ids or the loop
     * throws, and any extra texts are ignored.
     */
    private void typeAll(Activity activity, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) type(activity, ids[i], texts[i]);
    }

    /**
     * Nick first, then name, matching the order of the strings passed with it.
     */
    private static final int[] INSIDE_FORM = {R.id.addBeneficiaryNickTextInputEditText, R.id.addBeneficiaryNameTextInputEditText};
    /**
     * The five account fields in screen order; tests reach parts 1 and 4 by index. Typed as 10,
     * 12345, 840, 2010, 1, they are shown as 0010/0012345/840/2010/001, each part zero-padded to
     * 4, 7, 3, 4 and 3 digits.
     */
    private static final int[] ACCOUNT_PARTS = {R.id.addBeneificaryBankAccountPart1EditText, R.id.addBeneificaryBankAccountPart2EditText,
            R.id.addBeneificaryBankAccountPart3EditText, R.id.addBeneificaryBankAccountPart4EditText, R.id.addBeneificaryBankAccountPart5EditText};

    /**
     * Reads the adapter's data item rather than a drawn view, so any position can be checked; the
     * cast fails if the adapter holds another type.
     */
    private static BeneficiaryDT row(Activity beneficiaries, int position) {
        return (BeneficiaryDT) ((ListView) beneficiaries.findViewById(R.id.beneficiaries_list)).getAdapter().getItem(position);
    }

    @Test
    public void browsesABeneficiaryAndStartsATransferToIt() throws Exception {
        // Type row 0 opens the inside-bank list.
        Activity inside = list(login(), 0);
        assertEquals("Rana Khoury", row(inside, 0).getBeneficiaryName());

        // A plain tap on a row opens that beneficiary's details.
        Activity details = next(pick(inside, R.id.beneficiaries_list, 0));
        assertEquals(BeneficiaryDetails.class, details.getClass());
        assertEquals("0020/0023456/400/1010/001", text(details, R.id.beneficiryAccountNumber));

        click(details, R.id.transferBtn);
        // The transfer screen receives the whole beneficiary object under the extra key DT.
        Intent transfer = shadowOf(details).getNextStartedActivity();
        assertEquals(TransferInsideTheBank.class.getName(), transfer.getComponent().getClassName());
        assertEquals("Rana Khoury", ((BeneficiaryDT) transfer.getSerializableExtra("DT")).getBeneficiaryName());
    }

    @Test
    public void deletesABeneficiaryAfterConfirming() throws Exception {
        Activity dashboard = login();
        // Type row 1 opens the local-bank list.
        Activity local = list(dashboard, 1);
        assertEquals("Omar Saleh", row(local, 0).getBeneficiaryName());

        // Asked twice: the second time the right (M09REM40) checked earlier still allows it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // Fetched again on each pass, because the row view is rebuilt from the adapter every
            // time.
            ListView rows = local.findViewById(R.id.beneficiaries_list);
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_details).performClick();
            // Entry 1 of the row's options dialog asks to delete; entry 0 opens the details
            // instead.
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
            settle();
            assertEquals(local.getString(R.string.benMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            settle();
        }
        // The confirmation text is checked only once the positive button has been tapped on the
        // second pass.
        assertTrue(dialogTexts().contains("The beneficiary has been deleted."));

        // The restarted screen is expected to have no adapter at all rather than an empty one.
        Activity again = start(local.getClass(), local.getIntent());
        assertNull(((ListView) again.findViewById(R.id.beneficiaries_list)).getAdapter());
    }

    @Test
    public void addsAnInsideBankBeneficiaryByAccountAndStartsATransferToIt() throws Exception {
        Activity list = list(login(), 0);
        click(list, R.id.add_beneficiary_button);
        Activity form = next(list);
        // Choosing the own-account radio button makes the account-part fields the ones the submit
        // reads.
        typeAll(form, INSIDE_FORM, "Sami USD", "Sami Haddad");
        check(form, R.id.addBeneificarybankownaccountRadioButton);
        typeAll(form, ACCOUNT_PARTS, "10", "12345", "840", "2010", "1");
        check(form, R.id.addBeneficiaryTermsCheckBox);
        click(form, R.id.benefstepoTheRouteSubmitButton);

        Activity done = next(form);
        assertEquals("The beneficiary Sami USD has been added.", text(done, R.id.errorMessageLabel));
        assertEquals("0010/0012345/840/2010/001", text(done, R.id.benefAddedTxt));
        click(done, R.id.okBtn);
        Activity again = next(done);
        // The new entry follows the existing first row at position 1.
        assertEquals("0010/0012345/840/2010/001", row(again, 1).getBeneficiaryAccount());

        // searched, the list shows the new one alone: its Options act on it, not on the list's first row
        ((SearchView) again.findViewById(R.id.search)).setQuery("Sami", false);
        // With submit set to false the query is only typed, and settle lets the filter publish
        // before row 0 is read.
        settle();
        ListView rows = again.findViewById(R.id.beneficiaries_list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_details).performClick();
        // Outside edit mode entry 0 of the options opens the details.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        settle();
        Activity details = next(again);
        assertEquals("0010/0012345/840/2010/001", text(details, R.id.beneficiryAccountNumber));
        click(details, R.id.transferBtn);
        Intent transfer = shadowOf(details).getNextStartedActivity();
        assertEquals(TransferInsideTheBank.class.getName(), transfer.getComponent().getClassName());
        assertEquals("Sami USD", ((BeneficiaryDT) transfer.getSerializableExtra("DT")).getBeneficiaryNick());

        // edited, it opens as it was added: by its account number
        Activity form2 = edit(again);
        assertTrue(((CompoundButton) form2.findViewById(R.id.addBeneificarybankownaccountRadioButton)).isChecked());
        // The edit form shows part 2 in its padded form, not as typed.
        assertEquals("0012345", text(form2, ACCOUNT_PARTS[1]));
    }

    @Test
    public void insideBankFormRefusesMistakesAndReadsTheBanksQrCode() throws Exception {
        Activity list = list(login(), 0);
        click(list, R.id.add_beneficiary_button);
        Activity form = next(list);
        // The nick error appears on its input layout, while every later mistake appears in
        // errorMessageTextView.
        click(form, R.id.benefstepoTheRouteSubmitButton);
        assertEquals(form.getString(R.string.enternickname),
                ((TextInputLayout) form.findViewById(R.id.addBeneficiaryNickTextInputLayout)).getError().toString());

        // Each later submit corrects the previous mistake, so the assertions pin the order of
        // checks: bank type, complete account, terms, then the account lookup.
        typeAll(form, INSIDE_FORM, "Cousin", "Rana Khoury");
        click(form, R.id.benefstepoTheRouteSubmitButton);
        assertEquals(form.getString(R.string.mustselecttypebank), text(form, R.id.errorMessageTextView));
        check(form, R.id.addBeneificarybankownaccountRadioButton);
        // An empty last part counts as an incomplete account number.
        typeAll(form, ACCOUNT_PARTS, "20", "23456", "400", "1010", "");
        click(form, R.id.benefstepoTheRouteSubmitButton);
        assertEquals(form.getString(R.string.entervalidaccountnumber), text(form, R.id.errorMessageTextView));
        type(form, ACCOUNT_PARTS[4], "9");
        click(form, R.id.benefstepoTheRouteSubmitButton);
        assertEquals(form.getString(R.string.youmustaccepttheterms), text(form, R.id.errorMessageTextView));
        check(form, R.id.addBeneficiaryTermsCheckBox);
        click(form, R.id.benefstepoTheRouteSubmitButton);
        // Once all fields are valid, the lookup itself fails for an account that does not exist.
        assertEquals("There is no account with this number in the bank.", text(form, R.id.errorMessageTextView));

        // The camera permission is granted before scanning so the scan button can start the
        // scanner that scan expects to find.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A code whose leading section differs from the app's own QR code is refused.
        scan(form, "###otherbank$$$$_____Someone_____0020/0023456/400/1010/001");
        assertEquals(form.getString(R.string.qrcoudenotrecognized), text(form, R.id.errorMessageTextView));
        // the code of the app's own QRCode screen
        scan(form, "###examplebank$$$$_____Rana Khoury_____0020/0023456/400/1010/001");
        // An accepted code fills the account parts, here the last part as 001.
        assertEquals("001", text(form, ACCOUNT_PARTS[4]));
        click(form, R.id.benefstepoTheRouteSubmitButton);
        assertEquals("The beneficiary Cousin has been updated.", text(next(form), R.id.errorMessageLabel));
    }

    /**
     * Fakes the scanner's answer with RESULT_OK and a result extra. Taking the started request,
     * rather than peeking, lets a second scan find its own request.
     */
    private void scan(Activity form, String code) {
        click(form, R.id.scanQrBtn);
        ShadowActivity.IntentForResult scanner = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
        settle();
    }

    /** The list's Edit button, then the first row's menu entry 0: the add screen for that beneficiary. */
    private Activity edit(Activity list) throws Exception {
        // The edit button first switches the list into edit mode, where entry 0 of the options
        // opens the add screen filled for that row instead of the details.
        click(list, R.id.edit_button);
        ListView rows = list.findViewById(R.id.beneficiaries_list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_details).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        settle();
        return next(list);
    }

    @Test
    public void editsABeneficiaryFromTheListsEditMode() throws Exception {
        // Edits row 0 of the inside-bank list.
        Activity form = edit(list(login(), 0));
        assertEquals("Rana Khoury", text(form, R.id.addBeneficiaryNameTextInputEditText));
        type(form, R.id.addBeneficiaryNickTextInputEditText, "Rana K");
        check(form, R.id.addBeneficiaryTermsCheckBox);
        click(form, R.id.benefstepoTheRouteSubmitButton);
        Activity done = next(form);
        assertEquals("The beneficiary Rana K has been updated.", text(done, R.id.errorMessageLabel));
        click(done, R.id.okBtn);
        Activity again = next(done);
        // The count stays at one, so saving an edit replaces the row rather than adding another.
        assertEquals(1, ((ListView) again.findViewById(R.id.beneficiaries_list)).getAdapter().getCount());
        assertEquals("Rana K", row(again, 0).getBeneficiaryNick());
    }

    @Test
    public void editsAnInternationalBeneficiaryKeepingItsCountryAndBank() throws Exception {
        // Type row 2 opens the international list; its edit form is filled with the stored SWIFT
        // code.
        Activity form = edit(list(login(), 2));
        assertEquals("RHBKDEFFXXX", text(form, R.id.swift_code_input));
        type(form, R.id.nickInput, "Johnny");
        select(form, R.id.sec_code_spinner, 2);
        check(form, R.id.term_check);
        click(form, R.id.submitBtn);
        assertEquals("The beneficiary Johnny has been updated.", text(next(form), R.id.errorMessageLabel));
        // The list is reached again from a fresh login, and the row keeps its bank name while the
        // new nick and category are saved.
        BeneficiaryDT edited = row(list(login(), 2), 0);
        assertEquals("Johnny", edited.getBeneficiaryNick());
        assertEquals("Rheinland Handelsbank", edited.getBankName());
        assertEquals("Friend", edited.getBeneficiaryCatDesc());
    }

    @Test
    public void addsALocalBeneficiaryWithBankAndBranch() throws Exception {
        // The local form checks category, branch number, branch and terms in that order, each
        // shown in the error view.
        Activity list = list(login(), 1);
        click(list, R.id.add_beneficiary_button);
        Activity form = next(list);
        typeAll(form, new int[]{R.id.beneficiaryNick, R.id.beneficiaryName, R.id.accountInput}, "Lina", "Lina Haddad", "0205000998877");
        click(form, R.id.submitButton);
        assertEquals("Please choose the beneficiary category.", text(form, R.id.error));
        select(form, R.id.textTab, 1);
        click(form, R.id.submitButton);
        assertEquals(form.getString(R.string.branch_num_error), text(form, R.id.error));

        // Picking bank row 0 fills the bank name, but a branch must still be chosen from the
        // spinner.
        picker(form, R.id.bankPicker, R.id.listView, 0);
        assertEquals("Arab Bank", text(form, R.id.bankName));
        click(form, R.id.submitButton);
        assertEquals(form.getString(R.string.branch_validation), text(form, R.id.error));
        select(form, R.id.branchSpinner, 2);
        click(form, R.id.submitButton);
        assertEquals(form.getString(R.string.terms_error), text(form, R.id.error));
        check(form, R.id.termsCheckBox);
        click(form, R.id.submitButton);

        Activity done = next(form);
        assertEquals("The beneficiary Lina has been added.", text(done, R.id.error));
        assertEquals("Family member", text(done, R.id.description));
        click(done, R.id.doneButton);
        // The added row at position 1 carries a BIC and a country that were never typed, so they
        // come from the bank choice.
        BeneficiaryDT added = row(next(done), 1);
        assertEquals("ARABJOAX130", added.getBankBIC());
        assertEquals("Jordan", added.getCountryDesc());
    }

    @Test
    public void addsAnInternationalBeneficiaryWithCountryBankAndSwift() throws Exception {
        Activity list = list(login(), 2);
        click(list, R.id.add_beneficiary_button);
        Activity form = next(list);
        typeAll(form, new int[]{R.id.nickInput, R.id.nameInput, R.id.accInput, R.id.add_input},
                "Emma", "Emma Clarke", "GB29TCBK60161331926819", "10 King Street, Manchester");
        // Country row 3, then radiobtn1 with the bank picker and the SWIFT spinner; the next test
        // uses radiobtn2 with typed bank details instead.
        picker(form, R.id.countryLayout, R.id.countryListView, 3);
        check(form, R.id.radiobtn1);
        picker(form, R.id.benefBank_input, R.id.listView, 0);
        select(form, R.id.spinnerSwift, 1);
        select(form, R.id.sec_code_spinner, 3);
        check(form, R.id.term_check);
        click(form, R.id.submitBtn);

        Activity done = next(form);
        assertEquals("The beneficiary Emma has been added.", text(done, R.id.errorMessageLabel));
        assertEquals("United Kingdom", text(done, R.id.country));
        // The done screen shows the country and BIC that follow from the chosen country and bank.
        assertEquals("TCBKGB2L", text(done, R.id.bicValue));
        BeneficiaryDT added = row(list(login(), 2), 1);
        assertEquals("Thames Commercial Bank", added.getBankName());
        assertEquals("Business partner", added.getBeneficiaryCatDesc());
    }

    @Test
    public void internationalFormNeedsCountryAndSwiftOrClearingCode() throws Exception {
        Activity list = list(login(), 2);
        click(list, R.id.add_beneficiary_button);
        Activity form = next(list);
        typeAll(form, new int[]{R.id.nickInput, R.id.nameInput, R.id.accInput, R.id.add_input},
                "Tom", "Tom Reed", "40127755", "3 Dock Road, Liverpool");
        click(form, R.id.submitBtn);
        // With every text field filled, the country is still checked first.
        assertEquals(form.getString(R.string.ext_choose_country), text(form, R.id.errText));

        picker(form, R.id.countryLayout, R.id.countryListView, 3);
        check(form, R.id.radiobtn2);
        type(form, R.id.bankNum_input, "Mersey Savings");
        select(form, R.id.sec_code_spinner, 1);
        click(form, R.id.submitBtn);
        // With radiobtn2, a bank name alone is refused until a SWIFT or clearing code is given.
        assertEquals(form.getString(R.string.ext_enter_one_validate), text(form, R.id.errText));
        type(form, R.id.swift_code_input, "MERSGB2");
        click(form, R.id.submitBtn);
        // A seven-character SWIFT code is refused.
        assertEquals(form.getString(R.string.ext_validate_swift_code), text(form, R.id.errText));
        // The SWIFT field is emptied first so the clearing code alone is enough for the form to
        // accept.
        type(form, R.id.swift_code_input, "");
        type(form, R.id.clearingCode_input, "089999");
        check(form, R.id.term_check);
        click(form, R.id.submitBtn);
        assertEquals("The beneficiary Tom has been added.", text(next(form), R.id.errorMessageLabel));
    }
}
