/*
 * Decimal separator key with tag 12. It is labelled with, and types, the default locale's
 * separator, read once when the class loads.
 */
package com.fenvatia.calculator.views.events;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calculator.views.base.CalcButton;

import java.text.DecimalFormatSymbols;

public final class PeriodCalcButton extends CalcButton {

    /**
     * Static, so it is ready when the base constructor calls getTextValue.
     */
    public static final String DECIMAL_SEPARATOR;

    static {
        DECIMAL_SEPARATOR = String.valueOf(new DecimalFormatSymbols().getDecimalSeparator());
    }

    public PeriodCalcButton(Context context) {
        super(context);
    }

    public PeriodCalcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply(StringBuilder text, int intMaxCount, int decMaxCount) {
        // Adds the separator only when the buffer has none and the limit allows it. With
        // decMaxCount 0, "12" still takes the separator because zero digits follow it, but no
        // digit can come after.
        if (text.indexOf(DECIMAL_SEPARATOR) == -1 && isWithinLimit(text, DECIMAL_SEPARATOR, intMaxCount, decMaxCount))
            text.append(DECIMAL_SEPARATOR);
    }

    @Override
    public int getTagValue() {
        return 12;
    }

    @Override
    public String getTextValue() {
        return DECIMAL_SEPARATOR;
    }
}
