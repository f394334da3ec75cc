/*
 * Runs the base edit-price screen as a short guided tutorial with no ad banner, and always ends
 * with RESULT_OK. onStart builds the showcase helper once and shows the opening step. The helper
 * calls back onStepClick, which maps the step number to an EditStep; the first step moves the hint
 * onto a calculator key. Confirming a price or tapping the end step finishes the activity.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial.edit;

import android.app.Activity;
import android.view.View;

import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.edit.EditDiscountActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.ShowcaseHelper;

/**
 * Tutorial with information paradigm for new app users.
 */

public class TutorialEditDiscountActivity extends EditDiscountActivity implements ShowcaseHelper.StepListener {

    /**
     * Created once in startTutorial; while it is non-null, later onStart calls do not show the
     * opening step again.
     */
    private ShowcaseHelper tutorialHelper;

    private void startTutorial() {
        tutorialHelper = new ShowcaseHelper(this);
        tutorialHelper.showStep(this.getString(R.string.tutorial_total_edit_content_title_start),
                this.getString(R.string.tutorial_total_edit_content_message_start));
        tutorialHelper.setNextButtonText();
        tutorialHelper.alignButtonLeft();
        tutorialHelper.setStepListener(this);
    }

    private void showEditHint() {
        CustomCalculator calculator = (CustomCalculator) findViewById(R.id.calc_frame);
        // The hint targets the calculator child tagged with the boxed Integer 14; findViewWithTag
        // compares tags with equals.
        View view = calculator.findViewWithTag(14);
        tutorialHelper.updateStepOnView(this.getString(R.string.tutorial_total_edit_content_title_edit),
                this.getString(R.string.tutorial_total_edit_content_message_edit), null, view);
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    public void onStepClick(View view, int step) {
        // Step numbers start at 1, so step 1 gives ordinal 0, EDIT_DESCRIPTION; any other step
        // makes fromOrdinal throw IllegalArgumentException before the default branch is reached.
        switch (EditStep.fromOrdinal(step - 1)) {
            case EDIT_DESCRIPTION:
                showEditHint();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initAdBanner(boolean showAd) {
    }

    @Override
    public void clickEndStep(View view) {
        finishWithResult();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_discount;
    }

    @Override
    protected void onPriceConfirmed() {
        finishWithResult();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (tutorialHelper == null)
            startTutorial();
    }

    private enum EditStep {
        EDIT_DESCRIPTION;
        private static final String tag = EditStep.class.getSimpleName();

        private static EditStep fromOrdinal(int step) {
            for (EditStep value : values()) {
                if (value.ordinal() == step) {
                    return value;
                }
            }
            throw new IllegalArgumentException("no such " + tag + " enum object");
        }
    }
}
