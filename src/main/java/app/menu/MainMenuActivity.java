package app.menu;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ApiClient;
import app.util.SessionManager;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import com.bratavik.mobile.R;
import com.bratavik.mobile.home.Home;
import com.bratavik.mobile.main.BankInfo;
import com.bratavik.mobile.main.CurrencyTabActivity;
import com.bratavik.mobile.main.FAQs;
import com.bratavik.mobile.main.LocatorTabActivity;
import com.bratavik.mobile.test.MainActivity;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;
import com.bratavik.ws.datatransfer.applicationinfo.ApplicationInfoRespDT;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract class that provides common functionality and UI components
 * for the main menu activities in the application.
 *
 * All menu activities should extend this class and pass the corresponding
 * layout resource ID to the constructor.
 */
public abstract class MainMenuActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener {
    public Button       homeButton, faqButton, locatorButton, mainButton, currencyButton;
    public Button       bankInfoButton;
    /**
     * This and the other lists stay null until the first successful fetchAppInfo response.
     */
    public ArrayList    faqList;
    /**
     * Holds one of the ids 0–4 given to the menu buttons in onCreate. It is 0 (home) until a
     * button is clicked.
     */
    public int          selectedButtonId;
    public VideoView    videoView;
    public Uri          videoUri;
    public int          contentLayoutId;
    public ConstraintLayout rootLayout;


    public ArrayList atmList;
    public ArrayList branchList;

    public ArrayList currencyList;
    public ArrayList bankInfoList;

    /**
     * Subclasses pass their own layout, which onCreate inflates into activity_main_container.
     */
    public MainMenuActivity(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }


    /**
     * Deselects all the buttons in the main menu except the currently selected one.
     */
    public void DeselectButtons() {
        // Relies on the five menu buttons having view ids 0–4 from onCreate. Any other range makes
        // findViewById return null. Keep this bound in step with the setId calls.
        for (int i = 0; i < 5; i++) {
            if (selectedButtonId != i)
                findViewById(i).setSelected(false);
        }
    }

    /**
     * fetchAppInfo
     * Fetches the application information from the API.
     * @param dataType - data type to be fetched.
     */
    public void fetchAppInfo(String dataType) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The user can dismiss the dialog, but the request keeps running and a later response
        // still opens the screen.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        String lng = new SessionManager(this).getSessionData().get("languageLocal");
        AppInfoReq appInfoReq = new AppInfoReq();
        appInfoReq.setDataMode(dataType);
        // Any locale string containing "ar" sends "2", and everything else sends "1". The session
        // must hold languageLocal, or contains throws before the request is made.
        appInfoReq.setLang(lng.contains("ar") ? "2" : "1");
        ApiClient.getInstance()
                .createRestApi(this)
                .getAppInfo(appInfoReq)
                .enqueue(
                        new Callback<ApplicationInfoRespDT>() {
                            @Override
                            public void onResponse(Call<ApplicationInfoRespDT> call,
                                                   Response<ApplicationInfoRespDT> response) {
                                try {
                                    if (response.body() != null) {
                                        Log.e(
                                                "response.body()",
                                                "onResponse: "
                                                        + response.body().getCurrencyDTList().toString());

                                        // All lists are stored on every response whatever dataType
                                        // was asked for. Only the one matching dataType is passed
                                        // on below.
                                        currencyList =
                                                (ArrayList) response.body().getCurrencyDTList();

                                        atmList = (ArrayList) response.body().getAtmList();
                                        branchList = (ArrayList) response.body().getBranchList();
                                        bankInfoList = (ArrayList) response.body().getBankInfoList();
                                        faqList = (ArrayList) response.body().getFaqList();
                                        // Maps dataType "1"–"4" to cases 0–3, so "3" gives case 2
                                        // and opens BankInfo. Any other value leaves -1, so no
                                        // screen opens and only the dialog is closed.
                                        int caseNum = -1;
                                        switch (dataType) {
                                            case "1":
                                                caseNum = 0;
                                                break;
                                            case "2":
                                                caseNum = 1;
                                                break;
                                            case "3":
                                                caseNum = 2;
                                                break;
                                            case "4":
                                                caseNum = 3;
                                                break;
                                        }
                                        switch (caseNum) {
                                            case 0: // FAQS
                                                Intent faqsIntent = new Intent(MainMenuActivity.this, FAQs.class);
                                                Bundle faqBundle = new Bundle();
                                                // putSerializable needs the list to be serializable.
                                                // The key string is the name the started screen must
                                                // read it under.
                                                faqBundle.putSerializable("faqList", faqList);
                                                faqsIntent.putExtras(faqBundle);
                                                startActivity(faqsIntent);
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
                                                break;
                                            case 1: // Locator
                                                Intent locatorIntent = new Intent(MainMenuActivity.this, LocatorTabActivity.class);
                                                Bundle locatorBundle = new Bundle();
                                                locatorBundle.putSerializable("atmList", atmList);
                                                locatorBundle.putSerializable("branchList", branchList);
                                                locatorIntent.putExtras(locatorBundle);
                                                startActivity(locatorIntent);
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
                                                break;
                                            case 2: // Bank Info

                                                Intent bankInfoIntent = new Intent(MainMenuActivity.this, BankInfo.class);
                                                Bundle bankInfoBundle = new Bundle();
                                                bankInfoBundle.putSerializable("bankInfoList", bankInfoList);
                                                bankInfoIntent.putExtras(bankInfoBundle);
                                                startActivity(bankInfoIntent);
                                                // Unlike the other cases, no
                                                // overridePendingTransition here, so the default
                                                // transition is used.
                                                break;

                                            case 3: // Currency

                                                Intent currListIntent = new Intent(MainMenuActivity.this, CurrencyTabActivity.class);
                                                Bundle currListBundle = new Bundle();
                                                currListBundle.putSerializable("currList", currencyList);
                                                currListIntent.putExtras(currListBundle);
                                                startActivity(currListIntent);
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_in);

                                                break;
                                        }
                                    } else {
                                        progressDialog.dismiss();
                                    }
                                    // Also reached after a null body, where the dialog is already
                                    // dismissed, hence the isShowing check.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ApplicationInfoRespDT> call, Throwable t) {
                                // On failure only the dialog is closed. The clicked button stays
                                // selected and no screen opens.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Log.e("onFailure...", "getMessage:" + t.getMessage());
                            }
                        });
    }

    /**
     * checkLocationPermission
     * Checks if the location permission is granted by the user or not.
     * <p>
     * If not, it requests the permission from the user.
     * <p>
     * If the permission is granted, it calls the fetchAppInfo() method.
     * <p>
     * This method is used to fetch the app info (i.e. ATM Locators, Branch Locators)
     */
    public void checkLocationPermission() {
        // If the permission is not granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request the permission
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    2);
        } else {
            // Fetching the app info
            fetchAppInfo("2");
        }
    }

    /**
     * Only clears the button highlight. Since super is not called, the default back handling does
     * not run.
     */
    @Override
    public void onBackPressed() {
        // Deselect all buttons
        for (int i = 0; i < 5; i++) {
            findViewById(i).setSelected(false);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before the child layout is inflated into its container and
        // before any findViewById below.
        setContentView(R.layout.activity_main_menu);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColor));
        // Call the child layout
        View.inflate(this, contentLayoutId, (ViewGroup) findViewById(R.id.activity_main_container));

        rootLayout = findViewById(R.id.root_layout);
        videoView = findViewById(R.id.videoView);

        homeButton = findViewById(R.id.home_btn);
        faqButton = findViewById(R.id.faqs_btn);

        locatorButton = findViewById(R.id.locator_btn);

        currencyButton = findViewById(R.id.currency_btn);

        bankInfoButton = findViewById(R.id.bank_info_btn);
        mainButton = findViewById(R.id.main_btn);

        // Wc window init
        final WindowInsetsControllerCompat wcWindowController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Light bars give dark system-bar icons for a light background.
        wcWindowController.setAppearanceLightStatusBars(true);
        wcWindowController.setAppearanceLightNavigationBars(true);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, insets) -> {
            // Get the insets for the system bars (status bar and navigation bar)
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the insets as padding to the view
            v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
            // Return insets to propagate further if needed
            return insets;
        });

        // Set the id of every button in the main menu
        homeButton.setId(0);
        // Overwriting the layout ids means these buttons can no longer be found by their R.id
        // values after this point. They are found as 0–4 instead.
        faqButton.setId(1);
        bankInfoButton.setId(2);
        currencyButton.setId(3);
        locatorButton.setId(4);

        // Zeros clear the left, right and bottom drawables, leaving the icon on top only.
        homeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_home, 0, 0);

        // Home
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grows the button from nothing to full size about its centre. fillAfter keeps it
                // at full scale after the 350 ms run.
                Animation scaleAnimation = new ScaleAnimation(
                        0f, 1f, // Start and end values for the X axis scaling
                        0f, 1f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                scaleAnimation.setDuration(350); // Animation duration in milliseconds
                scaleAnimation.setFillAfter(true);
                homeButton.startAnimation(scaleAnimation);
                // selectedButtonId must be set before DeselectButtons so the clicked button is
                // skipped.
                selectedButtonId = homeButton.getId();
                DeselectButtons();
                homeButton.setSelected(true);
                startActivity(new Intent(MainMenuActivity.this, Home.class));
            }
        });

        // FAQs
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation scaleAnimation = new ScaleAnimation(
                        0f, 1f, // Start and end values for the X axis scaling
                        0f, 1f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                scaleAnimation.setDuration(350); // Animation duration in milliseconds
                scaleAnimation.setFillAfter(true);
                faqButton.startAnimation(scaleAnimation);
                selectedButtonId = faqButton.getId();
                DeselectButtons();
                faqButton.setSelected(true);
                // "1" selects the FAQ case in fetchAppInfo.
                fetchAppInfo("1");
            }
        });

        // Bank Info
        bankInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here selection comes before the animation. The two steps do not depend on each
                // other.
                selectedButtonId = bankInfoButton.getId();
                DeselectButtons();
                bankInfoButton.setSelected(true);
                Animation scaleAnimation = new ScaleAnimation(
                        0f, 1f, // Start and end values for the X axis scaling
                        0f, 1f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                scaleAnimation.setDuration(350); // Animation duration in milliseconds
                scaleAnimation.setFillAfter(true);
                bankInfoButton.startAnimation(scaleAnimation);
                // "3" selects the Bank Info case.
                fetchAppInfo("3");
            }
        });

        // Main
        mainButton.setVisibility(View.GONE);
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainMenuActivity.this, MainActivity.class));
            }
        });

        // Currency
        currencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButtonId = currencyButton.getId();
                DeselectButtons();
                currencyButton.setSelected(true);
                Animation scaleAnimation = new ScaleAnimation(
                        0f, 1f, // Start and end values for the X axis scaling
                        0f, 1f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                scaleAnimation.setDuration(350); // Animation duration in milliseconds
                scaleAnimation.setFillAfter(true);
                currencyButton.startAnimation(scaleAnimation);
                // "4" selects the Currency case.
                fetchAppInfo("4");
            }
        });

        // Locator
        locatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButtonId = locatorButton.getId();
                DeselectButtons();
                locatorButton.setSelected(true);
                Animation scaleAnimation = new ScaleAnimation(
                        0f, 1f, // Start and end values for the X axis scaling
                        0f, 1f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
                scaleAnimation.setDuration(350); // Animation duration in milliseconds
                scaleAnimation.setFillAfter(true);
                locatorButton.startAnimation(scaleAnimation);
                // Locator data is "2" and is fetched only when coarse location is already granted.
                // Otherwise only the permission request is made.
                checkLocationPermission();
            }
        });

        // On Android P and older, show a static background instead of the video
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.backgroundscreen));
            videoView.setVisibility(View.GONE);
        } else {
            // Clear the background
            videoView.setBackgroundColor(Color.TRANSPARENT);
            // Get the URI path of the video
            videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.mobile_animation);
            // Set video view
            videoView.setVideoURI(videoUri);
            // Request focus for the video view
            videoView.requestFocus();
            // start is called before preparation finishes. VideoView begins playback once
            // prepared.
            videoView.start();
            // Loop the video once it is prepared
            videoView.setOnPreparedListener(mp -> {
                // Clear the background
                videoView.setBackgroundColor(Color.TRANSPARENT);
                // Looping is set here because the MediaPlayer exists only once preparation
                // completes.
                mp.setLooping(true);
            });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Returns true only for the rendering-start event, marking it handled. Every other info
        // event returns false.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the activity returns to the foreground, so the video restarts.
        videoView.setVideoURI(videoUri);
        videoView.start();

        // Deselect all buttons
        for (int i = 0; i < 5; i++) {
            // The same happens on return from a screen opened by a menu button, so no button stays
            // highlighted. onCreate has already set ids 0–4 before the first onStart.
            findViewById(i).setSelected(false);
        }
    }
}
