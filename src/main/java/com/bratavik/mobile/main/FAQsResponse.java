/*
 * Shows one FAQ entry by reading the "question" and "answer" string extras set by FAQs into two
 * text views, and gives the toolbar close button its icon.
 */
package com.bratavik.mobile.main;

import android.os.Bundle;
import android.widget.ImageView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.ITextView;

import app.currency.BaseTabActivity;

public class FAQsResponse extends BaseTabActivity {
    public FAQsResponse() {
        super(R.layout.faq_responce,R.string.faqTitle,"FAQs");

    }

    @Override
    public void onCreate(Bundle activityState) {
        super.onCreate(activityState);
        ImageView toolbarClose = findViewById(R.id.toolbar2_close);

        toolbarClose.setImageResource(R.drawable.close_ghceare);

        // The keys must match the ones FAQs uses, and a missing extra gives null text.
        String question = getIntent().getStringExtra("question");
        String answer = getIntent().getStringExtra("answer");

        ITextView faqQuestion = findViewById(R.id.faqQuestion);
        ITextView faqAnswer = (ITextView) findViewById(R.id.faqAnswer);

        faqQuestion.setText(question);
        faqAnswer.setText(answer);
    }
}
