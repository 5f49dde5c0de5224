package com.bratavik.mobile.cliq;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.AccountBox;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.ws.datatransfer.account.AccountPickerDT;

import data.DataUtils;

/**
 * Confirmation screen for an alias registration. It reads the values passed by the previous screen
 * into fields and wires no listeners.
 */
public class RegisterCASUserConf extends TemplateActivity {
    public RegisterCASUserConf() {
        super(R.layout.activity_register_cas_user_conf, R.string.cliq_page_titl);
    }

    public TextView headerText, subtitleText;
    public AccountBox accountBox;
    public IButton confirmButton;
    public ImageButton backButton;
    public TextInputLayout inputLayout;
    public LinearLayout containerLayout;
    public TextInputEditText inputEditText;

    public String aliasValue,aliasTypeCode,aliasTypeAbbv;
    public AccountPickerDT accountDT;

    private void initViews() {
        accountBox = findViewById(R.id.accountBox);
        headerText = findViewById(R.id.aliasTypeText);
        subtitleText = findViewById(R.id.aliasValueText);
        confirmButton = findViewById(R.id.confirmButton);
        inputLayout = findViewById(R.id.inputLayout);
        backButton = findViewById(R.id.backButton);
        containerLayout = findViewById(R.id.containerLayout);
        inputEditText = findViewById(R.id.inputEditText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // The "resp" and "casMap" extras are only handed to DataUtils.verify. Their values are
        // not kept on this screen.
        DataUtils.verify(getIntent().getSerializableExtra("resp"));
        DataUtils.verify(getIntent().getSerializableExtra("casMap"));
        // A missing extra leaves accountDT null. An extra of another Serializable type makes this
        // cast throw ClassCastException.
        accountDT = (AccountPickerDT) getIntent().getSerializableExtra("accountDT");
         aliasValue = getIntent().getStringExtra("aliasValue");
         aliasTypeCode = getIntent().getStringExtra("aliasTypeCode");
         aliasTypeAbbv = getIntent().getStringExtra("aliasTypeAbbv");
    }
}
