package com.bratavik.mobile.registration;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * Opens a date picker for the registration's date field. DateSetListener writes the picked date
 * into dateBuffer[0] and into the field.
 */
public class DateFieldClickListener implements View.OnClickListener {
    public final String[] dateBuffer = new String[1];
    public final UserRegistration registration;

    public DateFieldClickListener(UserRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View v) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(registration, new DateSetListener(this), today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
