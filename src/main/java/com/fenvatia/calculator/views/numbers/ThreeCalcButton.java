/*
 * Digit key with tag 3 and label "3". The inherited apply appends 3 within the limits, replacing a
 * lone "0", and the tag becomes the click id.
 */
package com.fenvatia.calculator.views.numbers;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calculator.views.base.CalcButton;

public final class ThreeCalcButton extends CalcButton {

    public ThreeCalcButton(Context context) {
        this(context, null);
    }

    public ThreeCalcButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTagValue() {
        return 3;
    }

    @Override
    public String getTextValue() {
        return "3";
    }
}
