/*
 * Binds booking history records into card_booking_history_list cards. Each row shows the slot date
 * and day, then puts the slot time into one of two holders: the current holder for cancelable
 * bookings and the previous holder otherwise. The adapter reads the list it was given directly, so
 * the caller's list decides the rows and their order.
 */
package com.nv.fitnessapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.data_class.BookingHistoryDataClass;

import java.util.List;

public class BookingHistoryAdapter extends RecyclerView.Adapter<BookingHistoryAdapter.MyViewHolder> {

    /**
     * Held by reference; getItemCount and onBindViewHolder both read it directly, so it must not
     * be null.
     */
    private List<BookingHistoryDataClass> bookingHistoryDataClassList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView workout_date_tv,workout_day_tv,workout_time_tv;
        public TextView previous_workout_time_tv;
        public LinearLayout previous_days_holder_ll,current_days_holder_ll;

        public MyViewHolder(View view) {
            super(view);
            workout_date_tv = view.findViewById(R.id.workout_date_tv);
            workout_day_tv = view.findViewById(R.id.workout_day_tv);
            previous_workout_time_tv = view.findViewById(R.id.previous_workout_time_tv);
            workout_time_tv = view.findViewById(R.id.workout_time_tv);
            previous_days_holder_ll = view.findViewById(R.id.previous_days_holder_ll);
            current_days_holder_ll = view.findViewById(R.id.current_days_holder_ll);
        }
    }


    public BookingHistoryAdapter(List<BookingHistoryDataClass> bookingHistoryDataClassList, Context context) {
        this.bookingHistoryDataClassList = bookingHistoryDataClassList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_booking_history_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BookingHistoryDataClass bhdc = bookingHistoryDataClassList.get(position);
        holder.workout_date_tv.setText(bhdc.getSlotDate());
        holder.workout_day_tv.setText(bhdc.getSlotDay());
        // Both holders are set on every bind because recycled views keep their old visibility. A
        // cancelable slot shows only the current holder with workout_time_tv; a non-cancelable one
        // shows only the previous holder with previous_workout_time_tv.
        if(bhdc.getCancelable()){
            holder.previous_days_holder_ll.setVisibility(View.GONE);
            holder.current_days_holder_ll.setVisibility(View.VISIBLE);
            holder.workout_time_tv.setText(bhdc.getSlotTime());
        }else {
            holder.previous_days_holder_ll.setVisibility(View.VISIBLE);
            holder.current_days_holder_ll.setVisibility(View.GONE);
            holder.previous_workout_time_tv.setText(bhdc.getSlotTime());
        }
    }

    @Override
    public int getItemCount() {
        return bookingHistoryDataClassList.size();
    }

}
