package com.bratavik.mobile.kyc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratavik.mobile.AppTestBase;
import com.bratavik.mobile.R;
import com.bratavik.mobile.customerinfo.CustomerInformation;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.dashboard.MainDashboard;
import com.bratavik.ws.datatransfer.kyc.FatcaDataRespDT;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 72: the KYC gate after login, the review of the customer's contact and address data, and the
 * KYC data from the main menu.
 */
public class KycTest extends AppTestBase {

    private CharSequence error(Activity activity, int id) {
        return ((TextInputLayout) find(activity, id)).getError();
    }

    /** Logs in as the customer whose KYC data the bank flags (warning 3): the dashboard opens the review. */
    private Activity review() throws Exception {
        Activity info = gate("omar", "Omar@2024");
        assertEquals(CustomerInformation.class, info.getClass());
        return info;
    }

    /** Logs in as a customer whose KYC data the bank flags; returns the screen the flags open. */
    private Activity gate(String user, String password) throws Exception {
        Activity main = next(login(user, password));
        assertEquals(MainDashboard.class, main.getClass());
        return next(main);
    }

    @Test
    public void theWarningOpensTheReviewAndTheEditedDataShowsNextTime() throws Exception {
        assertEquals(null, shadowOf(login()).getNextStartedActivity());
        Activity info = review();
        assertEquals("9851012345", text(info, R.id.kyc_list_id_number));
        assertEquals("12/03/1985", text(info, R.id.kyc_list_birth_date));
        click(info, R.id.kyc_list_next_btn);
        // the country picker shows only when the number is edited
        assertEquals(View.GONE, find(info, R.id.contact_details_country_code_container).getVisibility());
        type(info, R.id.til_email, "o.nasser@bratavik.jo");
        click(info, R.id.contact_details_next_btn);
        type(info, R.id.street_input, "Zahran Street");
        type(info, R.id.other_street_input, "شارع زهران");
        click(info, R.id.submit_address_btn);
        assertEquals(AccountsDashboard.class, next(info).getClass());

        Activity again = start(CustomerInformation.class);
        click(again, R.id.kyc_list_next_btn);
        assertEquals("o.nasser@bratavik.jo", text(again, R.id.til_email));
        click(again, R.id.contact_details_next_btn);
        assertEquals("Zahran Street", text(again, R.id.street_input));
        // the record no longer asks for a review
        Activity main = start(MainDashboard.class, new Intent(again, MainDashboard.class).putExtra("fromLoginPage", true));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aWrongEmailAndAHalfEditedAddressAreRefused() throws Exception {
        Activity info = review();
        click(info, R.id.kyc_list_next_btn);
        type(info, R.id.til_email, "omar.bratavik.jo");
        click(info, R.id.contact_details_next_btn);
        assertEquals(info.getString(R.string.invalid_email), error(info, R.id.til_email_layout_container));

        type(info, R.id.til_email, "omar@bratavik.jo");
        click(info, R.id.contact_details_next_btn);
        type(info, R.id.street_input, "Zahran Street");
        click(info, R.id.submit_address_btn);
        assertEquals(info.getString(R.string.must_edit_field), error(info, R.id.other_street_layout));
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void theMainMenuOpensTheKycDataAndItsUpdate() throws Exception {
        Activity kyc = barMenu(review(), 4, 8);
        assertEquals(com.bratavik.mobile.more.KYC.class, kyc.getClass());
        assertEquals("omar.nasser@example.com", text(kyc, R.id.emailView));
        click(kyc, R.id.continueButton);
        Activity tabs = next(kyc);
        type(tabs, R.id.email_field, "omar@bratavik.jo");
        for (int step = 0; step < 10; step++) click(tabs, R.id.kycStepNext);
        click(tabs, R.id.dialogOkButton);
        click(tabs, R.id.confirmCB);
        click(tabs, R.id.kycStepNext);
        click(tabs, android.R.id.button1);
        Activity updated = barMenu(next(tabs), 4, 8);
        assertEquals("omar@bratavik.jo", text(updated, R.id.emailView));
        // the beneficial owner's step was left empty: the name on file stays
        assertEquals("Omar Nasser", text(updated, R.id.benefFullNameView));
    }

    /** Login flag 1 with warning 2 asks for the KYC confirmation, as warning 2 alone does. */
    @Test
    public void loginFlagOneWithWarningTwoOpensTheConfirmation() throws Exception {
        login();
        HttpServer flags = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        flags.createContext("/mobile-banking/kYC/getWarningPara", exchange -> {
            byte[] body = "{\"errorCode\":\"0\",\"warningFlag\":\"2\",\"loginFlag\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        flags.start();
        System.setProperty("bank.url", "http://127.0.0.1:" + flags.getAddress().getPort() + "/mobile-banking/");
        Activity main = start(MainDashboard.class, new Intent(RuntimeEnvironment.getApplication(), MainDashboard.class).putExtra("fromLoginPage", true));
        flags.stop(0);
        assertEquals(KYC.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The answer of the last step to the FATCA question is what the bank keeps, for a customer on file as a US person. */
    @Test
    public void theFatcaAnswerOfTheLastStepIsSent() throws Exception {
        com.bratavik.mobile.more.KYC kyc = (com.bratavik.mobile.more.KYC) barMenu(review(), 4, 8);
        kyc.kycInfo.getFatcaDate().set(0, new Gson().fromJson(
                "{\"americanFlag\": \"1\", \"socSecNum\": \"123-45-6789\", \"taxNum\": \"98-7654321\", \"nameUSPas\": \"Omar Nasser\"}",
                FatcaDataRespDT.class));
        kyc = updateFromTheLastStep(kyc, false);
        assertEquals("123-45-6789", text(kyc, R.id.socSecNumView));
        kyc = updateFromTheLastStep(kyc, true);
        assertEquals("", text(kyc, R.id.socSecNumView));
    }

    /** KYC data → the wizard, through to its last step, there answering "No" when asked, sent; returns the KYC data again. */
    private com.bratavik.mobile.more.KYC updateFromTheLastStep(Activity kyc, boolean answerNo) throws Exception {
        click(kyc, R.id.continueButton);
        Activity tabs = next(kyc);
        for (int step = 0; step < 10; step++) click(tabs, R.id.kycStepNext);
        click(tabs, R.id.dialogOkButton);
        if (answerNo) click(tabs, R.id.rb_americanFlagNo);
        click(tabs, R.id.confirmCB);
        click(tabs, R.id.kycStepNext);
        click(tabs, android.R.id.button1);
        return (com.bratavik.mobile.more.KYC) barMenu(next(tabs), 4, 8);
    }

    @Test
    public void theWizardChecksEachStepAndSendsTheEditedData() throws Exception {
        // with warning 2 the dashboard hands the record to the KYC confirmation screen
        Activity kyc = gate("layla", "Layla@2024");
        assertEquals(KYC.class, kyc.getClass());
        click(kyc, R.id.buttonWarning);
        Activity tabs = next(kyc);
        type(tabs, R.id.email_field, "omar@bratavik.jo");
        // the birth date on file shows, locked
        assertEquals("07-11-1988", text(tabs, R.id.date_of_birth_field));
        type(tabs, R.id.id_issue_date_field, "5-4-2019");
        click(tabs, R.id.kycStepNext);
        assertEquals(tabs.getString(R.string.validation_invalid_date_msg), ((TextView) find(tabs, R.id.id_issue_date_field)).getError());
        type(tabs, R.id.id_issue_date_field, "2019-04-05");
        click(tabs, R.id.kycStepNext);
        assertEquals(tabs.getString(R.string.validation_invalid_date_msg), ((TextView) find(tabs, R.id.id_issue_date_field)).getError());
        type(tabs, R.id.id_issue_date_field, "05-04-2020");
        // through the eight other steps to the last, which wants the confirmation
        for (int step = 0; step < 9; step++) click(tabs, R.id.kycStepNext);
        assertEquals(tabs.getString(R.string.must_approve_n_confirm), dialogTexts().get(0));
        click(tabs, R.id.dialogOkButton);

        click(tabs, R.id.confirmCB);
        click(tabs, R.id.kycStepNext);
        click(tabs, android.R.id.button1);
        assertEquals(AccountsDashboard.class, next(tabs).getClass());
        Activity again = start(CustomerInformation.class);
        click(again, R.id.kyc_list_next_btn);
        assertEquals("omar@bratavik.jo", text(again, R.id.til_email));
    }
}
