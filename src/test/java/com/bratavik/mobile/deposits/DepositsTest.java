/*
 * Tests the deposits, loans, saving-rate and standing-instruction screens, opening a deposit,
 * opening and funding a new account, and the way to Murabaha. Lists here are AdapterViews, so the
 * private tap() builds a row with the adapter's getView() and clicks it, and text(View, int) reads
 * a view inside such a row. The pick() overloads open a picker, tap its first row, and hand the
 * picker's result code and intent back to the form by hand. depositForm() and accountForm() fill a
 * whole form, so their tests vary only the amount or the currency. Dates are worked out from today
 * with DAY, so the checks hold on any day.
 */
package com.bratavik.mobile.deposits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.deposit.ListOfDeposits;
import com.bratavik.mobile.murabaha.Murabaha;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 64 and 66-68: my deposits, loans, saving rates and standing instructions, against the stand-in bank. */
public class DepositsTest extends AppTestBase {

    /**
     * The screens show dates in this day/month/year form, so expected dates are built from
     * LocalDate.now() and formatted with it.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * performItemClick() needs a row view: getView() with no old view builds a fresh one, and the
     * position is passed as the row id too.
     */
    private void tap(AdapterView<?> list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
    }

    /**
     * Reads a view inside a row built from an adapter, which the Activity form of text() cannot
     * reach.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void loansShowTheScheduleTheBankWorksOut() throws Exception {
        Activity loans = barMenu(4, 4);
        ListView list = loans.findViewById(R.id.loansList);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        Activity details = next(loans);
        assertEquals("0010LN0000123", text(details, R.id.referenceKeyTxt));
        assertEquals("12,000.000", text(details, R.id.loanAmountTxt));
        // 24 monthly installments from 150 days ago: 4 settled, 1 overdue (the fifth), 19 to come
        assertEquals("4", text(details, R.id.settledInstallmentsTxt));
        assertEquals("1", text(details, R.id.arrearsInstallmentsTxt));
        assertEquals("19", text(details, R.id.activeInstallmentsTxt));
        // 500.000 principal and 42.500 profit an installment; 20 left to pay
        assertEquals("10,000.000", text(details, R.id.currentBalanceLoanAccount));
        assertEquals("542.500", text(details, R.id.totalToBeSettled));
        // The settled-over-total label, 4 settled of 24, is read only after pass() moves time on
        // one second.
        pass(Duration.ofSeconds(1));
        assertEquals("4 / 24", text(details, R.id.sitePersentage));

        click(details, R.id.loanInstallmentsBtn);
        Activity installments = next(details);
        ListView rows = installments.findViewById(R.id.loan_list_installments);
        assertEquals(24, rows.getAdapter().getCount());
        // the next installment to pay (the overdue fifth) and the one after it fill the two panels
        assertEquals("Overdue", text(installments, R.id.installment_status_value1));
        assertEquals("42.500", text(installments, R.id.installment_interest_value2));
        View fifth = rows.getAdapter().getView(4, null, rows);
        // Row 4 is the fifth installment, due at the start (150 days ago) plus 4 months. The first
        // installment therefore falls on the start date itself.
        assertEquals(LocalDate.now().minusDays(150).plusMonths(4).format(DAY), text(fifth, R.id.txt_maturity_date));
    }

    @Test
    public void savingRatesFollowTheChosenCurrency() throws Exception {
        Activity rates = barMenu(4, 5);
        ListView list = rates.findViewById(R.id.rateListView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 of the first currency's two rates shows 2.00 %.
        assertEquals("2.00 %", text(list.getAdapter().getView(1, null, list), R.id.rate_text));
        click(rates, R.id.currencySelect);
        // The currency choice opens an AlertDialog, and its ListView is tapped like any other
        // list. Row 1 is USD, which the description then shows, and the list shrinks to that
        // currency's single rate.
        ListView currencies = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        tap(currencies, 1);
        assertEquals("USD", text(rates, R.id.descriptionView));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("0.75 %", text(list.getAdapter().getView(0, null, list), R.id.rate_text));
    }

    @Test
    public void standingInstructionsListTheCustomersOrders() throws Exception {
        Activity follow = barMenu(4, 3);
        ListView list = follow.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("150.000 JOD", text(first, R.id.instructionAmountText));
        assertEquals("Monthly", text(first, R.id.instructionFrequencyText));
    }

    @Test
    public void depositsOfTheAccountByStatusAndTheirDetails() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListOfDeposits.class)
                .putExtra("AccountNumber", "0010/0012345/400/3060/001");
        // ListOfDeposits takes the account from the AccountNumber extra, so it is started directly
        // after login rather than through the menus.
        Activity deposits = start(ListOfDeposits.class, intent);
        ListView list = deposits.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        Activity details = next(deposits);
        assertEquals("0010-TD0000101", text(details, R.id.ref_key));
        assertEquals("5,000.000", text(details, R.id.amount));
        assertEquals("6 months", text(details, R.id.period));

        // the closed ones
        Spinner status = deposits.findViewById(R.id.statusSpinner);
        // Status row 2 lists only the closed deposits, and there is one.
        status.setSelection(2);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        assertTrue(text(next(deposits), R.id.status).contains("Closed"));
        // back to the prompt: the closed ones stay listed, and their rows still open as closed
        status.setSelection(0);
        settle();
        tap(list, 0);
        // getNextStartedActivity() reads the intent the tap started, so only its Status extra is
        // checked. It is "2", the closed filter's row, even though the spinner is back at 0.
        assertEquals("2", shadowOf(deposits).getNextStartedActivity().getStringExtra("Status"));
    }

    /** Dashboard → the deposit tile → the form filled for 3 months from the current account; amount as given. */
    private Activity depositForm(String amount) throws Exception {
        Activity dashboard = login();
        click(dashboard, R.id.openDepositTab);
        Activity form = next(dashboard);
        ((Spinner) form.findViewById(R.id.currencySpinner)).setSelection(1); // JOD
        settle();
        pick(form, R.id.fromAccountBox);
        type(form, R.id.amountEdit, amount);
        ((Spinner) form.findViewById(R.id.monthSpinner)).setSelection(2); // 3 months
        // This choice shows up later in the new deposit's details as "Renew the principal only".
        click(form, R.id.renewPrincipalRadio);
        pick(form, R.id.profitAccountBox);
        return form;
    }

    /**
     * For pickers whose list is the accountsListView.
     */
    private void pick(Activity form, int opener) throws Exception {
        pick(form, opener, R.id.accountsListView);
    }

    /** Opens the picker, taps its first row and hands the answer back. */
    private void pick(Activity form, int opener, int listId) throws Exception {
        click(form, opener);
        // peek reads the pending request without removing it, so next() can still open the picker,
        // and the request's intent is kept for the answer.
        ShadowActivity.IntentForResult request = shadowOf(form).peekNextStartedActivityForResult();
        Activity picker = next(form);
        tap((AdapterView<?>) picker.findViewById(listId), 0);
        // The picker's result code and intent are fed to the form as the answer to that request,
        // and settle() lets the form apply them before the next step.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    @Test
    public void openedDepositTakesTheAmountAndJoinsTheList() throws Exception {
        Activity form = depositForm("1000");
        click(form, R.id.termsCheckBox);
        click(form, R.id.submitButton);
        Activity confirm = next(form);
        // monthSpinner row 2 is 3 months, so the maturity date is today plus three months.
        assertEquals(LocalDate.now().plusMonths(3).format(DAY), text(confirm, R.id.maturityDateText));
        assertEquals("3 months", text(confirm, R.id.depositPeriodText));
        // the bank's only invest option, chosen for the customer
        assertEquals("Investment (Mudaraba)", text(confirm, R.id.investFlagText));
        // An empty password sets pinErrorMsg on the input layout before 2468 is accepted.
        click(confirm, R.id.btnConfirm);
        assertEquals(confirm.getString(R.string.pinErrorMsg), String.valueOf(((TextInputLayout) confirm.findViewById(R.id.inputLayout)).getError()));
        type(confirm, R.id.inputField, "2468");
        click(confirm, R.id.btnConfirm);
        Activity done = next(confirm);
        assertEquals("0010TD0000103", text(done, R.id.refKeyText));
        assertEquals("0010/0012345/400/3060/001", text(done, R.id.tdAccountText));
        assertEquals("3 months", text(done, R.id.depositPeriodText));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListOfDeposits.class)
                .putExtra("AccountNumber", "0010/0012345/400/3060/001");
        Activity deposits = start(ListOfDeposits.class, intent);
        ListView list = deposits.findViewById(R.id.listView1);
        // The same account now lists two deposits. Row 0 is the new one, since it carries the
        // renewal option chosen on the form.
        assertEquals(2, list.getAdapter().getCount());
        tap(list, 0);
        Activity details = next(deposits);
        assertEquals("Renew the principal only", text(details, R.id.renewal_option));
        // type 2 is the savings deposit the bank offered
        assertEquals(text(details, R.id.productName), text(details, R.id.depositType));
    }

    @Test
    public void depositFormIsCheckedHereAndAtTheBank() throws Exception {
        Activity form = depositForm("100");
        click(form, R.id.submitButton);
        // The missing terms are caught on the form and shown inline in errorTextView. The checks
        // after this one come back from the bank as dialogs.
        assertEquals(form.getString(R.string.error_accept_terms), text(form, R.id.errorTextView));
        click(form, R.id.termsCheckBox);
        click(form, R.id.submitButton);
        // 100 is below the 500.000 JOD minimum for a deposit.
        assertTrue(dialogTexts().contains("The least a deposit takes is 500.000 JOD."));
        // more than the account holds
        type(form, R.id.amountEdit, "9000");
        click(form, R.id.submitButton);
        assertTrue(dialogTexts().contains("The account's balance does not cover the amount."));

        // 600 passes both the minimum and the balance, so only the wrong password 1111 is left to
        // refuse it.
        type(form, R.id.amountEdit, "600");
        click(form, R.id.submitButton);
        Activity confirm = next(form);
        type(confirm, R.id.inputField, "1111");
        click(confirm, R.id.btnConfirm);
        assertTrue(dialogTexts().contains("The transaction password is wrong."));
    }

    /** Dashboard → the new account tile → the form filled for a current account (currency row 0 JOD, 1 USD) at Head office, funded from the JOD current account. */
    private Activity accountForm(int currency) throws Exception {
        Activity dashboard = login();
        click(dashboard, R.id.openfundAccountTab);
        Activity form = next(dashboard);
        // The first branch row is taken, and the ledger, currency and language choices each have
        // their own settle() before the next step, as the form is filled top to bottom.
        pick(form, R.id.branchLay, R.id.listView);
        ((Spinner) form.findViewById(R.id.ledgerSpinner)).setSelection(1);
        settle();
        pick(form, R.id.currencyLay, R.id.countryList, currency);
        ((Spinner) form.findViewById(R.id.languageSpinner)).setSelection(2);
        settle();
        pick(form, R.id.accountLayout, R.id.accountsListView);
        click(form, R.id.mTermsChb);
        return form;
    }

    @Test
    public void newAccountIsOpenedAndFunded() throws Exception {
        Activity form = accountForm(1);
        // For currency row 1 the form fills in a minimum of 200, which is then raised to 250.
        assertEquals("200", text(form, R.id.minAmountTView));
        type(form, R.id.minAmountTView, "250");
        click(form, R.id.nextBtn);
        Activity confirm = next(form);
        // languageSpinner row 2 is the one shown as English.
        assertEquals("English", text(confirm, R.id.languageTxt));
        // 250 USD are 177.250 JOD
        assertEquals("177.250 JOD", text(confirm, R.id.minssibleDebitTxt));
        // An empty password sets EnterYourPassword on passwordTIL before 2468 is accepted.
        click(confirm, R.id.nextBtn);
        assertEquals(confirm.getString(R.string.EnterYourPassword),
                String.valueOf(((TextInputLayout) confirm.findViewById(R.id.passwordTIL)).getError()));
        type(confirm, R.id.passwordTxt, "2468");
        click(confirm, R.id.nextBtn);
        Activity done = next(confirm);
        assertEquals("0010/0012345/840/1010/001", text(done, R.id.accountNoTxt));
        assertEquals("Your new account is open.", text(done, R.id.errorView));
    }

    @Test
    public void newAccountFormIsCheckedHereAndAtTheBank() throws Exception {
        Activity form = accountForm(0);
        // An empty amount is caught on the form with error_enter_amount. The 20 typed next passes
        // that check but is refused with the 100 JOD minimum in err_msg.
        type(form, R.id.minAmountTView, "");
        click(form, R.id.nextBtn);
        assertEquals(form.getString(R.string.error_enter_amount),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.minAmountLayout)).getError()));
        type(form, R.id.minAmountTView, "20");
        click(form, R.id.nextBtn);
        assertEquals("The least opening amount is 100 JOD.", text(form, R.id.err_msg));

        // 100 is accepted, so an amount equal to the minimum passes; only the wrong password stops
        // it, reported in errorView.
        type(form, R.id.minAmountTView, "100");
        click(form, R.id.nextBtn);
        Activity confirm = next(form);
        type(confirm, R.id.passwordTxt, "1111");
        click(confirm, R.id.nextBtn);
        assertEquals("The transaction password is wrong.", text(confirm, R.id.errorView));
    }

    /** The bottom bar's bills button leads to the Murabaha portfolio, which marks that button as its own. */
    @Test
    public void murabahaOpensFromTheBillsButtonsMenu() throws Exception {
        Activity dashboard = login();
        dashboard.findViewById(1).performClick(); // the bills button, numbered by TemplateActivity
        settle();
        Activity menu = next(dashboard);
        ListView rows = find(menu, R.id.options_list);
        // The bills menu has five rows, and the fifth, index 4, leads to Murabaha. The click goes
        // to the row's itemContainer view, not to the row itself.
        assertEquals(5, rows.getAdapter().getCount());
        rows.getAdapter().getView(4, null, rows).findViewById(R.id.itemContainer).performClick();
        settle();
        Activity murabaha = next(menu);
        assertEquals(Murabaha.class, murabaha.getClass());
        // getCompoundDrawables() returns left, top, right and bottom, so index 1 is the top icon
        // of the bar button with id 1. The resource ids recorded by the shadows are compared, not
        // the drawable objects.
        assertEquals(shadowOf(murabaha.getDrawable(R.drawable.morabaha_portfolio_w)).getCreatedFromResId(),
                shadowOf(((Button) murabaha.findViewById(1)).getCompoundDrawables()[1]).getCreatedFromResId());
    }
}
