package com.nv.fitnessapp.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nv.fitnessapp.fragments.DietPlanFragment;
import com.nv.fitnessapp.fragments.Profile_Fragment;
import com.nv.fitnessapp.fragments.WorkOutFragment;

/**
 * Dashboard pages: 0 workouts, 1 diet plan, 2 profile. A page that leaves the pager is destroyed,
 * so its fragment unregisters from the bus before a new one registers.
 */
public class Bubble_botnav_Adapter extends FragmentStatePagerAdapter {
    private final int count;

    public Bubble_botnav_Adapter(FragmentManager fm, int count) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new DietPlanFragment();
            case 2:
                return new Profile_Fragment();
            default:
                return new WorkOutFragment();
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
