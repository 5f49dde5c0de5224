/*
 * Displays a terms page from the URL given in the launching intent's TermsAndConditions extra. The
 * web view runs JavaScript and exposes a ToastBridge to page scripts under the name Android. When
 * loading fails, it toasts the error description.
 */
package com.bratavik.mobile.cards.carrdmanagement;

import app.currency.ToastBridge;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

public class TermsAndConditions extends TemplateActivity {

    public WebView webView;
    public String termsUrl;

    public TermsAndConditions() {
        super(R.layout.activity_terms_and_conditions, R.string.title_activity_terms_and_conditions);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        termsUrl = getIntent().getStringExtra("TermsAndConditions");
        webView = findViewById(R.id.webView);
        Log.e("TermsAndConditions", "onCreate: termsURL" + termsUrl);
        WebSettings webSettings = webView.getSettings();
        // Page scripts need this to run and to reach the Android bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webView.requestFocusFromTouch();
        webView.addJavascriptInterface(new ToastBridge(this), "Android");
        webView.setWebChromeClient(new WebChromeClient());

        // Kept so the anonymous WebViewClient can use the activity as the toast context.
        TermsAndConditions activity = this;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });

        // Loading starts last, after the settings, bridge and clients are in place, so the first
        // page gets all of them.
        webView.loadUrl(termsUrl);
    }

}
