/*
 * Stand-in for com.budiyev.android:code-scanner (not served): receives what the scanner decoded.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}
