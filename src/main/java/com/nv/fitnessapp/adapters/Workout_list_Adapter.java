/*
 * Binds a list of workout entries to RecyclerView cards inflated from work_out_card. Each card
 * shows the name, duration, set count and a formatted rest time, plus either a completed marker or
 * a swipe area. The adapter holds a single list that both getItemCount and onBindViewHolder read.
 * The constructor keeps the caller's list reference, while updateData swaps in a fresh copy of the
 * given data. Each position is reported as its own item id and view type.
 */
package com.nv.fitnessapp.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.ConstantVariables;
import com.nv.fitnessapp.R;
import com.nv.fitnessapp.data_class.Workout_data_class;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class Workout_list_Adapter extends RecyclerView.Adapter<Workout_list_Adapter.CustomViewHolder> {
    private ArrayList<Workout_data_class> mCustomList;

    /**
     * Builds a new list and copies the elements of data into it, so later changes to the caller's
     * list do not reach the adapter. A null argument makes addAll throw.
     */
    public void updateData(ArrayList<Workout_data_class> data) {
        mCustomList = new ArrayList<>();
        mCustomList.addAll(data);
    }


    public Workout_list_Adapter(ArrayList<Workout_data_class> list) {
        mCustomList = list;
    }

    /**
     * Looks up every card view once, at construction, so binding only sets text and visibility.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView wo_name_tv, wo_count_tv, wo_count2_tv, wo_restperiod_tv;
        public GifImageView wo_gif_tv;
        FrameLayout wo_completed_fl, wo_swipe_fl;

        public CustomViewHolder(View itemView) {
            super(itemView);
            wo_name_tv = itemView.findViewById(R.id.wo_name_tv);
            wo_count_tv = itemView.findViewById(R.id.wo_count_tv);
            wo_count2_tv = itemView.findViewById(R.id.wo_count2_tv);
            wo_restperiod_tv = itemView.findViewById(R.id.wo_restperiod_tv);
            wo_gif_tv = itemView.findViewById(R.id.wo_gif_tv);
            wo_completed_fl = itemView.findViewById(R.id.wo_completed_fl);
            wo_swipe_fl = itemView.findViewById(R.id.wo_swipe_fl);
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_out_card, parent, false);
        CustomViewHolder cvh = new CustomViewHolder(v);
        return cvh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        Workout_data_class currentItem = mCustomList.get(position);
        holder.wo_name_tv.setText(currentItem.getWo_name());
        holder.wo_count_tv.setText(currentItem.getWo_duration());
        holder.wo_count2_tv.setText(currentItem.getWorkout_set());
        // Rest is stored as a string and parsed each bind. Values above 59 go through
        // ConstantVariables.ConvertToMinute and are labelled in minutes, so "90" shows the
        // converted value with " Minutes", while "45" shows " Rest Time: 45 Seconds". A
        // non-numeric string throws NumberFormatException here.
        if (Double.parseDouble(currentItem.getWo_rest()) > 59) {
            holder.wo_restperiod_tv.setText(" Rest Time: " + ConstantVariables.ConvertToMinute(currentItem.getWo_rest()) + " Minutes");
        } else {
            holder.wo_restperiod_tv.setText(" Rest Time: " + currentItem.getWo_rest() + " Seconds");
        }
        // Both frames are set on every bind, so a recycled holder never keeps the previous item's
        // completed or swipe state.
        if (currentItem.getWorkout_done()) {
            holder.wo_completed_fl.setVisibility(View.VISIBLE);
            holder.wo_swipe_fl.setVisibility(View.GONE);
        } else {
            holder.wo_swipe_fl.setVisibility(View.VISIBLE);
            holder.wo_completed_fl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mCustomList.size();
    }

    @Override
    public long getItemId(int position) {

        // The id is tied to the item's place in the list, not to the workout it shows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Making every position its own view type means a holder is only reused for the same
        // position.
        return position;
    }
}
