/*
 * Base for image keys. During construction it centres the image, loads getDrawableId and sets the
 * tag to getTagValue, which CustomCalculator parses as the key id.
 */
package com.fenvatia.calculator.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenvatia.calculator.actions.ImageInputAction;

abstract public class ImageCalcButton extends ImageButton implements ImageInputAction {

    public ImageCalcButton(Context context) {
        this(context, null);
    }

    public ImageCalcButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCalcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Runs from the constructor, so overrides must not depend on subclass instance fields.
     */
    private void init() {
        setScaleType(ImageView.ScaleType.CENTER);
        setImageResource(getDrawableId());
        setTag(getTagValue());
    }
}
