/*
 * Walks a new customer's application from the login page through the camera, three detail steps
 * and the final message, with the camera fed a picture file. scan draws the card's text as a QR
 * code into a PNG and puts the file's path in the system property named by CaptureFragment. It
 * then returns the screen the capture opens. personal and employment fill steps 1 and 2, and the
 * tests fill in the address. The property is cleared after each test.
 */
package com.bratavik.mobile.enrolment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ocr._1_PersonalDetails;
import com.bratavik.mobile.ocr._3_AddressDetails;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import camera.CaptureFragment;

/** Job 7: a new customer's application from a scan of the ID card (the camera's picture is a file). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardingTest extends EnrolmentTestBase {

    /**
     * The card's data as key=value lines: ID number, four Arabic name parts with their Latin
     * forms, gender, dates and a card number of three letters and five digits.
     */
    private static final String CARD = "nationalId=9931234567\nname1=سارة\nname2=خالد\nname3=محمود\nname4=عودة\n"
            + "refName1=Sara\nrefName2=Khaled\nrefName3=Mahmoud\nrefName4=Odeh\ngender=F\nbirthDate=09/11/1994\n"
            + "cardExpDate=15/03/2031\ncardNumber=ABC12345";

    @After
    public void putCameraAway() {
        // Clears the picture's path so that a later test's camera does not find this file.
        System.clearProperty(CaptureFragment.IMAGE_PROPERTY);
    }

    @Test
    public void appliesFromTheLoginPageWithTheScannedCard() throws Exception {
        _1_PersonalDetails personal = (_1_PersonalDetails) scan(CARD);
        assertEquals("9931234567", text(personal, R.id.nationalNumber));
        // The full Latin name joins the four refName parts with single spaces.
        assertEquals("Sara Khaled Mahmoud Odeh", text(personal, R.id.refFullName));
        assertEquals("15/03/2031", text(personal, R.id.expiryDate));
        assertEquals(R.id.femaleRadio, personal.genderGroup.getCheckedRadioButtonId());
        Activity employment = personal(personal);
        employment(employment);
        Activity address = next(employment);
        assertEquals("2", ((_3_AddressDetails) address).ocrReqDT.getPoliticalPerson()); // the yes that shows
        assertEquals("1", ((_3_AddressDetails) address).ocrReqDT.getState());
        type(address, R.id.town, "Khalda");
        type(address, R.id.street, "Wasfi Al-Tal");
        type(address, R.id.landmark, "Near the mosque");
        choose(address, R.id.branchS, 1);
        click(address, R.id.continueBtn);
        Activity done = next(address);
        assertEquals("Your application ON100001 was received. The branch will call you to open your account.",
                text(done, R.id.onboardingSuccMessage));
        // The message is looked up under the mobile number typed in step 1, with a prefix added in
        // front.
        assertEquals("Your Bratavik application ON100001 was received.", bank.EnrolmentApi.lastSms("00962791112222"));
    }

    @Test
    public void aPictureWithoutACardAndIncompleteFormsAreRefused() throws Exception {
        // A picture with no code on it is refused with a dialog holding the down message.
        Activity blank = scan(null);
        assertTrue(dialogTexts().contains(blank.getString(R.string.down)));
        _1_PersonalDetails personal = (_1_PersonalDetails) scan(CARD);
        // Five digits are too few for a mobile number; birth place, still empty, fails in the same
        // pass.
        type(personal, R.id.mobileNumber, "79111");
        click(personal, R.id.btn_continue);
        assertEquals(personal.getString(R.string.numberMustReach), personal.mobileNumberLayout.getError());
        assertEquals(personal.getString(R.string.valEmptyMsg), personal.birthPlaceLayout.getError());
        Activity employment = personal(personal);
        // Continuing with no choices made raises a dialog asking for a district.
        click(employment, R.id.ocr_employee_details_next_btn);
        assertTrue(dialogTexts().contains(employment.getString(R.string.please_select_district)));
        employment(employment);
        _3_AddressDetails address = (_3_AddressDetails) next(employment);
        click(address, R.id.continueBtn);
        assertEquals(address.getString(R.string.m_cannot_be_empty), address.townL.getError());
        assertTrue(dialogTexts().contains(address.getString(R.string.branch_cannot_empty)));

        // a card number that is not three letters and five digits
        _1_PersonalDetails misread = (_1_PersonalDetails) scan(CARD.replace("ABC12345", "12345678"));
        click(misread, R.id.btn_continue);
        assertEquals(misread.getString(R.string.invalid_card_num), misread.cardNumberLayout.getError());
    }

    /** LoginPage "open an account" → OnboardingWelcome → camera; the picture shows the card's code, or nothing. */
    private Activity scan(String card) throws Exception {
        // A temporary file is created and removed when the JVM exits.
        File picture = File.createTempFile("card", ".png");
        picture.deleteOnExit();
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, 400, 400);
        if (card != null) {
            // The UTF-8 hint keeps the Arabic names intact; the 400 by 400 matrix matches the
            // image, so each pixel takes one cell, black where set and white elsewhere.
            BitMatrix code = new QRCodeWriter().encode(card, BarcodeFormat.QR_CODE, 400, 400, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 400; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", picture);
        // The camera screen takes the picture from the file named in this property.
        System.setProperty(CaptureFragment.IMAGE_PROPERTY, picture.getPath());
        Activity loginPage = loginPage();
        // The chatNow button opens the onboarding welcome screen.
        click(loginPage, R.id.chatNow);
        Activity welcome = next(loginPage);
        click(welcome, R.id.onboardingStartBtn);
        Activity camera = next(welcome);
        click(camera, R.id.captureButton);
        return next(camera);
    }

    /** Confirms the names read from the card, fills in the rest of step 1 and continues. */
    private Activity personal(Activity personal) throws Exception {
        ((CompoundButton) personal.findViewById(R.id.switch1)).setChecked(true);
        ((CompoundButton) personal.findViewById(R.id.switch2)).setChecked(true);
        // Fills the fields step 1 still needs after the scan, plus title position 3.
        type(personal, R.id.birthPlace, "Amman");
        type(personal, R.id.mothersName, "Huda");
        type(personal, R.id.mobileNumber, "791112222");
        type(personal, R.id.email, "sara@example.com");
        choose(personal, R.id.titleSpinner, 3);
        click(personal, R.id.btn_continue);
        return next(personal);
    }

    /**
     * Picks position 1 for profession, state and province and position 2 for district, in that
     * order, then continues to the address step.
     */
    private void employment(Activity employment) {
        choose(employment, R.id.ocr_employee_details_profession_spinner, 1);
        choose(employment, R.id.ocr_employee_details_state_spinner, 1);
        choose(employment, R.id.ocr_employee_details_province_spinner, 1);
        choose(employment, R.id.ocr_employee_details_district_spinner, 2);
        click(employment, R.id.ocr_employee_details_next_btn);
    }

}
