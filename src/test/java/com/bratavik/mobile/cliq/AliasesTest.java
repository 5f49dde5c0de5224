/*
 * Exercises CliQ alias and account management through its screens, entering by cliq(n): row 2
 * opens alias management and row 3 account management. Each form is submitted over and over so
 * that its checks show up one at a time, in a fixed order, before a valid submission reaches a
 * confirmation screen that takes a one-time code. The lists are RecyclerViews and are read through
 * row, which lays a list out first so its view holders exist. One test reopens the aliases screen
 * afterwards to check that the change was kept.
 */
package com.bratavik.mobile.cliq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavik.mobile.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 38: a registered customer's aliases and accounts: a further alias, another default account. */
public class AliasesTest extends CliqTest {

    @Test
    public void addsAnAliasToTheDefaultAccount() throws Exception {
        Activity cas = cliq(2);
        Activity aliases = next(cas);
        assertEquals(CasAliasesManagement.class, aliases.getClass());
        assertEquals("Mobile number: 00962791234567 → 0010/0012345/400/1010/001", row(aliases.findViewById(R.id.recyclerView), 0));
        click(aliases, R.id.addButton);
        Activity form = next(aliases);
        click(form, R.id.passCodeSubmitBtn);
        // The first check is the alias type, since the spinner is still at its first position.
        assertShows(dialogTexts(), form.getString(R.string.select_alias_type));
        ShadowDialog.getLatestDialog().dismiss();
        ((Spinner) form.findViewById(R.id.tFA_spinner)).setSelection(3);
        type(form, R.id.passCode, "Layla");
        click(form, R.id.passCodeSubmitBtn);
        // With a type and a value but the agreement unticked, the agreement check follows.
        assertShows(dialogTexts(), form.getString(R.string.cas_check_message));
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) form.findViewById(R.id.customAgreeController)).setChecked(true);
        click(form, R.id.passCodeSubmitBtn);
        // The bank refuses an alias that is already registered, leaving the form open for another
        // value.
        assertShows(dialogTexts(), "This alias is already registered in CliQ.");
        ShadowDialog.getLatestDialog().dismiss();
        type(form, R.id.passCode, "SAMI");
        click(form, R.id.passCodeSubmitBtn);
        Activity conf = next(form);
        // The confirmation repeats the alias value before the one-time code is typed into it.
        assertEquals("SAMI", text(conf, R.id.aliasValueLabel));
        type(conf, R.id.aliasInput, code());
        click(conf, R.id.confirmButton);
        Activity succ = next(conf);
        assertEquals("The alias SAMI was added: payments to it reach 0010/0012345/400/1010/001.", text(succ, R.id.errorMessageView));
    }

    @Test
    public void makesAnotherAccountTheDefault() throws Exception {
        Activity cas = cliq(3);
        Activity accounts = next(cas);
        assertEquals(CasAccountsManagement.class, accounts.getClass());
        assertEquals("Current account 0010/0012345/400/1010/001 (Default account)", row(accounts.findViewById(R.id.recyclerView), 0));
        click(accounts, R.id.addButton);
        Activity form = next(accounts);
        // with no account picked yet, the submit asks for one
        ((CheckBox) form.findViewById(R.id.customAgreeController)).setChecked(true);
        // Ticking the agreement first shows that the missing account is checked before the
        // agreement.
        click(form, R.id.passCodeSubmitBtn);
        assertShows(dialogTexts(), form.getString(R.string.selectAccount));
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) form.findViewById(R.id.customAgreeController)).setChecked(false);
        pick(form, R.id.account_view, R.id.accountsListView, 0);
        click(form, R.id.passCodeSubmitBtn);
        assertShows(dialogTexts(), form.getString(R.string.cas_check_message));
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) form.findViewById(R.id.customAgreeController)).setChecked(true);
        click(form, R.id.passCodeSubmitBtn);
        // Row 0 of the picker is the account that is already the default, so the bank refuses it.
        assertShows(dialogTexts(), "This account is already your default CliQ account.");
        ShadowDialog.getLatestDialog().dismiss();
        // Row 1 is another account, which the bank accepts.
        pick(form, R.id.account_view, R.id.accountsListView, 1);
        click(form, R.id.passCodeSubmitBtn);
        Activity conf = next(form);
        type(conf, R.id.servicePass, code());
        click(conf, R.id.confirmBtn);
        assertEquals("The account 0010/0012345/840/2010/001 is now your default CliQ account.", text(next(conf), R.id.success));
    }

    @Test
    public void linksAnAliasToAnotherAccount() throws Exception {
        Activity aliases = next(cliq(2));
        // Tapping the alias row opens the screen for linking that alias to an account.
        tap(aliases.findViewById(R.id.recyclerView), 0);
        Activity link = next(aliases);
        RecyclerView accounts = link.findViewById(R.id.accountsList);
        tap(accounts, 0);
        // Account row 0 is the one the alias already pays into, so the tap is refused.
        assertShows(dialogTexts(), "The alias already pays into this account.");
        ShadowDialog.getLatestDialog().dismiss();
        tap(accounts, 1);
        assertShows(dialogTexts(), "Payments to 00962791234567 now reach 0010/0012345/840/2010/001.");
        // The alias list on the same screen shows the new account without reopening it.
        assertEquals("Mobile number: 00962791234567 → 0010/0012345/840/2010/001", row(link.findViewById(R.id.aliasesList), 0));
    }

    @Test
    public void updatesAnAlias() throws Exception {
        Activity aliases = next(cliq(2));
        tap(aliases.findViewById(R.id.recyclerView), 0);
        Activity link = next(aliases);
        tap(link.findViewById(R.id.aliasesList), 0);
        Activity form = next(link);
        ((Spinner) form.findViewById(R.id.tFA_spinner)).setSelection(1);
        type(form, R.id.passCode, "00962797777777");
        ((CheckBox) form.findViewById(R.id.customAgreeController)).setChecked(true);
        // The confirmation code for this update goes to the customer's e-mail, which is why code()
        // is read by that address.
        click(form, R.id.b); // the code is sent by e-mail
        click(form, R.id.passCodeSubmitBtn);
        Activity conf = next(form);
        type(conf, R.id.aliasInput, code("sami.haddad@example.com"));
        click(conf, R.id.confirmButton);
        Activity succ = next(conf);
        assertEquals("The alias 00962791234567 is now 00962797777777: payments to it reach 0010/0012345/400/1010/001.", text(succ, R.id.errorMessageView));
        click(succ, R.id.doneButton);
        // The aliases screen is reopened from the screen after the success, to check that the new
        // value was kept.
        aliases = next(cliq(next(succ), 2));
        assertEquals("Mobile number: 00962797777777 → 0010/0012345/400/1010/001", row(aliases.findViewById(R.id.recyclerView), 0));
    }

    private static String row(RecyclerView list, int position) {
        // The RecyclerView must be measured and laid out before findViewHolderForAdapterPosition
        // returns a holder; measure(0, 0) asks for an unspecified size, and the layout gives it a
        // 1080 by 2000 area.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Each row's item view is itself the TextView whose text is returned.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }
}
