/*
 * Lists the images sent in the "DT" intent extra and returns the tapped one to the caller. When
 * that extra is present, onCreate builds an ImageAdapter from the list and the "ImagesBaseUrl"
 * extra. It also sets a click handler that sends back "ImageLocation" and "ImageID" with
 * RESULT_OK, and applies the Arabic or default locale from the session's "languageLocal" value.
 * Without the extra, the list stays unbound and no locale is applied.
 */
package com.bratavik.mobile.registration;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;
import app.util.LocaleHelper;
import app.util.SessionManager;

import adapters.ImageAdapter;
import com.bratavik.mobile.R;
import com.bratavik.ws.datatransfer.registrationusers.ImageDT;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageList extends AppCompatActivity {

  /**
   * Null until onCreate copies the "DT" extra in. The click handler casts each item to ImageDT.
   */
  public ArrayList images;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_normal_list);

    getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    WindowInsetsControllerCompat controller =
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
    controller.setAppearanceLightStatusBars(true);
    controller.setAppearanceLightNavigationBars(true);
    LinearLayout container = findViewById(R.id.container);
    // Pads the container by the system bar insets so content clears the status and navigation
    // bars. The insets are returned unchanged for child views.
    ViewCompat.setOnApplyWindowInsetsListener(
        container,
        (v, insets) -> {
          Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
          v.setPadding(
              systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
          return insets;
        });

    if (this.getIntent().getSerializableExtra("DT") != null) {

      images = (ArrayList) this.getIntent().getSerializableExtra("DT");
      String baseUrl = this.getIntent().getStringExtra("ImagesBaseUrl");
      ListView listView = (ListView) findViewById(R.id.list);
      ImageAdapter adapter = new ImageAdapter(this, images, baseUrl);
      listView.setAdapter(adapter);

      listView.setOnItemClickListener(
          (parent, arg1, position, arg3) -> {
            // position indexes straight into images, the same list the adapter was built from.
            ImageDT imageDT = (ImageDT) images.get(position);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ImageLocation", imageDT.getImgLocation());
            returnIntent.putExtra("ImageID", imageDT.getImgID());

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
          });
      HashMap<String, String> settings = new SessionManager(this).getSessionData();
      // Arabic only for a non-blank "languageLocal" containing "ar". Any other case uses the
      // default locale.
      if (settings != null
          && settings.get("languageLocal") != null
          && !settings.get("languageLocal").trim().equals("")
          && settings.get("languageLocal").contains("ar")) {
        LocaleHelper.setArabicLocale(this);
      } else {
        LocaleHelper.setDefaultLocale(this);
      }
    }
  }
}
