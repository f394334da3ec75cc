/*
 * Checks the keypad's editing rules by clicking key views on a CustomCalculator that writes to a
 * plain TextView, where the entry appears behind a dollar sign. setUp builds the calculator in a
 * themed context, picks layout TYPE_C, allows two decimals and sets the target. key and press then
 * find and click the keys, and press returns the target's text after its last click.
 */
package com.fenvatia.calculator;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.calculator.listeners.CalculatorInputListener;
import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.calculator.views.events.BackSpaceCalcButton;
import com.fenvatia.calculator.views.events.PeriodCalcButton;
import com.fenvatia.calculator.views.numbers.DoubleZeroCalcButton;
import com.fenvatia.calculator.views.numbers.FiveCalcButton;
import com.fenvatia.calculator.views.numbers.OneCalcButton;
import com.fenvatia.calculator.views.numbers.TwoCalcButton;
import com.fenvatia.calculator.views.numbers.ZeroCalcButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The keypad's editing rules (leading zeros, the separator, digit limits, backspace, the target
 * field and what the listener hears), pressed on the dialog's keypad layout.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCalculatorTest {

    private CustomCalculator calculator;
    private TextView target;

    @Before
    public void setUp() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.BaseTheme_Blue);
        calculator = new CustomCalculator(context);
        calculator.setLayout(CustomCalculator.LayoutType.TYPE_C);
        calculator.setDecMaxCount(2);
        target = new TextView(context);
        calculator.setTargetTextView(target);
    }

    /**
     * Searches only the direct children of the calculator's first child, so the chosen layout must
     * keep all its keys in that one grid. A key class that isn't there fails the test with an
     * AssertionError naming it.
     */
    private View key(Class<?> keyClass) {
        ViewGroup grid = (ViewGroup) calculator.getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (keyClass.isInstance(grid.getChildAt(i))) return grid.getChildAt(i);
        }
        throw new AssertionError(keyClass.getSimpleName());
    }

    private String press(Class<?>... keys) {
        for (Class<?> keyClass : keys) {
            key(keyClass).performClick();
        }
        return target.getText().toString();
    }

    @Test
    public void leadingZerosAreDroppedAndTheSeparatorFollowsAZero() {
        // Typing 0 then 00 still shows one zero, and 5 then replaces that zero instead of giving
        // 05. Backspacing past the only digit leaves 0, not an empty field.
        assertEquals("$0", press(ZeroCalcButton.class, DoubleZeroCalcButton.class));
        assertEquals("$5", press(FiveCalcButton.class));
        assertEquals("$0", press(BackSpaceCalcButton.class, BackSpaceCalcButton.class));
        // The second separator is ignored and 0 then 5 fills both decimals. Backspace then drops
        // only the last typed digit and keeps the trailing 0.
        assertEquals("$0.", press(PeriodCalcButton.class, PeriodCalcButton.class));
        assertEquals("$0.05", press(ZeroCalcButton.class, FiveCalcButton.class));
        assertEquals("$0.0", press(BackSpaceCalcButton.class));
    }

    @Test
    public void integerAndDecimalLimitsRefuseExtraDigits() {
        calculator.setIntMaxCount(3);
        calculator.setDecMaxCount(0);

        // 00 that would pass the limit falls back to a single 0.
        assertEquals("$120", press(OneCalcButton.class, TwoCalcButton.class, DoubleZeroCalcButton.class));
        // With three integer digits already typed, both 5 and 00 are refused outright.
        assertEquals("$120", press(FiveCalcButton.class, DoubleZeroCalcButton.class));
        // With no decimals allowed the separator is typed but no digit may follow it.
        assertEquals("$120.", press(PeriodCalcButton.class, FiveCalcButton.class));

        calculator.setDecMaxCount(2);
        // With two decimals allowed again, 0 and 5 are taken and the second 5 is refused.
        assertEquals("$120.05", press(ZeroCalcButton.class, FiveCalcButton.class, FiveCalcButton.class));
    }

    @Test
    public void listenerHearsEachKeyAndTheTargetKeepsItsInputUntilReplaced() {
        final List<String> heard = new ArrayList<>();
        calculator.setOnCalculatorInputListener(new CalculatorInputListener() {
            @Override
            public void onInput(TextView output, int id, double value) {
                heard.add(id + "=" + value);
            }

            @Override
            public void onLongInput(TextView output, int id, double value) {
                heard.add("long " + id + "=" + value);
            }
        });

        press(OneCalcButton.class, PeriodCalcButton.class, FiveCalcButton.class, BackSpaceCalcButton.class);
        key(FiveCalcButton.class).performLongClick();
        // Each key reports its id and the value after it acts: 1, then the separator (still 1.0),
        // then 5 (1.5), then backspace (1.0). The long press on 5 reports the value without
        // typing, which is why the input below is still 1.
        assertEquals("[1=1.0, 12=1.0, 5=1.5, 10=1.0, long 5=1.0]", heard.toString());

        calculator.setTargetText(target, "99");
        assertEquals("1.", calculator.getInputString());
        TextView other = new TextView(calculator.getContext());
        calculator.setTargetText(other, "42");
        assertEquals("42", calculator.getInputString());
        assertEquals("$42", other.getText().toString());
        // Text that doesn't parse reads as 0.
        calculator.setTargetText(target, "");
        assertEquals("$0", target.getText().toString());
    }
}
