/*
 * Builds a pager of four discount input pages and keeps them in step with the calculation. addTabs
 * creates the pages and seeds the tax page from the stored tax settings, and the pager opens on
 * the discount set page. Each page selection asks the page now shown to send its current values
 * again through refreshDiscount. clearAllTabs resets every page through clearCalculator, and both
 * methods find pages by position through getTabFragment.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.os.Bundle;
import android.util.Log;

import com.fenvatia.shoptool.discountcalculator.AppApplication;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.base.BaseDiscountFragment;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;
import com.fenvatia.utility.fragments.tabs.PagerTabFragment;
import com.fenvatia.utility.views.adapters.TabPagerAdapter;

/**
 * Hosts the four discount tabs. The order in addTabs fixes the positions that clearAllTabs and
 * getDefaultTabPosition depend on.
 */
public class DiscountTabsFragment extends PagerTabFragment {

    private static final String TAG = DiscountTabsFragment.class.getSimpleName();

    public static DiscountTabsFragment newInstance() {
        Bundle args = new Bundle();
        DiscountTabsFragment fragment = new DiscountTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void resetTab(BaseDiscountFragment tab) {
        tab.clearCalculator();
    }

    public void clearAllTabs() {
        // Each cast must match the fragment added at that index in addTabs. Reordering the tabs
        // without changing these indices throws ClassCastException.
        resetTab((TaxInputFragment) getTabFragment(0));
        resetTab((PriceReductionFragment) getTabFragment(1));
        resetTab((DiscountSetFragment) getTabFragment(2));
        resetTab((PerOffFragment) getTabFragment(3));
    }

    @Override
    protected void addTabs(TabPagerAdapter adapter) {
        // Needs the fragment attached to its activity; the tax type comes from the saved app
        // settings.
        AppApplication application = (AppApplication) getActivity().getApplication();
        AppPreferences prefs = application.getSettings();
        TaxType taxType = prefs.getTaxType();

        // The rate passed is the one stored for WITHOUT_TAX whatever type is selected, so the page
        // holds that rate even while the tax-included option is checked.
        adapter.addFragment(
                TaxInputFragment.newInstance(TaxInputFragment.InputMode.CALC, taxType, TaxType.WITHOUT_TAX.getRate(getContext())),
                getString(R.string.tab_title_tax_input));
        adapter.addFragment(PriceReductionFragment.newInstance(), getString(R.string.tab_title_price_reduction));
        adapter.addFragment(DiscountSetFragment.newInstance(), getString(R.string.tab_title_discount));
        adapter.addFragment(PerOffFragment.newInstance(), getString(R.string.tab_title_per_off));
    }

    @Override
    protected int getDefaultTabPosition() {
        // Index 2 is the DiscountSetFragment page in the order addTabs uses.
        return 2;
    }

    @Override
    public void onPageSelected(int position) {
        BaseDiscountFragment tab = (BaseDiscountFragment) getTabFragment(position);
        // Skips pages not yet attached, since refreshDiscount works on the page's views and
        // listener.
        if (tab.isAdded()) {
            Log.d(TAG, "onPageSelected : reload : " + tab.getClass().getSimpleName());
            tab.refreshDiscount();
        }
    }
}
