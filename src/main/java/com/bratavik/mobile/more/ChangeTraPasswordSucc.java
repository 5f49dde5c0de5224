/*
 * Result screen after a transaction password change. It shows the server message from the intent,
 * in green when the code is 0 or 14, and both its button and system back lead to the accounts
 * dashboard. onCreate reads the errorCode and errorMsg extras set by ChangeTraPassword.
 */
package com.bratavik.mobile.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.design.TemplateActivity;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;

public class ChangeTraPasswordSucc extends TemplateActivity {
	public ChangeTraPasswordSucc() {
		super(R.layout.activity_change_tra_password_succ, R.string.changeTransactionPassword);
	}

	@Override
	public void onBackPressed() {
		// super finishes this screen first. The dashboard then starts with CLEAR_TOP and NEW_TASK,
		// so any screens above an existing dashboard are dropped.
		super.onBackPressed();
		Intent i = new Intent(this, AccountsDashboard.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//get extras from intent
		String errorMsg = getIntent().getStringExtra("errorMsg");
		//System message
		ITextView sysMsg = (ITextView) findViewById(R.id.systemMess);
		//check if the error code is 0 or 14 then set the text of the message
		//to be green
		if (getIntent().getStringExtra("errorCode").equals("0") || getIntent().getStringExtra("errorCode").equals("14")) {
			// Any other code keeps the layout's default text color.
			sysMsg.setTextColor(Color.parseColor("#127331"));
		}
		
		sysMsg.setText(errorMsg);
		IButton submitBtn = (IButton) findViewById(R.id.btnBack);
		submitBtn.setOnClickListener(v -> onBackPressed());
	}
	
}
