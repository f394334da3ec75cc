/*
 * Digit key with tag 0 and label "0". The inherited apply appends 0 within the limits; on a lone
 * "0" it clears and re-appends, so the buffer stays "0".
 */
package com.fenvatia.calculator.views.numbers;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calculator.views.base.CalcButton;

public final class ZeroCalcButton extends CalcButton {

    public ZeroCalcButton(Context context) {
        this(context, null);
    }

    public ZeroCalcButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZeroCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTagValue() {
        return 0;
    }

    @Override
    public String getTextValue() {
        return "0";
    }
}
