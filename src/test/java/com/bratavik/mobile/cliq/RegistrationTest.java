/*
 * Walks a customer with no alias through registering one, from the transfer entry to the result
 * screen. form() sets the fields the inherited login() reads, opens menu row 0, checks that the
 * transfer screen passes on to CasManagement, and picks the first account on the registration
 * form. fill() sets the alias type, types the value, ticks the terms and submits, so each call
 * after it only varies the value. One test follows a mobile alias to success, with the code read
 * back through code(). The other steps through each refusal in turn, from an empty form to an
 * alias the directory already holds.
 */
package com.bratavik.mobile.cliq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.bratavik.mobile.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 37: a customer not yet in CliQ is sent from the transfer screen to register an alias. */
public class RegistrationTest extends CliqTest {

    /** As Rana, who has no alias: the CliQ transfer leads through CasManagement to the registration form. */
    private Activity form() throws Exception {
        // user and password must be set before cliq(0), because cliq() logs in through the
        // overridden login(), which reads these two fields.
        user = "rana";
        password = "Rana@2024";
        Activity tabs = cliq(0);
        Activity cas = next(tabs);
        assertEquals(CasManagement.class, cas.getClass());
        Activity form = next(cas);
        // The account is chosen here, so no later submit in either test is refused for a missing
        // account.
        pick(form, R.id.select_account, R.id.accountsListView, 0);
        return form;
    }

    /**
     * Spinner row 1 is the type the confirmation later names "Mobile number".
     */
    private void fill(Activity form, String value) {
        ((Spinner) form.findViewById(R.id.spinner_type)).setSelection(1);
        type(form, R.id.input_edit_text, value);
        ((android.widget.CheckBox) form.findViewById(R.id.terms_checkbox)).setChecked(true);
        click(form, R.id.submit_button);
    }

    @Test
    public void registersAMobileAlias() throws Exception {
        Activity form = form();
        // The terms dialog is opened and then dismissed before fill(), so the form is back in
        // front for the submit.
        click(form, R.id.termsTitle);
        assertShows(dialogTexts(), "CliQ terms and conditions: your alias is shared with the payers who look it up; payments are instant and final.");
        ShadowDialog.getLatestDialog().dismiss();
        fill(form, "00962777654321");
        Activity conf = next(form);
        assertEquals("Mobile number", text(conf, R.id.aliasTypeText));
        // code() reads the last message sent to this number and keeps its last six characters, the
        // one-time code.
        type(conf, R.id.inputEditText, code("0777654321"));
        click(conf, R.id.confirmButton);
        Activity succ = next(conf);
        assertEquals("You are registered in CliQ: payments to 00962777654321 reach your account.", text(succ, R.id.messageText));
        // A success shows statusImage; the refusal in the other test hides it with GONE.
        assertEquals(View.VISIBLE, succ.findViewById(R.id.statusImage).getVisibility());
    }

    @Test
    public void checksTheFormAndRefusesATakenAlias() throws Exception {
        Activity form = form();
        // A submit on the untouched form reports two things at once: a dialog asking for the alias
        // type, and the required_field error on carriers_input_layout.
        click(form, R.id.submit_button);
        assertShows(dialogTexts(), form.getString(R.string.select_alias_type));
        assertEquals(form.getString(R.string.required_field), String.valueOf(((TextInputLayout) form.findViewById(R.id.carriers_input_layout)).getError()));
        ShadowDialog.getLatestDialog().dismiss();
        ((Spinner) form.findViewById(R.id.spinner_type)).setSelection(1);
        // The type and value are given but the terms are still unticked, so the submit stops at
        // the cas_check_message dialog.
        type(form, R.id.input_edit_text, "0777654321");
        click(form, R.id.submit_button);
        assertShows(dialogTexts(), form.getString(R.string.cas_check_message));
        ShadowDialog.getLatestDialog().dismiss();
        // With the terms ticked, this shorter value is refused because it does not fit the chosen
        // type; the longer value below passes that check.
        fill(form, "0777654321");
        assertShows(dialogTexts(), "The alias does not fit its type.");
        ShadowDialog.getLatestDialog().dismiss();
        // Sami Haddad (demo) holds this alias: the central directory refuses it, shown on the result screen.
        fill(form, "00962791234567");
        Activity conf = next(form);
        // A wrong code keeps the confirmation screen open, so the right code can be typed on the
        // same screen.
        type(conf, R.id.inputEditText, "1357");
        click(conf, R.id.confirmButton);
        assertShows(dialogTexts(), "The one-time password is wrong.");
        ShadowDialog.getLatestDialog().dismiss();
        type(conf, R.id.inputEditText, code("0777654321"));
        click(conf, R.id.confirmButton);
        Activity succ = next(conf);
        // A taken alias still reaches the result screen, which gives the refusal in its text.
        assertEquals("This alias is already registered in CliQ.", text(succ, R.id.messageText));
        assertEquals(View.GONE, succ.findViewById(R.id.statusImage).getVisibility());
    }
}
