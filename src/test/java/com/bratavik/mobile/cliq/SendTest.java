/*
 * Tests transfers from menu row 0, the history tabs of that same screen, and returning an inward
 * payment. form() opens the transfer tabs, checks their class and picks the first account, so the
 * transfer tests start from a filled account. The pager's page 1 lists outward payments and page 2
 * inward ones; each row opens a details screen. The inward payment's details lead to the return
 * flow, whose checks are walked one by one. The last test destroys each history fragment's screen
 * while a local socket holds its call unanswered, then lets the app run on.
 */
package com.bratavik.mobile.cliq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import app.payment.request.SecondTabFragment;
import app.payment.request.ThirdTabFragment;

import com.bratavik.mobile.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paymentrequest.CreatePaymentRequestSecondFragment;
import paymentrequest.CreatePaymentRequestThirdFragment;

/** Jobs 32-34: CliQ transfers, their history, and returning an inward payment. */
public class SendTest extends CliqTest {

    /** The transfer form from the CliQ menu, with the current account picked. */
    private Activity form() throws Exception {
        // The tab activity is itself the transfer form, so the account is picked on it directly.
        Activity tabs = cliq(0);
        assertEquals(SingleCreditTransferTabActivity.class, tabs.getClass());
        pick(tabs, R.id.account_box, R.id.accountsListView, 0);
        return tabs;
    }

    @Test
    public void sendsToTheMobileAliasOfAContact() throws Exception {
        Activity form = form();
        // Alias type row 1 enables the contacts picker. The picked contact's number is copied into
        // input_alias.
        choose(form, R.id.spinner_alias_type, 1);
        // pick() returns the picker screen, so its list can still be counted after the pick.
        Activity contacts = pick(form, R.id.contacts_button, R.id.contactsList, 0);
        // only the contacts that use WhatsApp are offered
        assertEquals(2, ((RecyclerView) contacts.findViewById(R.id.contactsList)).getAdapter().getItemCount());
        assertEqualsText("00962795551234", form, R.id.input_alias);
        type(form, R.id.input_amount, "25.5");
        click(form, R.id.button_submit);
        Activity conf = next(form);
        assertEqualsText("Omar Saleh", conf, R.id.benefNameValueText);
        // The amount 25.5 becomes a total debit of 25.790: 25.500 plus 0.290.
        assertEqualsText("25.790 JOD", conf, R.id.totalDebitText);
        // 2468 is the transaction password accepted here; 1111 is refused in the test below.
        type(conf, R.id.inputField, "2468");
        click(conf, R.id.buttonConfirm);
        Activity succ = next(conf);
        assertEqualsText("The payment was sent.", succ, R.id.errorMessageText);
        assertEqualsText("Omar Saleh", succ, R.id.aliasBeneficiaryNameText);
        // confirmButton on the result screen asks for the payment's status. The dialog names the
        // payment by the reference shown in bankRefText.
        click(succ, R.id.confirmButton);
        assertShows(dialogTexts(), "The status of the payment " + text(succ, R.id.bankRefText) + " is: Accepted.");
    }

    @Test
    public void checksTheBeneficiaryByIbanBeforeSending() throws Exception {
        Activity form = form();
        // The IBAN tab takes a beneficiary by IBAN, name and address. An empty submit marks all
        // four fields as required at once.
        click(form, R.id.tab_iban);
        click(form, R.id.button_submit);
        String required = form.getString(R.string.required_field);
        for (int layout : new int[]{R.id.layout_iban, R.id.layout_name, R.id.layout_address, R.id.layout_amount}) {
            assertEquals(required, String.valueOf(((TextInputLayout) form.findViewById(layout)).getError()));
        }
        // This IBAN fills the required field but is refused as not valid.
        type(form, R.id.input_iban, "JO12BRAT001");
        type(form, R.id.input_name, "Rana Khoury");
        type(form, R.id.input_address, "Irbid");
        type(form, R.id.input_amount, "10");
        click(form, R.id.button_submit);
        assertShows(dialogTexts(), "The IBAN is not valid.");
        ShadowDialog.getLatestDialog().dismiss();
        // The longer IBAN is accepted. The amount 5000 is then refused because, with the charges
        // added, it goes over the balance, so this check comes after the IBAN check.
        type(form, R.id.input_iban, "JO09BRAT0020000234564001010001");
        type(form, R.id.input_amount, "5000");
        click(form, R.id.button_submit);
        assertShows(dialogTexts(), "The amount with the charges exceeds the available balance of the account.");
    }

    @Test
    public void refusesAnUnknownAliasAndAWrongPassword() throws Exception {
        Activity form = form();
        // Before any alias type is chosen, the submit asks only for the type.
        click(form, R.id.button_submit);
        assertShows(dialogTexts(), form.getString(R.string.please_select_alias_type));
        ShadowDialog.getLatestDialog().dismiss();
        // Row 3 takes a typed alias. The bank refuses NOBODY as unknown, while the alias typed
        // next is found and leads to the confirm screen.
        choose(form, R.id.spinner_alias_type, 3);
        type(form, R.id.input_alias, "NOBODY");
        type(form, R.id.input_amount, "5");
        click(form, R.id.button_submit);
        assertShows(dialogTexts(), "No CliQ customer has this alias.");
        ShadowDialog.getLatestDialog().dismiss();
        type(form, R.id.input_alias, "layla");
        click(form, R.id.button_submit);
        Activity conf = next(form);
        // An empty password is caught on the field with pin_mandatory_field_msg. A wrong one
        // reaches the bank and comes back as a dialog.
        click(conf, R.id.buttonConfirm);
        assertEquals(conf.getString(R.string.pin_mandatory_field_msg), String.valueOf(((TextInputLayout) conf.findViewById(R.id.inputLayout)).getError()));
        type(conf, R.id.inputField, "1111");
        click(conf, R.id.buttonConfirm);
        assertShows(dialogTexts(), "The transaction password is wrong.");
    }

    @Test
    public void aTransferWithoutAnAccountIsRefused() throws Exception {
        // Here no account is picked, unlike form(). The refusal comes as a toast joining
        // from_account and required_field with ": ", not as a dialog, and no screen starts.
        Activity form = cliq(0);
        choose(form, R.id.spinner_alias_type, 3);
        type(form, R.id.input_alias, "layla");
        type(form, R.id.input_amount, "5");
        click(form, R.id.button_submit);
        assertEquals(form.getString(R.string.from_account) + ": " + form.getString(R.string.required_field), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** Job 33: the outward and inward tabs list the payments; a row opens its details. */
    @Test
    public void showsTheHistoryOfPayments() throws Exception {
        Activity tabs = cliq(0);
        ViewPager pager = tabs.findViewById(R.id.viewPager_single_credit_transfer_tab);
        // The history lives in the transfer tab activity. Each page change is followed by settle()
        // before that page's list is tapped.
        pager.setCurrentItem(1);
        settle();
        tap(tabs.findViewById(R.id.outwardPaymentsList), 0);
        Activity sent = next(tabs);
        assertEquals(SingleCreditTransferOutwardHistoryDetails.class, sent.getClass());
        // A payment sent to an alias is shown as given by its alias.
        assertEqualsText(sent.getString(R.string.aliases_str), sent, R.id.so_hist_qrTypeText_id);
        // The same pager and activity are reused, so the inward row is tapped on the same tabs
        // screen.
        pager.setCurrentItem(2);
        settle();
        tap(tabs.findViewById(R.id.inwardPaymentsList), 0);
        Activity details = next(tabs);
        assertEqualsText("Omar Saleh", details, R.id.payerNameText);
        // This 50.000 JOD inward payment is the one returned in the next test, so 60 is above it
        // and 20 is not.
        assertEqualsText("50.000 JOD", details, R.id.traAmountText);
    }

    /** Job 34: the inward payment from its details, part of it returned with a reason; an emptied amount, or a lone decimal point, is asked for. */
    @Test
    public void returnsPartOfAnInwardPayment() throws Exception {
        Activity tabs = cliq(0);
        ((ViewPager) tabs.findViewById(R.id.viewPager_single_credit_transfer_tab)).setCurrentItem(2);
        settle();
        tap(tabs.findViewById(R.id.inwardPaymentsList), 0);
        Activity details = next(tabs);
        click(details, R.id.returnPaymentButton);
        Activity ret = next(details);
        // The reason is checked first: 20 is a valid amount, yet the submit stops at please_select
        // until reasonSpinner is set.
        type(ret, R.id.amountInput, "20");
        click(ret, R.id.confirmButton);
        assertShows(dialogTexts(), ret.getString(R.string.please_select));
        ShadowDialog.getLatestDialog().dismiss();
        choose(ret, R.id.reasonSpinner, 1);
        // 60 is more than the 50.000 received, so it is refused with the
        // thamount_is_greater_tha_lprinxferred text.
        type(ret, R.id.amountInput, "60");
        click(ret, R.id.confirmButton);
        assertShows(dialogTexts(), ret.getString(R.string.thamount_is_greater_tha_lprinxferred));
        ShadowDialog.getLatestDialog().dismiss();
        type(ret, R.id.amountInput, "");
        click(ret, R.id.confirmButton);
        assertShows(dialogTexts(), ret.getString(R.string.enter_amount));
        ShadowDialog.getLatestDialog().dismiss();
        // A lone decimal point gets the same enter_amount dialog as an empty field.
        type(ret, R.id.amountInput, ".");
        click(ret, R.id.confirmButton);
        assertShows(dialogTexts(), ret.getString(R.string.enter_amount));
        ShadowDialog.getLatestDialog().dismiss();
        type(ret, R.id.amountInput, "20");
        click(ret, R.id.confirmButton);
        Activity conf = next(ret);
        // Returning 20 shows a total of 20.290, 0.290 over the amount, as in the transfer and the
        // paid request.
        assertEqualsText("20.290 JOD", conf, R.id.totalAmountText);
        type(conf, R.id.otpInput, code());
        click(conf, R.id.confirmButton);
        Activity succ = next(conf);
        assertEqualsText("The payment was returned to Omar Saleh.", succ, R.id.statusText);
        // The reason from reasonSpinner row 1 is shown back on the result screen.
        assertEqualsText("Sent by mistake", succ, R.id.descriptionText);
    }

    /** Job 33: history tabs whose screen closes before the bank answers show nothing, and the app goes on. */
    @Test
    public void historyTabsClosedBeforeTheBankAnswers() throws Exception {
        // The log-in runs before bank.url is changed, so it still reaches the usual bank.
        login();
        for (Fragment tab : new Fragment[]{new SecondTabFragment(), new ThirdTabFragment(),
                new CreatePaymentRequestSecondFragment(), new CreatePaymentRequestThirdFragment()}) {
            try (ServerSocket silent = new ServerSocket(0)) { // takes the call and answers nothing until it closes
                // Port 0 lets the system choose a free port. bank.url is pointed at that port
                // before the fragment is added, so the fragment's call goes to the silent socket.
                System.setProperty("bank.url", "http://127.0.0.1:" + silent.getLocalPort() + "/mobile-banking/");
                // Each fragment gets its own bare FragmentActivity. commitNow() attaches the
                // fragment at once, so its call has started before the host is paused, stopped and
                // destroyed.
                ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
                screen.get().getSupportFragmentManager().beginTransaction().add(tab, null).commitNow();
                screen.pause().stop().destroy();
            }
            // settle() runs after the socket has closed, so the unanswered calls end while their
            // screens are already gone. The test has no assertions and passes as long as nothing
            // throws.
            settle();
        }
    }
}
