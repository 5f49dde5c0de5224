/*
 * Tests requests to pay: sending one to a contact's alias, refusing one with no account, and
 * answering a received one. Menu row 1 opens the request tabs, whose first page is the form. Its
 * pager holds the sent requests on page 1 and the received ones on page 2. answer() opens the
 * first received request and presses the chosen action, returning the screen that action starts.
 * Every flow ends on a confirm screen, where the one-time code from code() is typed before the
 * result screen is checked.
 */
package com.bratavik.mobile.cliq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratavik.mobile.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 35 and 36: requests to pay, sent to a contact's alias, and received ones paid or rejected. */
public class RequestTest extends CliqTest {

    @Test
    public void requestsMoneyFromTheAliasOfAContact() throws Exception {
        Activity form = cliq(1);
        assertEquals(CreatePaymentRequestTabActivity.class, form.getClass());
        // The account is picked first, so the empty submit below can only fail on the alias type
        // and the amount.
        pick(form, R.id.accountBox, R.id.accountsListView, 0);
        click(form, R.id.sendButton);
        assertShows(dialogTexts(), form.getString(R.string.select_alias_type));
        ShadowDialog.getLatestDialog().dismiss();
        // The same submit that showed the alias-type dialog also set this error on layoutAmount.
        assertEquals(form.getString(R.string.input_field_error), String.valueOf(((TextInputLayout) form.findViewById(R.id.layoutAmount)).getError()));
        // The bank's alias types: 2 is an e-mail address, 3 a bank alias.
        choose(form, R.id.aliasTypeSpinner, 2);
        // The hint label follows the spinner: after row 2 it shows the email string.
        assertEqualsText(form.getString(R.string.email), form, R.id.aliasHintLabel);
        // Row 1 enables the contacts picker. Picking the first contact fills the alias, which is
        // why no alias value is typed in this test.
        choose(form, R.id.aliasTypeSpinner, 1);
        pick(form, R.id.contactsButton, R.id.contactsList, 0);
        type(form, R.id.inputAmount, "12.5");
        click(form, R.id.sendButton);
        Activity conf = next(form);
        assertEqualsText("Omar Saleh", conf, R.id.benefName);
        type(conf, R.id.inputField, code());
        click(conf, R.id.confirm_button);
        Activity succ = next(conf);
        assertEqualsText("The request to pay was sent to Omar Saleh.", succ, R.id.errorMessageView);
        // Job 33: the tab of sent requests lists it, above the earlier one.
        Activity tabs = start(CreatePaymentRequestTabActivity.class);
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        RecyclerView sent = tabs.findViewById(R.id.outwardRequestsList);
        // There are two rows, and the new request is at row 0, above the one that was already
        // there.
        assertEquals(2, sent.getAdapter().getItemCount());
        tap(sent, 0);
        Activity details = next(tabs);
        assertEqualsText("Omar Saleh", details, R.id.payer_name_text);
        // The 12.5 typed on the form is shown with three decimals and the currency.
        assertEqualsText("12.500 JOD", details, R.id.amount_original_text);
    }

    @Test
    public void aRequestWithoutAnAccountIsRefused() throws Exception {
        Activity form = cliq(1);
        // Row 3 takes a typed alias rather than a contact.
        choose(form, R.id.aliasTypeSpinner, 3);
        type(form, R.id.inputAliasValue, "layla");
        type(form, R.id.inputAmount, "5");
        click(form, R.id.sendButton);
        assertShows(dialogTexts(), form.getString(R.string.select_accounts));
        // No account was picked, so the send is refused with the select_accounts dialog, and no
        // screen is started, which the null next intent shows.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** The received request's details, then its action (indicator 2 rejects, 3 pays) up to the confirm screen. */
    private Activity answer(int button) throws Exception {
        // The third page, index 2, lists the received requests, and the first of them is opened
        // each time.
        Activity tabs = cliq(1);
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(2);
        settle();
        tap(tabs.findViewById(R.id.inwardRequestsList), 0);
        Activity details = next(tabs);
        click(details, button);
        return next(details);
    }

    @Test
    public void rejectsAReceivedRequestWithAReason() throws Exception {
        Activity reject = answer(R.id.return_button);
        click(reject, R.id.submitButton);
        // Submitting without a reason stops at the reject_details_spinner dialog.
        assertShows(dialogTexts(), reject.getString(R.string.reject_details_spinner));
        ShadowDialog.getLatestDialog().dismiss();
        // Reason row 2 is the one the confirm screen shows as "Wrong amount".
        choose(reject, R.id.reasonSpin, 2);
        click(reject, R.id.submitButton);
        Activity conf = next(reject);
        assertEqualsText("Wrong amount", conf, R.id.descriptionText);
        type(conf, R.id.inputField, code());
        click(conf, R.id.confirmButton);
        assertEqualsText("The request was rejected.", next(conf), R.id.messageText);
        // The rejected request's details give its amount in the account's currency.
        Activity tabs = start(CreatePaymentRequestTabActivity.class);
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(2);
        settle();
        tap(tabs.findViewById(R.id.inwardRequestsList), 0);
        Activity details = next(tabs);
        // Opening the same request again after the reject shows its new status. The amount is
        // given in JOD with exchange rate 1.
        assertEqualsText("Rejected", details, R.id.pay_status_text);
        assertEqualsText("20.000 JOD", details, R.id.pay_amount_text);
        assertEqualsText("1", details, R.id.exchange_rate_text);
    }

    @Test
    public void paysAReceivedRequest() throws Exception {
        Activity pay = answer(R.id.resend_button);
        click(pay, R.id.submitButton);
        Activity conf = next(pay);
        // The request was 20.000 JOD and the total to pay is 20.290, so 0.290 is added on top. The
        // transfer and the return in SendTest add the same 0.290.
        assertEqualsText("20.290 JOD", conf, R.id.rtpTotAmtText);
        type(conf, R.id.inputField, code());
        click(conf, R.id.confirmButton);
        Activity succ = next(conf);
        assertEqualsText("The request was paid.", succ, R.id.messageText);
    }
}
