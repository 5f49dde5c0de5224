/*
 * Stand-in for com.budiyev.android:code-scanner (not served). The camera is a device, so this
 * scanner reads the picture that the system property "codescanner.image" names (the path of a
 * PNG, e.g. of a QR code), decodes it with ZXing on startPreview and hands the result to the
 * DecodeCallback. Without the property, or when the picture holds no code, nothing is decoded,
 * as when the camera sees no code.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CodeScanner {

    public static final String IMAGE_PROPERTY = "codescanner.image";

    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        String path = System.getProperty(IMAGE_PROPERTY);
        Bitmap picture = null;
        if (path != null) {
            // read with java.nio, not decodeFile, whose close the host can't do on every JVM
            try {
                byte[] png = Files.readAllBytes(Paths.get(path));
                picture = BitmapFactory.decodeByteArray(png, 0, png.length);
            } catch (IOException e) {
                // No picture: nothing is decoded.
            }
        }
        if (picture == null || decodeCallback == null) {
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            decodeCallback.onDecoded(result);
        } catch (NotFoundException e) {
            // No code in the picture: nothing is reported.
        }
    }

    public void releaseResources() {
        // No camera is held.
    }
}
