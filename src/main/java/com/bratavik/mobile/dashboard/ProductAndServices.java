/*
 * Displays the "data" extra in a WebView. A value starting with "http" is loaded as a URL, and
 * anything else is rendered as inline HTML. The "mode" extra only picks the title: "6" gives the
 * customer-portal title and any other value the about-us title. JavaScript is enabled, and a
 * ToastBridge is exposed to pages under the name "Android".
 */
package com.bratavik.mobile.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import app.currency.ToastBridge;

public class ProductAndServices extends TemplateActivity {
    public WebView webView;

    public ProductAndServices() {
        super(R.layout.activity_product_and_services, R.string.titleProductAndServices,true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.webView);
        // Content is loaded before the title is set; loadContent looks up the WebView again rather
        // than using the field.
        loadContent(getIntent().getStringExtra("data"));
        String mode = getIntent().getStringExtra("mode");
        Log.e(" hhhhhhhhhhh", mode);



        if(mode.equals("6")){
            setTitle(R.string.titleCustPortal);
        }else {
            setTitle(R.string.titleAboutUs);
        }


    }

    public void loadContent(String data) {
        WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);

        webView.requestFocusFromTouch();
        webView.addJavascriptInterface(new ToastBridge(this), "Android");
        webView.setWebChromeClient(new WebChromeClient());
        // Wide viewport with overview mode fits the page to the screen width; pinch zoom stays on
        // while the on-screen zoom buttons are hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        final Activity activity = this;
        // Load errors only show a short toast with the WebView's description; nothing is retried.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT)
                        .show();
            }
        });
        // Any string beginning with "http", including "https", loads as a URL; e.g. "<p>Hi</p>"
        // goes to loadData as UTF-8 HTML.
        if (data.startsWith("http") || data.startsWith("https")) {
            webView.loadUrl(data);
        } else {
            webView.loadData(data, "text/html", "UTF-8");
        }
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
