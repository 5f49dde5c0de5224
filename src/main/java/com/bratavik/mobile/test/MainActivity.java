package com.bratavik.mobile.test;

import H.L_2;
import H.Y_2;
import H.x0_2;
import graphics.color.e_2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratavik.mobile.R;

/**
 * Must implement ItemClickListener: ActionBottomSheetFragment.onAttach throws a RuntimeException
 * for any host that does not.
 */
public class MainActivity extends AppCompatActivity implements ActionBottomSheetFragment.ItemClickListener {

    public TextView actionText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bottom_sheet);

        actionText = findViewById(R.id.actionText);

        x0_2 systemBarsController = new x0_2(getWindow(), getWindow().getDecorView());

        systemBarsController.b(true);
        systemBarsController.a(true);

        ConstraintLayout layout = findViewById(R.id.main);

        // Pad the root layout by the system bar insets
        L_2.B0(layout, (v, insets) -> {

            e_2 systemBars = insets.f(Y_2.m_2.b());
            int left, top, right, bottom;
            left = systemBars.a;
            top = systemBars.b;
            right = systemBars.c;
            bottom = systemBars.d;
            v.setPadding(left, top, right, bottom);

            return insets;
        });
    }

    /**
     * The sheet is shown under ActionBottomSheetFragment.TAG. The tapped item's text comes back
     * through onActionSelected.
     */
    public void showBottomSheet(View view) {
        ActionBottomSheetFragment actionBottomSheetFragment = ActionBottomSheetFragment.newInstance();
        actionBottomSheetFragment.show(getSupportFragmentManager(), ActionBottomSheetFragment.TAG);
    }

    @Override
    public void onActionSelected(String text) {
        // Called from the sheet's onClick with the tapped item's text, just before the sheet
        // dismisses itself.
        actionText.setText("Selected action item is " + text);
    }
}
