/*
 * Base for text keys. On creation it sets the tag to getTagValue and the label to getTextValue.
 * apply appends that value to the buffer, first clearing a lone "0", but only when isWithinLimit
 * allows it.
 */
package com.fenvatia.calculator.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenvatia.calculator.actions.InputAction;

import java.text.DecimalFormatSymbols;

public abstract class CalcButton extends Button implements InputAction {

    public CalcButton(Context context) {
        this(context, null);
    }

    public CalcButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Runs from the constructor, so subclass overrides cannot rely on their own instance fields.
     */
    private void init() {
        setTag(getTagValue());
        setText(getTextValue());
    }

    @Override
    public void apply(StringBuilder text, int intMaxCount, int decMaxCount) {
        final int value = getTagValue();

        // Clearing a lone "0" makes pressing 5 give "5", not "05".
        if (text.toString().equals("0"))
            text.delete(0, text.length());

        if (isWithinLimit(text, String.valueOf(value), intMaxCount, decMaxCount))
            text.append(value);
    }

    /**
     * Tests text plus input. Without a separator, the whole length must fit intMaxCount; with one,
     * only the digits after it count against decMaxCount. For example, "12.3" plus "4" with
     * decMaxCount 2 leaves 2 digits, which is allowed.
     */
    protected boolean isWithinLimit(StringBuilder text, String input, int intMaxCount, int decMaxCount) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        final String DECIMAL_SEPARATOR = String.valueOf(decimalFormatSymbols.getDecimalSeparator());
        final String pattern = text.toString() + input;

        if (pattern.indexOf(DECIMAL_SEPARATOR) == -1)
            return pattern.length() <= intMaxCount;
        else
            return pattern.substring(pattern.indexOf(DECIMAL_SEPARATOR) + 1, pattern.length()).length() <= decMaxCount;
    }
}
