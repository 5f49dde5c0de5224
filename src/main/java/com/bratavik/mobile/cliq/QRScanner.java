/*
 * Scans a code with the camera and returns its decoded text to the caller as the "result" extra
 * with RESULT_OK, finishing at the first decode. The CodeScanner is created in onCreate, its
 * preview is started in onResume and its resources are released in onPause. The camera is
 * therefore held only while the screen is in the foreground. Tapping the scanner view starts the
 * preview again.
 */
package com.bratavik.mobile.cliq;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.core.graphics.Insets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.bratavik.mobile.R;

public class QRScanner extends AppCompatActivity {


  /**
   * Created in onCreate before onResume can run, so it is set whenever onResume or onPause uses
   * it.
   */
  public CodeScanner codeScanner;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qr_scanner);
    WindowInsetsControllerCompat systemBarsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
    systemBarsController.setAppearanceLightStatusBars(true);
    systemBarsController.setAppearanceLightNavigationBars(true);
    FrameLayout rootView = findViewById(R.id.rootView);
    ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
      Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
      return insets;
    });
    CodeScannerView scannerView = findViewById(R.id.scanner_view);
    codeScanner = new CodeScanner(this, scannerView);
    codeScanner.setDecodeCallback(new DecodeCallback() {
      @Override
      public void onDecoded(final Result result) {
        // The decode callback may arrive off the main thread, so setting the result and finishing
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent();
            intent.putExtra("result", result.getText());
            setResult(RESULT_OK, intent);
            finish();
          }
        });
      }
    });
    // Tapping calls startPreview again, which resumes scanning if the preview has stopped.
    scannerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        codeScanner.startPreview();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    codeScanner.startPreview();
  }

  @Override
  public void onPause() {
    // Released before super.onPause so the camera is freed as the screen leaves the foreground;
    // onResume starts the preview again.
    codeScanner.releaseResources();
    super.onPause();
  }
}
