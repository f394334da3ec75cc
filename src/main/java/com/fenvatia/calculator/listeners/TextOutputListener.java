/*
 * Callbacks that clear the output or hand over a new output string.
 */
package com.fenvatia.calculator.listeners;

public interface TextOutputListener {

    void clear();

    void onOutput(String text);
}
