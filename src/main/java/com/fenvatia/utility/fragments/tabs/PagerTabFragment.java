/*
 * Gives setupTabs a TabPagerAdapter on the child fragment manager, filled by the subclass's
 * addTabs before it is handed to the pager. Pages are then looked up through that adapter.
 */
package com.fenvatia.utility.fragments.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.fenvatia.utility.views.adapters.TabPagerAdapter;

public abstract class PagerTabFragment extends BaseTabFragment {

    private TabPagerAdapter adapter;

    @Override
    protected void setupTabs(AppCompatActivity activity, ViewPager viewPager) {
        // The pages are nested under this fragment, so they follow its view and state.
        FragmentManager fm = getChildFragmentManager();
        adapter = new TabPagerAdapter(fm);
        // Pages are added before setAdapter, so the pager sees the full page count from the start.
        addTabs(adapter);
        viewPager.setAdapter(adapter);
    }

    protected abstract void addTabs(TabPagerAdapter adapter);

    public Fragment getCurrentFragment() {
        // Needs setupTabs to have run, since the adapter is created there.
        return adapter.getItem(getCurrentTabPosition());
    }

    @Override
    protected Fragment getTabFragment(int position) {
        return adapter.getItem(position);
    }
}
