/*
 * Receives the date picked in a DatePickerDialog, stores it as day/month/year in the click
 * listener's dateBuffer[0] and shows it in the registration screen's date field.
 */
package com.bratavik.mobile.registration;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DateFieldClickListener listener;
    public boolean dateSelected;

    public DateSetListener(DateFieldClickListener listener) {
        this.listener = listener;
        this.dateSelected = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // After the first date is handled, later callbacks on this instance are ignored.
        if (dateSelected) {
            return;
        }

        dateSelected = true;
        // monthOfYear is zero-based, hence the +1. No zero padding is added, so 5 March 2001
        // becomes "5/3/2001".
        listener.dateBuffer[0] = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        UserRegistration.getBirthDateView(listener.registration).setText(listener.dateBuffer[0]);
    }
}
