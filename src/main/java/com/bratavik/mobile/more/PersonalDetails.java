/*
 * Shows the client's profile (name, nationalities with flag images, email, mobile, phone and
 * address) and lets the client turn fingerprint login on or off and start biometric enrolment.
 * onCreate binds the views and starts the asynchronous profile request in loadClientInfo. It then
 * checks fingerprint support and makes a blocking call in checkClientAuthority for function
 * "M01BIO10" to decide which biometric controls to show. The profile callback fills the views
 * later and may hide the biometric switch again. The session and user fields are shared:
 * loadClientInfo sets them before its request, onCreate reloads them before wiring the listeners,
 * and the listeners write values from that map back through SessionManager.saveSession.
 */
package com.bratavik.mobile.more;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.common.RestApi;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.home.LoginPage;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.ResponseCommonDT;
import com.bratavik.ws.datatransfer.bio.BiometricReqDT;
import com.bratavik.ws.datatransfer.client.ClientProfileReqDT;
import com.bratavik.ws.datatransfer.client.ClientProfileRespDT;
import com.bratavik.ws.datatransfer.texttab.TextTabAllParamsDT;

import providers.ChequeTypeProvider;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalDetails extends TemplateActivity {

    /**
     * Hands the personal_details layout id and a string resource id to TemplateActivity.
     */
    public PersonalDetails() {
        super(R.layout.personal_details, R.string.personal_details);
    }

    /**
     * These are bound once in onCreate and filled by the loadClientInfo callback; they stay null
     * until onCreate has run findViewById.
     */
    public TextView clientNameText, nationalityDescText, nationalityNumText,
            emailText, mobileText, telText, addressText, secondNationalityDescText;
    public ImageView flagImage, secondFlagImage;
    /**
     * These rows hold optional details. The callback hides each one whose value is null or empty,
     * and shows secondNationalityRow only when a second nationality is present.
     */
    public TableRow secondNationalityRow, emailRow,
            mobileRow, telRow, addressRow;
    /**
     * Its visibility is set in two places: first by onCreate from fingerprint support and the
     * authority check, then by the profile callback, which hides it when the parameter flag is not
     * "1".
     */
    public SwitchCompat biometricSwitch;

    /**
     * Reassigned in loadClientInfo and again in onCreate after loadClientInfo returns; the
     * callback and lambdas read the field when they run, so they see the last map loaded.
     */
    public SessionManager session;
    public HashMap user;
    /**
     * A new dialog is created by each loadClientInfo call, and every path of that request's
     * callbacks dismisses it.
     */
    public ProgressDialog progress;
    public boolean loading = false;
    /**
     * Has two slots, filled by checkClientAuthority: [0] holds the reply's error code, or "0" when
     * the code is null, and [1] holds its message. Read it only after that method returned true.
     */
    public String[] clientAuthorityResult;

    /**
     * Asks the server whether the client may use functionName and blocks until the reply arrives,
     * because call.execute() is synchronous. Returns true whenever a body came back, whatever its
     * error code, so callers must also test clientAuthorityResult[0]. Returns false on an empty
     * body or any exception.
     */
    private boolean checkClientAuthority(String functionName) {
        HashMap user = new SessionManager(this).getSessionData();
        ApiClient apiClient = new ApiClient(this);
        // Language, client id and customer number come from the session map; a missing key gives
        // null here, not an error.
        RequestCommonDT dt = new RequestCommonDT();
        dt.setLang((String) user.get("language"));
        dt.setClientId((String) user.get("clientID"));
        dt.setCustomerNo((String) user.get("customerNumber"));
        dt.setFunctionName(functionName);
        // buildWsRequest returns the request to send, so its result replaces dt; the endpoint path
        // and the function name go in alongside it.
        dt = apiClient.buildWsRequest(dt, "clientAuthority/getClientAuthorityN", functionName);
        Call<ResponseCommonDT> call = ApiClient.getInstance().createRestApi(this).getClientAuthorityN(dt);
        try {
            Response<ResponseCommonDT> clientAuthorityResp = call.execute();
            // The array is allocated only after execute() returns, so a thrown exception leaves
            // any earlier array in place.
            clientAuthorityResult = new String[2];
            if (clientAuthorityResp.body() != null) {
                // A null error code counts as "0", so a reply without a code passes the check in
                // onCreate.
                clientAuthorityResult[0] = clientAuthorityResp.body().getErrorCode() == null ? "0" : clientAuthorityResp.body().getErrorCode();
                clientAuthorityResult[1] = clientAuthorityResp.body().getErrorMessage();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads the profile without blocking and fills the views inside the callback. A progress
     * dialog that cannot be cancelled is shown first, and every branch of both callbacks ends with
     * it dismissed. A failure is logged or shown in a dialog and is not retried.
     */
    private void loadClientInfo() {

        progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.setMessage(this.getResources().getString(R.string.loading_string));
        progress.show();

        // Also seeds the shared session and user fields that onCreate and the callback read.
        session = new SessionManager(PersonalDetails.this);
        user = session.getSessionData();
        ApiClient apiClient = new ApiClient(this);

        ClientProfileReqDT reqDT = new ClientProfileReqDT();
        // Only the branch code is set by hand before buildWsRequest; the object that method
        // returns is the one sent.
        reqDT.setBranchCode((String) user.get("branchCode"));
        reqDT = apiClient.buildWsRequest(reqDT, "profile/getPersonalDetailsNew", "");
        // Set after buildWsRequest, on the object it returned, so this value is the one sent;
        // Settings.Secure.ANDROID_ID is the device identifier Android exposes to the app.
        reqDT.setDeviceName(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        Call<ClientProfileRespDT> call = ApiClient.getInstance().createRestApi(this).getPersonalDetailsNew(reqDT);
        Log.e("PersonalDetails", "getClientInfo: request" + reqDT.toString());
        // enqueue returns at once, so onCreate carries on with the fingerprint checks while this
        // request is in flight.
        call.enqueue(new Callback<ClientProfileRespDT>() {
            @Override
            public void onResponse(Call<ClientProfileRespDT> call, final Response<ClientProfileRespDT> response) {
                try {
                    // A null body (Retrofit gives one for a non-2xx status) shows the generic
                    // logs_error dialog; a body whose error code is not "0" shows the server's own
                    // message.
                    if (response.body() != null) {
                        // The comparison ignores case. Any exception thrown while filling the
                        // views is caught by the outer handler, which dismisses the dialog and
                        // leaves the remaining views unfilled.
                        if (response.body().getErrorCode().equalsIgnoreCase("0")) {

                            Log.e("PersonalDetails", "onResponse: " + response.body().toString());
                            Log.e("TEST", "onResponse:getBiometricClientFlag " + response.body().getBiometricClientFlag());
                            Log.e("TEST", "onResponse:getBiometricParFlag " + response.body().getBiometricParFlag());

                            // The name comes from the session, not from this reply.
                            clientNameText.setText((String) user.get("clientName"));

                            // This code is trimmed before the lookup and the comparisons below;
                            // the second nationality is kept exactly as received.
                            String nationality = response.body().getNationality().trim();
                            String secondNationality = response.body().getSecondNationality();
                            // Stored in the field so it stays readable after the reply has been
                            // handled.
                            biometricParFlag = response.body().getBiometricParFlag();
                            // A null number is shown as an empty string.
                            String nationNumber = response.body().getNationalityNum() == null ? "" : response.body().getNationalityNum().trim();
                            nationalityNumText.setText(nationNumber);
                            // Any flag value other than "1" hides the switch and rewrites the
                            // session.
                            if(!biometricParFlag.equals("1")){
                                biometricSwitch.setVisibility(View.GONE);
                                // Compared with the saveSession calls in onCreate, the first slot
                                // keeps the stored value under the "false" key. The tenth slot
                                // gets the literal "false" where onCreate passes
                                // TransfersBiometric, and the eleventh and fourteenth get null
                                // where onCreate passes BiometricToken and Token.
                                session.saveSession((String) user.get("false")
                                        , (String) user.get("language"), (String) user.get("customerNumber")
                                        , (String) user.get("clientID"), (String) user.get("cliPass")
                                        , (String) user.get("branchCode"), (String) user.get("clientName")
                                        , (String) user.get("SessionNum"), (String) user.get("lastLoginDate"), "false"
                                        , null, (String) user.get("DeviceNAme"), (String) user.get("bioClientName"), null);

                            }
                            // The switch is pre-checked only when the client flag is "1" and the
                            // session holds a non-empty BiometricToken; otherwise it keeps its
                            // layout state. Example: flag "1" with token "" leaves it unchanged.
                            if(response.body().getBiometricClientFlag() != null){
                                if(response.body().getBiometricClientFlag().equals("1") && user.get("BiometricToken") != null)
                                    if(!((String) user.get("BiometricToken")).equals("") )
                                        biometricSwitch.setChecked(true);
                            }

                            // A row is hidden when its value is null or empty. The check runs
                            // before trimming, so a value made only of spaces keeps its row
                            // visible but shows as empty text.
                            if (response.body().getUserEmail() == null || response.body().getUserEmail().equals(""))
                                emailRow.setVisibility(View.GONE);
                            emailText.setText(response.body().getUserEmail() == null ? "" : response.body().getUserEmail().trim());

                            if (response.body().getMobileNum() == null || response.body().getMobileNum().equals(""))
                                mobileRow.setVisibility(View.GONE);
                            mobileText.setText(response.body().getMobileNum() == null ? "" : response.body().getMobileNum().trim());

                            if (response.body().getTelNum() == null || response.body().getTelNum().equals(""))
                                telRow.setVisibility(View.GONE);
                            telText.setText(response.body().getTelNum() == null ? "" : response.body().getTelNum().trim());


                            if (response.body().getAddress() == null || response.body().getAddress().equals(""))
                                addressRow.setVisibility(View.GONE);
                            // Unlike the other fields, a null address is shown as a single space;
                            // its row is already hidden in that case.
                            addressText.setText(response.body().getAddress() == null ? " " : response.body().getAddress().trim());

                            // Both descriptions are set exactly as received, with no null handling
                            // or trimming.
                            secondNationalityDescText.setText(response.body().getSecNationDesc());
                            nationalityDescText.setText(response.body().getNationDesc());

                            // Each flag image is chosen in two steps. First getResourceId runs on
                            // the currency code of the first matching parameter row. Then a fixed
                            // table of codes is checked, and a match replaces that image with a
                            // bundled drawable.
                            AppUtils appUtils = new AppUtils();
                            ArrayList<TextTabAllParamsDT> countryList = null, secondCountryList = null;
                            try {
                                // Both lookups use parameter type "10", one per nationality code.
                                // Exceptions from here to the end of the flag handling are caught
                                // below and only printed, so the contact fields set above stay
                                // filled.
                                countryList = ChequeTypeProvider.findTextTabParams("10", nationality);
                                secondCountryList = ChequeTypeProvider.findTextTabParams("10", secondNationality);
                                // With no matching row, the first flag keeps its layout image and
                                // the fixed table is not consulted.
                                if (countryList.size() > 0) {
                                    flagImage.setImageResource(appUtils.getResourceId(countryList.get(0).getCurrencyCode()));

                                    // Example: nationality "400" first gets the lookup image, then
                                    // R.drawable.jo replaces it. A code that is not in this chain
                                    // keeps the lookup image.
                                    if (nationality != null && nationality.equals("400")) {
                                        flagImage.setImageResource(R.drawable.jo);

                                    } else if (nationality != null && nationality.equals("840")) {
                                        flagImage.setImageResource(R.drawable.us);
                                    } else if (nationality != null && nationality.equals("826")) {
                                        flagImage.setImageResource(R.drawable.gb);
                                    } else if (nationality != null && nationality.equals("156")) {
                                        flagImage.setImageResource(R.drawable.cn);
                                    } else if (nationality != null && nationality.equals("124")) {
                                        flagImage.setImageResource(R.drawable.ca);
                                    } else if (nationality != null && nationality.equals("276")) {
                                        flagImage.setImageResource(R.drawable.de);
                                    } else if (nationality != null && nationality.equals("724")) {
                                        flagImage.setImageResource(R.drawable.es);
                                    } else if (nationality != null && nationality.equals("756")) {
                                        flagImage.setImageResource(R.drawable.ch);
                                    } else if (nationality != null && nationality.equals("702")) {
                                        flagImage.setImageResource(R.drawable.sg);
                                    } else if (nationality != null && nationality.equals("360")) {
                                        flagImage.setImageResource(R.drawable.id);
                                    } else if (nationality != null && nationality.equals("458")) {
                                        flagImage.setImageResource(R.drawable.my);
                                    } else if (nationality != null && nationality.equals("364")) {
                                        flagImage.setImageResource(R.drawable.ir);
                                    } else if (nationality != null && nationality.equals("048")) {
                                        flagImage.setImageResource(R.drawable.bh);
                                    } else if (nationality != null && nationality.equals("682")) {
                                        flagImage.setImageResource(R.drawable.sa);
                                    } else if (nationality != null && nationality.equals("784")) {
                                        flagImage.setImageResource(R.drawable.ae);
                                    } else if (nationality != null && nationality.equals("414")) {
                                        flagImage.setImageResource(R.drawable.kw);
                                    } else if (nationality != null && nationality.equals("512")) {
                                        flagImage.setImageResource(R.drawable.om);
                                    } else if (nationality != null && nationality.equals("634")) {
                                        flagImage.setImageResource(R.drawable.qa);
                                    } else if (nationality != null && nationality.equals("887")) {
                                        flagImage.setImageResource(R.drawable.ye);
                                    } else if (nationality != null && nationality.equals("368")) {
                                        flagImage.setImageResource(R.drawable.iq);
                                    } else if (nationality != null && nationality.equals("275")) {
                                        flagImage.setImageResource(R.drawable.ps);
                                    } else if (nationality != null && nationality.equals("760")) {
                                        flagImage.setImageResource(R.drawable.sy);
                                    } else if (nationality != null && nationality.equals("422")) {
                                        flagImage.setImageResource(R.drawable.lb);
                                    } else if (nationality != null && nationality.equals("792")) {
                                        flagImage.setImageResource(R.drawable.tr);
                                    } else if (nationality != null && nationality.equals("818")) {
                                        flagImage.setImageResource(R.drawable.eg);
                                    } else if (nationality != null && nationality.equals("434")) {
                                        flagImage.setImageResource(R.drawable.ly);
                                    } else if (nationality != null && nationality.equals("788")) {
                                        flagImage.setImageResource(R.drawable.tn);
                                    } else if (nationality != null && nationality.equals("504")) {
                                        flagImage.setImageResource(R.drawable.ma);
                                    } else if (nationality != null && nationality.equals("012")) {
                                        flagImage.setImageResource(R.drawable.dz);
                                    } else if (nationality != null && nationality.equals("729")) {
                                        flagImage.setImageResource(R.drawable.sd);
                                    } else if (nationality != null && nationality.equals("566")) {
                                        flagImage.setImageResource(R.drawable.ng);
                                    } else if (nationality != null && nationality.equals("288")) {
                                        flagImage.setImageResource(R.drawable.gh);
                                    } else if (nationality != null && nationality.equals("324")) {
                                        flagImage.setImageResource(R.drawable.gn);
                                    } else if (nationality != null && nationality.equals("710")) {
                                        flagImage.setImageResource(R.drawable.za);
                                    }
                                }

                                // The second row is shown only for a code that is not blank; a
                                // blank or null code leaves the row as the layout sets it.
                                if (secondNationality != null && !secondNationality.trim().equals("")) {
                                    secondNationalityRow.setVisibility(View.VISIBLE);
                                    secondFlagImage.setImageResource(appUtils.getResourceId(secondCountryList.get(0).getCurrencyCode()));
                                    // Follows the same two-step choice as the first flag: lookup
                                    // image first, then the fixed table overrides it.
                                    if (secondCountryList.size() > 0) {
                                        secondFlagImage.setImageResource(appUtils.getResourceId(secondCountryList.get(0).getCurrencyCode()));

                                        // These comparisons use the untrimmed code, unlike the
                                        // first nationality, so a padded value such as " 400"
                                        // keeps the lookup image.
                                        if (secondNationality.equals("400")) {
                                            secondFlagImage.setImageResource(R.drawable.jo);
                                        } else if (secondNationality.equals("840")) {
                                            secondFlagImage.setImageResource(R.drawable.us);
                                        } else if (secondNationality.equals("826")) {
                                            secondFlagImage.setImageResource(R.drawable.gb);
                                        } else if (secondNationality.equals("156")) {
                                            secondFlagImage.setImageResource(R.drawable.cn);
                                        } else if (secondNationality.equals("124")) {
                                            secondFlagImage.setImageResource(R.drawable.ca);
                                        } else if (secondNationality.equals("276")) {
                                            secondFlagImage.setImageResource(R.drawable.de);
                                        } else if (secondNationality.equals("724")) {
                                            secondFlagImage.setImageResource(R.drawable.es);
                                        } else if (secondNationality.equals("756")) {
                                            secondFlagImage.setImageResource(R.drawable.ch);
                                        } else if (secondNationality.equals("702")) {
                                            secondFlagImage.setImageResource(R.drawable.sg);
                                        } else if (secondNationality.equals("360")) {
                                            secondFlagImage.setImageResource(R.drawable.id);
                                        } else if (secondNationality.equals("458")) {
                                            secondFlagImage.setImageResource(R.drawable.my);
                                        } else if (secondNationality.equals("364")) {
                                            secondFlagImage.setImageResource(R.drawable.ir);
                                        } else if (secondNationality.equals("048")) {
                                            secondFlagImage.setImageResource(R.drawable.bh);
                                        } else if (secondNationality.equals("682")) {
                                            secondFlagImage.setImageResource(R.drawable.sa);
                                        } else if (secondNationality.equals("784")) {
                                            secondFlagImage.setImageResource(R.drawable.ae);
                                        } else if (secondNationality.equals("414")) {
                                            secondFlagImage.setImageResource(R.drawable.kw);
                                        } else if (secondNationality.equals("512")) {
                                            secondFlagImage.setImageResource(R.drawable.om);
                                        } else if (secondNationality.equals("634")) {
                                            secondFlagImage.setImageResource(R.drawable.qa);
                                        } else if (secondNationality.equals("887")) {
                                            secondFlagImage.setImageResource(R.drawable.ye);
                                        } else if (secondNationality.equals("368")) {
                                            secondFlagImage.setImageResource(R.drawable.iq);
                                        } else if (secondNationality.equals("275")) {
                                            secondFlagImage.setImageResource(R.drawable.ps);
                                        } else if (secondNationality.equals("760")) {
                                            secondFlagImage.setImageResource(R.drawable.sy);
                                        } else if (secondNationality.equals("422")) {
                                            secondFlagImage.setImageResource(R.drawable.lb);
                                        } else if (secondNationality.equals("792")) {
                                            secondFlagImage.setImageResource(R.drawable.tr);
                                        } else if (secondNationality.equals("818")) {
                                            secondFlagImage.setImageResource(R.drawable.eg);
                                        } else if (secondNationality.equals("434")) {
                                            secondFlagImage.setImageResource(R.drawable.ly);
                                        } else if (secondNationality.equals("788")) {
                                            secondFlagImage.setImageResource(R.drawable.tn);
                                        } else if (secondNationality.equals("504")) {
                                            secondFlagImage.setImageResource(R.drawable.ma);
                                        } else if (secondNationality.equals("012")) {
                                            secondFlagImage.setImageResource(R.drawable.dz);
                                        } else if (secondNationality.equals("729")) {
                                            secondFlagImage.setImageResource(R.drawable.sd);
                                        } else if (secondNationality.equals("566")) {
                                            secondFlagImage.setImageResource(R.drawable.ng);
                                        } else if (secondNationality.equals("288")) {
                                            secondFlagImage.setImageResource(R.drawable.gh);
                                        } else if (secondNationality.equals("324")) {
                                            secondFlagImage.setImageResource(R.drawable.gn);
                                        } else if (secondNationality.equals("710")) {
                                            secondFlagImage.setImageResource(R.drawable.za);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // The exception is only printed; the progress dialog is still
                                // dismissed after this block.
                                e.printStackTrace();
                            }
                        } else {
                            progress.dismiss();
                            DialogUtils.showErrorDialog(PersonalDetails.this, response.body().getErrorMessage());
                        }
                    } else {
                        DialogUtils.showErrorDialog(PersonalDetails.this, getString(R.string.logs_error));
                        progress.dismiss();
                    }
                    // Covers the success branch, which does not dismiss the dialog earlier;
                    // isShowing guards the branches that already did.
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    // Views set before the exception keep their values, and the rest stay as the
                    // layout left them.
                    e.printStackTrace();
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ClientProfileRespDT> call, Throwable t) {
                // Network failures are only logged. No dialog tells the user, and the views keep
                // their layout content.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());

            }
        });
    }

    /**
     * Set from the profile reply; null until that reply arrives.
     */
    public String biometricParFlag;
    /**
     * Hidden together with the fingerprint toggle when fingerprint use is unavailable; shown once
     * every check in onCreate passes.
     */
    public ITextView biometricLabel;

    /**
     * Requests a biometric OTP under function "M01BIO10". On an HTTP success it opens
     * EnableBiometricOTP with the given mode in the "Mode" extra. The switch's checked state is
     * not changed here, whatever the outcome.
     */
    private void startBiometricOtp(final String mode) {
        // A local dialog, separate from the progress field used by loadClientInfo.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(this.getResources().getString(R.string.loading_string));
        dialog.show();
        HashMap user = new SessionManager(this).getSessionData();
        ApiClient apiClient = new ApiClient(this);
        BiometricReqDT reqDT = new BiometricReqDT();
        reqDT.setBranchCode((String) user.get("branchCode"));
        // The function name is set on the request and also passed to buildWsRequest; the object
        // that method returns is the one sent.
        reqDT.setFunctionName("M01BIO10");
        reqDT = apiClient.buildWsRequest(reqDT, "Profile/biometricRequest", "M01BIO10");
        final RestApi restApi = ApiClient.getInstance().createRestApi(this);
        Log.e("PersonalDetails", "biometricRequest: " + reqDT.toString());
        // Uses the raw Call and Callback types: the reply body is never read, only its HTTP
        // status.
        Call call = restApi.biometricOTP(reqDT);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful tests only the HTTP status, so an application error code inside
                    // the body still opens the OTP screen.
                    if (response.isSuccessful()) {
                        Intent intent = new Intent(PersonalDetails.this, EnableBiometricOTP.class);
                        intent.putExtra("Mode", mode);
                        startActivity(intent);
                    } else {
                        // A non-success status just dismisses the dialog, with no message to the
                        // user.
                        dialog.dismiss();
                    }
                    // Also runs after startActivity, so the spinner is not left up when the user
                    // comes back.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                // Failures are only logged; the user sees no message.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.e("Account.onFailure... ", "getMessage:" + t.getMessage());

            }
        });
    }

    public static Boolean flag = false;

    /**
     * Goes to AccountsDashboard instead of the previous screen. NEW_TASK with CLEAR_TOP reuses an
     * existing dashboard and clears the activities above it, and finish() removes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(PersonalDetails.this, AccountsDashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Binds the views, starts the profile load, then decides which biometric controls to show and
     * attaches their listeners. Order matters here. loadClientInfo sets the user field that the
     * authority branch reads. setChecked on the fingerprint toggle runs before its listener is
     * attached, so loading the stored state does not write the session.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view has to be bound before loadClientInfo runs, because its callback writes to
        // these fields.
        clientNameText = findViewById(R.id.clientName);
        nationalityDescText = findViewById(R.id.nationalityDesc);
        nationalityNumText = findViewById(R.id.nationalityNum);
        emailText = findViewById(R.id.email);
        mobileText = findViewById(R.id.mobile);
        telText = findViewById(R.id.tel);
        addressText = findViewById(R.id.address);
        flagImage = findViewById(R.id.flag);
        secondNationalityRow = findViewById(R.id.secondNationality);
        secondNationalityDescText = findViewById(R.id.secondNationalityDesc);
        secondFlagImage = findViewById(R.id.secondFlag);
        emailRow = findViewById(R.id.emailRow);
        mobileRow = findViewById(R.id.mobileRow);
        telRow = findViewById(R.id.telRow);
        addressRow = findViewById(R.id.addressRow);
        biometricSwitch = findViewById(R.id.biometric_switch);
        biometricLabel = findViewById(R.id.biometric_label);

        loadClientInfo();

        final SwitchCompat fingerPrint = findViewById(R.id.finger_print);
        // When the platform returns no FingerprintManager, the toggle and the label are hidden and
        // no listeners are attached.
        FingerprintManager fingerPrintManager = (FingerprintManager) this.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerPrintManager != null) {
            // A missing permission, no sensor or no enrolled fingerprint each hide the toggle, the
            // switch and the label; the listeners below are still attached.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                fingerPrint.setVisibility(View.GONE);
                biometricSwitch.setVisibility(View.GONE);
                biometricLabel.setVisibility(View.GONE);
            } else {
                if (!fingerPrintManager.isHardwareDetected()) {
                    fingerPrint.setVisibility(View.GONE);
                    biometricSwitch.setVisibility(View.GONE);
                    biometricLabel.setVisibility(View.GONE);
                } else {
                    if (!fingerPrintManager.hasEnrolledFingerprints()) {
                        fingerPrint.setVisibility(View.GONE);
                        biometricSwitch.setVisibility(View.GONE);
                        biometricLabel.setVisibility(View.GONE);
                    } else {
                        // This call blocks onCreate until the authority reply arrives. A true
                        // result with code "0" shows the switch when no bioClientName is stored,
                        // or when that name matches clientID ignoring case. A true result with any
                        // other code leaves visibility unchanged, and false hides the switch.
                        if (checkClientAuthority("M01BIO10")) {
                            if (clientAuthorityResult[0].equals("0")) {
                                Log.e("PersonalDetails", "onCreate: user.get(SessionManager.BIO_TOKEN)" + (user.get("BiometricToken") != null));
                                // Example: bioClientName "ABC" with clientID "abc" shows the
                                // switch; "ABC" with "xyz" hides it.
                                if(user.get("bioClientName") != null) {
                                    if (((String) user.get("bioClientName")).equalsIgnoreCase(((String) user.get("clientID"))))
                                        biometricSwitch.setVisibility(View.VISIBLE);
                                    else
                                        biometricSwitch.setVisibility(View.GONE);
                                }else{
                                    biometricSwitch.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            biometricSwitch.setVisibility(View.GONE);
                        }
                        // The toggle and the label are shown whatever the authority result was;
                        // only the switch depends on it.
                        fingerPrint.setVisibility(View.VISIBLE);
                        biometricLabel.setVisibility(View.VISIBLE);
                        // Generates the default key
                        LoginPage.createKey("default_key", true);
                    }
                }
            }
            // The switch has already toggled when onClick runs, so isChecked gives the new state.
            // Turning it off sends mode "2", and turning it on sends mode "1".
            biometricSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!biometricSwitch.isChecked()) {
                        Log.e("PersonalDetails", "onClick: is checked" + biometricSwitch.isChecked());
                        startBiometricOtp("2");
                    } else {
                        startBiometricOtp("1");
                    }
                }
            });
            // Re-reads the session, replacing the user map loaded in loadClientInfo; the callback
            // and the lambdas read this newer map.
            session = new SessionManager(PersonalDetails.this);
            user = session.getSessionData();
            // The toggle's stored state sits under the session key "false"; only the value "true",
            // in any letter case, checks it.
            if (user.get("false") != null && ((String) user.get("false")).equalsIgnoreCase("true")) {
                fingerPrint.setChecked(true);
            } else {
                fingerPrint.setChecked(false);
            }
            // Each change rewrites the whole session. The first slot gets "true" or "false", and
            // the other thirteen values are copied from the user field as last loaded, not re-read
            // from storage.
            fingerPrint.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    session.saveSession("true", (String) user.get("language")
                            , (String) user.get("customerNumber"), (String) user.get("clientID")
                            , (String) user.get("cliPass"), (String) user.get("branchCode")
                            , (String) user.get("clientName"), (String) user.get("SessionNum")
                            , (String) user.get("lastLoginDate"), (String) user.get("TransfersBiometric")
                            , (String) user.get("BiometricToken"), (String) user.get("DeviceNAme")
                            , (String) user.get("bioClientName"), (String) user.get("Token")
                    );
                } else {
                    session.saveSession("false", (String) user.get("language")
                            , (String) user.get("customerNumber"), (String) user.get("clientID")
                            , (String) user.get("cliPass"), (String) user.get("branchCode")
                            , (String) user.get("clientName"), (String) user.get("SessionNum")
                            , (String) user.get("lastLoginDate"), (String) user.get("TransfersBiometric")
                            , (String) user.get("BiometricToken"), (String) user.get("DeviceNAme")
                            , (String) user.get("bioClientName"), (String) user.get("Token")
                    );
                }
            });
        } else {
            // With no fingerprint service, only the toggle and the label are hidden.
            // biometricSwitch keeps the visibility the layout gives it, and it gets no click
            // listener.
            fingerPrint.setVisibility(View.GONE);
            biometricLabel.setVisibility(View.GONE);
        }

        ((ImageView) findViewById(R.id.infoIcon)).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_t_info));
        ((ImageView) findViewById(R.id.nationalityIcon)).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_t_nationality));
        ((ImageView) findViewById(R.id.emailIcon)).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_t_email));
        ((ImageView) findViewById(R.id.mobileIcon)).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_t_mobile));
        ((ImageView) findViewById(R.id.addressIcon)).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_t_address));
    }

}
