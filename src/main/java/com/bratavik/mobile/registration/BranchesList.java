/*
 * Shows a searchable list of bank branches received in the "DT" intent extra and returns the
 * tapped branch to the caller. onCreate styles the window and toolbar and applies the Arabic or
 * default locale from the session's "languageLocal" value. It then binds the list to a
 * BranchSearchAdapter. Each edit to the search box hands a lowercased query to the adapter. A tap
 * on a row sends back "branchName" and "branchCode" with RESULT_OK and finishes the screen.
 * UserRegistration starts this screen with request code 70 and reads those two extras.
 */
package com.bratavik.mobile.registration;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import app.util.LocaleHelper;
import app.util.SessionManager;

import app.adapters.BranchSearchAdapter;
import com.bratavik.mobile.R;
import com.bratavik.mobile.ui.IEditText;
import com.bratavik.mobile.ui.ITextView;
import com.bratavik.ws.datatransfer.branch.BranchDT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class BranchesList extends AppCompatActivity {

  /**
   * Starts empty so the adapter gets a non-null list when no "DT" extra is sent. Otherwise the
   * extra replaces it, and its items must be BranchDT objects because the click handler casts
   * them.
   */
  public ArrayList branches = new ArrayList();
  public BranchSearchAdapter adapter;
  public IEditText searchBox;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_image_list);
    getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.baseColor));
    Toolbar primaryToolbar = findViewById(R.id.primaryToolbar);
    setSupportActionBar(primaryToolbar);
    primaryToolbar.setNavigationIcon(R.drawable.ic_back_arrow);
    WindowInsetsControllerCompat controller =
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
    controller.setAppearanceLightStatusBars(true);
    controller.setAppearanceLightNavigationBars(true);
    LinearLayout container = findViewById(R.id.container);
    // Pads the container by the system bar insets so content is not drawn under the status or
    // navigation bar. Returning the insets unchanged lets child views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(
        container,
        (v, insets) -> {
          Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
          v.setPadding(
              systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
          return insets;
        });
    ITextView mTitle = primaryToolbar.findViewById(R.id.title);
    HashMap<String, String> settings = new SessionManager(this).getSessionData();
    // The Arabic locale is used only when "languageLocal" is present, not blank and contains "ar",
    // e.g. "ar". A missing session, a missing key or "en" falls through to the default locale.
    if (settings != null
        && settings.get("languageLocal") != null
        && !settings.get("languageLocal").trim().equals("")
        && settings.get("languageLocal").contains("ar")) {
      LocaleHelper.setArabicLocale(this);
    } else {
      LocaleHelper.setDefaultLocale(this);
    }
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    mTitle.setText(R.string.choose_branch);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    primaryToolbar.setNavigationOnClickListener(v -> onBackPressed());
    if (this.getIntent().getSerializableExtra("DT") != null)
      branches = (ArrayList) this.getIntent().getSerializableExtra("DT");
    ListView listView = (ListView) findViewById(R.id.list);
    searchBox = findViewById(R.id.etext_search);
    adapter = new BranchSearchAdapter(this, branches);
    listView.setAdapter(adapter);
    // The arguments are left, top, right, bottom, so the search icon sits in the right slot and
    // the zeros leave the other slots empty.
    searchBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
    listView.setTextFilterEnabled(true);
    searchBox.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            Editable text = searchBox.getText();
            // Throws NullPointerException if the field returns no text, instead of passing null
            // on.
            Objects.requireNonNull(text);
            // The query is lowercased with the device's default locale before being handed to the
            // adapter's filterBranches.
            String query = text.toString().toLowerCase(Locale.getDefault());
            adapter.filterBranches(query);
          }
        });

    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {

          @Override
          public void onItemClick(
              AdapterView<?> parent, View arg1, int position, long arg3) {
            // The size check keeps get(position) from running on an empty list. finish() then
            // delivers RESULT_OK and the two extras to the caller's onActivityResult.
            if (branches.size() > 0) {
              BranchDT branchDT = (BranchDT) branches.get(position);
              Intent returnIntent = new Intent();
              returnIntent.putExtra("branchName", branchDT.getBranchName());
              returnIntent.putExtra("branchCode", branchDT.getBranchCode());

              setResult(Activity.RESULT_OK, returnIntent);
              finish();
            }
          }
        });
  }
}
