/*
 * Digit key with tag 4 and label "4". The inherited apply appends 4 within the limits, replacing a
 * lone "0", and the tag becomes the click id.
 */
package com.fenvatia.calculator.views.numbers;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calculator.views.base.CalcButton;

public final class FourCalcButton extends CalcButton {

    public FourCalcButton(Context context) {
        this(context, null);
    }

    public FourCalcButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTagValue() {
        return 4;
    }

    @Override
    public String getTextValue() {
        return "4";
    }
}
