/*
 * Lets the user enter a fixed price reduction through a calculator dialog and reports it to the
 * listener as a double. The amount lives as text in priceText. It is read from saved state or the
 * arguments when the view is built and replaced by each onOutput from the dialog. It is written
 * back as a double to the arguments when the view is destroyed, and to saved state. setPrice
 * formats the amount into the edit field and notifies the listener, and it runs on calculator
 * output, on refreshDiscount and on clearCalculator.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvatia.calculator.listeners.TextOutputListener;
import com.fenvatia.calculator.dialog.CalculatorDialogFragment;
import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.base.BaseDiscountFragment;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.utility.util.ThemeUtils;

public class PriceReductionFragment extends BaseDiscountFragment implements TextOutputListener {

    /**
     * Holds the amount as text. String.valueOf(0d) gives "0.0", the same form readPriceReduction
     * yields for a bundle without the key.
     */
    private String priceText = String.valueOf(0d);

    private EditText priceEdit;

    /**
     * Opens the page with a given reduction, which goes into the arguments that onCreateView
     * reads.
     */
    public static PriceReductionFragment newInstanceWithPrice(double price) {
        Bundle args = new Bundle();
        putPriceReduction(args, price);
        return newInstance(args);
    }

    private static void putPriceReduction(Bundle args, double price) {
        args.putDouble("PriceReduction", price);
    }

    private void initViews(Bundle args, View root) {
        // The double is turned back into text before formatting, so an amount of 500 is formatted
        // from "500.0".
        String priceReduction = String.valueOf(readPriceReduction(args));
        priceEdit = (EditText) root.findViewById(R.id.price_reduction_edit);
        priceEdit.setText(DiscountItem.formatCurrencyString(priceReduction));
        priceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeUtils.hideKeyboard(getActivity(), v);
                showCalculator();
            }
        });
    }

    public static PriceReductionFragment newInstance() {
        Bundle args = new Bundle();
        return newInstance(args);
    }

    private void refreshPrice() {
        setPrice(priceText);
    }

    /**
     * This fragment is passed as the dialog's TextOutputListener, so the result comes back through
     * onOutput. Entry is limited to five integer digits and CURRENCY_DIGITS decimals.
     */
    private void showCalculator() {
        FragmentManager fm = getFragmentManager();
        CalculatorDialogFragment dialog = CalculatorDialogFragment.newInstance(this);
        dialog.setIntMaxCount(5);
        dialog.setDecMaxCount(DiscountItem.CURRENCY_DIGITS);
        dialog.setFormatType(CustomCalculator.FormatType.CURRENCY);
        dialog.setLayoutFrom(getCalculatorType());
        dialog.show(fm, CalculatorDialogFragment.class.getSimpleName());
    }

    private CustomCalculator.LayoutType getCalculatorType() {
        if (DiscountItem.CURRENCY_DIGITS == 0) {
            return CustomCalculator.LayoutType.TYPE_D;
        } else {
            return CustomCalculator.LayoutType.TYPE_C;
        }
    }

    /**
     * This is the one path that both shows and reports the amount; Double.parseDouble turns "1200"
     * into 1200.0 for the listener.
     */
    private void setPrice(String priceReduction) {
        priceEdit.setText(DiscountItem.formatCurrencyString(priceReduction));
        if (listener != null) {
            listener.onPriceReductionChanged(Double.parseDouble(priceReduction));
        }
    }

    public static PriceReductionFragment newInstance(Bundle args) {
        PriceReductionFragment fragment = new PriceReductionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private double readPriceReduction(Bundle args) {
        double priceReduction;
        if (args.containsKey("PriceReduction")) {
            priceReduction = args.getDouble("PriceReduction");
        } else {
            priceReduction = 0d;
        }
        return priceReduction;
    }

    @Override
    public void clearCalculator() {
        // Without a view only the text is reset, since refreshPrice needs the edit field.
        priceText = "0";
        if (getView() != null) {
            refreshPrice();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_set_price_reduction, container, false);
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            // Saved state wins after recreation; otherwise the arguments supply the amount, or 0.0
            // when they hold none.
            priceText = String.valueOf(readPriceReduction(args));
            initViews(args, root);
        } else {
            priceText = String.valueOf(readPriceReduction(savedInstanceState));
            initViews(savedInstanceState, root);
        }
        return root;
    }

    @Override
    public void clear() {

    }

    @Override
    public void onOutput(String output) {
        // Stored first so that a later refreshDiscount, onDestroyView or save keeps the calculator
        // result.
        priceText = output;
        setPrice(output);
    }

    @Override
    public void refreshDiscount() {
        refreshPrice();
    }

    @Override
    public void onDestroyView() {
        // The pager drops the view of a page it leaves and builds it again from the arguments, so
        // they take the amount entered.
        putPriceReduction(getArguments(), Double.valueOf(priceText));
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the arguments, so readPriceReduction reads either bundle.
        putPriceReduction(outState, Double.valueOf(priceText));
        super.onSaveInstanceState(outState);
    }
}
