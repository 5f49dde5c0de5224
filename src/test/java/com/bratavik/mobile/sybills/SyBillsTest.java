/*
 * Runs the SY bill flows end to end, starting from the bills menu. The flows are listing,
 * registering and removing registered bills, inquiring and paying postpaid bills, topping up a
 * prepaid service, adding an online-profile record, and paying merchants by QR code or by group.
 * Each test opens its flow with barMenu and steps through the validation errors before a valid
 * submit, then a confirmation with a password or one-time code, then the success screen.
 * registeredBill is the shared path up to a presentment list with an account picked, and the
 * payment tests end by reading the JOD balance through balance.
 */
package com.bratavik.mobile.sybills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.sybill.SYInquiryActivity;
import com.bratavik.mobile.sybill.online.SepAddNewCustomer;
import com.bratavik.mobile.sybill.postpaid.PostpaidSuccess;
import com.bratavik.mobile.sybill.postpaid.PresentmentInquiryList;
import com.bratavik.mobile.sybill.prepaid.PrePaidPaymentSuccess;
import com.bratavik.mobile.sybill.registeredbills.SYRegNewBillsSucc;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 39-45: the SY bills from the bills menu, against the stand-in bank, which keeps the bills and debits the account. */
public class SyBillsTest extends AppTestBase {

    /** Types into a field the screen made at run time (a numeric id, not a resource). */
    private static void set(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads the text of a TextView under any view, such as a list or recycler row, not only under
     * an activity.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void chooseInDialog(int row) {
        // Clicks a row in the list of the most recent AlertDialog, passing the row as both the
        // position and the id.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, row, row);
    }

    /** The bill row of the presentment list, laid out: rows bind, and set the pay buttons' listeners, only then. */
    private static View bill(Activity list, int position) {
        RecyclerView bills = list.findViewById(R.id.bills_list);
        // The list is measured and laid out at exactly 1080 by 4000 so the rows fit and bind. For
        // a row that was not laid out, findViewHolderForAdapterPosition returns null and this
        // method throws.
        bills.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        bills.layout(0, 0, 1080, 4000);
        return bills.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The balance the account picker shows for the first (JOD) account. */
    private String balance() throws Exception {
        // The add-record screen is opened only for its account picker, which shows each account's
        // balance.
        Activity screen = start(SepAddNewCustomer.class);
        click(screen, R.id.accountBox);
        ListView accounts = next(screen).findViewById(R.id.accountsListView);
        // Row 0 of the picker is the JOD account. Its balance has a thousands separator and three
        // decimals, as in 2,430.250.
        return text(accounts.getAdapter().getView(0, null, accounts), R.id.pickerRowBalance);
    }

    @Test
    public void listsTheRegisteredBillsAndRemovesOne() throws Exception {
        // barMenu(1, 0) opens the registered bills, and the list holds one bill.
        Activity bills = barMenu(1, 0);
        ListView list = find(bills, R.id.billsList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The number is shown through the billing_number string.
        assertEquals(bills.getString(R.string.billing_number, "011-20071234"), text(row, R.id.itemBillNum));

        row.findViewById(R.id.item_bill_icon_action).performClick();
        // Option 0 of the action dialog leads to removal, which is then confirmed with the
        // positive button.
        chooseInDialog(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("The bill 011-20071234 was removed.", dialogTexts().get(0));
        // Dismissing the result message reopens the bills screen. With no bill left, its list gets
        // no adapter at all.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Activity again = next(bills);
        assertNull(((ListView) again.findViewById(R.id.billsList)).getAdapter());
    }

    @Test
    public void registersABillFromItsDynamicFields() throws Exception {
        Activity bills = barMenu(1, 0);
        click(bills, R.id.addBillFab);
        Activity form = next(bills);
        // Submitting checks the choices in order (category, then biller, then service) and shows
        // one error at a time in errorText.
        click(form, R.id.submitBtn);
        assertEquals(form.getString(R.string.selectCategory), text(form, R.id.errorText));
        pick(form, R.id.categoryRow, R.id.listView, 0);
        click(form, R.id.submitBtn);
        assertEquals(form.getString(R.string.selectBillers), text(form, R.id.errorText));
        pick(form, R.id.billerRow, R.id.sylistViewid, 0);
        click(form, R.id.submitBtn);
        assertEquals(form.getString(R.string.pleaseSelectService), text(form, R.id.errorText));
        pick(form, R.id.serviceRow, R.id.listView, 0);

        click(form, R.id.submitBtn);
        // The chosen service adds fields with ids 1 and 2. An empty field 1 gets the fill-in error
        // on the field itself.
        assertEquals(form.getString(R.string.pleaseFillTheData), ((TextView) form.findViewById(1)).getError().toString());
        set(form, 1, "011");
        set(form, 2, "3008");
        click(form, R.id.submitBtn);
        // Field 2 needs at least 6 characters, so 3008, with four, is refused and the message
        // gives the minimum.
        assertEquals(form.getString(R.string.minLengthAlertMsg) + " 6", ((TextView) form.findViewById(2)).getError().toString());
        set(form, 2, "20071234");
        click(form, R.id.submitBtn);
        // 20071234 is the bill already in the list, and 30089999 is a number the biller does not
        // have. Each is refused with its own message in errorText.
        assertEquals("This bill is already registered.", text(form, R.id.errorText));
        set(form, 2, "30089999");
        click(form, R.id.submitBtn);
        assertEquals("The biller has no billing number 011-30089999.", text(form, R.id.errorText));

        set(form, 2, "30085555");
        click(form, R.id.submitBtn);
        Activity done = next(form);
        assertEquals(SYRegNewBillsSucc.class, done.getClass());
        // The registered number is field 1 and field 2 joined with a dash.
        assertEquals("011-30085555", text(done, R.id.billCusNumber));
        // The bills screen, started afresh, now lists the new bill beside the first one.
        ListView list = start(bills.getClass()).findViewById(R.id.billsList);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Job 41 up to the presentment list of the registered bill, with the JOD account picked. */
    private Activity registeredBill() throws Exception {
        Activity bills = barMenu(1, 0);
        ListView list = find(bills, R.id.billsList);
        // Option 1 of the same action dialog opens the inquiry for the bill.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_bill_icon_action).performClick();
        chooseInDialog(1);
        Activity inquiry = next(bills);
        assertEquals(SYInquiryActivity.class, inquiry.getClass());
        click(inquiry, R.id.submitBtn);
        Activity presentment = next(inquiry);
        // The rows are laid out before the submit tap so their listeners exist. Submitting with no
        // account chosen shows the validAcuont alert.
        bill(presentment, 0);
        click(presentment, R.id.btn_sybmmit_transfer);
        assertEquals(presentment.getString(R.string.validAcuont), dialogTexts().get(0));
        pick(presentment, R.id.frag_accBox_send_money, R.id.accountsListView, 0);
        return presentment;
    }

    /** The inquiry of a registered bill, opened without the registered-bills flag, still inquires. */
    @Test
    public void inquiresWithoutTheRegisteredBillsFlag() throws Exception {
        Activity bills = barMenu(1, 0);
        ListView list = find(bills, R.id.billsList);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_bill_icon_action).performClick();
        chooseInDialog(1);
        // The intent is taken from the started activities, stripped of the flag and started
        // directly, so the inquiry runs without it.
        Intent intent = shadowOf(bills).getNextStartedActivity();
        intent.removeExtra("fromRegisterBillsPage");
        Activity inquiry = start(SYInquiryActivity.class, intent);
        click(inquiry, R.id.submitBtn);
        assertEquals(PresentmentInquiryList.class, next(inquiry).getClass());
    }

    @Test
    public void paysPartOfARegisteredBillWithinItsRange() throws Exception {
        Activity presentment = registeredBill();
        View row = bill(presentment, 0);
        // The due amount is shown with three decimals and the currency.
        assertEquals("42.300 " + presentment.getString(R.string.currency), text(row, R.id.dueView));
        // the amount is typed only once the bill is ticked, which checks each amount typed
        assertFalse(row.findViewById(R.id.amountInput).isEnabled());
        row.findViewById(R.id.checkBox).performClick();
        ((TextView) row.findViewById(R.id.amountInput)).setText("5");
        // 5 is below the allowed range of 10.5 to 42.8. The amount layout shows the range as its
        // error, and the fab shows the range alert.
        assertEquals(presentment.getString(R.string.amountRangeFrom) + " 10.5 " + presentment.getString(R.string.to) + " 42.8",
                ((TextInputLayout) row.findViewById(R.id.amountLayout)).getError().toString());
        click(presentment, R.id.fab);
        assertEquals(presentment.getString(R.string.amountRangeAlert), dialogTexts().get(0));

        ((TextView) row.findViewById(R.id.amountInput)).setText("20.5");
        // 20.5 is within the range and goes on to confirmation, where the total keeps the amount
        // as it was typed.
        click(presentment, R.id.fab);
        Activity conf = next(presentment);
        assertEquals("20.5 " + conf.getString(R.string.currency), text(conf, R.id.tvTotalPaidAmountValue));
        // 2468 is the transaction password this account accepts. The success text then shows the
        // amount with three decimals.
        type(conf, R.id.tetPassword, "2468");
        click(conf, R.id.btn_payNow);
        Activity done = next(conf);
        assertEquals(PostpaidSuccess.class, done.getClass());
        assertEquals("The payment of 20.500 was made.", text(done, R.id.error_message));
        // 2,430.250 is 20.500 below 2,450.750. The prepaid and merchant tests also end below
        // 2,450.750, by 10.250 and 13.000.
        assertEquals("2,430.250", balance());

        // A fresh inquiry shows the bill's due after the partial payment.
        View again = bill(registeredBill(), 0);
        assertEquals("22.300 " + presentment.getString(R.string.currency), text(again, R.id.dueView));
    }

    @Test
    public void takesALoneDecimalPointAsAnInvalidAmount() throws Exception {
        Activity presentment = registeredBill();
        View row = bill(presentment, 0);
        row.findViewById(R.id.checkBox).performClick();
        ((TextView) row.findViewById(R.id.amountInput)).setText(".");
        // Unticking and ticking again puts the lone point through the amount check.
        row.findViewById(R.id.checkBox).performClick();
        row.findViewById(R.id.checkBox).performClick();
        click(presentment, R.id.fab);
        // A lone point counts as out of range, so the fab shows the same alert as for an amount
        // outside the range.
        assertEquals(presentment.getString(R.string.amountRangeAlert), dialogTexts().get(0));
    }

    @Test
    public void refusesAPostpaidPaymentWithAWrongPassword() throws Exception {
        Activity presentment = registeredBill();
        click(presentment, R.id.btn_sybmmit_transfer);
        Activity conf = next(presentment);
        // With no password typed, the password layout shows generalError. With a wrong password,
        // the message appears on the screen and nothing is started.
        click(conf, R.id.btn_payNow);
        assertEquals(conf.getString(R.string.generalError), ((TextInputLayout) conf.findViewById(R.id.txtLayoutPassword)).getError());
        type(conf, R.id.tetPassword, "1111");
        click(conf, R.id.btn_payNow);
        assertEquals("The transaction password is wrong.", text(conf, R.id.tvResponseMessageLable));
        assertNull(shadowOf(conf).getNextStartedActivity());
    }

    @Test
    public void paysAOneTimePostpaidBillAndRegistersIt() throws Exception {
        Activity form = barMenu(1, 1);
        click(form, R.id.searchBillsBtn);
        // The search checks the category first, and the biller row refuses a tap until a category
        // is chosen.
        assertEquals(form.getString(R.string.validate_category), text(form, R.id.errorMessagesTxt));
        click(form, R.id.billerLay);
        assertEquals(form.getString(R.string.validate_categoryCode), text(form, R.id.errorMessagesTxt));
        pick(form, R.id.categoryLay, R.id.listView, 0);
        pick(form, R.id.billerLay, R.id.sylistViewid, 1);
        pick(form, R.id.serviceLay, R.id.listView, 0);
        set(form, 1, "1234");
        click(form, R.id.searchBillsBtn);
        // Field 1 needs at least 5 characters, so 1234 is refused.
        assertEquals(form.getString(R.string.min_char_inAmount) + " 5", ((TextView) form.findViewById(1)).getError().toString());
        set(form, 1, "556678");
        click(form, R.id.searchBillsBtn);
        // 556678 has no bills, and the refusal comes as a dialog.
        assertEquals("There are no bills for the billing number 556678.", dialogTexts().get(0));

        set(form, 1, "556677");
        click(form, R.id.searchBillsBtn);
        Activity presentment = next(form);
        pick(presentment, R.id.frag_accBox_send_money, R.id.accountsListView, 0);
        // The rows are laid out before submitting, as in registeredBill.
        bill(presentment, 0);
        click(presentment, R.id.btn_sybmmit_transfer);
        Activity conf = next(presentment);
        // No amount was typed, and the total of 13.000 comes from the bill that was found.
        assertEquals("13.000 " + conf.getString(R.string.currency), text(conf, R.id.tvTotalPaidAmountValue));
        type(conf, R.id.tetPassword, "2468");
        click(conf, R.id.btn_payNow);
        Activity done = next(conf);
        assertEquals("The payment of 13.000 was made.", text(done, R.id.error_message));
        // The button on the success screen registers the paid bill. Its number is shown as typed,
        // with no dash-joined part.
        click(done, R.id.button_submit);
        Activity registered = next(done);
        assertEquals(SYRegNewBillsSucc.class, registered.getClass());
        assertEquals("556677", text(registered, R.id.billCusNumber));
    }

    /** A finger lifted from a field's list: the first one loads the bank's elements into it. */
    private void touch(View spinner) {
        // Sends an ACTION_UP at the origin with no down before it, then settles so that any load
        // the touch starts completes.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    /** The gas biller's area comes from its list, and its billing number is joined with "|". */
    @Test
    public void searchesABillWhoseAreaIsChosenFromTheBillersList() throws Exception {
        Activity form = barMenu(1, 1);
        pick(form, R.id.categoryLay, R.id.listView, 0);
        pick(form, R.id.billerLay, R.id.sylistViewid, 2);
        pick(form, R.id.serviceLay, R.id.listView, 0);
        Spinner area = form.findViewById(1);
        // The first touch loads the areas, and only then can row 1 be selected; the second touch
        // leaves that choice in place.
        touch(area);
        area.setSelection(1);
        touch(area);
        assertEquals(1, area.getSelectedItemPosition());
        set(form, 2, "40071234");
        // The area spinner is field 1, and field 2 takes the billing number.
        click(form, R.id.searchBillsBtn);
        assertEquals(PresentmentInquiryList.class, next(form).getClass());
    }

    @Test
    public void topsUpAPrepaidServiceWithADenomination() throws Exception {
        Activity form = barMenu(1, 1);
        pick(form, R.id.categoryLay, R.id.listView, 1);
        pick(form, R.id.billerLay, R.id.sylistViewid, 0);
        pick(form, R.id.serviceLay, R.id.listView, 0);
        click(form, R.id.searchBillsBtn);
        // The prepaid flow checks the source account before the denomination.
        assertEquals(form.getString(R.string.validate_from_acc), text(form, R.id.errorMessagesTxt));
        pick(form, R.id.accountBox2, R.id.accountsListView, 0);
        click(form, R.id.searchBillsBtn);
        assertEquals(form.getString(R.string.validate_denomination), text(form, R.id.errorMessagesTxt));
        // the service chosen again drops the denomination chosen for it before
        pick(form, R.id.denominationLay, R.id.listView, 0);
        pick(form, R.id.serviceLay, R.id.listView, 0);
        click(form, R.id.searchBillsBtn);
        assertEquals(form.getString(R.string.validate_denomination), text(form, R.id.errorMessagesTxt));
        // Denomination 1 leads to the 10.250 shown on confirmation, and field 1 takes the phone
        // number being topped up.
        pick(form, R.id.denominationLay, R.id.listView, 1);
        set(form, 1, "0933123456");
        click(form, R.id.searchBillsBtn);

        Activity conf = next(form);
        assertEquals("10.250 " + conf.getString(R.string.bhd_text), text(conf, R.id.paid_amount_val));
        click(conf, R.id.confirmButton);
        // Confirming without a code shows the OTP help on the layout. The code from code() is then
        // accepted.
        assertEquals(conf.getString(R.string.reg_otp_help), ((TextInputLayout) conf.findViewById(R.id.otpLayout)).getError());
        type(conf, R.id.otpInput, code());
        click(conf, R.id.confirmButton);
        Activity done = next(conf);
        assertEquals(PrePaidPaymentSuccess.class, done.getClass());
        assertEquals("The top-up of 0933123456 was paid.", text(done, R.id.codeTxt));
        assertEquals("50002", text(done, R.id.serialNumberView));
        // 2,440.500 is 10.250 below 2,450.750.
        assertEquals("2,440.500", balance());
    }

    @Test
    public void addsARecordToTheOnlineProfile() throws Exception {
        Activity inquiry = barMenu(1, 3);
        // The profile inquiry goes straight on to the add-record screen.
        Activity add = next(inquiry);
        assertEquals(SepAddNewCustomer.class, add.getClass());
        click(add, R.id.btnIButton2);
        // Submitting with nothing filled in shows both the account alert and the record field's
        // error.
        assertEquals(add.getString(R.string.validation_accountNotSelected), dialogTexts().get(0));
        assertEquals(add.getString(R.string.sepRecordValid),
                ((TextInputLayout) add.findViewById(R.id.enterRecordEditText_txIn)).getError());
        pick(add, R.id.accountBox, R.id.accountsListView, 0);
        type(add, R.id.enterRecordEditText, "ab12");
        click(add, R.id.btnIButton2);
        // With an account picked, ab12 is refused as a record number.
        assertEquals("The record number is not valid.", dialogTexts().get(0));

        type(add, R.id.enterRecordEditText, "sy123456");
        click(add, R.id.btnIButton2);
        Activity done = next(add);
        // The record is typed in lower case and shown upper-cased.
        assertEquals("The record SY123456 was added to your online profile.", text(done, R.id.success10));
        click(done, R.id.btnIButton2);
        Activity again = next(done);
        RecyclerView records = again.findViewById(R.id.resultList);
        assertEquals(1, records.getAdapter().getItemCount());
        // The done button opens the profile list with the one record, and that list starts nothing
        // further by itself.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Taps the scan button; the scanner stand-in reads the picture that codescanner.image names. */
    private void scan(Activity pay) throws Exception {
        click(pay, R.id.btnScanQRCode);
        // The request is peeked rather than taken, which leaves it queued; its intent is the one
        // the result is delivered against.
        ShadowActivity.IntentForResult request = shadowOf(pay).peekNextStartedActivityForResult();
        Activity scanner = next(pay);
        // The scanner's result code and intent are handed back to the pay screen as the answer to
        // that request.
        shadowOf(pay).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paysAMerchantWhoseQrCodeIsScanned() throws Exception {
        // The merchant code text is drawn as a 200 by 200 QR image, one pixel per matrix cell,
        // black where the cell is set. The native graphics mode lets the bitmap hold real pixels.
        BitMatrix code = new QRCodeWriter().encode("MCH|G01|S0101", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File png = File.createTempFile("merchant", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The image is compressed to a PNG in a temporary file, and that file's path is what
            // the scanner reads.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("codescanner.image", png.getPath());
        // The camera permission is granted before the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity pay = barMenu(1, 2);
        click(pay, R.id.btnSubmit);
        // Submit checks the account, then the group, and only after that the invoice amount.
        assertEquals(pay.getString(R.string.select_from_account), dialogTexts().get(0));
        pick(pay, R.id.abAccounts, R.id.accountsListView, 0);
        click(pay, R.id.btnSubmit);
        assertEquals(pay.getString(R.string.please_select_a_group), dialogTexts().get(0));
        scan(pay);
        // The scan fills in the sub-merchant found for the code.
        assertEquals("Old Town Grill", text(pay, R.id.tvSubMerchantDesc));
        click(pay, R.id.btnSubmit);
        assertEquals(pay.getString(R.string.invoice_amount_field_is_mandatory), dialogTexts().get(0));
        type(pay, R.id.etInvoiceAmount, "12.5");
        type(pay, R.id.etReference, "INV-77");
        click(pay, R.id.btnOtherTip);
        type(pay, R.id.etOtherTip, "0.5");
        // The 12.5 invoice plus the 0.5 other tip make the 13.000 JOD total, and 2,437.750 is
        // exactly that much below 2,450.750.
        click(pay, R.id.btnSubmit);

        Activity conf = next(pay);
        assertEquals("13.000 JOD", text(conf, R.id.tvTotalAmount));
        click(conf, R.id.btnSubmit);
        // An empty code gives otpError on the layout, and the code from code() is then accepted.
        assertEquals(conf.getString(R.string.otpError), ((TextInputLayout) conf.findViewById(R.id.tilOtp)).getError());
        type(conf, R.id.etOtp, code());
        click(conf, R.id.btnSubmit);
        Activity done = next(conf);
        assertEquals("The payment to Old Town Grill was made.", text(done, R.id.errorMsg));
        // The reference typed on the pay screen appears again on the success screen.
        assertEquals("INV-77", text(done, R.id.customerText));
        assertEquals("2,437.750", balance());
    }

    @Test
    public void theOtherTipShownIsTheTipPaidAfterAnotherTipWasTapped() throws Exception {
        Activity pay = barMenu(1, 2);
        pick(pay, R.id.abAccounts, R.id.accountsListView, 0);
        click(pay, R.id.btnImportCodeImage);
        // Importing a code image shows the group spinner. Group 1 is chosen and then settled, so
        // the sub-group spinner is filled before its row 1 is chosen.
        choose(pay, R.id.spAccountsList, 1);
        settle();
        choose(pay, R.id.spAccountsList2, 1);
        type(pay, R.id.etInvoiceAmount, "20");
        click(pay, R.id.btnOtherTip);
        type(pay, R.id.etOtherTip, "1.5");
        click(pay, R.id.btnNoTip);
        click(pay, R.id.btnOtherTip);
        click(pay, R.id.btnSubmit);
        // The 1.5 typed for the other tip survives the no-tip tap: tapping other tip again pays
        // it, and 20 + 1.5 = 21.500.
        assertEquals("21.500 JOD", text(next(pay), R.id.tvTotalAmount));
    }

    @Test
    public void paysAMerchantOfAGroupAndRefusesMistakes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity pay = barMenu(1, 2);
        pick(pay, R.id.abAccounts, R.id.accountsListView, 0);
        // The scan result is delivered straight to the pay screen, carrying a code whose group G09
        // is refused.
        click(pay, R.id.btnScanQRCode);
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "MCH|G09|S0901"));
        settle();
        assertEquals("The QR code is not a merchant's code.", dialogTexts().get(0));

        click(pay, R.id.btnImportCodeImage);
        choose(pay, R.id.spAccountsList, 1);
        settle();
        click(pay, R.id.btnSubmit);
        // With a group chosen but no sub-group, the sub-group alert is shown.
        assertEquals(pay.getString(R.string.please_select_a_sub_group), dialogTexts().get(0));
        choose(pay, R.id.spAccountsList2, 1);
        type(pay, R.id.etInvoiceAmount, "5000");
        click(pay, R.id.btnSubmit);
        // 5000 exceeds the JOD account balance, while 20 passes.
        assertEquals("The amount exceeds the available balance of the account.", dialogTexts().get(0));
        type(pay, R.id.etInvoiceAmount, "20");
        click(pay, R.id.btnSubmit);
        Activity conf = next(pay);
        assertEquals("Old Town Grill", text(conf, R.id.tvToAccName));
        type(conf, R.id.etOtp, "1111");
        click(conf, R.id.btnSubmit);
        // A wrong one-time code keeps the confirmation screen open with the message and starts
        // nothing.
        assertEquals("The one-time password is wrong.", text(conf, R.id.tvDetailsMsg));
        assertNull(shadowOf(conf).getNextStartedActivity());
    }
}
