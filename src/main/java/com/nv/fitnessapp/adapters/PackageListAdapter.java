/*
 * Renders purchasable packages as cards showing name, description, price and validity. Each bind
 * also paints the card background with a random translucent color, so a card's color is not tied
 * to its package and changes whenever the row is bound again.
 */
package com.nv.fitnessapp.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.data_class.PackageListDataHolder;

import java.util.ArrayList;
import java.util.Random;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.PackageVH> {

    private ArrayList<PackageListDataHolder> mCustomList;

 /**
  * Keeps the caller's list as given; its size sets the row count.
  */
 public PackageListAdapter(ArrayList<PackageListDataHolder> customList) {
        mCustomList = customList;
    }

    public class PackageVH extends RecyclerView.ViewHolder {
        TextView package_name_tv;
        TextView package_brief_tv;
        TextView package_price_tv;
        TextView package_validity_tv;
        ImageView package_buy_tv;
        ImageView card_bg_cv;

        public PackageVH(@NonNull View itemView) {
            super(itemView);
            package_name_tv = itemView.findViewById(R.id.package_name_tv);
            package_brief_tv = itemView.findViewById(R.id.package_brief_tv);
            package_price_tv = itemView.findViewById(R.id.package_price_tv);
            package_validity_tv = itemView.findViewById(R.id.package_validity_tv);
            package_buy_tv = itemView.findViewById(R.id.package_buy_tv);
            card_bg_cv=itemView.findViewById(R.id.card_bg_cv);
        }
    }

    @NonNull
    @Override
    public PackageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_card,parent,false);
        PackageVH packageVH = new PackageListAdapter.PackageVH(view);
        return packageVH;
    }

    @Override
    public void onBindViewHolder(@NonNull PackageVH holder, int position) {

        // A new Random is made per bind. Alpha 100 of 255 keeps the color translucent, and each
        // RGB channel is drawn from 0 to 255, so a card scrolled off and back usually returns in a
        // different color.
        Random rnd = new Random();
        int color = Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        holder.card_bg_cv.setBackgroundColor(color);

        PackageListDataHolder packageListDataHolder = mCustomList.get(position);
        holder.package_name_tv.setText(packageListDataHolder.getPackage_name());
        holder.package_brief_tv.setText(packageListDataHolder.getPackage_desc());
        // The amount is prefixed with "Rs. " by string concatenation, so 499 shows "Rs. 499".
        holder.package_price_tv.setText("Rs. "+packageListDataHolder.getPackage_amount());
        holder.package_validity_tv.setText(packageListDataHolder.getPackage_validity());
    }


    @Override
    public int getItemCount() {
        return mCustomList.size();
    }
}
