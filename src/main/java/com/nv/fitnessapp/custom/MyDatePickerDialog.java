package com.nv.fitnessapp.custom;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog of the package start date; PackageList sets its message and minimum date.
 */
public class MyDatePickerDialog extends DatePickerDialog {
    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
