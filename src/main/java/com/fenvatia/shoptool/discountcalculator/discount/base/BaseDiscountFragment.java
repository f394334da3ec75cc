/*
 * Base for discount tab fragments that report changes to their host activity through a
 * DiscountListener and that must support refreshing and clearing.
 */
package com.fenvatia.shoptool.discountcalculator.discount.base;

import android.content.Context;

import com.fenvatia.shoptool.discountcalculator.listener.DiscountListener;
import com.fenvatia.shoptool.discountcalculator.ui.fragment.BaseFragment;

public abstract class BaseDiscountFragment extends BaseFragment {

    protected DiscountListener listener;

    public abstract void refreshDiscount();
    public abstract void clearCalculator();


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The listener is set only when the host implements DiscountListener and is cleared in
        // onDetach, so it is null outside attachment.
        if (context instanceof DiscountListener) {
            listener = (DiscountListener) context;
        }
    }


    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }
}
