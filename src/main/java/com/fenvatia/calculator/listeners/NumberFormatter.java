/*
 * Turns the parsed input into display text, given the integer and decimal digit limits.
 */
package com.fenvatia.calculator.listeners;

public interface NumberFormatter {

    String format(double number, int intMaxCount, int decMaxCount);
}
