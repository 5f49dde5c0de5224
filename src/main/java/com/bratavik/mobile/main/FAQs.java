/*
 * Lists frequently asked questions and opens the chosen one in its own screen. The FAQsDT objects
 * passed in the "faqList" intent extra are turned into question/answer pairs, which are shown
 * through a FilterableArrayAdapter. Tapping a row sends that pair to FAQsResponse. The locale is
 * chosen from session data in onCreate and applied again in onResume, so onCreate must load
 * sessionData before onResume reads it.
 */
package com.bratavik.mobile.main;

import app.adapters.FilterableArrayAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.util.LocaleHelper;
import app.util.SessionManager;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.applicationinfo.FAQsDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.currency.BaseTabActivity;

public class FAQs extends BaseTabActivity {

    public ListView       faqListView;
    public List           faqItems;
    public FilterableArrayAdapter faqAdapter;

    public SessionManager sessionManager;
    public HashMap        sessionData;

    public FAQs() {
        super(R.layout.activity_faq, R.string.faqTitle, "FAQs");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called when activity is created.
     */
    @Override
    public void onCreate(Bundle activityState) {
        super.onCreate(activityState);

        // get session manager properties
        sessionManager = new SessionManager(this);
        // Kept in a field because onResume reads the same map again, and this is the only place it
        // is set.
        sessionData = sessionManager.getSessionData();

        Log.e("FAQs", "onCreate: SessionManager.LANG_LOCAL languageLocal");

        // requireNonNull throws a NullPointerException if the session has no "languageLocal"
        // entry. Any value containing "ar" selects the Arabic locale, and every other value
        // selects the default.
        if (Objects.requireNonNull((String) sessionData.get("languageLocal")).contains("ar")) {
            LocaleHelper.setArabicLocale(this);
        } else {
            LocaleHelper.setDefaultLocale(this);
        }

        Toolbar toolbar = findViewById(R.id.toolbar_Main);
        ITextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        toolbar_title.setText(getResources().getString(R.string.faqTitle));

        toolbar.setNavigationIcon(R.drawable.arrow_d_white);

        faqListView = findViewById(R.id.faqListView);
        // Keeps focus on the rows rather than their child views, so taps reach the list's item
        // click listener.
        faqListView.setItemsCanFocus(false);

        faqListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent faqDetail = new Intent(FAQs.this, FAQsResponse.class);
                // Uses the clicked position as an index into faqItems, so the rows must stay in
                // the same order as that list.
                String[] procedureItem = (String[]) faqItems.get(position);

                faqDetail.putExtra("question", procedureItem[0]);
                faqDetail.putExtra("answer", procedureItem[1]);

                startActivity(faqDetail);

            }
        });


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FAQs.this.onBackPressed();
            }
        });

        // A null or empty extra leaves faqItems empty and no adapter is set, so the list stays
        // blank.
        faqList = (ArrayList) getIntent().getSerializableExtra("faqList");
        Log.e("FAQs", "onCreate:faqList " + faqList);
        faqItems = new ArrayList();
        if (faqList != null && faqList.size() > 0) {
            // each item holds the question and its answer
            for (Object aFaq : faqList) {
                // Each entry is a two-element array with the question at index 0 and the answer at
                // index 1, which is the layout the click handler reads back.
                faqItems.add(new String[]{
                        ((FAQsDT) aFaq).getQustion(), ((FAQsDT) aFaq).getAnswer()
                });
            }

            faqAdapter = new FilterableArrayAdapter(this, R.layout
                    .faq_item, faqItems, "2", "V");

            faqListView.setAdapter(faqAdapter);
        }
    }

    /**
     * Re-applies the language settings when the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Repeats the locale choice from onCreate, using the sessionData loaded there, so
        // returning to the screen keeps the session language.
        if (Objects.requireNonNull((String) sessionData.get("languageLocal")).contains("ar")) {
            LocaleHelper.setArabicLocale(this);
        } else {
            LocaleHelper.setDefaultLocale(this);
        }

    }
}
