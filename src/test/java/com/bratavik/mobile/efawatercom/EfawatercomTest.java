/*
 * Drives the bill-payment screens through Robolectric and checks what each screen shows against
 * the bank's replies. Most of these screens are reached from the bottom bar's third menu. Most
 * tests call inquiry to fill the search form, then action to open a found bill's history or pay
 * screen. row and rowView read list rows by building them from the list's adapter. Amounts carry
 * across screens within a test: a payment lowers the bill's due amount and the first account's
 * balance, which firstAccount reads back through the prepaid screen's account picker.
 */
package com.bratavik.mobile.efawatercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 46-51: e-Fawateercom bills from the bottom bar's "timeDeposits" menu, against the stand-in bank. */
public class EfawatercomTest extends AppTestBase {

    /**
     * Clicks a row of the latest alert dialog's item list, then lets the app's pending work run so
     * the screen or dialog the choice leads to is in place before the next step.
     */
    private void answer(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    /**
     * Presses the positive button of the latest alert dialog. It serves both to confirm an action
     * and to dismiss a result message.
     */
    private void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Gathers into a new list, through the shared collect helper, the texts under the given view
     * in the order that helper walks them.
     */
    private static List<String> texts(View row) {
        List<String> texts = new ArrayList<>();
        collect(row, texts);
        return texts;
    }

    /**
     * Returns the texts of one list row as rowView builds it.
     */
    private static List<String> row(Activity screen, int listId, int position) {
        return texts(rowView(screen, listId, position));
    }

    /** Job 46 up to the submit: Electricity → Jordan Electric Power → its service, the billing number. */
    private Activity inquiry(Activity inquiry, String billingNo) throws Exception {
        // Picks the first category, then its first biller, then service spinner position 1; the
        // billing number is typed last, and an empty string leaves the field blank for the form
        // check.
        pick(inquiry, R.id.categoryLayout, R.id.listView, 0);
        pick(inquiry, R.id.billerLayout, R.id.listView, 0);
        choose(inquiry, R.id.serviceTypeSpinner, 1);
        type(inquiry, R.id.billingNoInput, billingNo);
        // Returns the form screen rather than the results, so the caller decides whether to expect
        // a started screen through next or an error on the form.
        click(inquiry, R.id.submitButton);
        return inquiry;
    }

    /** A bill of the inquiry's list → the action dialog's row (0 history, 1 pay). */
    private Activity action(Activity list, int item) throws Exception {
        // Only the first bill is ever clicked; the null view and zero id are enough for the list's
        // item listener to open the action dialog.
        ListView bills = find(list, R.id.billList);
        bills.performItemClick(null, 0, 0);
        // Dialog row 0 leads to the history screen and row 1 to the pay screen, which next then
        // returns.
        answer(item);
        return next(list);
    }

    /**
     * Builds the row at position from the list's own adapter with no view to reuse, so it holds
     * what that row would show even if the list has not laid it out; clicks on views inside it
     * reach the listeners the adapter set.
     */
    private static View rowView(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** What the account picker shows for the first account (JOD current, 2,450.750 at the start). */
    private List<String> firstAccount() throws Exception {
        // Starts a fresh prepaid screen only to open its account picker; row 0's third text is the
        // balance, 2,450.750 before any payment in a test.
        Activity card = start(PrePaidCard.class);
        click(card, R.id.accountPickerPre);
        return row(next(card), R.id.accountsListView, 0);
    }

    @Test
    public void inquiresABill() throws Exception {
        // Bar button 2, row 1 opens the inquiry form.
        Activity inquiry = barMenu(2, 1);
        assertEquals(EfawaterComInquiry.class, inquiry.getClass());
        Activity list = next(inquiry(inquiry, "0101234567"));
        // A bill row shows its number, due amount, status and fees, in that order.
        assertEquals(List.of("E-2026-11", "Due amount (JOD): 42.350", "Unpaid", "Fees (JOD): 0.500"), row(list, R.id.billList, 0));
    }

    @Test
    public void checksTheInquiryForm() throws Exception {
        Activity inquiry = barMenu(2, 1);
        // Submitting an untouched form stops at the biller check before the billing number is
        // looked at.
        click(inquiry, R.id.submitButton);
        assertEquals(inquiry.getString(R.string.select_biller), text(inquiry, R.id.errorView));
        // With category, biller and service set but the number empty, the error moves to the
        // billing number's layout.
        inquiry(inquiry, "");
        assertEquals(inquiry.getString(R.string.bill_no_missing), ((TextInputLayout) inquiry.findViewById(R.id.billingNoLayout)).getError());
        type(inquiry, R.id.billingNoInput, "0109999999");
        click(inquiry, R.id.submitButton);
        // A well-formed number the bank has no bills for gives a message in the error view, and no
        // result screen is started.
        assertEquals("No bills were found for this billing number.", text(inquiry, R.id.errorView));
        assertNull(shadowOf(inquiry).getNextStartedActivity());
    }

    @Test
    public void paysABillAndSeesItsHistory() throws Exception {
        Activity pay = action(next(inquiry(barMenu(2, 1), "0101234567")), 1);
        assertEquals(EfawaterComPayBills.class, pay.getClass());
        // The amount starts at the due amount less the fee, 42.350 − 0.500 = 41.850, while the
        // total adds the fee back: 41.850 + 0.500 = 42.350.
        assertEquals("41.850", text(pay, R.id.amountInput));
        assertEquals("42.350", text(pay, R.id.totalAmountText));
        pick(pay, R.id.selectAccountLayout, R.id.accountsListView, 0);
        type(pay, R.id.inputField, "2468");
        click(pay, R.id.confirmButton);
        // The payment is sent only once the dialog raised by the confirm button is accepted.
        yes();
        Activity succ = next(pay);
        assertEquals("Bill E-2026-11 is paid.", text(succ, R.id.errorMessage));
        // The success screen reports the total with fee, and the first account drops by that
        // total: 2,450.750 − 42.350 = 2,408.400.
        assertEquals("42.350 JOD", text(succ, R.id.totalAmt));
        assertEquals("2,408.400", firstAccount().get(2));

        // A new inquiry screen is started directly rather than through the bar, and the same
        // bill's history is opened.
        Activity history = action(next(inquiry(start(EfawaterComInquiry.class), "0101234567")), 0);
        assertEquals(EfawaterComHistBills.class, history.getClass());
        // Row 0 is an earlier payment of the same bill, its paid amount 0.500 below its due amount
        // like the one just made.
        assertEquals(List.of("Due amount", "38.600", "Paid amount", "38.100", "Status", "Paid", "Payment date", "28/10/2026"),
                row(history, R.id.listView, 0));
        // Row 1 is the payment just made, 41.850 on 42.350 due; only its first six texts are
        // compared, which leaves its payment date out.
        assertEquals(List.of("Due amount", "42.350", "Paid amount", "41.850", "Status", "Paid"), row(history, R.id.listView, 1).subList(0, 6));
        Activity list = next(inquiry(start(EfawaterComInquiry.class), "0101234567"));
        // After full payment the bill lists 0.000 due and Paid, with its fee still shown.
        assertEquals(List.of("E-2026-11", "Due amount (JOD): 0.000", "Paid", "Fees (JOD): 0.500"), row(list, R.id.billList, 0));
    }

    @Test
    public void checksThePaymentAndPaysPartOfABill() throws Exception {
        Activity pay = action(next(inquiry(barMenu(2, 1), "0101234567")), 1);
        // Confirming before an account is picked stops at the account check, shown in errorText.
        click(pay, R.id.confirmButton);
        assertEquals(pay.getString(R.string.please_select_account), text(pay, R.id.errorText));
        // A lone dot counts as no amount, so the total is the fee alone, 0.500.
        type(pay, R.id.amountInput, ".");
        assertEquals("0.500", text(pay, R.id.totalAmountText));
        pick(pay, R.id.selectAccountLayout, R.id.accountsListView, 0);
        // 100 is above the 41.850 that can be paid, so the amount check refuses it even with an
        // account and password in place.
        type(pay, R.id.amountInput, "100");
        type(pay, R.id.inputField, "2468");
        click(pay, R.id.confirmButton);
        assertEquals(pay.getString(R.string.total_paid_amount), text(pay, R.id.errorText));
        type(pay, R.id.amountInput, "20");
        // The password is cleared so that the next check to fail is the password's, which sets its
        // error on the input layout.
        type(pay, R.id.inputField, "");
        click(pay, R.id.confirmButton);
        assertEquals(pay.getString(R.string.bill_no), ((TextInputLayout) pay.findViewById(R.id.inputLayout)).getError());
        type(pay, R.id.inputField, "2468");
        click(pay, R.id.confirmButton);
        yes();
        Activity succ = next(pay);
        // Part payment: 20 plus the 0.500 fee gives 20.500.
        assertEquals("20.500 JOD", text(succ, R.id.totalAmt));
        click(succ, R.id.doneBtn); // save the paid bill: the form comes filled in
        Activity save = next(succ);
        type(save, R.id.nickName_textEdit, "Home");
        click(save, R.id.regNewBtn);
        // Saving from the success screen is refused because 0101234567 is already among the
        // registered bills.
        assertEquals("This bill is already registered.", text(save, R.id.errorMessage));
        Activity list = next(inquiry(start(EfawaterComInquiry.class), "0101234567"));
        // What remains due is 42.350 − 20 = 22.350.
        assertEquals("Due amount (JOD): 22.350", row(list, R.id.billList, 0).get(1));
    }

    @Test
    public void refusesAWrongPasswordAndABillWithNothingDue() throws Exception {
        Activity pay = action(next(inquiry(barMenu(2, 1), "0101234567")), 1);
        pick(pay, R.id.selectAccountLayout, R.id.accountsListView, 0);
        // 1111 is not the transaction password 2468 used elsewhere; the refusal comes after the
        // dialog is confirmed, and no screen opens.
        type(pay, R.id.inputField, "1111");
        click(pay, R.id.confirmButton);
        yes();
        assertEquals("The transaction password is wrong.", text(pay, R.id.errorText));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // 0107654321 has a bill with nothing due; the pay screen refuses it on confirm, without a
        // dialog to answer.
        Activity paid = action(next(inquiry(start(EfawaterComInquiry.class), "0107654321")), 1);
        pick(paid, R.id.selectAccountLayout, R.id.accountsListView, 0);
        type(paid, R.id.inputField, "2468");
        click(paid, R.id.confirmButton);
        assertEquals(paid.getString(R.string.due_amount_error), text(paid, R.id.errorText));
    }

    @Test
    public void managesRegisteredBills() throws Exception {
        // Bar button 2, row 2 lists the registered bills; row 0 is the bill of 0101234567.
        Activity registered = barMenu(2, 2);
        assertEquals(RegisteredBills.class, registered.getClass());
        assertEquals(List.of("Billing number: 0101234567", "Service type: ELEC", "Nickname: Home electricity",
                "Biller: Jordan Electric Power", "Pay or remove"), row(registered, R.id.billsList, 0));
        // Clicking row 1's container opens its dialog, where item 1 runs the inquiry for that bill
        // and lists the result.
        rowView(registered, R.id.billsList, 1).findViewById(R.id.containerLayout).performClick();
        answer(1);
        Activity bills = next(registered);
        assertEquals(EfawaterComInquiryActivity.class, bills.getClass());
        // The second registered bill lists 18.250 due with a 0.250 fee.
        assertEquals(List.of("W-2026-Q4", "Due amount (JOD): 18.250", "Unpaid", "Fees (JOD): 0.250"), row(bills, R.id.billList, 0));

        // This screen is opened before the removal below, so its list still holds both bills.
        Activity stale = start(RegisteredBills.class);
        // Row 0's action icon opens a dialog whose item 0 removes the bill; the first yes confirms
        // the removal, and the second dismisses the result message and starts the list again.
        rowView(registered, R.id.billsList, 0).findViewById(R.id.actionIcon).performClick();
        answer(0);
        yes();
        assertEquals(List.of("The bill is removed from your registered bills.", "OK"), dialogTexts());
        yes();
        Activity again = next(registered);
        // One bill remains, the one that was row 1.
        assertEquals(1, ((ListView) again.findViewById(R.id.billsList)).getAdapter().getCount());
        assertEquals("Nickname: Home water", row(again, R.id.billsList, 0).get(2));

        // Removing through the older list asks the bank to drop a bill it no longer holds, which
        // it refuses.
        rowView(stale, R.id.billsList, 0).findViewById(R.id.actionIcon).performClick();
        answer(0);
        yes();
        assertEquals(List.of("This bill is not registered.", "OK"), dialogTexts());
    }

    /** Registered bills → add. */
    private Activity addBill() throws Exception {
        // The add button sits on the registered bills screen.
        Activity registered = barMenu(2, 2);
        click(registered, R.id.addBillButton);
        return next(registered);
    }

    @Test
    public void registersABill() throws Exception {
        Activity add = addBill();
        assertEquals(EfawaterComRegNewBills.class, add.getClass());
        // Same picks as the inquiry form, under this screen's own ids.
        pick(add, R.id.categoryLay, R.id.listView, 0);
        pick(add, R.id.billerLay, R.id.listView, 0);
        choose(add, R.id.servTypeSpinner, 1);
        type(add, R.id.Billing_textEdit, "0107654321");
        type(add, R.id.nickName_textEdit, "Office");
        click(add, R.id.regNewBtn);
        Activity succ = next(add);
        assertEquals(EfawaterComRegNewBillsSucc.class, succ.getClass());
        // The success screen shows the nickname and the service's name.
        assertEquals("Office", text(succ, R.id.billName));
        assertEquals("Electricity Bill", text(succ, R.id.servYype));
        Activity again = start(RegisteredBills.class);
        // The new bill is listed third, after the two registered before it.
        assertEquals("Nickname: Office", row(again, R.id.billsList, 2).get(2));
    }

    @Test
    public void checksTheRegistration() throws Exception {
        Activity add = addBill();
        // The checks fire in order, and the biller check comes first.
        click(add, R.id.regNewBtn);
        assertEquals(add.getString(R.string.select_biller_err), text(add, R.id.errorMessage));
        // Opening the biller picker before a category is chosen gives the category error.
        click(add, R.id.billerLay);
        assertEquals(add.getString(R.string.select_category_err), text(add, R.id.errorMessage));
        pick(add, R.id.categoryLay, R.id.listView, 0);
        pick(add, R.id.billerLay, R.id.listView, 0);
        // With category and biller set but no service type, the service check comes next.
        click(add, R.id.regNewBtn);
        assertEquals(add.getString(R.string.select_service_type), text(add, R.id.errorMessage));
        choose(add, R.id.servTypeSpinner, 1);
        // Both text fields are checked in the same pass, so both layouts carry an error at once.
        click(add, R.id.regNewBtn);
        assertEquals(add.getString(R.string.err_invalid_bill_number), ((TextInputLayout) add.findViewById(R.id.Billing_textInput)).getError());
        assertEquals(add.getString(R.string.err_incorrect_nick_name_number), ((TextInputLayout) add.findViewById(R.id.nickName_textInput)).getError());
        // These values pass the local checks, and the bank answers that the number is unknown at
        // this biller.
        type(add, R.id.Billing_textEdit, "0100000000");
        type(add, R.id.nickName_textEdit, "Shop");
        click(add, R.id.regNewBtn);
        assertEquals("The billing number was not found at this biller.", text(add, R.id.errorMessage));
        type(add, R.id.Billing_textEdit, "0101234567");
        // The number of a bill already registered is refused by the bank; none of the attempts
        // started a screen.
        click(add, R.id.regNewBtn);
        assertEquals("This bill is already registered.", text(add, R.id.errorMessage));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void paysOutstandingBillsAtOnce() throws Exception {
        // Bar button 2, row 3 lists the outstanding bills; the total with fees is 42.350 + 18.250
        // = 60.600.
        Activity outstanding = barMenu(2, 3);
        assertEquals(OutstandingBills.class, outstanding.getClass());
        assertEquals("60.600", text(outstanding, R.id.totalAmount));
        click(outstanding, R.id.selectAll);
        Activity validate = next(outstanding);
        assertEquals(ValidateBills.class, validate.getClass());
        // The amount to pay leaves the fees out: 41.850 + (18.250 − 0.250) = 59.850.
        assertEquals("59.850", text(validate, R.id.totalPaid));
        pick(validate, R.id.accountsNameTxt, R.id.accountsListView, 0);
        type(validate, R.id.inputField, "2468");
        click(validate, R.id.confirmP);
        Activity submit = next(validate);
        // Once the submit screen is taken, validate has started nothing else.
        assertNull(shadowOf(validate).getNextStartedActivity());
        assertEquals(SubmitBills.class, submit.getClass());
        // Each row ends with the bank's message for that bill.
        assertEquals(List.of("Jordan Electric Power", "Electricity Bill", "E-2026-11", "Due amount (JOD)", "42.350", "Paid amount (JOD)", "41.850",
                "41.850 JOD were paid on bill E-2026-11."), row(submit, R.id.bills_list, 0));
        assertEquals("18.000 JOD were paid on bill W-2026-Q4.", row(submit, R.id.bills_list, 1).get(7));
        // The submitted total includes the fees, so the first account drops by 60.600: 2,450.750 −
        // 60.600 = 2,390.150.
        assertEquals("60.600", text(submit, R.id.total_nr));
        assertEquals("2,390.150", firstAccount().get(2));
        Activity after = start(OutstandingBills.class);
        assertEquals("0.000", text(after, R.id.totalAmount));
        // With nothing outstanding, the list shows a single row holding the no-bills message.
        assertEquals(List.of(after.getString(R.string.error_no_bills_data)), row(after, R.id.addeddBilllist, 0));
    }

    @Test
    public void checksBulkAmountsAndThePassword() throws Exception {
        Activity outstanding = barMenu(2, 3);
        // The details button on row 0 opens that bill's details, with 41.850 to pay.
        rowView(outstanding, R.id.addeddBilllist, 0).findViewById(R.id.detailsbtn).performClick();
        Activity details = next(outstanding);
        assertEquals("41.850", text(details, R.id.paidValue));
        // A lone dot is refused with an alert asking to check the new amount, and yes dismisses
        // it.
        type(details, R.id.paidValue, ".");
        click(details, R.id.validateBtn);
        assertEquals(List.of(details.getString(R.string.alert), details.getString(R.string.check_new_amount), "OK"), dialogTexts());
        yes();
        // 100 is above what is due, so the upper-value alert refuses it.
        type(details, R.id.paidValue, "100");
        click(details, R.id.validateBtn);
        assertEquals(List.of(details.getString(R.string.alert), details.getString(R.string.upper_val), "OK"), dialogTexts());
        yes();
        type(details, R.id.paidValue, "20");
        click(details, R.id.validateBtn);
        Activity validate = next(details);
        // The validate screen takes the 20 entered, with no fee added.
        assertEquals("20.000", text(validate, R.id.totalPaid));
        click(validate, R.id.confirmP);
        // Without an account, the refusal comes as a dialog whose second text is the error, not in
        // the error view.
        assertEquals(validate.getString(R.string.error_account), dialogTexts().get(1));
        yes();
        pick(validate, R.id.accountsNameTxt, R.id.accountsListView, 0);
        type(validate, R.id.inputField, "1111");
        click(validate, R.id.confirmP);
        assertEquals("The transaction password is wrong.", text(validate, R.id.errorTxt));
    }

    @Test
    public void rechargesAPrepaidNumber() throws Exception {
        // Bar button 2, row 0 opens the prepaid recharge screen.
        Activity card = barMenu(2, 0);
        assertEquals(PrePaidCard.class, card.getClass());
        pick(card, R.id.accountPickerPre, R.id.accountsListView, 0);
        pick(card, R.id.caregoryPickerPre, R.id.listView, 0);
        pick(card, R.id.billerPickerPre, R.id.listView, 0);
        choose(card, R.id.serviceTypeSpinnerPre, 1);
        assertNull(shadowOf(card).getNextStartedActivity()); // loading the denominations opens nothing
        // Denomination position 2 appears as 10 JOD on the confirmation screen, with a due amount
        // of 10.000.
        choose(card, R.id.downListPre, 2);
        type(card, R.id.billingNoPre, "0791234567");
        click(card, R.id.submitPre);
        Activity conf = next(card);
        assertEquals(PrePaidCardConf.class, conf.getClass());
        assertEquals("10 JOD", text(conf, R.id.denominationDescTxt));
        assertEquals("10.000", text(conf, R.id.dueAmountTxt));
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.confirm_button);
        Activity succ = next(conf);
        assertEquals(PrePaidCardSucc.class, succ.getClass());
        // The message is the second text under the success screen's content view.
        assertEquals("Zain Prepaid 0791234567 is recharged.", texts(succ.findViewById(android.R.id.content)).get(1));
        // The account drops by the recharge: 2,450.750 − 10.000 = 2,440.750.
        assertEquals("2,440.750", firstAccount().get(2));
    }

    @Test
    public void checksTheRecharge() throws Exception {
        Activity card = barMenu(2, 0);
        // Each submit stops at the first missing choice, in order: account, category, biller,
        // service type.
        click(card, R.id.submitPre);
        assertEquals(card.getString(R.string.pleaseSelectFrom), text(card, R.id.error_text));
        pick(card, R.id.accountPickerPre, R.id.accountsListView, 0);
        click(card, R.id.submitPre);
        assertEquals(card.getString(R.string.pleaseSelect_category), text(card, R.id.error_text));
        pick(card, R.id.caregoryPickerPre, R.id.listView, 0);
        click(card, R.id.submitPre);
        assertEquals(card.getString(R.string.selectBiller), text(card, R.id.error_text));
        // The second biller is picked here; with it the screen takes a typed amount, which is
        // checked below.
        pick(card, R.id.billerPickerPre, R.id.listView, 1);
        click(card, R.id.submitPre);
        assertEquals(card.getString(R.string.pleaseSelect_pre_paid_service_type), text(card, R.id.error_text));
        choose(card, R.id.serviceTypeSpinnerPre, 1);
        // Drops every started screen recorded so far, so the next call returns the confirmation
        // screen.
        shadowOf(card).clearNextStartedActivities();
        click(card, R.id.submitPre);
        assertEquals(card.getString(R.string.required), ((TextInputLayout) card.findViewById(R.id.amountInputLayout)).getError());
        type(card, R.id.amountInput, "500");
        type(card, R.id.billingNoPre, "0791234567");
        click(card, R.id.submitPre);
        // 500 is outside the range the bank states in its message.
        assertEquals("The amount must be from 1.000 to 100.000 JOD.", text(card, R.id.error_text));
        type(card, R.id.amountInput, "20");
        click(card, R.id.submitPre);
        Activity conf = next(card);
        // An empty password is caught on the confirmation screen, on its input layout.
        click(conf, R.id.confirm_button);
        assertEquals(conf.getString(R.string.trans_pass_empty_message), ((TextInputLayout) conf.findViewById(R.id.inputLayout)).getError());
        type(conf, R.id.inputField, "1111");
        click(conf, R.id.confirm_button);
        assertEquals("The transaction password is wrong.", text(conf, R.id.error_message_txt));
    }
}
