/*
 * Screen for editing an existing discount. It reuses the shared discount activity with its own
 * main and ad layouts, saves the edited discount when the price is confirmed, and does nothing
 * when the price is cleared or app settings are applied.
 */
package com.fenvatia.shoptool.discountcalculator.edit;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.base.BaseDiscountActivity;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;

public class EditDiscountActivity extends BaseDiscountActivity {
	
	@Override
	protected int getLayoutId() {
		return R.layout.view_discount;
	}
	
	@Override
	protected int getAdLayoutId() {
		return R.layout.view_discount_ad;
	}
	
	@Override
	protected void onPriceCleared() {
	
	}
	
	@Override
	protected void onPriceConfirmed() {
		saveEditedDiscount();
	}
	
	@Override
	protected void applyAppConfig(AppPreferences settings) {
	
	}
	
}
