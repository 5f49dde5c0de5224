/*
 * Shows savings account rates for one currency at a time. On creation the activity fetches the
 * list of currencies from "inquiry/currencySavingAccount" and shows the first one's flag and
 * description. It then stores that currency's code and calls loadAccountRate, which fetches rates
 * from "inquiry/savingAccountRate" and binds them to the list. Tapping the currency selector opens
 * a single-choice dialog, but only once the currency list has arrived. Choosing an entry updates
 * the same shared fields and reloads the rates. Both requests run asynchronously, and each shows a
 * non-cancelable progress dialog until its callback runs.
 */
package com.bratavik.mobile.saving_account_rate;

import app.adapters.AccountRateAdapter;
import app.adapters.CurrencyRadioAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;
import app.util.SessionUtils;

import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.RequestCommonDT;
import com.bratavik.ws.datatransfer.currency.AccountRateRespDT;
import com.bratavik.ws.datatransfer.currency.CurrencyDT;
import com.bratavik.ws.datatransfer.currency.CurrencyReqDT;
import com.bratavik.ws.datatransfer.currency.CurrencyRespDT;
import com.bratavik.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavingAccountRate extends TemplateActivity {
   /**
    * Code of the currency whose rates are requested. It must be set before loadAccountRate is
    * called.
    */
   public String currencyCode;
   /**
    * Currencies from the last successful currency response. It stays null until then, and the
    * selector click checks for that.
    */
   public List currencies;
   public ITextView errorView;
   public ImageView flagImage;
   public ITextView descriptionView;
   public AccountRateAdapter adapter;
   public ListView listView;
   /**
    * Position in currencies of the shown currency. It starts at 0 to match the first entry, which
    * onCreate picks automatically.
    */
   public int selectedIndex = 0;

   public SavingAccountRate() {
      super(R.layout.saving_account_rate, R.string.title_saving_account_rate);
   }

   /**
    * Requests the rates for currencyCode, using the session's "language" and "clientID". On
    * success it replaces the list adapter with the new rates.
    */
   public void loadAccountRate() {
      final ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
      progressDialog.setMessage(this.getResources().getString(R.string.please_wait));
      progressDialog.show();
      SessionManager sessionManager = new SessionManager(this);
      HashMap sessionData = sessionManager.getSessionData();
      CurrencyReqDT requestDT = new CurrencyReqDT();
      requestDT.setLang((String)sessionData.get("language"));
      requestDT.setClientId((String)sessionData.get("clientID"));
      requestDT.setCurrencyCode(this.currencyCode);
      // buildWsRequest wraps the request with the service path that names this operation.
      CurrencyReqDT apiReqDT = new ApiClient(this).buildWsRequest(requestDT, "inquiry/savingAccountRate", "");
      Call call = ApiClient.getInstance().createRestApi(this).savingAccountRate(apiReqDT);
      call.enqueue(new Callback() {
         // On a network failure the progress dialog is closed and the error is only logged, so the
         // previous rates stay on screen.
         @Override
         public void onFailure(Call call, Throwable t) {
            if (progressDialog.isShowing()) {
               progressDialog.dismiss();
            }

            Log.e("onFailure...", "getMessage:" + t.getMessage());
         }

         @Override
         public void onResponse(Call call, Response response) {
            try {
               // An error code of "0", compared case-insensitively, means success. Any other code,
               // or an empty body, counts as an error.
               if (response.body() != null && ((AccountRateRespDT)response.body()).getErrorCode().equalsIgnoreCase("0")) {
                  SavingAccountRate.this.adapter = new AccountRateAdapter(SavingAccountRate.this, ((AccountRateRespDT)response.body()).getAccountRateDT());
                  SavingAccountRate.this.listView.setAdapter(SavingAccountRate.this.adapter);
               } else {
                  progressDialog.dismiss();
                  // A missing body falls back to the general error title. Otherwise the server's
                  // own message is shown, both in the inline error view and in a dialog.
                  SavingAccountRate.this.errorView.setText(response.body() == null ? SavingAccountRate.this.getResources().getString(R.string.general_error_title) : ((AccountRateRespDT)response.body()).getErrorMessage());
                  DialogUtils.showErrorDialog(SavingAccountRate.this, response.body() == null ? SavingAccountRate.this.getResources().getString(R.string.general_error_title) : ((AccountRateRespDT)response.body()).getErrorMessage());
                  if (response.body() != null) {
                     // The error code goes to session validation, which can react to
                     // session-related errors.
                     SessionUtils.validateSession(SavingAccountRate.this, ((AccountRateRespDT)response.body()).getErrorCode(), ((AccountRateRespDT)response.body()).getErrorMessage());
                  }
               }

               // This covers the success path, where the dialog is still showing. On the error
               // path it has already been dismissed.
               if (progressDialog.isShowing()) {
                  progressDialog.dismiss();
               }
            } catch (Exception e) {
               // Exceptions thrown while handling the response are only printed.
               e.printStackTrace();
            }
         }
      });
   }

   /**
    * Builds the currency picker with checkedIndex preselected. The OK button only closes the
    * dialog and leaves the current choice unchanged.
    */
   public final void showCurrencyDialog(final int checkedIndex) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      final View dialogView = this.getLayoutInflater().inflate(R.layout.currency_select_dialog, null);
      builder.setTitle(this.getResources().getString(R.string.select_currency));
      builder.setNegativeButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
         }
      });
      ListView currencyList = (ListView)dialogView.findViewById(R.id.currencyListView);
      CurrencyRadioAdapter currencyAdapter = new CurrencyRadioAdapter(this, this.currencies, this.selectedIndex);
      currencyList.setAdapter(currencyAdapter);
      // The radio adapter also drives the dialog's single-choice list, so which is a position in
      // currencies.
      builder.setSingleChoiceItems(currencyAdapter, checkedIndex, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            SavingAccountRate.this.selectedIndex = which;
            CurrencyDT currency = (CurrencyDT)SavingAccountRate.this.currencies.get(which);
            if (currency.getAltCurrencyCode() != null) {
               // The flag drawable is looked up by the lowercased alternate code: for example,
               // "EUR" looks for a drawable named "eur". The lookup is skipped when there is no
               // alternate code.
               SavingAccountRate.this.flagImage.setImageResource(SavingAccountRate.this.getResources().getIdentifier(currency.getAltCurrencyCode().toLowerCase(), "drawable", SavingAccountRate.this.getPackageName()));
            }
            SavingAccountRate.this.descriptionView.setText(currency.getDescription());
            SavingAccountRate.this.currencyCode = currency.getCurrencyCode();
            // Picking a currency immediately triggers a new rate request and then closes the
            // dialog.
            SavingAccountRate.this.loadAccountRate();
            dialog.cancel();
         }
      });
      builder.show();
   }

   /**
    * The views are looked up first because both callbacks and loadAccountRate write to them.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.errorView = (ITextView)this.findViewById(R.id.errorTextView);
      this.flagImage = (ImageView)this.findViewById(R.id.flagImage);
      this.descriptionView = (ITextView)this.findViewById(R.id.descriptionView);
      this.listView = (ListView)this.findViewById(R.id.rateListView);

      try {
         final ProgressDialog progressDialog = new ProgressDialog(this);
         progressDialog.setIndeterminate(true);
         progressDialog.setCancelable(false);
         progressDialog.setMessage(this.getResources().getString(R.string.please_wait));
         progressDialog.show();
         SessionManager sessionManager = new SessionManager(this);
         HashMap sessionData = sessionManager.getSessionData();
         RequestCommonDT requestDT = new CurrencyReqDT();
         requestDT.setLang((String)sessionData.get("language"));
         requestDT.setClientId((String)sessionData.get("clientID"));
         // This request carries only the session language and client id, with no currency code.
         CurrencyReqDT apiReqDT = (CurrencyReqDT)new ApiClient(this).buildWsRequest(requestDT, "inquiry/currencySavingAccount", "");
         Call call = ApiClient.getInstance().createRestApi(this).currencySavingAccount(apiReqDT);
         call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
               if (progressDialog.isShowing()) {
                  progressDialog.dismiss();
               }

               // A network failure shows an error dialog that includes the call's description.
               DialogUtils.showErrorDialog(SavingAccountRate.this, "Error....call:" + call);
            }

            @Override
            public void onResponse(Call call, Response response) {
               try {
                  if (response.body() != null && ((CurrencyRespDT)response.body()).getErrorCode().equalsIgnoreCase("0")) {
                     // An empty currency list shows nothing and does not start a rate request. The
                     // final check below still closes the progress dialog.
                     if (((CurrencyRespDT)response.body()).getCurrencyDT().size() > 0) {
                        SavingAccountRate.this.currencies = new ArrayList(((CurrencyRespDT)response.body()).getCurrencyDT());
                        // The first currency becomes the default selection, in the same way as a
                        // dialog pick but without changing selectedIndex, which is already 0.
                        if (((CurrencyDT)SavingAccountRate.this.currencies.get(0)).getAltCurrencyCode() != null) {
                           SavingAccountRate.this.flagImage.setImageResource(SavingAccountRate.this.getResources().getIdentifier(((CurrencyDT)SavingAccountRate.this.currencies.get(0)).getAltCurrencyCode().toLowerCase(), "drawable", SavingAccountRate.this.getPackageName()));
                        }

                        SavingAccountRate.this.descriptionView.setText(((CurrencyDT)SavingAccountRate.this.currencies.get(0)).getDescription());
                        SavingAccountRate.this.currencyCode = ((CurrencyDT)SavingAccountRate.this.currencies.get(0)).getCurrencyCode();
                        // The rate request starts here, so its progress dialog opens while this
                        // one is still showing.
                        SavingAccountRate.this.loadAccountRate();
                        SessionUtils.validateSession(SavingAccountRate.this, ((CurrencyRespDT)response.body()).getErrorCode(), ((CurrencyRespDT)response.body()).getErrorMessage());
                     }
                  } else {
                     progressDialog.dismiss();
                     SavingAccountRate.this.errorView.setText(response.body() == null ? SavingAccountRate.this.getResources().getString(R.string.general_error_title) : ((CurrencyRespDT)response.body()).getErrorMessage());
                     DialogUtils.showErrorDialog(SavingAccountRate.this, response.body() == null ? SavingAccountRate.this.getResources().getString(R.string.general_error_title) : ((CurrencyRespDT)response.body()).getErrorMessage());
                     if (response.body() != null) {
                        SessionUtils.validateSession(SavingAccountRate.this, ((CurrencyRespDT)response.body()).getErrorCode(), ((CurrencyRespDT)response.body()).getErrorMessage());
                     }
                  }

                  if (progressDialog.isShowing()) {
                     progressDialog.dismiss();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         });
      } catch (Exception e) {
         // Any exception while building or sending the request, such as missing session data, is
         // treated as a timed-out session.
         e.printStackTrace();
         SessionUtils.handleSessionTimeout(this);
      }

      RelativeLayout currencySelect = (RelativeLayout)this.findViewById(R.id.currencySelect);
      currencySelect.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Before the currency list arrives, taps on the selector do nothing.
            if (SavingAccountRate.this.currencies != null) {
               SavingAccountRate.this.showCurrencyDialog(SavingAccountRate.this.selectedIndex);
            }
         }
      });
   }
}
