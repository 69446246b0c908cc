/*
 * Offers three workout levels as cards. Each card opens WorkoutSheet_actvity with a "Build_Type"
 * extra of "beginner", "intermediate" or "PRO" and slides the new screen in from the right. The
 * back arrow and the back button both open Landing_Page and close this screen, and finish() adds
 * the slide-back animation.
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.nv.fitnessapp.R;

public class Self_Workout extends AppCompatActivity {
    CardView self_workout_beginner,self_workout_intermediate,self_workout_pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self__workout);
        self_workout_beginner = findViewById(R.id.self_workout_beginner);
        self_workout_intermediate = findViewById(R.id.self_workout_intermediate);
        self_workout_pro = findViewById(R.id.self_workout_pro);

        self_workout_beginner.setOnClickListener((View view) -> {
            Intent intent = new Intent(getApplicationContext(), WorkoutSheet_actvity.class);
            Bundle bundle = new Bundle();
            // The key and values are passed exactly as written, including the upper-case "PRO"
            // used by the third card.
            bundle.putString("Build_Type", "beginner");
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        self_workout_intermediate.setOnClickListener((View view) -> {
            Intent intent = new Intent(getApplicationContext(), WorkoutSheet_actvity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Build_Type", "intermediate");
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        self_workout_pro.setOnClickListener((View view) -> {
            Intent intent = new Intent(getApplicationContext(), WorkoutSheet_actvity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Build_Type", "PRO");
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        intFields();
    }

    private void intFields() {
        this.findViewById(R.id.ID_mhom_back).setOnClickListener((View v) -> {
            // Landing_Page is started explicitly rather than returning to whatever screen was
            // below, so leaving this screen always lands there.
            startActivity(new Intent(this.getApplicationContext(), Landing_Page.class));
            this.finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Landing_Page is started before finishing so it is what shows once this screen closes.
        startActivity(new Intent(this.getApplicationContext(), Landing_Page.class));
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, which covers both the back arrow and the back button.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
