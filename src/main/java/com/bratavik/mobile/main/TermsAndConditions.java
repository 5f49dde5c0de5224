/*
 * Fetches the terms and conditions from the app-info service and shows them in a WebView. onCreate
 * calls fetchTermsAndConditions, which shows a cancelable progress dialog and sends an AppInfoReq
 * with data mode "5" and a language code through Retrofit. When the response arrives, the text of
 * the first TermsCondetionsDT entry goes to displayContent. displayContent loads that text as a
 * URL or as inline HTML. Every callback path ends by dismissing the dialog if it is still showing.
 */
package com.bratavik.mobile.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.util.LocaleHelper;
import app.util.ApiClient;

import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.applicationinfo.AppInfoReq;
import com.bratavik.ws.datatransfer.applicationinfo.ApplicationInfoRespDT;
import com.bratavik.ws.datatransfer.applicationinfo.TermsCondetionsDT;

import java.util.ArrayList;
import java.util.Locale;

import app.currency.BaseTabActivity;
import app.currency.ToastBridge;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsAndConditions extends BaseTabActivity {

    public TermsAndConditions() {
        super(R.layout.activity_terms_and_conditions, R.string.terms);
    }


    public void fetchTermsAndConditions() {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this);

        // Cancelable, so the user can close the dialog before the result arrives, which is why the
        // callbacks check isShowing before dismissing.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.show();


        AppInfoReq appInfoReq = new AppInfoReq();

        appInfoReq.setDataMode("5");

        // Sends "2" when the default locale is Arabic and "1" otherwise.
        if (LocaleHelper.isArabic(Locale.getDefault())) {
            appInfoReq.setLang("2");
        } else {
            appInfoReq.setLang("1");
        }
        Call appInfoCall = ApiClient.getInstance()
                .createRestApi(this)
                .getAppInfo(appInfoReq);
        // The raw Call means the body has to be cast by hand inside the callback.
        appInfoCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        // A body of another type throws ClassCastException, which the catch below
                        // handles by dismissing the dialog.
                        ApplicationInfoRespDT respDT = ((ApplicationInfoRespDT) response.body());
                        ArrayList<TermsCondetionsDT> TnC =
                                (ArrayList) respDT.getTermsCondetionsDT();

                        if (TnC != null && TnC.size() > 0) {
                            // Only the first entry is used, and its text may be a link or HTML
                            // markup.
                            String TnCurl = TnC.get(0).getText();
                            displayContent(TnCurl);
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    // Covers the null-body path, which the branches above skip, and is harmless
                    // when the dialog is already gone.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                } catch (Exception e1) {
                    e1.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failure is only logged, so the screen is left with an empty web view.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("onFailure...", "getMessage:" + t.getMessage());

            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void displayContent(String TnCurl) {
        WebView helpPages = findViewById(R.id.webHelpPages);

        WebSettings webSettings = helpPages.getSettings();
        // Page script can run and reaches a ToastBridge exposed to it under the name "Android".
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        helpPages.requestFocusFromTouch();
        helpPages.addJavascriptInterface(new ToastBridge(this), "Android");
        helpPages.setWebChromeClient(new WebChromeClient());
        // Wide viewport together with overview mode fits the page width to the screen, and pinch
        // zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        final Activity activity = this;
        // A load error is shown to the user as a short toast with the error description.
        helpPages.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errCode, String desc, String failingUrl) {
                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            }
        });

        // the content is either a link or inline HTML
        if (TnCurl.startsWith("http") || TnCurl.startsWith("https")) {

            helpPages.loadUrl(TnCurl);

        } else {
            // Text not starting with "http" is rendered as markup, so "<p>Terms</p>" shows as a
            // paragraph.
            helpPages.loadData(TnCurl, "text/html", "UTF-8");
        }

        // Forces software rendering for this WebView.
        helpPages.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-slide animation pair as the screen closes.
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    @Override
    public void onCreate(Bundle activityState) {
        super.onCreate(activityState);

        // The request runs on every creation of the activity, including after recreation.
        fetchTermsAndConditions();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
