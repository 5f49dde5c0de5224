/*
 * Stand-in for com.weiwangcn.betterspinner:library (not served): a drop-down text field. Its text
 * is not typed; a click shows the whole list of the adapter and a pick fills the field.
 */
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class BetterSpinner extends AppCompatAutoCompleteTextView {

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setOnClickListener(v -> {
            if (getAdapter() != null) {
                // Clears the filter left by the last pick, so the whole list shows again.
                performFiltering("", 0);
                showDropDown();
            }
        });
    }

    @Override
    public boolean enoughToFilter() {
        // The whole list is offered whatever the field holds.
        return true;
    }
}
