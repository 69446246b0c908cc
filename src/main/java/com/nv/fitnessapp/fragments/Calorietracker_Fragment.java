/*
 * Shows a fixed layout and nothing else: onCreateView inflates the calorie tracker layout and
 * returns it without binding any views or data.
 */
package com.nv.fitnessapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nv.fitnessapp.R;

public class Calorietracker_Fragment extends Fragment {
    public Calorietracker_Fragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_calorietracker_, container, false);


        return view;
    }
}
