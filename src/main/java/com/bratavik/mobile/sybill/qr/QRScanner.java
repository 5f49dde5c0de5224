/*
 * A camera screen that reads a single QR code and gives its decoded text back to the caller. The
 * text goes in the "result" extra with RESULT_OK, and the screen then finishes. The preview starts
 * in onResume and its resources are released in onPause, so the camera is only held while the
 * screen is in front. Tapping the preview starts it again.
 */
package com.bratavik.mobile.sybill.qr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.Result;
import com.bratavik.mobile.R;

public class QRScanner extends AppCompatActivity {
    public CodeScanner codeScanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrscaner);
        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);
        // The decode callback is wrapped in runOnUiThread, so the result is set and the activity
        // finished on the UI thread.
        codeScanner.setDecodeCallback((Result result) -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", result.getText());
                QRScanner.this.setResult(Activity.RESULT_OK,resultIntent);
                finish();
            }
        }));
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeScanner.startPreview();
            }
        });
    }

    @Override
    public void onPause() {
        // Resources are released before super.onPause, so the camera is freed each time the screen
        // leaves the foreground; onResume starts the preview again.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        codeScanner.startPreview();
    }



}
