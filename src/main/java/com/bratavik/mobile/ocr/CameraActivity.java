/*
 * Hosts a CaptureFragment in the container view and sends Back to OnboardingWelcome. The fragment
 * is added only on first creation, because after a configuration change the fragment manager
 * restores the existing one, and replacing it again would recreate the capture screen.
 */
package com.bratavik.mobile.ocr;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavik.mobile.R;

import camera.CaptureFragment;

public class CameraActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP brings an existing OnboardingWelcome forward and removes the activities above
        // it. finish() ensures this camera screen does not stay in the task.
        Intent intent = new Intent(CameraActivity.this, OnboardingWelcome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, CaptureFragment.newInstance()).commit();
        }
    }
}
