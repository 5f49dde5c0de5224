/*
 * Generic grid menu built entirely from the launching intent: the titles and icons arrive as
 * parallel arrays, along with an optional accounts list, a position that defaults to -2 when
 * absent and a DepositMenu flag that defaults to false. All of these go unchanged to
 * MenuItemAdapter, so the caller alone decides what the grid shows and what its items do.
 */
package com.bratavik.mobile.dashboard;

import app.adapters.MenuItemAdapter;

import android.os.Bundle;
import android.widget.GridView;

import com.bratavik.mobile.R;
import com.bratavik.mobile.design.TemplateActivity;

import java.util.ArrayList;

public class MainMenu extends TemplateActivity{

    public MainMenu(){
        super(R.layout.activity_accounts_menu, R.string.titleAccounts, "Accounts");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GridView menuGrid = findViewById(R.id.squareMenu);

        String[] titles = getIntent().getStringArrayExtra("titles");

        int[] icons = getIntent().getIntArrayExtra("icons");

        ArrayList accounts = (ArrayList) getIntent().getSerializableExtra("acc");
        int pos = getIntent().getIntExtra("pos", -2);
        boolean depositMenu = getIntent().getBooleanExtra("DepositMenu", false);
        menuGrid.setAdapter(new MenuItemAdapter(this, titles, icons, accounts, pos, depositMenu));
    }
}
