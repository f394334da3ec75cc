/*
 * Binds DiscountItem entries to swipeable list_item_total rows for the total-price list. bindItem
 * runs the base binding first, then reads price, tax, discounts, computed total and quantity from
 * the item, sets which text views are visible, and fills them with formatted text. TotalViewHolder
 * looks up the row's text views once, when it is built, and holds the visibility rules.
 * createItemViewHolder goes through createViewHolder, so the base adapter receives this holder
 * type and bindItem can cast back to it.
 */
package com.fenvatia.shoptool.discountcalculator.total;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.variouslistview.adapter.SwipeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TotalAdapter extends SwipeRecyclerAdapter<DiscountItem> {

    public TotalAdapter(final Context context, final List<DiscountItem> items) {
        super(context, items);
    }

    protected TotalViewHolder createViewHolder(final View itemView) {
        return new TotalViewHolder(itemView);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, int position) {
        super.bindItem(holder, position);

        // The cast holds because createItemViewHolder is the only place this adapter builds
        // holders, and it returns a TotalViewHolder.
        final TotalViewHolder vh = (TotalViewHolder) holder;
        final DiscountItem item = getItem(position);
        final Context context = getContext();

        double originalPrice = item.getPrice();
        TaxType taxType = item.getTaxType();
        double taxRate = item.getTaxRate();

        double discount1 = item.getDiscountValue();
        double discount2 = item.getSecondDiscountValue();
        // The discounted price comes from computeTotal on the item and is not worked out here from
        // the two discount values.
        double discountedPrice = item.computeTotal();
        DiscountUnit discountUnit = item.getDiscountType();
        int quantity = item.getMultiplier();

        // Visibility is set on every bind, in both directions, because recycled rows keep the
        // state an earlier item left on them.
        vh.setTaxVisibility(taxType);
        vh.showDiscount1(discount1);
        vh.showDiscount2(discount2);

        vh.taxInputText.setText(taxType.getLabel(context));
        vh.originalPriceText.setText(DiscountItem.formatCurrency(originalPrice));
        vh.taxRateText.setText(DiscountItem.describeTaxRate(context, taxRate));

        // Both discount lines are formatted with the single unit from getDiscountType, so the
        // first and second discounts always show in the same unit.
        vh.discount1Text.setText(discountUnit.format(context, discount1));
        vh.discount2Text.setText(discountUnit.format(context, discount2));
        vh.discountPriceText.setText(DiscountItem.formatCurrency(discountedPrice));
        // The quantity is shown as a plain integer, e.g. a multiplier of 3 becomes "3".
        vh.countText.setText(String.valueOf(quantity));
    }

    @Override
    protected ItemViewHolder createItemViewHolder(View itemView) {
        return createViewHolder(itemView);
    }

    /**
     * Swaps in a new empty list instead of clearing the current one in place.
     */
    public void clearItems() {
        setItems(new ArrayList<DiscountItem>());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.list_item_total;
    }

    public static class TotalViewHolder extends SwipeViewHolder {

        private TextView taxInputText;
        private TextView originalPriceText;
        private TextView taxRateText;
        private TextView discount1Text;
        private TextView discount2Text;
        private TextView discountPriceText;
        private TextView countText;

        public TotalViewHolder(View itemView) {
            super(itemView);

            taxInputText = (TextView) itemView.findViewById(R.id.tax_input_text);
            originalPriceText = (TextView) itemView.findViewById(R.id.original_price_text);
            taxRateText = (TextView) itemView.findViewById(R.id.tax_rate_text);
            discount1Text = (TextView) itemView.findViewById(R.id.discount1_text);
            discount2Text = (TextView) itemView.findViewById(R.id.discount2_text);
            discountPriceText = (TextView) itemView.findViewById(R.id.discount_price_text);
            countText = (TextView) itemView.findViewById(R.id.count_text);
        }

        public void showDiscount1(double discountValue) {
            setVisibilityByValue(discount1Text, discountValue);
        }

        /**
         * The test is an exact equality, so 0.0 and -0.0 hide the line while a value such as 0.001
         * keeps it visible.
         */
        public void setVisibilityByValue(final TextView target, double value) {
            if (value == 0) {
                target.setVisibility(View.GONE);
            }else{
                target.setVisibility(View.VISIBLE);
            }
        }

        /**
         * TAX_INCLUDED hides the tax-rate line and WITHOUT_TAX shows it; any other TaxType leaves
         * whatever visibility the recycled row already had.
         */
        public void setTaxVisibility(TaxType taxType) {
            switch (taxType) {
                case TAX_INCLUDED:
                    taxRateText.setVisibility(View.GONE);
                    break;
                case WITHOUT_TAX:
                    taxRateText.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public void showDiscount2(double discountValue) {
            setVisibilityByValue(discount2Text,discountValue);
        }
    }
}
