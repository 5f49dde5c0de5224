/*
 * Runs a screen that opens the action bottom sheet and shows which action was chosen.
 * showBottomSheet creates and shows the fragment, which binds this activity as its
 * ItemClickListener when attached and later calls onActionSelected with the tapped item's label.
 * For example, tapping an item that reads Reply sets the text to "Selected action item is Reply".
 * onCreate also turns the system bar icons dark and pads the root layout by the system bar insets.
 */
package com.bratavik.mobile.test;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.graphics.Insets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratavik.mobile.R;

public class MainActivity extends AppCompatActivity implements ActionBottomSheetFragment.ItemClickListener {

    public TextView actionText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bottom_sheet);

        actionText = findViewById(R.id.actionText);

        WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());

        // A light appearance means dark icons on the status and navigation bars, for a light
        // background.
        systemBarsController.setAppearanceLightStatusBars(true);
        systemBarsController.setAppearanceLightNavigationBars(true);

        ConstraintLayout layout = findViewById(R.id.main);

        // Pad the root layout by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(layout, (v, insets) -> {

            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int left, top, right, bottom;
            left = systemBars.left;
            top = systemBars.top;
            right = systemBars.right;
            bottom = systemBars.bottom;
            v.setPadding(left, top, right, bottom);

            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }

    /**
     * The View parameter lets a layout bind this as an onClick handler; the view itself is not
     * used.
     */
    public void showBottomSheet(View view) {
        ActionBottomSheetFragment actionBottomSheetFragment = ActionBottomSheetFragment.newInstance();
        actionBottomSheetFragment.show(getSupportFragmentManager(), ActionBottomSheetFragment.TAG);
    }

    @Override
    public void onActionSelected(String text) {
        actionText.setText("Selected action item is " + text);
    }
}
