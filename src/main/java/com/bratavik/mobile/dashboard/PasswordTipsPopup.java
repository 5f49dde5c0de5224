/*
 * Shows the list of strings passed as the serializable "DT" extra, rendered by
 * PreferredCurrencyAdapter, in a window sized from the current display metrics.
 */
package com.bratavik.mobile.dashboard;

import app.adapters.PreferredCurrencyAdapter;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import com.bratavik.mobile.R;

public class PasswordTipsPopup extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_password_tips);
        ListView listView = findViewById(R.id.list_details);
        List<String> Data = (List<String>) getIntent().getSerializableExtra("DT");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // 80% of the width and 60% of the height; e.g. on a 1080×2400 display the window is
        // 864×1440 pixels, and the int casts drop any fraction.
        getWindow().setLayout((int) (width * .8), (int) (height * .6));
        listView.setAdapter(new PreferredCurrencyAdapter(this, Data));
    }
}
