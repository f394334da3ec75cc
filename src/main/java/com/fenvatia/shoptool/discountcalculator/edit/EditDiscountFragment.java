package com.fenvatia.shoptool.discountcalculator.edit;

import android.os.Bundle;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountSetFragment;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountTabsFragment;
import com.fenvatia.shoptool.discountcalculator.discount.PerOffFragment;
import com.fenvatia.shoptool.discountcalculator.discount.PriceReductionFragment;
import com.fenvatia.shoptool.discountcalculator.discount.TaxInputFragment;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.utility.views.adapters.TabPagerAdapter;

/**
 * Tabbed editor for an existing discount. newInstance stores the item in the arguments, and both
 * overrides read it back from there. addTabs fills each tab with the item's stored values, and
 * getDefaultTabPosition opens the tab that matches the item's discount type.
 */
public final class EditDiscountFragment extends DiscountTabsFragment {
	
	/**
	 * The returned indexes follow the order addTabs adds the tabs: 0 tax, 1 price reduction, 2
	 * discount, 3 per off. Reordering the tabs means changing these numbers too. A null argument
	 * or a null discount type throws here.
	 */
	@Override
	protected int getDefaultTabPosition() {
		DiscountItem discountItem = (DiscountItem) getArguments().getSerializable("DiscountItem");
		DiscountUnit discountType = discountItem.getDiscountType();
		
		switch (discountType) {
			case PER_OFF:
				return 3;
			case PRICE_REDUCTION:
				return 1;
			default:
				return 2;
		}
		
	}
	
	@Override
	protected void addTabs(TabPagerAdapter adapter) {
		// Each value starts at zero, and only the one matching the item's discount type is filled
		// in, so the other tabs open empty.
		float loadedTaxRate;
		double priceReductionValue = 0.0;
		double discountValue = 0.0;
		double secondDiscountValue = 0.0;
		double perOffValue = 0.0;
		
		DiscountItem item = (DiscountItem) getArguments().getSerializable("DiscountItem");
		
		loadedTaxRate = (float) item.getTaxRate();
		
		DiscountUnit discountType = item.getDiscountType();
		
		switch (discountType) {
			case PRICE_REDUCTION:
				priceReductionValue = item.getDiscountValue();
				break;
			case PER_OFF:
				perOffValue = item.getDiscountValue();
				break;
			// Every type other than price reduction and per off is treated as the two-step
			// discount. Example: a DISCOUNT item with values 0.1 and 0.05 fills only the discount
			// tab.
			default:
				discountValue = item.getDiscountValue();
				secondDiscountValue = item.getSecondDiscountValue();
				break;
		}
		
		adapter.addFragment(TaxInputFragment.newInstance(TaxInputFragment.InputMode.EDIT, item.getTaxType(), loadedTaxRate),
				getString(R.string.tab_title_tax_input));
		adapter.addFragment(PriceReductionFragment.newInstanceWithPrice(priceReductionValue),
				getString(R.string.tab_title_price_reduction));
		adapter.addFragment(DiscountSetFragment.newInstance(DiscountSetFragment.Mode.EDIT, discountValue, secondDiscountValue),
				getString(R.string.tab_title_discount));
		adapter.addFragment(PerOffFragment.newInstanceWithPercent(perOffValue),
				getString(R.string.tab_title_per_off));
		
	}
	
	/**
	 * The item goes in as a Serializable under the same key both overrides read, so it survives
	 * the fragment being recreated from its arguments.
	 */
	public static EditDiscountFragment newInstance(DiscountItem item) {
		Bundle args = new Bundle();
		args.putSerializable("DiscountItem", item);
		
		EditDiscountFragment fragment = new EditDiscountFragment();
		fragment.setArguments(args);
		return fragment;
	}

}
