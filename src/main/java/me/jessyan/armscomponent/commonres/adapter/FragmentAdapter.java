/*
 * Pager adapter that serves fragments straight from the list it was given, taking its count from
 * the list size.
 */
package me.jessyan.armscomponent.commonres.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        // behavior goes to FragmentPagerAdapter unchanged, e.g.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT to resume only the visible page.
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
