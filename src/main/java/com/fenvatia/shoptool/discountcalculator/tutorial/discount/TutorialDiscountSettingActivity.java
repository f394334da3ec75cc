/*
 * Runs a one-step tutorial on changing the discount rate. startTutorial shows an intro step, and
 * the first step click shows an end step on the second discount radio button. The drawer, tab and
 * price hooks are empty, so nothing but that click moves the tutorial forward.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial.discount;

import android.view.View;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.tutorial.ShowcaseHelper;

public final class TutorialDiscountSettingActivity extends TutorialActivity {

    private enum DiscountSettingStep {

        EDIT_DISCOUNT_RATE;

        private static final String TAG = DiscountSettingStep.class.getSimpleName();

        /**
         * Only ordinal 0 exists. Any other value throws IllegalArgumentException.
         */
        private static DiscountSettingStep fromOrdinal(final int ordinal) {

            for (final DiscountSettingStep step : DiscountSettingStep.values()) {

                if (step.ordinal() == ordinal) {

                    return step;
                }
            }
            throw new IllegalArgumentException("no such " + TAG + " enum object");
        }
    }

    private DiscountSettingStep currentStep = DiscountSettingStep.EDIT_DISCOUNT_RATE;

    private void showEditDiscountRateHint() {

        View target = findViewById(R.id.discount1_set2_radio_button);
        // Shown as an end step, so no further numbered step follows it.
        tutorialHelper.showEndStepOnView(getString(R.string.tutorial_change_discount_rate_content_title_change_discount_rate),
                getString(R.string.tutorial_change_discount_rate_content_message_change_discount_rate), target);
    }


    @Override
    protected void showDrawerOpenedStep() {

    }

    @Override
    public void onStepClick(View view, int i) {

        // Click 1 maps to ordinal 0, EDIT_DISCOUNT_RATE. Any other click count throws in
        // fromOrdinal.
        DiscountSettingStep step =  DiscountSettingStep.fromOrdinal(i - 1);
        switch (step) {

            case EDIT_DISCOUNT_RATE:

                showEditDiscountRateHint();
                break;
        }
    }

    @Override
    protected void onPriceConfirmed() {

    }

    @Override
    protected void onPriceCleared() {

    }

    @Override
    protected void startTutorial() {

        tutorialHelper = new ShowcaseHelper(this);
        // The title string resource is shared with the total-discount tutorial, while the message
        // is specific to this tutorial.
        tutorialHelper.showStep(getString(R.string.tutorial_total_discount_content_title_tutorial_start),
                getString(R.string.tutorial_change_discount_rate_content_message_tutorial_start));
        tutorialHelper.setNextButtonText();
        tutorialHelper.alignButtonLeft();
        tutorialHelper.setStepListener(this);
    }

    @Override
    protected void showTaxInputHint() {

    }

    @Override
    protected void showPerOffHint() {

    }

    @Override
    protected void showPriceReductionHint() {

    }
}
