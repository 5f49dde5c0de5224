/*
 * Drives the card screens end to end through the app's own views: each test enters through
 * cards(row), opens a card's option with option(), changes state by tapping list and dialog rows,
 * setting spinners and answering alerts, and then reads view texts or dialog texts. Each helper
 * taps or clicks and then calls settle(), and next() takes up the screen that the step started.
 * Several tests rely on the order of their own steps, because a later check reads bank data that
 * an earlier step changed. For example, a 100.000 payment lowers an outstanding 320.400 to
 * 220.400, which the following overpayment message then quotes.
 */
package com.bratavik.mobile.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The card jobs, from the main menu's cards entry, against the stand-in bank's cards. */
public class CardsTest extends AppTestBase {

    /** Dashboard → main menu → Cards → the cards menu's row. */
    private Activity cards(int row) throws Exception {
        // The row selects the cards menu entry: in these tests 0 is the credit card list, 1
        // loyalty points, 2 card settlement and 3 the prepaid card list.
        return menuRow(barMenu(4, 7), row); // 4: the bottom bar's menu button, numbered by TemplateActivity
    }

    /** Taps a row of a list on screen, or of the showing dialog's list when id is 0. */
    private void tap(Activity screen, int id, int row) {
        // The latest dialog is fetched every time but only used when id is 0.
        Dialog d = ShadowDialog.getLatestDialog();
        // The showing alert may be either the platform AlertDialog or the androidx one; they are
        // unrelated classes, so the list is taken through a cast chosen by instanceof.
        ListView list = id != 0 ? screen.findViewById(id) : d instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) d).getListView() : ((androidx.appcompat.app.AlertDialog) d).getListView();
        // The row view is built from the adapter instead of taken from the list's children, so the
        // row need not be laid out on screen; the row index is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
    }

    /** Answers the showing alert with its positive button. */
    private void yes() {
        // As in tap, the positive button is found by casting to whichever AlertDialog class is
        // showing.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        settle();
    }

    /** A card's option from the card list's options dialog. */
    private Activity option(Activity list, int listId, int card, int option) throws Exception {
        // The first tap, on the screen's list, opens the card's options dialog; the second, with
        // id 0, taps a row of that dialog.
        tap(list, listId, card);
        tap(list, 0, option);
        return next(list);
    }

    private static void select(Activity screen, int spinnerId, int... positions) {
        AdapterView<?> spinner = screen.findViewById(spinnerId);
        for (int p : positions) {
            spinner.setSelection(p);
            // The listener is called directly so the screen reacts at once, and positions are
            // applied in the order given, so passing 0 and then 1 reports position 0 first and
            // then position 1.
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, p, p);
        }
    }

    private void shows(String expected) {
        List<String> texts = dialogTexts();
        // The failure message lists every dialog text that was found, so a mismatch shows what
        // appeared instead.
        assertTrue(texts + " shows " + expected, texts.contains(expected));
    }

    @Test
    public void creditCardDetailsMobileNumberAndStatus() throws Exception {
        // Option 0 of card 0 in the credit list is the details screen.
        Activity info = option(cards(0), R.id.list_view, 0, 0);
        assertEquals("1500.000", text(info, R.id.cardLimitView));
        assertEquals("320.400", text(info, R.id.outstandingBalanceView));
        // The available balance is the limit minus the outstanding balance: 1500.000 − 320.400 =
        // 1179.600.
        assertEquals("1179.600", text(info, R.id.cardBalanceView));
        assertEquals("Active", text(info, R.id.statusTextView));

        click(info, R.id.deleteCardImg);
        TextView mobile = info.findViewById(R.id.mobileNumTv);
        mobile.setText("0799876543");
        // The Done action submits the new number; the verification SMS is then read from the
        // card's current number, not from the new one.
        mobile.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        String sms = bank.EnrolmentApi.lastSms("0791234567");
        // The code is taken as the last six characters of the SMS text.
        String code = sms.substring(sms.length() - 6);
        // Only the first digit is swapped, so the code is sure to be wrong: 482913 becomes 982913
        // and 912345 becomes 112345.
        type(info, R.id.otpInputTv, (code.charAt(0) == '9' ? "1" : "9") + code.substring(1));
        yes();
        shows("The verification code is wrong.");
        ShadowDialog.getLatestDialog().dismiss();
        // Submitting again sends a fresh SMS, which is why the code is read again below rather
        // than reused.
        mobile.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        sms = bank.EnrolmentApi.lastSms("0791234567");
        type(info, R.id.otpInputTv, sms.substring(sms.length() - 6));
        yes();
        shows("The card's mobile number is now 0799876543.");

        // an active card may be blocked or cancelled
        select(info, R.id.statusSpinner, 0, 1);
        // A status change is only applied after its confirmation alert is accepted.
        yes();
        shows("The card is now Blocked.");
        // The status label on the same details screen follows the change without reopening it.
        assertEquals("Blocked", text(info, R.id.statusTextView));
    }

    @Test
    public void aCancelledCardKeepsItsStatusAndPinCounter() throws Exception {
        Activity list = cards(0);
        Activity info = option(list, R.id.list_view, 0, 0);
        // Positions 0 and then 2 move the card to Cancelled.
        select(info, R.id.statusSpinner, 0, 2);
        yes();
        shows("The card is now Cancelled.");
        select(info, R.id.statusSpinner, 0, 1); // the options of a cancelled card, as the app lists them
        yes();
        shows("A cancelled card can't be changed.");
        assertEquals("Cancelled", text(info, R.id.statusTextView));

        // Option 1 of the same card opens the manage screen, where the PIN-counter reset is
        // refused for the cancelled card.
        Activity manage = option(list, R.id.list_view, 0, 1);
        click(manage, R.id.pin_reset_layout);
        yes();
        shows("The card is cancelled.");
    }

    @Test
    public void manageCardStatusLimitsAndPinCounter() throws Exception {
        Activity manage = option(cards(0), R.id.list_view, 0, 1);
        SeekBar limit = manage.findViewById(R.id.limit_seek_bar);
        // The maximum matches the available balance of 1179.600 cut to whole units, and the
        // progress is the internet limit the card starts with.
        assertEquals(1179, limit.getMax());
        assertEquals(200, limit.getProgress());

        // Tapping the active control on an active card blocks it once the alert is accepted.
        click(manage, R.id.card_active_layout);
        yes();
        shows("The card is now Blocked.");

        // The seek bar's progress is sent as a whole amount: 350 is reported as 350.000 JOD.
        limit.setProgress(350);
        click(manage, R.id.update_loan_btn);
        shows("The internet limit is now 350.000 JOD.");

        click(manage, R.id.pin_reset_layout);
        yes();
        shows("The card's wrong-PIN counter was reset.");
    }

    @Test
    public void creditAndPrepaidTransactionHistory() throws Exception {
        // Option 2 is the transaction history of the last month.
        Activity history = option(cards(0), R.id.list_view, 0, 2);
        ListView rows = history.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount()); // the purchase 60 days ago is outside the last month
        // The click goes to the row_layout inside the row view, where the row's click handler
        // sits, not to the list item.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.row_layout).performClick();
        settle();
        Activity detail = next(history);
        assertEquals("Royal Jordanian", text(detail, R.id.tv_referance_value));
        assertEquals("170.160 JOD", text(detail, R.id.tv_currency_value));

        // The prepaid list uses R.id.listView, and its options differ from the credit list: 0 is
        // details, 1 history, 2 reload and 3 transfer.
        Activity prepaid = cards(3);
        Activity cardHistory = option(prepaid, R.id.listView, 0, 1);
        assertEquals(1, ((ListView) cardHistory.findViewById(R.id.transactions_list)).getAdapter().getCount());
        Activity empty = option(prepaid, R.id.listView, 1, 1);
        // A card with no transactions hides the list instead of showing an empty one.
        assertEquals(View.GONE, empty.findViewById(R.id.transactions_list).getVisibility());
    }

    @Test
    public void loyaltyPointsStatementAndPayWithPoints() throws Exception {
        Activity loyalty = cards(1);
        // The two values put 1250 points at 12.500 JOD, 100 points to one JOD.
        assertEquals("1250", text(loyalty, R.id.pointsTView));
        assertEquals("12.500 JOD", text(loyalty, R.id.amountTobeTransferredITxt));
        click(loyalty, R.id.detailsBtn);
        // Asking for details before a card is chosen writes the error into the statement label and
        // opens nothing.
        assertEquals(loyalty.getString(R.string.card_number_error), text(loyalty, R.id.statementLabelITxt));

        // Picking a card sets the button's text from that card's state.
        pick(loyalty, R.id.selectCardLayout, R.id.list_view, 0);
        assertEquals(loyalty.getString(R.string.use_point), text(loyalty, R.id.payWithPointsButton));
        click(loyalty, R.id.payWithPointsButton);
        yes();
        shows("SUCCESS");
        ShadowDialog.getLatestDialog().dismiss();
        // Picking the same card after the points were used turns the button back to its other
        // text.
        pick(loyalty, R.id.selectCardLayout, R.id.list_view, 0);
        assertEquals(loyalty.getString(R.string.pay_with_points), text(loyalty, R.id.payWithPointsButton));

        click(loyalty, R.id.detailsBtn);
        // With a card picked, the details button opens the statement search.
        Activity statement = next(loyalty);
        click(statement, R.id.searchButton);
        Activity list = next(statement);
        assertEquals(3, ((ListView) list.findViewById(R.id.transactionsList)).getAdapter().getCount());
        // A minimum of 500 points leaves one of the three transactions.
        type(statement, R.id.minimumEditText, "500");
        click(statement, R.id.searchButton);
        list = next(statement);
        assertEquals(1, ((ListView) list.findViewById(R.id.transactionsList)).getAdapter().getCount());
        type(statement, R.id.minimumEditText, "12.5"); // the field takes decimals, the points are whole
        click(statement, R.id.searchButton);
        shows(statement.getString(R.string.dialog_invalid_input));
    }

    @Test
    public void settleACreditCardFromAnAccount() throws Exception {
        Activity settle = cards(2);
        click(settle, R.id.confirmButton);
        // Confirming before a card is chosen fails first, before the account or amount is checked.
        assertEquals(settle.getString(R.string.unsel_card_mes), text(settle, R.id.errorView));
        select(settle, R.id.cardSpinner, 1);
        pick(settle, R.id.accountSelection, R.id.listView, 0);
        click(settle, R.id.confirmButton);
        // With a card and an account set, the missing amount is the next error.
        assertEquals(settle.getString(R.string.msg_enter_card_settlement_amount), text(settle, R.id.errorView));
        type(settle, R.id.amountInput, "100");
        click(settle, R.id.confirmButton);
        Activity conf = next(settle);
        click(conf, R.id.confirmButton);
        // An empty PIN is rejected on the confirmation screen itself.
        assertEquals(conf.getString(R.string.invalidPIN), text(conf, R.id.errorView));
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.confirmButton);
        Activity done = next(conf);
        // The success text shows the card number masked, with the middle digits starred.
        assertEquals("100.000 JOD were paid to card 529191******5678.", text(done, R.id.errorView));

        // the outstanding balance went down by the payment
        type(settle, R.id.amountInput, "300");
        // The settle form stays open, so the second payment starts there; 300 is more than the
        // remaining 320.400 − 100.000 = 220.400, and the bank refuses it after the PIN.
        click(settle, R.id.confirmButton);
        conf = next(settle);
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.confirmButton);
        assertEquals("The amount is more than the card's outstanding balance of 220.400 JOD.", text(next(conf), R.id.errorView));
    }

    @Test
    public void prepaidCardDetailsAndStatus() throws Exception {
        Activity prepaid = cards(3);
        Activity details = option(prepaid, R.id.listView, 0, 0);
        assertEquals("75.500 JOD", text(details, R.id.bal_text));
        assertEquals("Active", text(details, R.id.status));
        // Positions 0 and then 1 block the prepaid card.
        select(details, R.id.status_spinner, 0, 1);
        yes();
        assertEquals("Blocked", text(details, R.id.status));

        // a blocked card can't be reloaded
        Activity reload = option(prepaid, R.id.listView, 0, 2);
        pick(reload, R.id.fromAccTView, R.id.accountsListView, 0);
        type(reload, R.id.amountET, "20");
        click(reload, R.id.nextButton);
        // The reload form accepts the input and the refusal comes back from the bank into the
        // error view.
        assertEquals("The card is not active.", text(reload, R.id.errorView));
    }

    @Test
    public void reloadAPrepaidCardFromAnAccount() throws Exception {
        Activity reload = option(cards(3), R.id.listView, 0, 2);
        click(reload, R.id.nextButton);
        // Going on without a source account shows the account hint as the error.
        assertEquals(reload.getString(R.string.fromAccNumInputHint), text(reload, R.id.errorView));
        pick(reload, R.id.fromAccTView, R.id.accountsListView, 0);
        type(reload, R.id.amountET, "20");
        click(reload, R.id.nextButton);
        Activity conf = next(reload);
        assertEquals("0.500 JOD", text(conf, R.id.ChargesAmount));
        // The total is the amount plus the charge: 20.000 + 0.500 = 20.500.
        assertEquals("20.500 JOD", text(conf, R.id.TotalAmount));
        type(conf, R.id.inputField, "1111");
        click(conf, R.id.chargeBtn);
        // The wrong password is reported in a dialog, and the confirmation screen stays open for
        // another try.
        shows("The transaction password is wrong.");
        ShadowDialog.getLatestDialog().dismiss();
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.chargeBtn);
        next(conf);
        // The card gains only the 20.000 amount, 75.500 + 20.000 = 95.500, because the 0.500
        // charge is not taken from the card.
        shows("The card was reloaded with 20.000 JOD; its balance is now 95.500 JOD.");
    }

    @Test
    public void transferBetweenPrepaidCards() throws Exception {
        Activity transfer = option(cards(3), R.id.listView, 0, 3);
        click(transfer, R.id.confirm_btn);
        // Confirming with no cards chosen is the first error.
        assertEquals(transfer.getString(R.string.gatNoCards), text(transfer, R.id.error_text));
        select(transfer, R.id.from_card_number_spinner, 1);
        // Position 1 on both spinners puts the same card on both sides, which is refused.
        select(transfer, R.id.to_card_number_spinner, 1);
        type(transfer, R.id.amount_input, "25");
        click(transfer, R.id.confirm_btn);
        assertEquals(transfer.getString(R.string.internalFundTansNotValid), text(transfer, R.id.error_text));
        select(transfer, R.id.to_card_number_spinner, 2);
        type(transfer, R.id.amount_input, "100");
        // 100 is more than the source card's 75.500 balance; the refusal only comes after the
        // password on the confirmation screen.
        click(transfer, R.id.confirm_btn);
        Activity conf = next(transfer);
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.butConfirm);
        assertEquals("The card's balance of 75.500 JOD is not enough.", text(conf, R.id.errorText));

        // The transfer form is still open, so a smaller amount is tried from it.
        type(transfer, R.id.amount_input, "25");
        click(transfer, R.id.confirm_btn);
        conf = next(transfer);
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.butConfirm);
        Activity done = next(conf);
        // The target card held 10.000 before, since 10.000 + 25.000 = 35.000.
        assertEquals("25.000 JOD were moved; the card ending 2222 now holds 35.000 JOD.", text(done, R.id.errorText));
    }
}
