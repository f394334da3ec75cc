/*
 * Contract for image keys: edit the input buffer, supply a drawable and a tag.
 */
package com.fenvatia.calculator.actions;

public interface ImageInputAction {

    void apply(StringBuilder text, int intMaxCount, int decMaxCount);

    int getDrawableId();

    int getTagValue();
}
