/*
 * Binds payment history records into packagehistory_card rows. Each row shows purchase date, plan,
 * start and end dates, amount and payment type. The payment ID row is hidden for offline payments
 * and shown with the payment ID for every other type.
 */
package com.nv.fitnessapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.data_class.PaymentHistoryHolder;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistryVH> {

    private ArrayList<PaymentHistoryHolder> mCustomList;

    /**
     * Keeps the caller's list as given; its size sets the row count.
     */
    public PaymentHistoryAdapter(ArrayList<PaymentHistoryHolder> customList) {
        mCustomList = customList;
    }


    /**
     * Holds the card's text views plus purchase_ID_ll, the container toggled by payment type.
     */
    public class PaymentHistryVH extends RecyclerView.ViewHolder {

        TextView purchase_date_tv;
        TextView purchase_plan_tv;
        TextView purchase_start_tv;
        TextView purchase_end_tv;
        TextView purchase_price_tv;
        TextView purchase_type_tv;
        TextView purchase_paymentID_tv;

        LinearLayout purchase_ID_ll;

        public PaymentHistryVH(@NonNull View itemView) {
            super(itemView);
            purchase_date_tv = itemView.findViewById(R.id.purchase_date_tv);
            purchase_plan_tv = itemView.findViewById(R.id.purchase_plan_tv);
            purchase_start_tv = itemView.findViewById(R.id.purchase_start_tv);
            purchase_end_tv = itemView.findViewById(R.id.purchase_end_tv);
            purchase_price_tv = itemView.findViewById(R.id.purchase_price_tv);
            purchase_type_tv = itemView.findViewById(R.id.purchase_type_tv);
            purchase_paymentID_tv = itemView.findViewById(R.id.purchase_paymentID_tv);
            purchase_ID_ll = itemView.findViewById(R.id.purchase_ID_ll);
        }
    }

    @NonNull
    @Override
    public PaymentHistryVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.packagehistory_card,parent,false);
        PaymentHistryVH paymentHistryVH = new PaymentHistryVH(view);
        return paymentHistryVH;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHistryVH holder, int position) {
        PaymentHistoryHolder paymentHistoryHolder = mCustomList.get(position);
        holder.purchase_date_tv.setText(paymentHistoryHolder.getPurchase_date());
        holder.purchase_plan_tv.setText(paymentHistoryHolder.getPackageName());
        holder.purchase_start_tv.setText(paymentHistoryHolder.getStart_date());
        holder.purchase_end_tv.setText(paymentHistoryHolder.getEnd_date());
        // The amount is shown as returned, without the currency prefix that the package cards add.
        holder.purchase_price_tv.setText(paymentHistoryHolder.getAmount());
        holder.purchase_type_tv.setText(paymentHistoryHolder.getPayment_type());
        // Only the exact, case-sensitive text "Offline Payment" hides the ID row, so "offline
        // payment" would show it; a null payment type would throw here.
        if(paymentHistoryHolder.getPayment_type().equals("Offline Payment")){
            // Only the container is hidden; purchase_paymentID_tv keeps whatever text it last
            // held, out of sight.
            holder.purchase_ID_ll.setVisibility(View.GONE);
        }else {
            // recycled rows may still have the ID row hidden
            holder.purchase_ID_ll.setVisibility(View.VISIBLE);
            holder.purchase_paymentID_tv.setText(paymentHistoryHolder.getPayment_id());
        }

    }

    @Override
    public int getItemCount() {
        return mCustomList.size();
    }
}
