/*
 * Builds a view pager with tabs. onCreateView inflates one of two layouts, lets the subclass fill
 * the pager through setupTabs, selects the default tab and links a TabLayout to the pager. The
 * host activity, kept from onAttach to onDetach, is what setupTabs receives. The fragment
 * registers itself as page-change listener with empty callbacks that subclasses may override.
 */
package com.fenvatia.utility.fragments.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.utility.AppResources;

public abstract class BaseTabFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private AppCompatActivity activity;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Either layout must contain the tab_viewpager and tab_layout ids, since both lookups are
        // cast and used directly. The shadow layout is used unless useShadowLayout is overridden
        // to return false.
        int layoutId = useShadowLayout() ? getTabLayoutWithShadowRes() : getTabLayoutRes();
        View root = inflater.inflate(layoutId, container, false);

        viewPager = (ViewPager) root.findViewById(AppResources.IdRes.tab_viewpager);
        viewPager.addOnPageChangeListener(this);
        setupTabs(activity, viewPager);
        // Selected after setupTabs, so the pager already has the adapter whose pages the position
        // refers to.
        viewPager.setCurrentItem(getDefaultTabPosition());

        TabLayout tabLayout = (TabLayout) root.findViewById(AppResources.IdRes.tab_layout);
        // Linked last so the tabs are built from the adapter that setupTabs gave the pager.
        tabLayout.setupWithViewPager(viewPager);

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    protected abstract void setupTabs(AppCompatActivity activity, ViewPager viewPager);

    protected boolean useShadowLayout() {
        return true;
    }

    protected int getTabLayoutRes() {
        return AppResources.LayoutRes.fragment_tab;
    }

    protected int getTabLayoutWithShadowRes() {
        return AppResources.LayoutRes.fragment_tab_with_shadow;
    }

    protected abstract Fragment getTabFragment(int position);

    /**
     * Reads the pager, so onCreateView must have run first.
     */
    public int getCurrentTabPosition() {
        return viewPager.getCurrentItem();
    }

    protected int getDefaultTabPosition() {
        return 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }
}
