/*
 * Stand-in for com.budiyev.android:code-scanner (not served): the view a scanner shows its camera
 * preview in. Here there is no camera (see CodeScanner), so it is a plain frame.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
