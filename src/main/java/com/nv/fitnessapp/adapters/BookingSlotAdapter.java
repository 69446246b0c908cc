/*
 * Renders each time slot as a button whose look reflects the slot's state. onBindViewHolder sets
 * the text, picks an available or unavailable style, and then overrides it with the booked style
 * when the slot is booked. The context passed in is used to resolve text colors.
 */
package com.nv.fitnessapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.data_class.SlotDataClass;

import java.util.List;

public class BookingSlotAdapter extends RecyclerView.Adapter<BookingSlotAdapter.MyViewHolder> {

    private List<SlotDataClass> slotDataClassList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Button slot_time;

        public MyViewHolder(View view) {
            super(view);
            slot_time = view.findViewById(R.id.slot_time);
        }
    }


    public BookingSlotAdapter(List<SlotDataClass> slotDataClassList, Context context) {
        this.slotDataClassList = slotDataClassList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView places the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_booking_slot, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SlotDataClass sdc = slotDataClassList.get(position);
        holder.slot_time.setText(sdc.getStringTime());

        // Available slots get the light red background with primary-colored text; unavailable ones
        // get a grey background with grey text.
        if(sdc.getAvailable()){
            holder.slot_time.setBackgroundResource(R.drawable.ripple_rd_lightred_bn);
            holder.slot_time.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
        }else {
            holder.slot_time.setBackgroundResource(R.drawable.ripple_rd_grey_bn);
            holder.slot_time.setTextColor(ContextCompat.getColor(context, R.color.persian_grey_primary));
        }
        // Checked after availability so booked wins: a slot that is both available and booked ends
        // up red with white text.
        if(sdc.getBooked()){
            holder.slot_time.setBackgroundResource(R.drawable.ripple_rounded_red_bn);
            holder.slot_time.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return slotDataClassList.size();
    }

}
