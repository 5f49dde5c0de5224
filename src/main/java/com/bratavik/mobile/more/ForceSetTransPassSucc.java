/*
 * Success screen after the transaction password has been set. It shows the message passed in the
 * errorMsg extra, sets the toolbar title, and pads the root layout by the system bar insets. Both
 * the continue button and back open AccountsDashboard with CLEAR_TOP and NEW_TASK and then finish
 * this screen.
 */
package com.bratavik.mobile.more;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.bratavik.mobile.R;
import com.bratavik.mobile.dashboard.AccountsDashboard;
import com.bratavik.mobile.ui.IButton;
import com.bratavik.mobile.ui.ITextView;

import androidx.core.graphics.Insets;

public class ForceSetTransPassSucc extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_set_trans_pass_succ);

        ITextView succMsg = findViewById(R.id.succMsg);
        // ForceSetTransPass puts the server's reply message in this extra. If the extra is absent,
        // null is passed to setText.
        succMsg.setText(getIntent().getStringExtra("errorMsg"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        ITextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.trans_pass);

        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(
                getWindow(),
                getWindow().getDecorView()
        );

        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        // Pad the root view by the window insets
        LinearLayout rootLayout = findViewById(R.id.rootView);
        ViewCompat.setOnApplyWindowInsetsListener(
                rootLayout,
                (v, insets) -> {
                    // Pads by the status and navigation bar sizes so the content is not drawn
                    // under them.
                    Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(
                            systemInsets.left,
                            systemInsets.top,
                            systemInsets.right,
                            systemInsets.bottom
                    );
                    // Returned unconsumed so child views still receive the insets.
                    return insets;
                }
        );

        IButton accountDashBtn = findViewById(R.id.continueButtonSuc);
        accountDashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent accPageIntent = new Intent(ForceSetTransPassSucc.this, AccountsDashboard.class);
                // CLEAR_TOP closes any activities above an existing dashboard in the task instead
                // of stacking a second copy on top.
                accPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(accPageIntent);
                finish();


            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; the dashboard is then started anyway,
        // so back always leads to it.
        super.onBackPressed();

        Intent accPageIntent = new Intent(this,AccountsDashboard.class);
        accPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(accPageIntent);
        finish();
    }
}
