/*
 * Key with tag 13 that types "00", or a single 0 when two zeros would break the limit.
 */
package com.fenvatia.calculator.views.numbers;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calculator.views.base.CalcButton;

public final class DoubleZeroCalcButton extends CalcButton {

    public DoubleZeroCalcButton(Context context) {
        this(context, null);
    }

    public DoubleZeroCalcButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleZeroCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply(StringBuilder text, int intMaxCount, int decMaxCount) {
        // A lone "0" stays "0", so leading zeros never pile up.
        if (text.toString().equals("0")) {
            text.delete(0, text.length());
            text.append(0);
        } else if (isWithinLimit(text, "00", intMaxCount, decMaxCount)) {
            text.append("00");
        } else if (isWithinLimit(text, String.valueOf(0), intMaxCount, decMaxCount)) {
            text.append(0);
        }
    }

    @Override
    public int getTagValue() {
        return 13;
    }

    @Override
    public String getTextValue() {
        return "00";
    }
}
