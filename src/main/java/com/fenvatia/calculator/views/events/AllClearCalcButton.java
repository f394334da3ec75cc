/*
 * Clear key with tag 11 and label "AC". apply resets the buffer to "0" regardless of the limits,
 * the same value the calculator starts from.
 */
package com.fenvatia.calculator.views.events;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calculator.views.base.CalcButton;

public final class AllClearCalcButton extends CalcButton {

    public AllClearCalcButton(Context context) {
        super(context);
    }

    public AllClearCalcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllClearCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply(StringBuilder text, int intMaxCount, int decMaxCount) {
        // Delete then append keeps the same builder instance, the one the calculator holds and
        // redraws from.
        text.delete(0, text.length());
        text.append("0");
    }

    @Override
    public int getTagValue() {
        return 11;
    }

    @Override
    public String getTextValue() {
        return "AC";
    }
}
