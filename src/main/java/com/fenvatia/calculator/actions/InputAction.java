/*
 * Contract for text keys: edit the input buffer, supply a tag and a label.
 */
package com.fenvatia.calculator.actions;

public interface InputAction {

    void apply(StringBuilder text, int intMaxCount, int decMaxCount);

    int getTagValue();

    String getTextValue();
}
