/*
 * A keypad view that keeps the typed number as a string buffer and shows it, formatted, in
 * whichever TextView is set as the target. setLayout inflates a grid and registers this view as
 * the click and long-click listener of each grid child. A click lets the key, an InputAction or
 * ImageInputAction, edit the buffer within the digit limits. It then tells the input listener the
 * parsed value and redraws the target. Display goes through the NumberFormatter when one is set,
 * otherwise through plain or currency text according to formatType. Keys respond only after
 * setLayout, and nothing is shown until a target is set.
 */
package com.fenvatia.calculator.views;

import android.content.Context;
import android.net.ParseException;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.calculator.R;
import com.fenvatia.calculator.actions.ImageInputAction;
import com.fenvatia.calculator.actions.InputAction;
import com.fenvatia.calculator.listeners.CalculatorInputListener;
import com.fenvatia.calculator.listeners.NumberFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class CustomCalculator extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public enum FormatType {
        NORMAL,
        CURRENCY;
    }

    public enum LayoutType {
        TYPE_A(R.layout.view_calculator_custom1),
        TYPE_B(R.layout.view_calculator_custom2),
        TYPE_C(R.layout.view_calculator_custom3),
        TYPE_D(R.layout.view_calculator_custom4),
        TYPE_E(R.layout.view_calculator_custom5);

        private int layoutId;

        LayoutType(int layoutId) {
            this.layoutId = layoutId;
        }

        public int getLayoutId() {
            return layoutId;
        }
    }

    /**
     * May be null; each use checks it first.
     */
    private CalculatorInputListener inputListener;

    /**
     * When set, it takes over display and formatType is ignored.
     */
    private NumberFormatter numberFormatter;

    /**
     * The raw typed text, edited in place by the keys' apply methods; it starts as "0".
     */
    private StringBuilder inputBuilder;

    /**
     * While null, setText draws nothing, but keys still edit the buffer.
     */
    private TextView targetTextView;

    /**
     * Used only when numberFormatter is null.
     */
    private FormatType formatType = FormatType.CURRENCY;
    /**
     * With no separator in the buffer, the whole buffer length may not exceed this count; the
     * default is 15.
     */
    private int intMaxCount;
    /**
     * Digits allowed after the separator; the default is 0.
     */
    private int decMaxCount;

    public CustomCalculator(Context context) {
        this(context, null);
    }

    public CustomCalculator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCalculator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Parses with the default locale, so its separators match the ones the buttons type. A parse
     * failure is printed and reads as 0, the value an empty input starts from.
     */
    private static double parseNumber(String text) {
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        Number number = 0;
        try {
            number = format.parse(text);
        } catch (ParseException | java.text.ParseException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // NumberFormat.parse reads from the start and stops at the first character it cannot use,
        // so "12." gives 12.
        return number.doubleValue();
    }

    /**
     * Puts the default locale's currency symbol before the number and keeps as many fraction
     * digits as were typed, up to decimalCount. For example, with '.' as the separator and
     * decimalCount 2, "12.5" sets the minimum to 1 and shows the symbol followed by 12.5. Grouping
     * follows the locale's default pattern.
     */
    public static String formatCurrency(String text, int decimalCount) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        String DECIMAL_SEPARATOR = String.valueOf(decimalFormatSymbols.getDecimalSeparator());
        int languageDecimalCount = 0;

        if (text.indexOf(DECIMAL_SEPARATOR) != -1)
            languageDecimalCount = text.substring(text.indexOf(DECIMAL_SEPARATOR) + 1, text.length()).length();

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(decimalCount);
        decimalFormat.setMinimumFractionDigits(languageDecimalCount);

        // Formatting 12.0 would drop a separator the user has just typed; this keeps "12."
        // visible.
        if (text.endsWith(DECIMAL_SEPARATOR))
            decimalFormat.setDecimalSeparatorAlwaysShown(true);

        return decimalFormatSymbols.getCurrencySymbol() + decimalFormat.format(parseNumber(text));
    }

    /**
     * The buffer must exist before setTargetText or onClick uses it.
     */
    private void init() {
        initInputBuilder();
        initIntMaxCount();
        initDecMaxCount();
    }

    private void initInputBuilder() {
        inputBuilder = new StringBuilder("0");
    }

    private void initIntMaxCount() {
        this.intMaxCount = 15;
    }

    private void initDecMaxCount() {
        this.decMaxCount = 0;
    }

    /**
     * Redraws the target from raw text. The custom formatter receives only the parsed double, so a
     * trailing separator or trailing zeros such as "1.50" reach it as 1.5; NORMAL shows the raw
     * string.
     */
    private void setText(String text) {
        if (targetTextView != null) {
            if (numberFormatter != null) {
                targetTextView.setText(numberFormatter.format(parseNumber(text), intMaxCount, decMaxCount));
            } else {
                switch (formatType) {
                    case NORMAL:
                        targetTextView.setText(text);
                        break;
                    case CURRENCY:
                        targetTextView.setText(formatCurrency(text, decMaxCount));
                        break;
                }
            }
        }
    }

    /**
     * Replaces the buffer with text only when the target changes; a second call with the same
     * target keeps the old buffer and ignores text.
     */
    public void setTargetText(TextView target, String text) {
        if (targetTextView != target) {
            targetTextView = target;
            inputBuilder.delete(0, inputBuilder.length());
            inputBuilder.append(text);
            setText(text);
        }
    }

    public String getInputString() {
        return inputBuilder.toString();
    }

    @Override
    public void onClick(View view) {
        // Every clickable child needs a tag whose string is an integer, as the button base classes
        // set it.
        int id = Integer.parseInt(view.getTag().toString());

        // The key edits the shared buffer in place, using the current limits.
        if (view instanceof InputAction) {
            ((InputAction) view).apply(inputBuilder, intMaxCount, decMaxCount);
        } else if (view instanceof ImageInputAction) {
            ((ImageInputAction) view).apply(inputBuilder, intMaxCount, decMaxCount);
        }

        // The listener sees the value after the edit, before the redraw.
        if (inputListener != null)
            inputListener.onInput(targetTextView, id, parseNumber(getInputString()));

        setText(getInputString());
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press does not change the buffer; it only reports the current value.
        int id = Integer.parseInt(view.getTag().toString());

        if (inputListener != null)
            inputListener.onLongInput(targetTextView, id, parseNumber(getInputString()));

        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Applies from the next key press; the current display is not redrawn.
     */
    public void setDecMaxCount(int decMaxCount) {
        this.decMaxCount = decMaxCount;
    }

    /**
     * Not redrawn here; the change shows on the next setText.
     */
    public void setFormatType(FormatType formatType) {
        this.formatType = formatType;
    }

    public void setIntMaxCount(int intMaxCount) {
        this.intMaxCount = intMaxCount;
    }

    /**
     * Inflates into this view and expects child 0 to be a GridLayout. Only the grid's direct
     * children get listeners, so keys must sit directly in it.
     */
    public void setLayout(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);

        GridLayout gridLayout = (GridLayout) getChildAt(0);

        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            View child = gridLayout.getChildAt(i);
            child.setOnClickListener(this);
            child.setOnLongClickListener(this);
        }
    }

    public void setLayout(LayoutType layoutType) {
        int layoutId = layoutType.getLayoutId();
        setLayout(layoutId);
    }

    public void setOnCalculatorFormatListener(NumberFormatter formatListener) {
        this.numberFormatter = formatListener;
    }

    public void setOnCalculatorInputListener(CalculatorInputListener listener) {
        this.inputListener = listener;
    }

    /**
     * Resets the buffer to "0" when the target changes.
     */
    public void setTargetTextView(TextView target) {
        setTargetText(target, "0");
    }
}
