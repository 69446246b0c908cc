/*
 * Limits input to six characters with a LengthFilter.
 */
package com.nv.fitnessapp.custom;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field for the 6-character reset code.
 */
public class PinEntryEditText extends AppCompatEditText {
    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This replaces any filters already set, including one from an XML maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }
}
