/*
 * Backspace image key with tag 10. apply drops the last character of the buffer and falls back to
 * "0" when nothing is left.
 */
package com.fenvatia.calculator.views.events;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.calculator.R;
import com.fenvatia.calculator.views.base.ImageCalcButton;

public final class BackSpaceCalcButton extends ImageCalcButton {

    public BackSpaceCalcButton(Context context) {
        super(context);
    }

    public BackSpaceCalcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackSpaceCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply(StringBuilder text, int intMaxCount, int decMaxCount) {
        // The guard keeps delete from running on an empty buffer.
        if (text.length() > 0)
            text.delete(text.length() - 1, text.length());

        // For example, "7" becomes "" and then "0", matching the buffer's start value; "0" itself
        // stays "0".
        if (text.length() == 0)
            text.append("0");
    }

    @Override
    public int getDrawableId() {
        return R.drawable.ic_backspace_32dp;
    }

    @Override
    public int getTagValue() {
        return 10;
    }
}
