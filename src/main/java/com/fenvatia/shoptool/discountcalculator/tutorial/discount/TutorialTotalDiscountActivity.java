/*
 * Teaches adding a calculated price to the total, moving forward on step clicks and also on the
 * user's own actions. currentStep records the current stage. onPriceConfirmed during
 * TOTAL_ADD_DESCRIPTION moves to TO_TOTAL_DESCRIPTION, and onPriceCleared during
 * TO_TOTAL_DESCRIPTION opens TutorialTotalActivity. A RESULT_OK from that screen shows the end
 * step.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial.discount;

import android.content.Intent;
import android.view.View;

import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.tutorial.ShowcaseHelper;

public final class TutorialTotalDiscountActivity extends TutorialActivity {

    private enum TotalDiscountStep {

        TOTAL_ADD_DESCRIPTION,
        TO_TOTAL_DESCRIPTION,
        TOTAL;

        private static final String TAG = TotalDiscountStep.class.getSimpleName();

        /**
         * Valid ordinals are 0 to 2. Anything else throws IllegalArgumentException.
         */
        private static TotalDiscountStep fromOrdinal(final int ordinal) {

            for (final TotalDiscountStep step : TotalDiscountStep.values()) {

                if (step.ordinal() == ordinal) {

                    return step;
                }
            }
            throw new IllegalArgumentException("no such " + TAG + " enum object");
        }

    }

    /**
     * Read only by onPriceConfirmed and onPriceCleared. showTotalAddHint and showDrawerOpenedStep
     * set it, so each callback acts only during its own step.
     */
    private TotalDiscountStep currentStep = TotalDiscountStep.TOTAL_ADD_DESCRIPTION;

    private void showTotalAddHint() {

        // Resets the stage, so onPriceConfirmed acts again after this step is reshown.
        currentStep = TotalDiscountStep.TOTAL_ADD_DESCRIPTION;
        // The same calculator key, found by its tag, is also the target of the next step.
        View target = ((CustomCalculator) findViewById(R.id.calc_frame)).findViewWithTag(14);
        tutorialHelper.showStepOnView(getString(R.string.tutorial_total_discount_content_title_total_add),
                getString(R.string.tutorial_total_discount_content_message_total_add), target);
    }

    private void showEndDialog() {

        // The premium_option string is formatted into the end message.
        tutorialHelper.showEndStep(getString(R.string.tutorial_discount_content_title_end),
                getString(R.string.tutorial_discount_calendar_content_text_end, getString(R.string.premium_option)));
    }

    @Override
    protected void showDrawerOpenedStep() {

        // The base toggle calls this on every drawer open, so opening the drawer also switches the
        // stage to TO_TOTAL_DESCRIPTION. Step clicks and onPriceConfirmed call it as well.
        currentStep = TotalDiscountStep.TO_TOTAL_DESCRIPTION;
        View target = ((CustomCalculator) findViewById(R.id.calc_frame)).findViewWithTag(14);
        tutorialHelper.showStepOnView(getString(R.string.tutorial_total_discount_content_title_to_total),
                getString(R.string.tutorial_total_discount_content_message_to_total, getString(R.string.total_price_calculation)), target);
    }

    @Override
    public void onStepClick(View view, int i) {

        // i = 1 gives TOTAL_ADD_DESCRIPTION, 2 gives TO_TOTAL_DESCRIPTION and 3 gives TOTAL. A
        // value of 4 or more throws in fromOrdinal.
        TotalDiscountStep step =  TotalDiscountStep.fromOrdinal(i - 1);
        switch (step) {

            case TOTAL_ADD_DESCRIPTION:

                showTotalAddHint();
                break;

            case TO_TOTAL_DESCRIPTION:

                showDrawerOpenedStep();
                break;

            case TOTAL:

                openTotalScreen();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPriceConfirmed() {

        // Example: while the add-to-total hint is shown, confirming a price moves the tutorial to
        // the to-total hint. A second confirmation does nothing, because currentStep has changed.
        if (currentStep == TotalDiscountStep.TOTAL_ADD_DESCRIPTION) {

            showDrawerOpenedStep();
        }
    }

    @Override
    protected void onPriceCleared() {

        // Clearing the price only opens the total screen after the to-total hint has set
        // TO_TOTAL_DESCRIPTION.
        if (currentStep == TotalDiscountStep.TO_TOTAL_DESCRIPTION) {

            openTotalScreen();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 10001:

                // Any other result takes no action and leaves currentStep as it was.
                if (resultCode == RESULT_OK) {

                    showEndDialog();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void startTutorial() {

        // Creates the helper before any step is shown. onStart reaches this only while
        // tutorialHelper is null.
        tutorialHelper = new ShowcaseHelper(this);
        tutorialHelper.showStep(getString(R.string.tutorial_total_discount_content_title_tutorial_start),
                getString(R.string.tutorial_total_discount_content_message_tutorial_start));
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
