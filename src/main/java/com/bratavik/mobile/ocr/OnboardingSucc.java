/*
 * Reads the OCRRespDT passed as "DT" and, when it has one, shows its error message as the screen's
 * text. Both the done button and the back key lead to openLogin, which starts LoginPage and always
 * finishes this activity.
 */
package com.bratavik.mobile.ocr;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavik.mobile.R;
import com.bratavik.mobile.home.LoginPage;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.ocr.OCRRespDT;

/**
 * Last onboarding screen: shows the server's answer to the submitted application ("DT") and goes
 * back to the login page.
 */
public class OnboardingSucc extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first, and openLogin then starts the
        // login page.
        super.onBackPressed();
        openLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_succ);
        // This is null when the extra is missing, and any other Serializable type stored under
        // "DT" makes this cast throw.
        OCRRespDT response = (OCRRespDT) getIntent().getSerializableExtra("DT");
        ITextView messageText = findViewById(R.id.onboardingSuccMessage);
        // When the response or its message is null, the text from the layout stays as it is.
        if (response != null && response.getErrorMessage() != null) {
            messageText.setText(response.getErrorMessage());
        }
        IButton doneButton = findViewById(R.id.onboardingSuccDone);
        doneButton.setOnClickListener(v -> openLogin());
    }

    private void openLogin() {
        Intent intent = new Intent(OnboardingSucc.this, LoginPage.class);
        // If a LoginPage is already in the task, CLEAR_TOP closes every activity above it, this
        // one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
