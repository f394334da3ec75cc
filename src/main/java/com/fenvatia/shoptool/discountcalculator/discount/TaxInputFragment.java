/*
 * Lets the user choose whether prices include tax and, for prices without tax, set the rate, and
 * reports both to the listener. The type and rate come from saved state or the arguments when the
 * view is built. Choosing a radio button runs selectTaxType, while a calculator result arrives in
 * onOutput as a percent and is kept as a fraction. In CALC mode the new rate is also stored on the
 * TaxType itself through setRate. Mode, type and rate go back into the arguments when the view is
 * destroyed, and into saved state, under the same keys.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenvatia.calculator.listeners.TextOutputListener;
import com.fenvatia.calculator.dialog.CalculatorDialogFragment;
import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.base.BaseDiscountFragment;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.utility.util.ThemeUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class TaxInputFragment extends BaseDiscountFragment implements TextOutputListener {

    private static final String ARG_TAX_TYPE = TaxType.class.getSimpleName();

    /**
     * CALC also stores an entered rate on the TaxType through setRate; EDIT keeps it only in this
     * fragment.
     */
    public enum InputMode {CALC, EDIT}

    private TaxType taxType;
    /**
     * Rate as a fraction, so 8 percent is 0.08; the edit field shows it through formatPercent.
     */
    private float taxRate;
    private EditText taxRateEdit;

    private InputMode mode;

    public static TaxInputFragment newInstance(InputMode mode, TaxType taxType, float taxRate) {
        Bundle args = new Bundle();
        putArguments(args, mode, taxType, taxRate);
        return newInstance(args);
    }

    /**
     * The listener gets 0 for tax-included prices and the kept rate for prices without tax. The
     * field shows the kept rate either way, but it can be edited only without tax.
     */
    private void selectTaxType(int checkedId) {
        taxType = TaxType.fromButtonId(checkedId);
        float rate = 0f;
        switch (taxType) {
            case TAX_INCLUDED:
                taxRateEdit.setEnabled(false);
                break;
            case WITHOUT_TAX:
                taxRateEdit.setEnabled(true);
                rate = taxRate;
                break;
        }
        taxRateEdit.setText(DiscountItem.formatPercent(taxRate));
        if (listener != null) {
            listener.onTaxInputSelected(taxType, rate);
        }
    }

    private void initViews(Bundle args, View root) {
        mode = (InputMode) args.getSerializable("Mode");
        taxType = (TaxType) args.getSerializable(ARG_TAX_TYPE);
        taxRate = args.getFloat("TaxRate");

        RadioGroup taxRadioGroup = (RadioGroup) root.findViewById(R.id.tax_input_radio_group);
        // The type is checked before the listener is attached, so restoring it does not run
        // selectTaxType or notify.
        taxRadioGroup.check(taxType.getButtonId());
        taxRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // RadioGroup reports -1 when the selection is cleared, and -1 has no matching
                // TaxType.
                if (id != -1) selectTaxType(id);
            }
        });
        taxRateEdit = (EditText) root.findViewById(R.id.tax_rate_edit);
        taxRateEdit.setText(DiscountItem.formatPercent(taxRate));
        taxRateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeUtils.hideKeyboard(getActivity(), v);
                showCalculator();
            }
        });
    }

    private static void putArguments(Bundle args, InputMode mode, TaxType taxType, float taxRate) {
        args.putSerializable("Mode", mode);
        args.putSerializable(ARG_TAX_TYPE, taxType);
        args.putFloat("TaxRate", taxRate);
    }

    private void showCalculator() {
        FragmentManager fm = getFragmentManager();
        CalculatorDialogFragment dialog = CalculatorDialogFragment.newInstance(this);
        // Allows up to three integer digits and two decimals, so the largest entry is 999.99
        // percent.
        dialog.setIntMaxCount(3);
        dialog.setDecMaxCount(2);
        dialog.setLayoutFrom(getCalculatorType());
        dialog.show(fm, CalculatorDialogFragment.class.getSimpleName());
    }

    private CustomCalculator.LayoutType getCalculatorType() {
        Locale locale = Locale.getDefault();
        if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
            return CustomCalculator.LayoutType.TYPE_D;
        } else {
            return CustomCalculator.LayoutType.TYPE_C;
        }
    }

    public static TaxInputFragment newInstance(Bundle args) {
        TaxInputFragment fragment = new TaxInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clearCalculator() {
        // Reports the current type with the same rate rule as selectTaxType and zero for both
        // other values; the views are left as they are.
        if (listener != null) {
            float rate = 0f;
            switch (taxType) {
                case WITHOUT_TAX:
                    rate = taxRate;
                    break;
            }
            listener.onTaxInputReset(taxType, rate, 0d, 0d);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_set_tax_input, container, false);
        if (savedInstanceState == null) {
            initViews(getArguments(), root);
        } else {
            initViews(savedInstanceState, root);
        }
        return root;
    }

    @Override
    public void clear() {

    }

    /**
     * Takes the calculator result as a percent. The division keeps four decimals, rounding down,
     * so "8" gives 0.08 and "12.34" gives 0.1234. The new rate is then shown and reported with the
     * current type.
     */
    @Override
    public void onOutput(String output) {
        // Percent input is stored as a fraction
        float value = new BigDecimal(output).divide(new BigDecimal(100), 4, BigDecimal.ROUND_DOWN).floatValue();
        if (mode == InputMode.CALC) {
            taxType.setRate(getContext(), value);
        }
        taxRate = value;
        taxRateEdit.setText(DiscountItem.formatPercent(taxRate));
        if (listener != null) {
            listener.onTaxInputSelected(taxType, taxRate);
        }
    }

    @Override
    public void refreshDiscount() {
        // Needs the view. Re-running selectTaxType with the checked button sends the current type
        // and rate to the listener again.
        RadioGroup taxRadioGroup = (RadioGroup) getView().findViewById(R.id.tax_input_radio_group);
        int id = taxRadioGroup.getCheckedRadioButtonId();
        selectTaxType(id);
    }

    @Override
    public void onDestroyView() {
        // The pager drops the view of a page it leaves and builds it again from the arguments, so
        // they take the type and rate chosen.
        putArguments(getArguments(), mode, taxType, taxRate);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the arguments, so initViews reads either bundle.
        putArguments(outState, mode, taxType, taxRate);
        super.onSaveInstanceState(outState);
    }
}
