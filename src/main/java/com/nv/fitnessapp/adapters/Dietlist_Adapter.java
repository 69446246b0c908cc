/*
 * Binds diet entries into diet_cardlist rows, showing each entry's time and dish name. The adapter
 * keeps the list it was given, and that list's size sets the row count.
 */
package com.nv.fitnessapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.data_class.Diet_data_class;

import java.util.ArrayList;

public class Dietlist_Adapter extends RecyclerView.Adapter<Dietlist_Adapter.DietVH> {

    private ArrayList<Diet_data_class> mCustomList;

    /**
     * The list is kept as given, so later changes to it appear once the adapter is notified.
     */
    public Dietlist_Adapter(ArrayList<Diet_data_class> customList) {
        mCustomList = customList;
    }


    public class DietVH extends RecyclerView.ViewHolder {
        TextView diet_time_tv;
        TextView diet_dishname_tv;

        public DietVH(@NonNull View itemView) {
            super(itemView);
            diet_time_tv = itemView.findViewById(R.id.diet_time_tv);
            diet_dishname_tv = itemView.findViewById(R.id.diet_dishname_tv);
        }
    }
    @NonNull
    @Override
    public DietVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_cardlist,parent,false);
        DietVH dietVH = new Dietlist_Adapter.DietVH(view);
        return dietVH;
    }

    @Override
    public void onBindViewHolder(@NonNull DietVH holder, int position) {
        // Each bind overwrites both text views, so recycled rows keep no stale text.
        Diet_data_class diet_data_class = mCustomList.get(position);
        holder.diet_time_tv.setText(diet_data_class.getDiet_time());
        holder.diet_dishname_tv.setText(diet_data_class.getDiet_item());
    }

    @Override
    public int getItemCount() {
        return mCustomList.size();
    }
}
