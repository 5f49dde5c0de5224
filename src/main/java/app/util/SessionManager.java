/*
 * Stores login session values as strings in SharedPreferences and ends sessions. All reads and
 * writes go through one preference file and a single shared editor. saveSession and
 * saveLanguageLocal write and commit, and getSessionData reads every key back into a map that
 * ApiClient uses to fill requests. logout cancels the InactivityTimer, sends a logout call, and
 * then opens the login page or shows an error depending on the response and the sessionTimeout
 * tag.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.home.LoginPage;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionManager {

    // Shared Preferences
    public SharedPreferences prefs;
    // Editor for Shared preferences
    public SharedPreferences.Editor editor;

    // Context
    public Context context;

    /**
     * "false" is the key name under which the login state is stored, not a flag value.
     */
    public static final String IS_LOGIN = "false";
    /**
     * These strings are keys inside the preference file; renaming one leaves values saved under
     * the old name unreadable.
     */
    public static final String LANG = "language";
    public static final String CUS_NUM = "customerNumber";
    public static final String CLI_ID = "clientID";
    public static final String ClI_PASS = "cliPass";
    public static final String BRA_CODE = "branchCode";
    public static final String SESS_NUM = "SessionNum";
    public static final String LAST_LOG_DATE = "lastLoginDate";
    public static final String LANG_LOCAL = "languageLocal";
    public static final String CLI_NAME = "clientName";
    public static final String TRANSFERS_BIO = "TransfersBiometric";
    public static final String BIO_TOKEN = "BiometricToken";
    public static final String DEVICE_NAME = "DeviceNAme";
    public static final String BIO_CLI_NAME = "bioClientName";
    public static final String TOKEN = "Token";

    // Constructor
    public SessionManager(Context context) {
        this.context = context;
        // Each assignment replaces the one before, so prefs ends up as the file named "Token" and
        // every key lives there.
        prefs = this.context.getSharedPreferences(IS_LOGIN, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(CUS_NUM, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(CLI_ID, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(ClI_PASS, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(BRA_CODE, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(CLI_NAME, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(SESS_NUM, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(LAST_LOG_DATE, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(LANG_LOCAL, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(TRANSFERS_BIO, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(BIO_TOKEN, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(DEVICE_NAME, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(BIO_CLI_NAME, Context.MODE_PRIVATE);
        prefs = this.context.getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        // One editor is shared by every write method of this instance.
        editor = prefs.edit();
    }

    /**
     * Store the local language
     */
    public void saveLanguageLocal(String language) {
        // Storing language in pref
        editor.putString(LANG_LOCAL, language);
        // commit changes
        editor.commit();
    }

    /**
     * Create login session
     */
    public void saveSession(String isLogin, String lang, String cusNum, String cliId, String cliPass, String brnCode,
                            String cliName, String sessNum, String lastLogDate, String transFerBio, String bioToken,
                            String deviceName, String bioClienName, String tok) {
        // Storing session values in pref
        editor.putString(IS_LOGIN, isLogin);
        // Passing null to putString removes that key, so null arguments clear old values rather
        // than storing nulls. LANG and LANG_LOCAL are separate keys; saveSession writes only LANG.
        editor.putString(LANG, lang);
        editor.putString(CUS_NUM, cusNum);
        editor.putString(CLI_ID, cliId);
        editor.putString(ClI_PASS, cliPass);
        editor.putString(BRA_CODE, brnCode);
        editor.putString(CLI_NAME, cliName);
        editor.putString(SESS_NUM, sessNum);
        editor.putString(LAST_LOG_DATE, lastLogDate);
        editor.putString(TRANSFERS_BIO, transFerBio);
        editor.putString(BIO_TOKEN, bioToken);
        editor.putString(DEVICE_NAME, deviceName);
        editor.putString(BIO_CLI_NAME, bioClienName);
        editor.putString(TOKEN, tok);

        // commit changes
        editor.commit();
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getSessionData() {
        // Builds a new map on each call; keys that were never stored map to null.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(IS_LOGIN, prefs.getString(IS_LOGIN, null));
        user.put(LANG, prefs.getString(LANG, null));
        user.put(CUS_NUM, prefs.getString(CUS_NUM, null));
        user.put(CLI_ID, prefs.getString(CLI_ID, null));
        user.put(ClI_PASS, prefs.getString(ClI_PASS, null));
        user.put(BRA_CODE, prefs.getString(BRA_CODE, null));
        user.put(CLI_NAME, prefs.getString(CLI_NAME, null));
        user.put(SESS_NUM, prefs.getString(SESS_NUM, null));
        user.put(LAST_LOG_DATE, prefs.getString(LAST_LOG_DATE, null));
        user.put(LANG_LOCAL, prefs.getString(LANG_LOCAL, null));
        user.put(TRANSFERS_BIO, prefs.getString(TRANSFERS_BIO, null));
        user.put(BIO_TOKEN, prefs.getString(BIO_TOKEN, null));
        user.put(DEVICE_NAME, prefs.getString(DEVICE_NAME, null));
        user.put(BIO_CLI_NAME, prefs.getString(BIO_CLI_NAME, null));
        user.put(TOKEN, prefs.getString(TOKEN, null));
        // return user
        return user;
    }


    /**
     * The tag controls the ending: "Splash" suppresses the login page and server-error dialogs, ""
     * opens the login page without a timeout extra, and any other value opens it with the extra
     * set.
     */
    public void logout(final Activity activity, final String sessionTimeout) {

        // Cancels the repeating timeout first so it can't fire another logout while this one runs;
        // if no timer existed yet, getInstance starts one and it is cancelled at once.
        InactivityTimer.getInstance(activity).cancelTimer();


        // buildWsRequest sets language, client ID, customer number and function name again from
        // the same preferences.
        RequestCommonDT reqComm = new RequestCommonDT();
        reqComm.setLang(prefs.getString(LANG, null));
        reqComm.setClientId(prefs.getString(CLI_ID, null));
        reqComm.setCustomerNo(prefs.getString(CUS_NUM, null));
        reqComm.setFunctionName("M01BAL40");

        // Needs an ApiClient that holds the activity, because buildWsRequest reads the session and
        // Android ID through it; the shared instance has none.
        reqComm = new ApiClient(activity).buildWsRequest(reqComm, "clientAuthority/logoutFromMobileN", "M01BAL40");

        final RestApi mInterfaceApi = ApiClient.getInstance().createRestApi(activity);

        final Call<ResponseCommonDT> call = mInterfaceApi.logoutFromMobileN(reqComm);
        // The call runs asynchronously, and on Android Retrofit delivers these callbacks on the
        // main thread.
        call.enqueue(new Callback<ResponseCommonDT>() {
            @Override
            public void onResponse(Call<ResponseCommonDT> call, Response<ResponseCommonDT> response) {


                try {
                    if (response.body() != null) {

                        String errorCode = response.body().getErrorCode();

                        // A null error code throws here, and the catch below sends the user to the
                        // login page.
                        if (errorCode.equalsIgnoreCase("0")) {
                            openLoginPage(activity, sessionTimeout);
                        } else {
                            // A server-side refusal leaves the user signed in; only non-Splash
                            // callers see the message.
                            if (!sessionTimeout.equalsIgnoreCase("Splash")) {
                                DialogUtils.showErrorDialog(activity, response.body().getErrorMessage());
                            }
                        }


                    } else {

                        // An empty body shows an error dialog whatever the tag, and the user stays
                        // on the current screen.
                        DialogUtils.showErrorDialog(activity, activity.getString(R.string.TransactionUnknown));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    openLoginPage(activity, sessionTimeout);
                }


            }

            @Override
            public void onFailure(Call<ResponseCommonDT> call, Throwable t) {
                // A network failure still ends the session locally by opening the login page.
                Log.e("onFailure >>>>", "Error RESPONSE:" + t.getMessage());
                openLoginPage(activity, sessionTimeout);

            }
        });

    }

    /**
     * Starts the login screen with CLEAR_TOP and NEW_TASK, then clears app data. NEW_TASK lets the
     * stored context start an activity even when it is not an activity.
     */
    private void openLoginPage(Activity activity, String sessionTimeout) {
        if (sessionTimeout.equalsIgnoreCase("Splash")) {
            return;
        }
        Intent intent = new Intent(context, LoginPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-empty tag such as InactivityTimer's "sessionTimeout" sets the extra, so the login
        // page can tell a timeout from a plain logout.
        if (!sessionTimeout.equals("")) {
            intent.putExtra("sessionTimeout", true);
        }
        context.startActivity(intent);
        // Runs after the login screen is started; shared_prefs is kept, so the stored session
        // values remain.
        AppUtils.clearAppCache(activity);
    }


}
