package com.bratavik.mobile.cliq;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;

import data.DataUtils;

/**
 * Confirmation screen for adding or updating an alias. The title resource is passed to the
 * TemplateActivity constructor, and the alias details arrive as string extras on the launching
 * intent.
 */
public class AddCasAliasConf extends TemplateActivity {

    public AccountBox accountBox;
    public TextView aliasTypeLabel;
    public TextView aliasValueLabel;
    public IButton confirmButton;
    public ImageButton actionImageButton;
    public TextInputLayout aliasInputLayout;
    public LinearLayout inputContainer;
    public TextInputEditText aliasInput;
    public String aliasValue;
    public String aliasTypeCode;
    public String aliasTypeAbbv;
    public String indicator;

    public TextView hiddenLabel;

    public AddCasAliasConf() {
        super(R.layout.activity_add_cas_alias_conf, R.string.verify);
    }

    /**
     * findViewById returns null until the content view is set, so this runs only after
     * super.onCreate.
     */
    private void bindViews() {
        accountBox = findViewById(R.id.accountBox);
        aliasTypeLabel = findViewById(R.id.aliasTypeLabel);
        aliasValueLabel = findViewById(R.id.aliasValueLabel);
        confirmButton = findViewById(R.id.confirmButton);
        aliasInputLayout = findViewById(R.id.aliasInputLayout);
        actionImageButton = findViewById(R.id.actionImageButton);
        inputContainer = findViewById(R.id.inputContainer);
        aliasInput = findViewById(R.id.aliasInput);
        // The field named hiddenLabel is bound to the noticeText view, which onCreate hides
        // straight away.
        hiddenLabel = findViewById(R.id.noticeText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        hiddenLabel.setVisibility(View.GONE);
        accountBox.setVisibility(View.GONE);
        // The results of verify are discarded; the "resp" and "casMap" extras are only passed
        // through it.
        DataUtils.verify(getIntent().getSerializableExtra("resp"));
        DataUtils.verify(getIntent().getSerializableExtra("casMap"));
        aliasValue = getIntent().getStringExtra("aliasValue");
        aliasTypeCode = getIntent().getStringExtra("aliasTypeCode");
        aliasTypeAbbv = getIntent().getStringExtra("aliasTypeAbbv");
        // Any of these four extras is null if the launching intent did not supply it.
        indicator = getIntent().getStringExtra("indicator");

        // casAddUpdateAliasConfDT is never set, so reading its OTP flag fails with a NullPointerException.
        CasAddUpdateAliasConfDT casAddUpdateAliasConfDT = null;
        Log.e("AddCasAliasConf", "onCreate: casAddUpdateAliasConfDT.getOtpFlag() " + casAddUpdateAliasConfDT.getOtpFlag());
    }
}
