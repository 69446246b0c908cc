/*
 * Shows one workout's details and lets the user mark it done. onCreate reads the saved token and
 * the workout_id, workout_schedule_id and day extras, registers with the Otto bus and starts
 * WorkOutDetailsAPI. The WorkOutDetails subscriber then fills the text views, starts the YouTube
 * video and shows the done row only for unfinished workouts. Tapping done starts WorkOutDoneAPI,
 * whose reply reaches WorkOutDone and closes the screen on code 200. The activity must stay
 * registered between onCreate and onDestroy for either reply to arrive, and every exit goes
 * through finish so the slide animation is applied.
 */
package com.nv.fitnessapp.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.nv.fitnessapp.ConstantVariables;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.apis.WorkOutDetailsAPI;
import com.nv.fitnessapp.apis.WorkOutDoneAPI;
import com.nv.fitnessapp.custom.PlayerConfig;
import com.nv.fitnessapp.json_response.WorkoutDetails_response.WorkoutDetailsResponse;
import com.nv.fitnessapp.json_response.WorkoutDoneResponse.WorkOutDoneResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.squareup.otto.Subscribe;

public class WorkOut_Detail extends YouTubeBaseActivity {

    /**
     * Request parameters shared by both API calls; workout_id is replaced by the server's id once
     * details arrive, so a later done request sends that value.
     */
    String  workout_id,workout_schedule_id,day,token;
    TextView workout_name_tv,workout_focuson_tv,workout_timecount_label_tv, workout_timecount_tv,workout_set_tv,workout_rest_tv,
            workout_desc_tv,workout_done_tv;

    YouTubePlayerView youTubePlayerView;
    YouTubePlayer.OnInitializedListener onInitializedListener;

    SharedPreferences pref;

    LinearLayout workout_done_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_out_detail);
        // Registration comes before the request below, since Otto only delivers events to objects
        // registered when the event is posted; it is paired with unregister in onDestroy.
        PhoenixAppController.getOttobusEvents().register(this);

        pref = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        // An absent token falls back to an empty string, which is still passed to both APIs.
        token = pref.getString("token", "");

        // The launching intent must carry these three string extras; getExtras returns null when
        // the intent has no extras at all, and the getString calls would then throw.
        Bundle bundle = getIntent().getExtras();
        workout_id = bundle.getString("workout_id");
        workout_schedule_id = bundle.getString("workout_schedule_id");
        day = bundle.getString("day");

        youTubePlayerView = findViewById(R.id.workout_video_youtubeplayerview);

        workout_name_tv = findViewById(R.id.workout_name_tv);
        workout_focuson_tv = findViewById(R.id.workout_focuson_tv);
        workout_timecount_label_tv = findViewById(R.id.workout_timecount_label_tv);

        workout_timecount_tv = findViewById(R.id.workout_timecount_tv);
        workout_set_tv = findViewById(R.id.workout_set_tv);
        workout_rest_tv = findViewById(R.id.workout_rest_tv);
        workout_desc_tv = findViewById(R.id.workout_desc_tv);
        workout_done_tv = findViewById(R.id.workout_done_tv);

        workout_done_ll = findViewById(R.id.workout_done_ll);

        new WorkOutDetailsAPI(token,workout_id,workout_schedule_id,day,WorkOut_Detail.this);

        // The lambda reads the fields when tapped, not when created, so it sends the workout_id
        // already overwritten by WorkOutDetails; each tap starts another request.
        workout_done_tv.setOnClickListener(v->{
            new WorkOutDoneAPI(token,workout_id,workout_schedule_id,day,WorkOut_Detail.this);
        });
        intFields();

    }

    /**
     * Wires the back icon to finish, so it gets the same slide-out animation as the system back
     * key.
     */
    private void intFields () {
        ImageView back_fab = findViewById (R.id.ID_mhom_back);

        back_fab.setOnClickListener(view -> finish());
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The transition override has to follow super.finish to replace the default exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from calling into this destroyed activity and its views.
        PhoenixAppController.getOttobusEvents().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void WorkOutDetails(WorkoutDetailsResponse response) {
        // The code is compared as text, so a numeric 200 from getCode matches "200"; anything
        // other than 200, 426 and 401 falls to the generic toast.
        String code = String.valueOf(response.getCode());
        String message = String.valueOf(response.getMessage());
        if (code.equals("200")) {

            workout_id = String.valueOf(response.getData().getWorkoutId());

            String workout_name = response.getData().getWorkoutName();
            workout_name_tv.setText(workout_name);

            String focus_on;
            // Only the first listed muscle is shown; an empty list shows "Not Specified" instead
            // of failing on get(0).
            if (response.getData().getWorkoutMuscles().isEmpty()) {
                focus_on = "Not Specified";
            } else {
                focus_on = String.valueOf(response.getData().getWorkoutMuscles().get(0).getMuscleName());
            }

            workout_focuson_tv.setText(": "+focus_on);

            // A getWorkoutIsTime of 1 means the repetition value is a duration in seconds: 45
            // shows ": 45 Seconds", while 60 or more goes through ConvertToMinute and is labelled
            // Minutes. Any other flag value treats it as a count, so 12 shows ": 12" under
            // "Count".
            if(response.getData().getWorkoutIsTime() == 1){
                if(response.getData().getWorkoutRepetition() > 59) {
                    workout_timecount_tv.setText(": "+ConstantVariables.ConvertToMinute(String.valueOf(response.getData().getWorkoutRepetition())) +" Minutes");
                }else {
                    workout_timecount_tv.setText(": "+response.getData().getWorkoutRepetition()+" Seconds");
                }
                workout_timecount_label_tv.setText("Duration");
            }else {
                workout_timecount_tv.setText(": "+response.getData().getWorkoutRepetition());
                workout_timecount_label_tv.setText("Count");
            }

            String workout_set = String.valueOf(response.getData().getWorkoutSet());
            workout_set_tv.setText(": "+workout_set);

            long workout_rest = response.getData().getWorkoutRest();
            // Rest uses the same threshold: 30 shows ": 30 Seconds", while 90 goes through
            // ConvertToMinute and is labelled Minutes.
            if(workout_rest > 59){
                workout_rest_tv.setText(": "+ConstantVariables.ConvertToMinute(String.valueOf(workout_rest))+" Minutes");
            }else {
                workout_rest_tv.setText(": "+workout_rest+" Seconds");
            }

            String workout_desc = response.getData().getWorkoutDesc();
            workout_desc_tv.setText(workout_desc);

            // For video youtube
            onInitializedListener = new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                    youTubePlayer.setShowFullscreenButton(false);
                    // loadVideo starts playback once the video is ready; the fullscreen button is
                    // turned off first.
                    youTubePlayer.loadVideo(response.getData().getWorkoutVideoCode());
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                }
            };

            // A fresh listener and initialize call are made for each details reply, and the
            // listener captures that reply, so the video loaded is the one from the response that
            // built it.
            youTubePlayerView.initialize(PlayerConfig.getApiKey(), onInitializedListener);

            boolean workout_done = response.getData().getWorkoutDone();
            // Completed workouts hide the whole done row; otherwise the row is set visible
            // explicitly.
            if(workout_done){
                workout_done_ll.setVisibility(View.GONE);
            }else {
                workout_done_ll.setVisibility(View.VISIBLE);
            }
        }else if (code.equals("426")) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }  else if (code.equals("401")) {
            // A 401 hands off to session_expired with this activity as context.
            ConstantVariables.session_expired(WorkOut_Detail.this);
        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void GetWorkoutDetailsErrorResponse(String errorMessage) {
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void WorkOutDone(WorkOutDoneResponse response) {
        String code = String.valueOf(response.getCode());
        String message = String.valueOf(response.getMessage());
        // Success closes the screen through finish, with its slide animation; every other code
        // leaves it open.
        if (code.equals("200")) {
            finish();
        }else if (code.equals("426")) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }  else if (code.equals("401")) {
            ConstantVariables.session_expired(WorkOut_Detail.this);
        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    // Not a subscriber: GetWorkoutDetailsErrorResponse already shows each String error once.
    public void GetWorkoutDoneErrorResponse(String errorMessage) {
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }


}
