/*
 * Shows the confirmation screen that follows a registration or a password reset, with a button
 * that leads to the login page. Everything after the window styling depends on the intent extras:
 * "PageTitle" is a string resource id for the toolbar title, and "RegistrationFlag" picks the
 * message. The language stored in the session then decides whether the Arabic or the default
 * locale is applied.
 */
package com.bratavik.mobile.registration;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.home.LoginPage;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.mobile.R;

import java.util.HashMap;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;

public class UserRegistrationSucc extends AppCompatActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.user_registration_success);
      View decorView = this.getWindow().getDecorView();
      decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.registrationBackground));
      // Light appearance gives dark status bar and navigation bar icons, which show up against the
      // light registration background set just above.
      WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(this.getWindow(), decorView);
      controller.setAppearanceLightStatusBars(true);
      controller.setAppearanceLightNavigationBars(true);
      // Pad the root layout by the system bar insets.
      ViewCompat.setOnApplyWindowInsetsListener((LinearLayout)this.findViewById(R.id.mainView), (v, insets) -> {
         Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
         // Padding the root by the system bar insets keeps the content clear of the status bar and
         // navigation bar. Returning the insets unconsumed lets child views still receive them.
         v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
         return insets;
      });
      Bundle extras = this.getIntent().getExtras();
      if (extras == null) {
         // With no extras nothing below runs, so the login button, the message, the locale and the
         // toolbar are all left unset.
         return;
      } else {
         int pageTitle = extras.getInt("PageTitle");
         String registrationFlag = extras.getString("RegistrationFlag");
         ITextView successMessage = (ITextView)this.findViewById(R.id.successMessage);
         ((IButton)this.findViewById(R.id.loginButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(UserRegistrationSucc.this, LoginPage.class);
               UserRegistrationSucc.this.startActivity(intent);
               // Finishing removes this screen from the back stack, so pressing Back on the login
               // page does not come back here.
               UserRegistrationSucc.this.finish();
            }
         });
         // A flag of "1" shows the registration message and "2" shows the password reset message.
         // Any other value keeps the text defined in the layout.
         if (registrationFlag.equals("1")) {
            successMessage.setText(R.string.registration_success);
         } else if (registrationFlag.equals("2")) {
            successMessage.setText(R.string.registration_success_password_reset);
         }

         SessionManager sessionManager = new SessionManager(this);
         HashMap sessionData = sessionManager.getSessionData();
         // Any non-blank "languageLocal" that contains "ar", such as "ar" or "ar_SA", selects the
         // Arabic locale. A missing session map or a missing value falls back to the default
         // locale.
         if (sessionData != null && sessionData.get("languageLocal") != null
            && !((String)sessionData.get("languageLocal")).trim().equals("")
            && ((String)sessionData.get("languageLocal")).contains("ar")) {
            LocaleHelper.setArabicLocale(this);
         } else {
            LocaleHelper.setDefaultLocale(this);
         }

         Toolbar toolbar = (Toolbar)this.findViewById(R.id.pageToolbar);
         ((ITextView)toolbar.findViewById(R.id.pageTitle)).setText(pageTitle);
         this.setSupportActionBar(toolbar);
         this.getSupportActionBar().setDisplayShowHomeEnabled(true);
         this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The toolbar back arrow behaves the same way as the system Back key.
               UserRegistrationSucc.this.onBackPressed();
            }
         });
      }
   }
}
