/*
 * Shows the workouts of the day returned by the server in a RecyclerView, and lets the user open a
 * workout or swipe it to mark it done. onCreateView registers the fragment on the Otto bus, reads
 * the token from SharedPreferences and starts WorkoutListAPI. The @Subscribe methods then handle
 * three events: a list response, a plain error string and a done response. A successful list
 * response rebuilds the rows and attaches a fresh swipe helper. A swipe calls WorkOutDoneAPI, and
 * WorkOutDone requests the list again, while the shared arrayList, schedule id, day and token
 * carry state between these steps.
 */
package com.nv.fitnessapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nv.fitnessapp.ConstantVariables;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.activities.PackageList;
import com.nv.fitnessapp.activities.WorkOut_Detail;
import com.nv.fitnessapp.adapters.Workout_list_Adapter;
import com.nv.fitnessapp.apis.WorkOutDoneAPI;
import com.nv.fitnessapp.apis.WorkoutListAPI;
import com.nv.fitnessapp.custom.DelayedProgressDialog;
import com.nv.fitnessapp.custom.RecyclerItemClickListener;
import com.nv.fitnessapp.custom.SwipeToDeleteCallback;
import com.nv.fitnessapp.data_class.Workout_data_class;
import com.nv.fitnessapp.json_response.WorkoutDoneResponse.WorkOutDoneResponse;
import com.nv.fitnessapp.json_response.workoutlist_response.WorkoutlistResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class WorkOutFragment extends Fragment {
    View view;


    LinearLayout workout_ll;
    /**
     * The same list object is handed to every adapter and swipe callback. Getworklist clears and
     * refills it instead of replacing it, so the click listener's position lookups index the rows
     * the adapter shows.
     */
    ArrayList<Workout_data_class> arrayList=new ArrayList<>();
    TextView wo_day_tv;
    CardView go_packages_cv;
    /**
     * Both are set from the last successful list response and stay null before it. They are sent
     * to the detail screen and to WorkOutDoneAPI.
     */
    String workout_sch_id,workout_day;
    /**
     * Replaced on each swipe, so the response handlers cancel whichever dialog was shown last.
     */
    public DelayedProgressDialog progressDialog;
    private RecyclerView wo_recycler;
    Workout_list_Adapter workout_list_adapter;
    SwipeRefreshLayout pullToRefresh;
    SharedPreferences pref;
    String token,email_id;
    /**
     * Adapter position of the last swiped row, kept as text. For example, a swipe on row 3 stores
     * "3", and the next list load scrolls back to row 3.
     */
    String currentviewPosition="0";
    /**
     * Keeps the helper currently attached so the next successful load can detach it.
     */
    ItemTouchHelper itemTouchHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_work_out, container, false);
        // Registration lets the @Subscribe methods below receive events. onDestroy undoes it.
        PhoenixAppController.getOttobusEvents().register(this);
        wo_recycler = view.findViewById(R.id.wo_recycler);
        wo_day_tv = view.findViewById(R.id.wo_day_tv);
        go_packages_cv = view.findViewById(R.id.go_packages_cv);
        workout_ll = view.findViewById(R.id.workout_ll);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);

        workout_list_adapter = new Workout_list_Adapter(arrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        wo_recycler.setLayoutManager(mLayoutManager);
        wo_recycler.setItemAnimator(new DefaultItemAnimator());
        wo_recycler.setAdapter(workout_list_adapter);

        // A missing key yields an empty string, and that value is sent as the token.
        pref = getActivity().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        token = pref.getString("token", "");
        email_id = pref.getString("email_id", "");

        // The dialog is shown after the request starts. Getworklist and the error handler both
        // cancel it.
        new WorkoutListAPI(getActivity(),token);
        progressDialog = new DelayedProgressDialog();
        progressDialog.show(getActivity().getSupportFragmentManager(), "loading...");
        progressDialog.setCancelable(false);
        go_packages_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PackageList.class);
                startActivity(intent);
            }

        });
        // A refresh shows no dialog. The list handlers stop the spinner and cancel the existing
        // dialog.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new WorkoutListAPI(getActivity(),token);
            }
        });

        // A tap opens WorkOut_Detail with the row's workout id and with the schedule id and day
        // from the last list response.
        wo_recycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), wo_recycler ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (arrayList.get(position).getWo_id()!=null) {//only items with an id open the detail screen
                    Intent intent = new Intent(getActivity(), WorkOut_Detail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("workout_id", arrayList.get(position).getWo_id());
                    bundle.putString("workout_schedule_id", workout_sch_id);
                    bundle.putString("day", workout_day);
                    intent.putExtras(bundle); //passing bundle to the detail activity
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }
            }

            @Override public void onLongItemClick(View view, int position) {

            }
        }));

        return view;
    }

    /**
     * A swipe marks the workout as done rather than removing it. The item is flagged locally, then
     * reported through WorkOutDoneAPI, and WorkOutDone reloads the list, on success or when the
     * report is refused.
     */
    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getActivity(),arrayList) {

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The position is read once, when the swipe happens, and reused for the lookup and
                // for the scroll target.
                final int position = viewHolder.getAdapterPosition();
                Workout_data_class deletedItem = this.arrayList.get(position);
                // The flag is set on the local item before the server answers. The reload
                // triggered by WorkOutDone replaces the item anyway.
                deletedItem.setWorkout_done(true);
                progressDialog = new DelayedProgressDialog();
                progressDialog.show(getActivity().getSupportFragmentManager(), "loading...");
                progressDialog.setCancelable(false);
                new WorkOutDoneAPI(token,arrayList.get(position).getWo_id(),workout_sch_id,workout_day,getActivity());
                // Stored so that Getworklist can scroll back to this row after the reload.
                currentviewPosition=String.valueOf(viewHolder.getAdapterPosition());
            }
        };

        // The helper of the previous load is taken off first, so only one handles the swipes.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchHelper.attachToRecyclerView(wo_recycler);
    }

    @Override
    public void onDestroy() {
        PhoenixAppController.getOttobusEvents().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void Getworklist(WorkoutlistResponse workoutlistResponse) {
        // The code is compared as text. Any code other than 200, 426, 401 or 425 only ends the
        // loading state.
        String status = String.valueOf(workoutlistResponse.getCode());
        String message = String.valueOf(workoutlistResponse.getMessage());
        // Both indicators stop before the status check, so every response ends the loading state.
        pullToRefresh.setRefreshing(false);
        progressDialog.cancel();
        if (status.equals("200")) {

            // On success a new adapter and layout manager are bound each time. The rows are then
            // added to the same list the adapter holds.
            arrayList.clear();
            workout_list_adapter = new Workout_list_Adapter(arrayList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            wo_recycler.setLayoutManager(mLayoutManager);
            wo_recycler.setItemAnimator(new DefaultItemAnimator());
            wo_recycler.setAdapter(workout_list_adapter);

            workout_day = String.valueOf(workoutlistResponse.getData().getWorkoutDay());
            wo_day_tv.setText("Day : " + workout_day);
            // Kept for the detail screen and for the next done report.
            workout_sch_id = String.valueOf(workoutlistResponse.getData().getWorkoutScheduleId());
            for (int i = 0; i < workoutlistResponse.getData().getWorkoutList().size(); i++) {
                String wo_id = String.valueOf(workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutId());
                String wo_name = " " + workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutName();
                String wo_type = workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutType();
                int wo_is_time = workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutIsTime();
                // longValue drops any fraction before the value is widened to double, so 45.7
                // becomes 45.0.
                double wo_repetition = workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutRepetition().longValue();
                String wo_set = " x " + workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutSet() +" Sets";
                // Also a whole number. It is passed as text such as "30.0".
                double wo_rest = workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutRest().longValue();
                String wo_image = workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutImage();
                Boolean wo_done=workoutlistResponse.getData().getWorkoutList().get(i).getWorkoutDone();

                String wo_rep="";
                // An is_time of 1 labels the value as time. Above 59 it goes to ConvertToMinute as
                // text like "90.0". Below that, string concatenation gives " 45.0 Seconds".
                // Otherwise %.0f gives " 12 Counts" for 12.
                if (wo_is_time==1){
                    if (wo_repetition > 59){
                        String converted_time = ConstantVariables.ConvertToMinute(String.valueOf(wo_repetition));
                        wo_rep=" " +converted_time +" Minutes";
                    }else {
                        wo_rep=" " +wo_repetition+" Seconds";
                    }
                }else {
                    wo_rep=" " +String.format("%.0f", wo_repetition)+" Counts";
                }
                Workout_data_class workout_data_class = new Workout_data_class(wo_id, wo_name, wo_type, wo_rep, String.valueOf(wo_rest),wo_image,wo_set,wo_done);
                arrayList.add(workout_data_class);
            }

            // The adapter is redrawn before the swipe helper is rebuilt, so the new helper works
            // on the refilled list.
            workout_list_adapter.updateData(arrayList);
            workout_list_adapter.notifyDataSetChanged();
            enableSwipeToDeleteAndUndo();

            // Before any swipe this holds "0", so a load starts at the top. After a swipe the list
            // returns to the swiped row.
            if (currentviewPosition!=null){
                wo_recycler.scrollToPosition(Integer.parseInt(currentviewPosition));
            }


        } else if (status.equals("426")) {
            go_packages_cv.setVisibility(View.VISIBLE);
            workout_ll.setVisibility(View.GONE);
        }else  if (status.equals("401")){

            ConstantVariables.session_expired(getActivity());
        }else  if (status.equals("425")){
            // 425 shows the server's message and leaves the list unchanged.
            Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void GetworklistrrorResponse(String error) {
        pullToRefresh.setRefreshing(false);
        progressDialog.cancel();
    }

    @Subscribe
    public void WorkOutDone(WorkOutDoneResponse workOutDoneResponse) {
        String status = String.valueOf(workOutDoneResponse.getCode());
        String message = String.valueOf(workOutDoneResponse.getMessage());
        // On 200 the dialog stays open, and the Getworklist that follows the reload cancels it.
        if (status.equals("200")) {
            new WorkoutListAPI(getActivity(),token);
        }else  if (status.equals("426")){
            progressDialog.cancel();
            // Not recorded: the reload shows the swiped item as the server has it, in its row.
            new WorkoutListAPI(getActivity(),token);
        }else if (status.equals("401")){
            // No reload follows a 401, so the swiped item keeps its local flag.
            ConstantVariables.session_expired(getActivity());
            progressDialog.cancel();
        }else {
            // Any other code also reloads, so the row shows the server's state again.
            progressDialog.cancel();
            new WorkoutListAPI(getActivity(),token);
        }
    }
}
