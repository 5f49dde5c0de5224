/*
 * An AppCompatButton with only the two constructors that layout inflation uses; unlike IEditText
 * and ITextView, it has no constructor that takes only a Context.
 */
package com.bratavik.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button, used in layouts.
 */
public class IButton extends AppCompatButton {

    public IButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
