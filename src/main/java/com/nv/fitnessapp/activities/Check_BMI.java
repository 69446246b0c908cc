/*
 * Shows a body mass index for the weight and height chosen on two number pickers, both as a
 * category label and as a drawn meter. The pickers only store their values in the weight and
 * height fields; the calculation runs once in onCreate with 70 and 170, then again each time the
 * calculate button is pressed. caluculate_BMI computes and rounds the index, hands it to
 * getWidgetBitmap for the meter image and to set_BMI_msg for the label.
 */
package com.nv.fitnessapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nv.fitnessapp.R;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Locale;

public class Check_BMI extends AppCompatActivity {

    NumberPicker weight_picker, number_picker_height;
    Button check_bmi_calculate ;

    TextView BMI_message;

    double weight, height;
    ImageView index;

    Bitmap bmi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check__bmi);

        weight_picker = findViewById(R.id.number_picker_weight);
        number_picker_height = findViewById(R.id.number_picker_height);

        check_bmi_calculate = findViewById(R.id.check_bmi_calculate);
        index = findViewById(R.id.index);
        BMI_message = findViewById(R.id.BMI_message);
        check_bmi_calculate.setOnClickListener(view -> {
            caluculate_BMI(weight , height);
        });

        // The values are set before the change listeners are attached, so the fields are set by
        // hand to match the pickers.
        weight_picker.setValue(70);
        weight = 70;
        number_picker_height.setValue(170);
        height=170;
        caluculate_BMI(weight, height);

        weight_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                weight = newVal;
            }
        });

        number_picker_height.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                height = newVal;
            }
        });
        intFields();
    }
    private void intFields() {
        ImageView mhom_back = findViewById(R.id.ID_mhom_back);

        mhom_back.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Landing_Page.class));
            finish();
        });
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),Landing_Page.class));
        finish();
        super.onBackPressed();
    }


    public void caluculate_BMI(double weight, double height){


        Double BMI;
        // height is in cm
        BMI = weight/height/height*10000;
        // Rounds to two places by formatting and parsing back; Locale.US keeps the decimal
        // separator a '.', which Double.valueOf needs, so 24.2215 becomes 24.22.
        BMI =(Double.valueOf(String.format(Locale.US, "%.2f", BMI)));

        bmi = getWidgetBitmap(this, BMI);
        index.setImageBitmap(bmi);
        // Weight 0 gives 0, or NaN when height is also 0; passing 0.0 keeps the label blank either
        // way, while the meter still gets the computed value.
        if(weight==0){
            set_BMI_msg(0.0);
        }else{
            set_BMI_msg(BMI);
        }
    }


    /**
     * Branches are tried in order and the first match wins, so overlapping bounds go to the lower
     * category: 24.95 is Normal Weight, not Over Weight. Values of 0.1 or less, and NaN, fall
     * through to a blank label.
     */
    private void set_BMI_msg(Double BMI)
    {
        if(BMI < 18.5 && BMI > 0.1){
            BMI_message.setText("Under Weight");
        }
        else if(BMI < 25 && BMI >= 18.5){
            BMI_message.setText("Normal Weight");
        }
        else if(BMI < 30.0 && BMI > 24.9){
            BMI_message.setText("Over Weight");
        }
        else if(BMI < 40.00 && BMI > 29.90){
            BMI_message.setText("Obese Weight");
        }
        else if(BMI  > 39.90){
            BMI_message.setText("Higher Obese Weight");
        }
        else{
            BMI_message.setText("");
        }

    }

    /**
     * Draws into a fixed 400 × 400 pixel bitmap; both text sizes are dimension resources divided
     * by screen density.
     */
    private Bitmap getWidgetBitmap(Context context, double value) {

        float scale = context.getResources().getDisplayMetrics().density;

        int laidOutWidth = 400;
        int laidOutHeight = 400;
        int circleStrokeWidth = 40;


        Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG
                | Paint.DITHER_FLAG);
        contentPaint.setStrokeWidth(circleStrokeWidth);
        contentPaint.setStyle(Paint.Style.STROKE);
        contentPaint.setStrokeCap(Paint.Cap.ROUND);

        Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextSize((int) (context.getResources().getDimension(R.dimen.widget_text_large_value) / scale));
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);

        RectF outerMeterOvalRect = new RectF();
        float margin = 20;
        outerMeterOvalRect.set(margin, margin, laidOutWidth - margin, laidOutHeight - margin);

        Bitmap meterBitmap = Bitmap.createBitmap(laidOutWidth, laidOutHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(meterBitmap);

        // draw bg meter
        contentPaint.setColor(Color.argb(75, 255, 255, 255));
        // Track arc of 275° starting at 135°, running clockwise from the lower left over the top.
        canvas.drawArc(outerMeterOvalRect, 135, 275, false, contentPaint);

        // draw value arc
        contentPaint.setColor(Color.WHITE);
        // 6.875 × 40 = 275, so a BMI of 40 fills the track exactly; 24.22 sweeps about 166.5°, and
        // values above 40 run past its end.
        canvas.drawArc(outerMeterOvalRect, 135, (float)(6.875*value), false, contentPaint);

        // draw text
        if (!Double.isNaN(value)) {
            // Ascent is negative, so (height − ascent) / 2 puts the baseline below the centre and
            // the digits sit roughly centred vertically.
            canvas.drawText("" +value,
                    meterBitmap.getWidth()/2,
                    (meterBitmap.getHeight() - numberPaint.ascent()) / 2,
                    numberPaint);
        }

        numberPaint.setTextSize((int) (context.getResources().getDimension(R.dimen.widget_text_large_title) / scale));
        // Title baseline at 400 − 2 × 40 = 320, in the gap left at the bottom of the arc.
        canvas.drawText(context.getString(R.string.bmi),
                meterBitmap.getWidth() / 2,
                meterBitmap.getHeight()-circleStrokeWidth-circleStrokeWidth,
                numberPaint);

        return meterBitmap;
    }
}
