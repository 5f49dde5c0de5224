/*
 * Drives each transfer screen reached from the transfer menu from start to finish under
 * Robolectric. Each run fills the form, passes the confirm screen with the transaction password
 * and checks the success screen. It then starts the form again and reads the debited account's
 * balance from the account picker, because the bank keeps the new balance between screens. Pickers
 * are separate activities launched for a result, so pick hands their result back to the calling
 * screen by hand. The checks tests press the continue button with fields missing one at a time and
 * assert the error that comes first.
 */
package com.bratavik.mobile.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.accountdetails.QRCode;
import com.bratavik.mobile.activities.AccountsList;
import com.bratavik.mobile.blc.BlcActivity;
import com.bratavik.mobile.blc.BlcActivitySuccess;
import com.bratavik.mobile.transfer.TransferBetweenMyAccount;
import com.bratavik.mobile.transfer.TransferBetweenMyAccountSucc;
import com.bratavik.mobile.transfer.TransferInsideTheBank;
import com.bratavik.mobile.transfer.TransferInsideTheBankSuccess;
import com.bratavik.mobile.transfer.TransferInternational;
import com.bratavik.mobile.transfer.TransferInternationalSuccess;
import com.bratavik.mobile.transfer.TransferLocal;
import com.bratavik.mobile.transfer.TransferLocalSuccess;
import com.bratavik.ws.datatransfer.account.AccountDT;
import com.bratavik.ws.datatransfer.beneficiaries.BeneficiaryDT;
import com.budiyev.android.codescanner.CodeScanner;
import com.google.android.material.textfield.TextInputLayout;

import helpers.QrCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 23-26 and 31: transfers from the transfer menu, against the stand-in bank, which moves the money. */
public class TransfersTest extends AppTestBase {

    /**
     * Opens a picker from the given view and picks a row, then delivers the picker's result code
     * and intent to the screen that asked, which lets the form react to the choice. It returns the
     * picker so callers can read what it listed.
     */
    private Activity pick(Activity screen, View opener, int listId, int row) throws Exception {
        opener.performClick();
        settle();
        // Peeking leaves the request in place and keeps its intent, which receiveResult needs in
        // order to match the result to the request.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        Activity picker = next(screen);
        AdapterView<?> list = find(picker, listId);
        // A row view is built from the adapter with no recycled view, and the row number is passed
        // as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
        // Robolectric does not return results between activities, so the picker's result is handed
        // to the screen here.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        return picker;
    }

    /** The balance the account picker shows for a row. */
    private String balance(Activity screen, int opener, int row) throws Exception {
        // Picking the row also selects that account on the screen, so callers use a freshly
        // started form.
        Activity picker = pick(screen, opener, R.id.accountsListView, row);
        return ((AccountDT) ((AccountsList) picker).accounts.get(row)).getAvailableBalance();
    }

    /** Job 23 up to the confirm screen: JOD current account → USD savings, a reason, the amount in the currency (0 JOD, 1 USD). */
    private Activity ownTransfer(String amount, int currency) throws Exception {
        Activity own = barMenu(3, 0);
        assertEquals(TransferBetweenMyAccount.class, own.getClass());
        pick(own, R.id.fromAccountBox, R.id.accountsListView, 0);
        pick(own, R.id.toAccountBox, R.id.accountsListView, 1);
        // Row 1 of the reason tab is the reason the success screen later shows as remarks.
        choose(own, R.id.tab, 1);
        // the bank offers the transfer in the credit account's currency
        assertTrue(own.findViewById(R.id.currencyComboBox).isShown());
        // Row 0 asks for the amount in JOD and row 1 in USD, as used by the callers below.
        choose(own, R.id.currencyComboBox, currency);
        type(own, R.id.amountText, amount);
        click(own, R.id.btn_next);
        return own;
    }

    @Test
    public void transfersBetweenMyAccounts() throws Exception {
        // in the credit account's currency: 100 USD are 70.900 JOD
        Activity own = ownTransfer("100", 1);
        Activity conf = next(own);
        assertEquals("70.900", text(conf, R.id.tv_transfer_amount));
        assertEquals("100.00", text(conf, R.id.tv_target_amount));
        // 2468 is the password every transfer test confirms with; 1111 and 9999 are refused.
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.confirmButton);
        Activity succ = next(conf);
        assertEquals(TransferBetweenMyAccountSucc.class, succ.getClass());
        assertEquals("The transfer was done.", text(succ, R.id.errorMessage));
        assertEquals("Savings", text(succ, R.id.remarks_txv));

        Activity again = start(TransferBetweenMyAccount.class);
        // 2,379.850 plus the 70.900 debited is 2,450.750, and the final balances and debits of the
        // other transfer tests add up to the same sum.
        assertEquals("2,379.850", balance(again, R.id.fromAccountBox, 0));
        // The savings account went up by the 100.00 credited, to 1,300.00.
        assertEquals("1,300.00", balance(again, R.id.fromAccountBox, 1));
    }

    @Test
    public void refusesATransferAboveTheBalanceAndAWrongPassword() throws Exception {
        Activity own = ownTransfer("2500", 0);
        // No started activity means the continue button left the user on the form.
        assertNull(shadowOf(own).getNextStartedActivity());
        assertEquals("The amount exceeds the available balance of the account.", text(own, R.id.error_text));

        // The same form is reused: only the amount changes, and the account and reason chosen
        // above still hold.
        type(own, R.id.amountText, "50");
        click(own, R.id.btn_next);
        Activity conf = next(own);
        type(conf, R.id.inputField, "1111");
        click(conf, R.id.confirmButton);
        assertEquals("The transaction password is wrong.", text(conf, R.id.errorMessage));
        // The wrong password keeps the confirm screen open and shows its error in place.
        assertNull(shadowOf(conf).getNextStartedActivity());
    }

    @Test
    public void checksTheOwnTransferFormInOrder() throws Exception {
        // The checks run in a fixed order: the debit account, then the reason, then the amount.
        // Each assert fills only what the previous error asked for.
        Activity own = barMenu(3, 0);
        click(own, R.id.btn_next);
        assertEquals(own.getString(R.string.errorMsgChooseValidFromAcct), text(own, R.id.error_text));
        pick(own, R.id.fromAccountBox, R.id.accountsListView, 0);
        pick(own, R.id.toAccountBox, R.id.accountsListView, 1);
        click(own, R.id.btn_next);
        assertEquals(own.getString(R.string.hintSelectReason), text(own, R.id.error_text));
        choose(own, R.id.tab, 1);
        click(own, R.id.btn_next);
        // The amount error sits on the input layout, not in error_text.
        assertEquals(own.getString(R.string.errorMsgAmountRequired), ((TextInputLayout) own.findViewById(R.id.layout_amount)).getError());
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    /** Job 24 up to the confirm screen: the current account, the category, the amount; the beneficiary is set by the caller. */
    private Activity insideTransfer(Activity inside, String amount) throws Exception {
        // Row 2 of the category spinner; the beneficiary must already be set by the caller.
        choose(inside, R.id.tabSpinner, 2);
        type(inside, R.id.amountInput, amount);
        click(inside, R.id.continueBtn);
        return next(inside);
    }

    /**
     * Returns the confirm screen itself so callers can chain next on it or read its error.
     */
    private Activity confirmInside(Activity conf, String password) throws Exception {
        type(conf, R.id.inputField, password);
        click(conf, R.id.s_confirmButton);
        return conf;
    }

    @Test
    public void transfersInsideTheBankToABeneficiaryFromTheList() throws Exception {
        Activity inside = barMenu(3, 1);
        assertEquals(TransferInsideTheBank.class, inside.getClass());
        pick(inside, R.id.sourceAccountBox, R.id.accountsListView, 0);
        pick(inside, R.id.chooseBenefLayout, R.id.beneficiaries_list, 0);
        assertEquals("Rana Khoury", text(inside, R.id.nameView));
        Activity conf = insideTransfer(inside, "25");
        // The credit account comes from beneficiary row 0 picked above.
        assertEquals("0020/0023456/400/1010/001", text(conf, R.id.txt_o_creditAccount));
        // The amount typed as 25 is shown with three decimals.
        assertEquals("25.000", text(conf, R.id.txt_otransferAmount));

        Activity success = next(confirmInside(conf, "2468"));
        assertEquals(TransferInsideTheBankSuccess.class, success.getClass());
        assertEquals("Salary", text(success, R.id.txt_oremarks));
        // 2,425.750 is 2,450.750 less the 25.000 sent.
        assertEquals("2,425.750", balance(start(TransferInsideTheBank.class), R.id.sourceAccountBox, 0));
    }

    /** The code another customer's QRCode screen drew, as the scanner's camera sees it. */
    private void showToCamera(Bitmap code) throws Exception {
        // The bitmap is written as a PNG to a temporary file. The quality of 100 does not matter,
        // because PNG is lossless.
        File picture = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner reads the picture's path from this system property.
        System.setProperty(CodeScanner.IMAGE_PROPERTY, picture.getPath());
    }

    private void scan(Activity inside) throws Exception {
        // The camera permission is granted before the scan button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(inside, R.id.scanQRButton);
        ShadowActivity.IntentForResult request = shadowOf(inside).peekNextStartedActivityForResult();
        Activity scanner = next(inside);
        // The property is cleared once the scanner has started, so a later scan sees a picture
        // only if showToCamera sets one again.
        System.clearProperty(CodeScanner.IMAGE_PROPERTY);
        // As in pick, the scanner's result goes back to the transfer screen by hand.
        shadowOf(inside).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();
    }

    @Test
    public void transfersInsideTheBankToAScannedQrCode() throws Exception {
        // The QRCode screen draws the code for the account number passed in this extra.
        Intent account = new Intent(RuntimeEnvironment.getApplication(), QRCode.class)
                .putExtra("AccountNumber", "0010/0034567/400/1010/001");
        Activity qrCode = start(QRCode.class, account);
        // The test scans the bitmap that screen shows, so the code passes from one screen to the
        // other much as it would through a camera.
        showToCamera(((BitmapDrawable) ((ImageView) qrCode.findViewById(R.id.qrImage)).getDrawable()).getBitmap());

        Activity inside = barMenu(3, 1);
        pick(inside, R.id.sourceAccountBox, R.id.accountsListView, 0);
        scan(inside);
        // The scanned account fills the credit account in place of a picked beneficiary.
        assertEquals("0010/0034567/400/1010/001", text(inside, R.id.accountView));
        // The check box asks to save the scanned account as a beneficiary.
        click(inside, R.id.checkBox);
        Activity success = next(confirmInside(insideTransfer(inside, "10.5"), "2468"));
        assertEquals("10.500", text(success, R.id.txt_otransferAmount));
        // saved as a beneficiary, as the box asked
        Activity saved = next(tap(barMenu(3, 2), R.id.paymentsTypeList, 0));
        AdapterView<?> list = find(saved, R.id.beneficiaries_list);
        // Item 1 is the beneficiary that follows the one at position 0 in the list.
        assertEquals("0010/0034567/400/1010/001", ((BeneficiaryDT) list.getAdapter().getItem(1)).getBeneficiaryAccount());
    }

    @Test
    public void checksTheInsideTransferFormAndTheQrCode() throws Exception {
        Activity inside = barMenu(3, 1);
        // With nothing filled in, the account error comes first, and the beneficiary error follows
        // once an account is chosen.
        click(inside, R.id.continueBtn);
        assertEquals(inside.getString(R.string.error_mesg_acco), text(inside, R.id.errorTextView));
        pick(inside, R.id.sourceAccountBox, R.id.accountsListView, 0);
        click(inside, R.id.continueBtn);
        assertEquals(inside.getString(R.string.error_mesg_beneficiary), text(inside, R.id.errorTextView));

        // Both scans below must be refused with error_invalid_qr, and they leave the beneficiary
        // unset.
        showToCamera(new QrCodeWriter("another bank_____Omar_____0118000123456500", null, "TEXT_TYPE", "QR_CODE", 300).render());
        scan(inside);
        assertEquals(inside.getString(R.string.error_invalid_qr), text(inside, R.id.errorTextView));
        // a bank code too short to hold the bank's name
        showToCamera(new QrCodeWriter("EBK_____Omar_____0118000123456500", null, "TEXT_TYPE", "QR_CODE", 300).render());
        scan(inside);
        assertEquals(inside.getString(R.string.error_invalid_qr), text(inside, R.id.errorTextView));

        // A valid beneficiary from the list clears the way to the category check.
        pick(inside, R.id.chooseBenefLayout, R.id.beneficiaries_list, 0);
        click(inside, R.id.continueBtn);
        assertEquals(inside.getString(R.string.lbl_transfer_cat), text(inside, R.id.errorTextView));
        // the bank asks for a category (remarkSecCode "1"): the category shows, the remarks don't
        assertTrue(inside.findViewById(R.id.tabSpinner).isShown());
        assertFalse(inside.findViewById(R.id.secCodeInput).isShown());
        choose(inside, R.id.tabSpinner, 2);
        click(inside, R.id.continueBtn);
        assertEquals(inside.getString(R.string.error_message_amount),
                ((TextInputLayout) inside.findViewById(R.id.amountLayout)).getError());

        // Here the password error is read from error_message, a different view from the
        // errorMessage used on the own-transfer confirm screen.
        Activity conf = confirmInside(insideTransfer(inside, "25"), "9999");
        assertEquals("The transaction password is wrong.", text(conf, R.id.error_message));
        assertNull(shadowOf(conf).getNextStartedActivity());
    }

    /** Transfer menu row 2 → beneficiary types → the type's row → its first beneficiary → its transfer button. */
    private Activity toBeneficiary(int typeRow) throws Exception {
        // Type row 1 leads to TransferLocal and row 2 to TransferInternational, as the tests below
        // assert.
        Activity types = barMenu(3, 2);
        Activity beneficiaries = next(tap(types, R.id.paymentsTypeList, typeRow));
        Activity details = next(tap(beneficiaries, R.id.beneficiaries_list, 0));
        click(details, R.id.transferBtn);
        return next(details);
    }

    /**
     * A plain row click with no result hand-back, unlike pick. It returns the screen so callers
     * can chain next.
     */
    private Activity tap(Activity screen, int listId, int row) {
        AdapterView<?> list = find(screen, listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
        return screen;
    }

    /** Job 25's form: the current account, JOD, charges on me (or the row given), a purpose, a narrative. */
    private Activity localForm(String amount, int chargeType) throws Exception {
        // Each call starts again from the transfer menu, so it gives a fresh form.
        Activity local = toBeneficiary(1);
        assertEquals(TransferLocal.class, local.getClass());
        pick(local, R.id.accountBox, R.id.accountsListView, 0);
        choose(local, R.id.currencySpinner, 0);
        type(local, R.id.amountField, amount);
        // Row 0 counts as no charge type chosen, which the checks test relies on.
        choose(local, R.id.chargeTypeSpinner, chargeType);
        return local;
    }

    @Test
    public void transfersToAnotherLocalBank() throws Exception {
        Activity local = localForm("200", 1);
        // Purpose row 4 appears as "Rent" on the confirm screen.
        pick(local, R.id.purposeBox, R.id.listView, 4);
        type(local, R.id.narrativeField, "Rent for March");
        // the bank asks for a reason from its table (security code "1") in place of the typed narrative
        assertFalse(local.findViewById(R.id.sourceNarrativeField).isShown());
        // Row 4 of the reason table is what the confirm screen shows as comments.
        choose(local, R.id.textTabSpinner, 4);
        click(local, R.id.btnConfirm);
        Activity conf = next(local);
        assertEquals("Rent", text(conf, R.id.transferPurposeTV));
        assertEquals("Invoice payment", text(conf, R.id.commentsTV));
        assertEquals("1.500", text(conf, R.id.bankCommisionChargesTV));
        assertEquals("0.280", text(conf, R.id.vatChargesTV));
        // The total debit is what the balance check below subtracts.
        assertEquals("202.030", text(conf, R.id.totalDebitAmountTV));
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.confirmButton);
        Activity success = next(conf);
        assertEquals(TransferLocalSuccess.class, success.getClass());
        assertEquals("0118000123456500", text(success, R.id.creditAccount));
        assertEquals(success.getString(R.string.transfer_type_local), text(success, R.id.transferType));
        // 2,450.750 minus the 202.030 total debit is 2,248.720.
        assertEquals("2,248.720", balance(start(TransferLocal.class), R.id.accountBox, 0));
    }

    @Test
    public void checksTheLocalTransferForm() throws Exception {
        Activity local = toBeneficiary(1);
        click(local, R.id.btnConfirm);
        assertEquals(local.getString(R.string.no_source_account_selected), text(local, R.id.messageView));
        pick(local, R.id.accountBox, R.id.accountsListView, 0);
        click(local, R.id.btnConfirm);
        assertEquals(local.getString(R.string.this_field_can_not_empty), ((TextInputLayout) local.findViewById(R.id.amountLayout)).getError());

        // A new form with charge row 0, so the next press stops at the charge type.
        local = localForm("2450", 0);
        click(local, R.id.btnConfirm);
        assertEquals(local.getString(R.string.no_charge_type_selected), text(local, R.id.messageView));
        choose(local, R.id.chargeTypeSpinner, 1);
        click(local, R.id.btnConfirm);
        assertEquals(local.getString(R.string.select_purpose), text(local, R.id.messageView));
        pick(local, R.id.purposeBox, R.id.listView, 0);
        // 136 characters are too long for the narrative.
        type(local, R.id.narrativeField, "x".repeat(136));
        click(local, R.id.btnConfirm);
        assertEquals(local.getString(R.string.wrong_narrative_size), text(local, R.id.messageView));
        // Once the narrative is emptied, the security code error shows because no reason has been
        // chosen from the table yet.
        type(local, R.id.narrativeField, "");
        click(local, R.id.btnConfirm);
        assertEquals(local.getString(R.string.security_code_cannot_be_empty), text(local, R.id.messageView));
        choose(local, R.id.textTabSpinner, 1);
        click(local, R.id.btnConfirm);
        // 2450 alone is below 2,450.750, but adding the charges takes the debit past it.
        assertEquals("The amount with the charges exceeds the available balance of the account.", text(local, R.id.messageView));
        assertNull(shadowOf(local).getNextStartedActivity());
    }

    @Test
    public void transfersAbroadBySwift() throws Exception {
        // Beneficiary type row 2 leads to the SWIFT transfer form.
        Activity swift = toBeneficiary(2);
        assertEquals(TransferInternational.class, swift.getClass());
        pick(swift, R.id.fromAccount, R.id.accountsListView, 0);
        choose(swift, R.id.currencySpinner, 1);
        // cancelBtn is the button that moves on to the confirm screen; here it is pressed with no
        // amount.
        click(swift, R.id.cancelBtn);
        assertEquals(swift.getString(R.string.amount_error), ((TextInputLayout) swift.findViewById(R.id.amountLayout)).getError());
        type(swift, R.id.amount, "500");
        // Setting the first charge spinner and a purpose is not enough: the next press asks for
        // the second charge type.
        choose(swift, R.id.chargeTypeSpinner, 3);
        pick(swift, R.id.purpose, R.id.listView, 3);
        click(swift, R.id.cancelBtn);
        assertEquals(swift.getString(R.string.please_select_charge_type), text(swift, R.id.errorTView));
        choose(swift, R.id.chargeTypeSpinner2, 1);
        click(swift, R.id.cancelBtn);
        Activity conf = next(swift);
        assertEquals("Studies abroad", text(conf, R.id.senderDescription));
        assertEquals("500.00", text(conf, R.id.beforeCommisionTxt));
        // 500 at 0.709 JOD per USD is 354.500, and adding the 13.920 fees gives 368.420.
        assertEquals("13.920", text(conf, R.id.feesAmountTxt));
        assertEquals("368.420", text(conf, R.id.afterCommisionTxt));
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.creditAmountSaveBtn);
        Activity success = next(conf);
        assertEquals(TransferInternationalSuccess.class, success.getClass());
        assertEquals("The transfer was done.", text(success, R.id.success_message));
        // 2,450.750 minus 368.420 is 2,082.330.
        assertEquals("2,082.330", balance(start(TransferInternational.class), R.id.fromAccount, 0));
    }

    /** Job 31's form: the current account, Lebanon, its bank, USD 300, charges on me, a purpose and a beneficiary type. */
    private Activity blcForm(String amount) throws Exception {
        // Transfer menu row 4 opens the BLC form.
        Activity blc = barMenu(3, 4);
        assertEquals(BlcActivity.class, blc.getClass());
        pick(blc, R.id.blcFromAccBox, R.id.accountsListView, 0);
        // Settling after the country and the bank lets the work those choices start finish before
        // the next field is set.
        choose(blc, R.id.blcBenefCountryTView, 9);
        settle();
        choose(blc, R.id.blcBankSpinner, 1);
        settle();
        type(blc, R.id.blcBenefAccEditTView, "LB62099900000001001901229114");
        type(blc, R.id.amt_proceeds, amount);
        // Currency row 1 is the one whose amount the confirm screen converts to JOD below.
        choose(blc, R.id.blcCurrencySpinner, 1);
        choose(blc, R.id.blcChargeTypeSpinner, 1);
        type(blc, R.id.blcBeneficiaryNameTView, "Nadim Aoun");
        pick(blc, R.id.blcPurposesLayout, R.id.listView, 1);
        choose(blc, R.id.blcBenefTypeSpinner, 2);
        return blc;
    }

    /** The form's button with this label (the layout joins them by android:onClick). */
    private void press(Activity screen, String label) {
        // findViewsWithText matches text that contains the label, ignoring case, and the first
        // match is clicked. If nothing matches, get(0) throws.
        ArrayList<View> buttons = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        settle();
    }

    @Test
    public void transfersThroughBlc() throws Exception {
        Activity blc = blcForm("300");
        // The dynamic fields, their ids the field numbers: the nationality (a country picker) and the address.
        pick(blc, (View) blc.findViewById(1).getParent(), R.id.countryListView, 9);
        assertEquals("Lebanon", text(blc, 1));
        ((TextView) blc.findViewById(7)).setText("Hamra Street, Beirut");
        press(blc, "Next");
        Activity conf = next(blc);
        // 300 at 0.709 is 212.700 JOD, and the total debit adds 7.480 in charges, giving 220.180.
        assertEquals("212.700 JOD", text(conf, R.id.equivalentTV));
        assertEquals("220.180 JOD", text(conf, R.id.totalDebitTv));
        type(conf, R.id.passwordInputEt, "2468");
        click(conf, R.id.confirmBtn);
        Activity success = next(conf);
        assertEquals(BlcActivitySuccess.class, success.getClass());
        assertEquals("The transfer was done.", text(success, R.id.statementLabelITxt));
        // 2,450.750 minus 220.180 is 2,230.570.
        assertEquals("2,230.570", balance(start(BlcActivity.class), R.id.blcFromAccBox, 0));
    }

    @Test
    public void checksTheBlcForm() throws Exception {
        Activity blc = blcForm("");
        // blcForm was given an empty amount, so the amount error comes first.
        press(blc, "Next");
        assertEquals(blc.getString(R.string.enterAmount), text(blc, R.id.blcMessage));
        type(blc, R.id.amt_proceeds, "300");
        press(blc, "Next");
        // With the amount set, the unpicked nationality field is the next error, and it is shown
        // in the form's dynamic hint view.
        assertEquals(blc.getString(R.string.FieldValidation, "beneficiary nationality"), ((BlcActivity) blc).dynamicHintView.getText().toString());
        assertNull(shadowOf(blc).getNextStartedActivity());
    }
}
