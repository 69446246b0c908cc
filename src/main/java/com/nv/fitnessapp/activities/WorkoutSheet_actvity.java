/*
 * Shows a titled workout list for one level chosen by the launching intent. onCreate maps the
 * Build_Type extra to a title, builds a Workout_list_Adapter over arrayList and attaches it to a
 * vertical RecyclerView. The back key and the back icon both return to Self_Workout by starting it
 * and then finishing.
 */
package com.nv.fitnessapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.adapters.Workout_list_Adapter;
import com.nv.fitnessapp.data_class.Workout_data_class;

import java.util.ArrayList;

public class WorkoutSheet_actvity extends AppCompatActivity {

    ArrayList<Workout_data_class> arrayList = new ArrayList<>();

    Workout_list_Adapter workout_list_adapter;

    private TextView workoutsheetTittle;

    private RecyclerView wo_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workoutsheet);

        wo_recycler = findViewById(R.id.wo_recycler);
        workoutsheetTittle = findViewById(R.id.workoutsheetTittle);

        Bundle bundle = getIntent().getExtras();
        String Build_Type = bundle.getString("Build_Type");

        // equals is exact and case-sensitive, so any value other than "beginner" or
        // "intermediate", such as "Beginner", gets the Pro title; a missing extra throws here.
        if(Build_Type.equals("beginner")){
            workoutsheetTittle.setText("Beginner");
        }else if(Build_Type.equals("intermediate")){
            workoutsheetTittle.setText("Intermediate");
        }else {
            workoutsheetTittle.setText("Pro");
        }


        // The adapter receives arrayList itself, so its rows follow whatever that list holds when
        // the view binds.
        workout_list_adapter = new Workout_list_Adapter(arrayList);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        wo_recycler.setLayoutManager(manager);
        wo_recycler.setItemAnimator(new DefaultItemAnimator());
        wo_recycler.setAdapter(workout_list_adapter);

        intFields();
    }
    @Override
    public void onBackPressed() {
        // Self_Workout is started before finishing so the user lands there instead of on whatever
        // screen lies underneath.
        startActivity(new Intent(getApplicationContext(), Self_Workout.class));
        finish();
        super.onBackPressed();
    }

    private void intFields () {
        ImageView back_fab = findViewById (R.id.ID_mhom_back);

        back_fab.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Self_Workout.class));
            finish();
        });
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
