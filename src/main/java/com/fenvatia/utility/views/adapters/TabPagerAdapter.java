package com.fenvatia.utility.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.b.v;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends v {

    /**
     * fragments and titles are parallel lists. Only addFragment keeps them in step, and a position
     * indexes both.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence b(int position) {
        return titles.get(position);
    }
}
