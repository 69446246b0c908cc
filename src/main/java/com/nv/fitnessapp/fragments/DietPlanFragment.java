/*
 * Fetches the user's diet plan and lists it. onCreateView subscribes to the Otto bus, reads the
 * saved token and starts DietListAPI. The reply arrives later on the bus, and GetDietListInfo
 * either fills the RecyclerView or swaps it for a message view. arrayList is shared with the
 * adapter, so it is refilled in place and the adapter is then notified.
 */
package com.nv.fitnessapp.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nv.fitnessapp.R;
import com.nv.fitnessapp.adapters.Dietlist_Adapter;
import com.nv.fitnessapp.apis.DietListAPI;
import com.nv.fitnessapp.data_class.Diet_data_class;
import com.nv.fitnessapp.json_response.dietlist_response.DietListResponse;
import com.nv.fitnessapp.ottobus.PhoenixAppController;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class DietPlanFragment extends Fragment {
    View view;
    SharedPreferences pref;
    String token,email_id;
    RecyclerView dietlist_rv;
    Dietlist_Adapter dietlist_adapter;
    ArrayList<Diet_data_class> arrayList=new ArrayList<>();
    TextView nopackage_tv;

    public DietPlanFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_diet_plan, container, false);

        // Subscribes before the request starts so the reply is not missed; the matching unregister
        // is in onDestroy.
        PhoenixAppController.getOttobusEvents().register(this);
        pref = getActivity().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        // Missing preferences give empty strings, and the request is still sent with an empty
        // token.
        token = pref.getString("token", "");
        email_id= pref.getString("email_id","");

        dietlist_rv=view.findViewById(R.id.dietlist_rv);
        nopackage_tv=view.findViewById(R.id.nopackage_tv);
        new DietListAPI(getActivity(),token);
        return view;
    }
    @Override
    public void onDestroy() {
        PhoenixAppController.getOttobusEvents().unregister(this);
        super.onDestroy();
    }
    @Subscribe
    public void GetDietListInfo(DietListResponse dietListResponse)
    {
        // String.valueOf turns a null code into "null", which matches no branch, so nothing on
        // screen changes.
        String code= String.valueOf(dietListResponse.getCode());
        String message= String.valueOf(dietListResponse.getMessage());
        if(code.equals("200")){
            arrayList.clear();
            dietlist_adapter=new Dietlist_Adapter(arrayList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            dietlist_rv.setLayoutManager(layoutManager);
            dietlist_rv.setItemAnimator(new DefaultItemAnimator());
            dietlist_rv.setAdapter(dietlist_adapter);
            // An empty plan leaves the cleared list with no rows and does not reveal the message
            // view.
            if(!dietListResponse.getData().getDietPlan().isEmpty()){
                for(int i=0;i<dietListResponse.getData().getDietPlan().size();i++){
                    String time= String.valueOf(dietListResponse.getData().getDietPlan().get(i).getTime());
                    String item= String.valueOf(dietListResponse.getData().getDietPlan().get(i).getItem());
                    // The time gets a separator suffix: a time "T1" with item "Oats" becomes the
                    // row "T1 :  " and "Oats".
                    Diet_data_class diet_data_class=new Diet_data_class(time+" :  ",item);
                    arrayList.add(diet_data_class);
                }
                dietlist_adapter.notifyDataSetChanged();
            }
        }
        else if(code.equals("400")){
            // A 400 reply hides the list and shows the server's message in its place; 426 and 401
            // leave the view as it was.
            dietlist_rv.setVisibility(View.GONE);
            nopackage_tv.setVisibility(View.VISIBLE);
            nopackage_tv.setText(message);

        }
        else if(code.equals("426")){

        }
        else if(code.equals("401")){

        }
    }
    /**
     * Otto delivers by event type, so any String posted on the bus while this fragment is
     * registered lands here and is ignored.
     */
    @Subscribe
    public void GetdietlistrrorResponse(String error)
    {
    }
}
