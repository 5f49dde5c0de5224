/*
 * Acts as the launch screen. It logs out any session that still holds a client id, plays a bundled
 * raw video, and after 2000 ms opens Home with a fade and finishes. The pending launch is posted
 * in onCreate and removed in onDestroy, so a splash closed early never starts Home.
 */
package com.bratavik.mobile.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;

import java.util.HashMap;

/**
 * @category Splash Activity
 * @purpose Class to show Splash Layout with Set Duration of 2 Seconds,
 * To Open Home Activity.
 */

public class Splash extends AppCompatActivity {

    public Uri videoUri;
    public VideoView videoView;
    public ConstraintLayout rootLayout;
    private Handler splashHandler;
    private Runnable openHome;

    /**
     * Start Splash Activity
     *
     * @param savedInstanceState Refers the previous state when reopen the same Activity.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SessionManager session = new SessionManager(this);
        HashMap<String, String> user = session.getSessionData();

        // A stored clientID means a session survived from an earlier run; it is ended before Home
        // opens.
        if (user.get("clientID") != null) {
            session.logout(this, "Splash");
        }

        videoView = findViewById(R.id.videoView);
        // Builds an android.resource URI from the package name and the raw resource id; playback
        // starts in onStart.
        videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mobile_animation);
        rootLayout = findViewById(R.id.rootLayout);

        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(
                getWindow(),
                getWindow().getDecorView()
        );

        // light appearance for the status and navigation bars
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        // Pads the root by the system bar insets so content is not drawn under the bars. It
        // returns the insets unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {

            Insets bars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
            );

            v.setPadding(
                    bars.left,
                    bars.top,
                    bars.right,
                    bars.bottom
            );

            return insets;

        });

        // The no-argument Handler binds to the main thread's looper, so the runnable runs on the
        // UI thread.
        splashHandler = new Handler();
        // The Runnable is kept in openHome so onDestroy can remove this exact callback.
        splashHandler.postDelayed(openHome = new Runnable() {
            @Override
            public void run() {
                getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(Splash.this, R.color.primaryColor));
                Intent intent = new Intent(Splash.this, Home.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Runs after startActivity, so it does not affect how Home's launch was set up
                // here.
                LocaleHelper.applySavedLocale(Splash.this);
                finish();
            }
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set in onStart, so playback restarts from the beginning each time the screen becomes
        // visible again.
        videoView.setVideoURI(videoUri);
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a destroyed splash from opening Home later.
        if (splashHandler != null) {
            splashHandler.removeCallbacks(openHome);
        }
        super.onDestroy();
    }
}
