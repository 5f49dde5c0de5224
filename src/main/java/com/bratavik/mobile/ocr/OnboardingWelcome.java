package com.bratavik.mobile.ocr;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.IButton;

/**
 * Entry of the onboarding of a new customer from an ID card scan. Start opens the camera, whose
 * picture is read by the OCR service to fill the personal details form.
 */
public class OnboardingWelcome extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_welcome);
        IButton startButton = findViewById(R.id.onboardingStartBtn);
        startButton.setOnClickListener(v -> startActivity(new Intent(OnboardingWelcome.this, CameraActivity.class)));
    }
}
