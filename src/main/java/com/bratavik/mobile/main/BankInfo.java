/*
 * Shows the bank's contact details: phone, email, website, a text block and a toll-free number,
 * each taken from the BankInfoDT list in the intent extra "bankInfoList". The locale is set from
 * the session value "languageLocal" in both onCreate and onResume: Arabic when the value contains
 * "ar", the default otherwise. Each contact view gets a click handler that starts a dial, email or
 * browser intent, and is hidden when its value is null or empty. The toolbar's navigation icon
 * routes back through onBackPressed.
 */
package com.bratavik.mobile.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.currency.BaseTabActivity;
import app.util.AppUtils;
import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.applicationinfo.BankInfoDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class BankInfo extends BaseTabActivity {
    private SessionManager sessionManager;
    /**
     * Loaded once in onCreate and read again by onResume, which relies on onCreate having run
     * first.
     */
    private HashMap session_data;
    private Toolbar toolbar;
    private String phoneNumber, email, url, bankInfoText, tollFreeNumber;
    private ImageView phoneImg, emailImg, webSiteImg;
    private ITextView bankInfoTxtView, tollFreeTxtView;

    public BankInfo() {
        super(R.layout.bank_info_layout, R.string.bankinfo_title, "Contacts");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new SessionManager(this);
        session_data = sessionManager.getSessionData();

        String languageLocal = (String) session_data.get("languageLocal");
        // Throws NullPointerException when the session has no languageLocal, ending onCreate
        // before any view is bound.
        Objects.requireNonNull(languageLocal);
		if(!languageLocal.contains("ar"))
                LocaleHelper.setDefaultLocale(BankInfo.this);
        else
                LocaleHelper.setArabicLocale(BankInfo.this);
        
        
        toolbar = findViewById(R.id.bankinfo_toolbar);

        ITextView titleTxt = toolbar.findViewById(R.id.bankinfo_title);
        titleTxt.setText(getResources().getString(R.string.bankinfo_title));
        toolbar.setNavigationIcon(R.drawable.weather_back_);

        ImageView bankImg = findViewById(R.id.bankImg);
        AppUtils.setRandomBackground(bankImg, R.drawable.bank_info_bank);
        // ---bind data --------------------------------------------------------
        ArrayList<BankInfoDT> bankInfoDT = (ArrayList<BankInfoDT>) getIntent().getSerializableExtra("bankInfoList");
        // Each pass overwrites the fields, so with several entries only the last one is shown. An
        // empty list leaves them all null, which hides every contact view below. A null extra
        // throws here.
        for (BankInfoDT bankDT : bankInfoDT) {
            phoneNumber = bankDT.getPhoneNum();
            url = bankDT.getURL();
            email = bankDT.getEmail();
            tollFreeNumber = bankDT.getTollFree();
            bankInfoText = bankDT.getBankInfo();
        }

        phoneImg = findViewById(R.id.bank_phoneimg);
        AppUtils.setRandomBackground(phoneImg, R.drawable.bank_info_phone);
        phoneImg.setOnClickListener(new View.OnClickListener() {
            
            
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only puts the number into the dialer; the user still places the
                // call.
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                startActivity(in);
            }
            
        });
        // The listener is set first, but hiding the icon means a null or empty number can never be
        // tapped.
        if (null == phoneNumber || phoneNumber.equals("")) {
            phoneImg.setVisibility(View.GONE);
        }
        emailImg = findViewById(R.id.bank_emailimg);
        AppUtils.setRandomBackground(emailImg, R.drawable.bank_info_email);
        emailImg.setOnClickListener(new View.OnClickListener() {
            
            
            @Override
            public void onClick(View v) {
                // trim drops surrounding spaces from the address; a null email cannot reach here
                // because the icon is hidden in that case.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email.trim(), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                // The chooser lets the user pick which mail app handles the sendto intent, with
                // the subject prefilled.
                startActivity(Intent.createChooser(intent, "Send email..."));
            }
            
        });

        if (null == email || email.equals("")) {
            emailImg.setVisibility(View.GONE);
        }

        webSiteImg = findViewById(R.id.bank_websiteimg);
        AppUtils.setRandomBackground(webSiteImg, R.drawable.bank_info_website);
        webSiteImg.setOnClickListener(new View.OnClickListener() {
            
            
            @Override
            public void onClick(View v) {
                // The stored URL is parsed as given, with nothing added before it is viewed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
            
        });
        if (null == url || url.equals("")) {
            webSiteImg.setVisibility(View.GONE);
        }


        bankInfoTxtView = findViewById(R.id.bank_info_txt);
        bankInfoTxtView.setText(bankInfoText);
        if (null == bankInfoText || bankInfoText.equals("")) {
            bankInfoTxtView.setVisibility(View.GONE);
        }
        tollFreeTxtView = findViewById(R.id.bank_tollfreetxt);
        // Underline tags make the number read as a link. A null number would produce the text
        // "null", but the view is hidden just below in that case.
        tollFreeTxtView.setText(Html.fromHtml("<u>" + tollFreeNumber + "</u>"));
        tollFreeTxtView.setClickable(true);
        if (null == tollFreeNumber || tollFreeNumber.equals("")) {
            tollFreeTxtView.setVisibility(View.GONE);
        }


        tollFreeTxtView.setOnClickListener(new View.OnClickListener() {
            



            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tollFreeNumber, null));
                startActivity(in);

            }
            
        });


        // The navigation icon behaves like the system back key.
        toolbar.setNavigationOnClickListener(v ->
                BankInfo.this.onBackPressed()
        );


    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the locale whenever the screen comes back, so the session's current language
        // choice holds again.
        String languageLocal = (String) session_data.get("languageLocal");
	        
		Objects.requireNonNull(languageLocal);
		if(!languageLocal.contains("ar"))
			LocaleHelper.setDefaultLocale(BankInfo.this);
        else
			LocaleHelper.setArabicLocale(BankInfo.this);
    }
}
