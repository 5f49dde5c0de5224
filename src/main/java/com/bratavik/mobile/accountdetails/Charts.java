/*
 * Shows two charts for one account, each drawn by the same bundled HTML page inside its own
 * WebView. onCreate reads the account number from the launching intent and starts loadChartsData.
 * loadChartsData sends a charts request built from session values and, on a success code, passes
 * the returned list to showNumCharts and showSumCharts. Those forward to loadNumChart and
 * loadSumChart, which turn each ChartsDT into a title/amount JSON object, load the page, and hand
 * the array to the page's fromAndroid function once loading ends. A non-cancelable progress dialog
 * covers the screen from the request until a response or failure arrives.
 */
package com.bratavik.mobile.accountdetails;

import app.currency.ToastBridge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.ws.datatransfer.charts.ChartsDT;
import com.bratavik.ws.datatransfer.charts.ChartsReqDT;
import com.bratavik.ws.datatransfer.charts.ChartsRespDT;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Charts extends TemplateActivity{

    // data from last activity
    public String accountNumber;

    /**
     * Assigned in onCreate after the request is enqueued; both views are used only from the
     * response callback.
     */
    public WebView numChartView,sumChartView;

    /**
     * The layout and the menu title string resource are handed to TemplateActivity, which sets up
     * the screen from them.
     */
    public Charts() {
        super(R.layout.activity_accounts_charts,R.string.menu_charts);
    }



    /*
     * sends the response to the js to draw the num chart
     */
    public static void showNumCharts(Charts activity,List<ChartsDT> chartsDTList){
        activity.loadNumChart(chartsDTList);
    }

    /*
     * sends the response to the js to draw the sum chart
     */
    public static void showSumCharts(Charts activity,List<ChartsDT> chartsDTList){
        activity.loadSumChart(chartsDTList);
    }

    /*
     * receive the response from the api and get the sum data to send to the js
     */
    public final void loadSumChart(List<ChartsDT> chartDtList) {
        // A null list leaves the array empty, so the page still loads and receives
        // fromAndroid([]).
        JSONArray jsonArray = new JSONArray();

        // If a put throws JSONException the loop stops there; the objects already added are kept
        // and still sent to the page.
        try {
            if (chartDtList != null) {
                for (ChartsDT dt : chartDtList) {
                    JSONObject sumObj = new JSONObject();
                    sumObj.put("title", dt.getTransDesc());
                    // Example: an entry with description D and sum S becomes
                    // {"title":D,"amount":S}; the num chart builds the same shape but takes the
                    // amount from getTransNum.
                    sumObj.put("amount", dt.getTransSum());
                    jsonArray.put(sumObj);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The anonymous WebViewClient below captures this array and serializes it when the page
        // finishes loading.
        final JSONArray jsonArrayFinal = jsonArray;
        // JavaScript must be enabled for fromAndroid to run and for page scripts to reach the
        // ToastBridge registered below under the name Android.
        sumChartView.getSettings().setJavaScriptEnabled(true);
        sumChartView.getSettings().setBuiltInZoomControls(false);
        sumChartView.requestFocusFromTouch();
        sumChartView.addJavascriptInterface(new ToastBridge(this), "Android");
        sumChartView.setWebChromeClient(new WebChromeClient());
        sumChartView.loadUrl("file:///android_asset/accountCharts.html");
        // Waiting for onPageFinished means the page's scripts have loaded before the call. The
        // array's JSON text is spliced directly into a javascript: URL, so the page gets it as a
        // literal argument, e.g. javascript:fromAndroid([{"title":...,"amount":...}]).
        sumChartView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Send Any Data Here
                view.loadUrl("javascript:fromAndroid(" + jsonArrayFinal.toString() + ")");
            }
        });
        sumChartView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    /*
     * receive the response from the api and get the num data to send to the js
     */
    public final void loadNumChart(List<ChartsDT> chartDtList) {
        // Same pipeline as loadSumChart, except that each object's amount comes from getTransNum
        // and the result goes to numChartView.
        JSONArray jsonArray = new JSONArray();

        try {
            if (chartDtList != null) {
                for (ChartsDT dt : chartDtList) {
                    JSONObject sumObj = new JSONObject();
                    sumObj.put("title", dt.getTransDesc());
                    sumObj.put("amount", dt.getTransNum());
                    jsonArray.put(sumObj);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        final JSONArray jsonArrayFinal = jsonArray;
        numChartView.getSettings().setJavaScriptEnabled(true);
        numChartView.getSettings().setBuiltInZoomControls(false);
        numChartView.requestFocusFromTouch();
        numChartView.addJavascriptInterface(new ToastBridge(this), "Android");
        numChartView.setWebChromeClient(new WebChromeClient());
        numChartView.loadUrl("file:///android_asset/accountCharts.html");
        numChartView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Send Any Data Here
                view.loadUrl("javascript:fromAndroid(" + jsonArrayFinal.toString() + ")");
            }
        });
        numChartView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    /*
     * call the api with the current account number to draw the charts
     */
    public final void loadChartsData(){

        // The user cannot dismiss the dialog; every path through both callbacks below closes it.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(getResources().getString(R.string.pleaseWait));
        progress.show();

        SessionManager sessionManager = new SessionManager(this);
        // Raw map; each value is cast to String, and a missing key puts null into the request.
        HashMap sd = sessionManager.getSessionData();

        // first api account request
        ChartsReqDT chartsReqDT = new ChartsReqDT();

        chartsReqDT.setLang((String) sd.get("language"));
        chartsReqDT.setClientId((String) sd.get("clientID"));
        chartsReqDT.setCustomerNo((String) sd.get("customerNumber"));
        chartsReqDT.setAccountNum(accountNumber);
        // The chart period is always sent as "1".
        chartsReqDT.setChartPeriod("1"); // HARD CODED

        ApiClient apiClient = new ApiClient(this);
        // buildWsRequest returns the request object used from here on; the function name is set on
        // that returned object.
        chartsReqDT = apiClient.buildWsRequest(chartsReqDT,"charts/chartsNew","");
        chartsReqDT.setFunctionName("M15CHA40");

        ApiClient.getInstance().createRestApi(this)
                .chartsNew(chartsReqDT)
                .enqueue(new Callback<ChartsRespDT>() {
                    @Override
                    public void onResponse(Call<ChartsRespDT> call, Response<ChartsRespDT> response) {
                        try {
                            if (response.body() == null) {
                                progress.dismiss();
                                DialogUtils.showErrorDialog(Charts.this, getString(R.string.wsFailureMsg));
                                return;
                            }

                            // A null error code throws here; the catch then closes the dialog
                            // without showing any error dialog.
                            if (response.body().getErrorCode().equalsIgnoreCase("0")) {
                                Log.e("Charts", "onResponse: resp is not null BOOM");
                                // Both charts receive the list from getNumOfTransChartDt; each
                                // loader reads its own field from the entries.
                                showNumCharts(Charts.this, response.body().getNumOfTransChartDt());
                                showSumCharts(Charts.this, response.body().getNumOfTransChartDt());

                            } else {
                                progress.dismiss();
                                DialogUtils.showErrorDialog(Charts.this, response.body().getErrorMessage());
                            }

                            // On success the dialog is still open at this point, so this closes
                            // it; the other branches have already closed it.
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }

                        } catch (Exception e) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ChartsRespDT> call, Throwable t) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        // Transport failures reach here with no response body at all, so only a
                        // generic connection message can be shown.
                        DialogUtils.showMessageDialog(Charts.this, R.string.connection_error_message);
                        Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before loadChartsData, which copies it into the request; a missing extra gives
        // null.
        accountNumber = getIntent().getStringExtra("AccountNumber");
        loadChartsData();
        // Retrofit delivers the callback on the main thread after onCreate returns, so both views
        // are found before the chart loaders use them.
        numChartView = (WebView) findViewById(R.id.numCharts);
        sumChartView = (WebView) findViewById(R.id.sumCharts);
    }
}
