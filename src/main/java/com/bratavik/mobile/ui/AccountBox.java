/*
 * A horizontal LinearLayout that inflates view_account_box into itself and keeps its four child
 * views. Each setter writes straight to one of those views and each getter reads the shown text
 * back, so the views are the only store of the chosen account.
 */
package com.bratavik.mobile.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bratavik.mobile.R;

/**
 * A clickable box showing a chosen account: a label, the account name, the account number and an
 * arrow. The name shows the hint while no account is chosen; the label shows once it is set.
 */
public class AccountBox extends LinearLayout {

    private final TextView labelTView;
    private final TextView accountNameTView;
    private final TextView accountNumberTView;
    private final ImageView arrowImageView;

    public AccountBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // With attachToRoot set to true, the inflated children are added to this box, so the
        // findViewById calls below must come after this line to find them.
        LayoutInflater.from(context).inflate(R.layout.view_account_box, this, true);
        labelTView = findViewById(R.id.accountBoxLabel);
        accountNameTView = findViewById(R.id.accountBoxName);
        accountNumberTView = findViewById(R.id.accountBoxNumber);
        arrowImageView = findViewById(R.id.accountBoxArrow);
    }

    public void setLabelTView(String label) {
        labelTView.setText(label);
        // Only this method changes the label's visibility, and it always makes it visible; nothing
        // here hides it again.
        labelTView.setVisibility(VISIBLE);
    }

    public void setAccountNameTView(String accountName) {
        accountNameTView.setText(accountName);
    }

    /**
     * Returns the shown text, not the hint, so it gives an empty string while only the hint is
     * showing.
     */
    public String getAccountNameTView() {
        return accountNameTView.getText().toString();
    }

    public void setAccountNumberTView(String accountNumber) {
        accountNumberTView.setText(accountNumber);
    }

    public String getAccountNumberTView() {
        return accountNumberTView.getText().toString();
    }

    public void setHint(String hint) {
        accountNameTView.setHint(hint);
    }

    public void setArrowImageView(Drawable arrow) {
        arrowImageView.setImageDrawable(arrow);
    }

    /**
     * Replaces the whole background of the box, including any background set in the layout.
     */
    public void setBorder(@DrawableRes int border) {
        setBackgroundResource(border);
    }
}
