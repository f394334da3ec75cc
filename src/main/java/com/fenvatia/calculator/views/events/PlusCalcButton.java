/*
 * Key with tag 14 and label "＋". Its apply leaves the buffer unchanged, so a press only reaches
 * the input listener and the redraw.
 */
package com.fenvatia.calculator.views.events;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calculator.views.base.CalcButton;

public final class PlusCalcButton extends CalcButton {

    public PlusCalcButton(Context context) {
        super(context);
    }

    public PlusCalcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlusCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The calculator can still recognise this key by id 14 in onInput.
     */
    @Override
    public void apply(StringBuilder text, int intMaxCount, int decMaxCount) {

    }

    @Override
    public int getTagValue() {
        return 14;
    }

    @Override
    public String getTextValue() {
        return "＋";
    }
}
