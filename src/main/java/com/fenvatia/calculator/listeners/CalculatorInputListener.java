/*
 * Receives each key press and long press with the target view, the key tag and the parsed input
 * value.
 */
package com.fenvatia.calculator.listeners;

import android.widget.TextView;

public interface CalculatorInputListener {

    void onInput(TextView target, int id, double inputValue);

    void onLongInput(TextView target, int id, double inputValue);
}
