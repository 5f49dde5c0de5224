/*
 * Confirmation screen after biometric transfers are enabled. If the Mode extra is "2" it shows an
 * alternate message, and otherwise the layout's own text stays. Continue opens AccountsDashboard
 * and finishes this screen.
 */
package com.bratavik.mobile.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;

public class EnableTransfersBiometricSucc extends TemplateActivity {

    public TextView messageText;

    public EnableTransfersBiometricSucc() {
        super(R.layout.activity_enable_transfer_bio_succ,R.string.MORE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageText = findViewById(R.id.messageText);

        // The null check comes first because calling equalsIgnoreCase on a missing extra would
        // throw, and the comparison ignores case.
        if(getIntent().getStringExtra("Mode")!=null){
            if(getIntent().getStringExtra("Mode").equalsIgnoreCase("2")){
                messageText.setText(getString(R.string.enable_transfer_bio_succ_msg1));
            }
        }


        Button continueButtonSuc=findViewById(R.id.continueButtonSuc);
        continueButtonSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(EnableTransfersBiometricSucc.this, AccountsDashboard.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back from the
                // dashboard does not return here.
                finish();
            }
        });
    }
}
