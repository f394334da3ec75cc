/*
 * Ordered collection of discount items, with a sum of their stored totals.
 */
package com.fenvatia.shoptool.discountcalculator.model2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class DiscountList implements Serializable {

	private List<DiscountItem> items;

	public DiscountList() {
		items = new ArrayList<>();
	}

	/**
	 * Keeps the caller's list itself, and getItems returns that same list, so changes made through
	 * either side are shared.
	 */
	public DiscountList(List<DiscountItem> items) {
		this.items = items;
	}

	public int getItemCount() {
		return items.size();
	}

	public void addItem(DiscountItem item) {
		items.add(item);
	}

	public List<DiscountItem> getItems() {
		return items;
	}

	/**
	 * Sums each item's stored total, so computeTotal must have run on the items first; an empty
	 * list gives 0. Before each add, the running sum is rounded half up to 2 places, and the
	 * item's total is added unrounded.
	 */
	public double getTotalAmount() {
		double result = 0;
		for (DiscountItem item : items) {
			BigDecimal value = new BigDecimal(result);
			value = value.setScale(2, BigDecimal.ROUND_HALF_UP);
			result = value.add(new BigDecimal(item.getTotal())).doubleValue();
		}
		return result;
	}

}
