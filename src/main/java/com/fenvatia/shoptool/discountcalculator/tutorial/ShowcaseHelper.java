/*
 * Runs a step-by-step tutorial overlay built with the ShowcaseView library on top of one activity.
 * showStep must come first, because it builds the overlay that every other method changes. Later
 * showStepOnTarget calls change the text and highlight and advance the step counter. The end-step
 * methods set the button text to the finish string and set the counter to -1. Clicks reported by
 * the overlay reach onClick, which passes them to the StepListener with the current step number,
 * or to clickEndStep once the counter is -1.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvatia.shoptool.discountcalculator.R;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.amlcurran.showcaseview.ShowcaseView;

public final class ShowcaseHelper implements View.OnClickListener {

    private ShowcaseView showcaseView;
    /**
     * Starts at 1 and grows by one per advanceStep. It is set to -1 once an end step is shown, and
     * -1 routes clicks to clickEndStep; a hint shown after that leaves it at -1.
     */
    private int stepIndex = 1;
    private Activity activity;
    private Target currentTarget;
    private StepListener stepListener;

    public ShowcaseHelper(final Activity activity) {
        this.activity = activity;
    }

    /**
     * An alignment of 1 pins the button bottom-left and any other value pins it bottom-right. The
     * 12 dp margin is converted to pixels and truncated: a density of 2.0 gives 24 px, and 1.33
     * gives 15.96, which becomes 15.
     */
    private RelativeLayout.LayoutParams buildButtonParams(final int alignment) {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (alignment == 1) {
            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        int margin = (Float.valueOf(activity.getResources().getDisplayMetrics().density * 12)).intValue();
        lps.setMargins(margin, margin, margin, margin);

        return lps;
    }

    /**
     * Builds a new overlay and replaces the stored reference; stepIndex is not reset, so a fresh
     * helper reports step 1 on the first click.
     */
    private void showFirstStep(final Target target, final String title, final String message) {
        // Build the showcase view
        final ShowcaseView.Builder showcase = new ShowcaseView.Builder(activity);
        final ShowcaseView sv = showcase.withMaterialShowcase()
                .setTarget(target)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(R.style.CustomShowcaseTheme)
                .setOnClickListener(this)
                .build();

        showcaseView = sv;

        // Set the default position
        alignButtonLeft();
    }

    /**
     * A null button text keeps the current label. Because stepIndex becomes -1 here,
     * updateStepOnView also ends the step sequence, and currentTarget is not updated.
     */
    private void updateStep(final String title, final String message, final String newButtonText, final Target target) {
        if (newButtonText != null) {
            showcaseView.setButtonText(newButtonText);
        }
        showcaseView.setContentTitle(title);
        showcaseView.setContentText(message);
        showcaseView.setShowcase(target, true);
        stepIndex = -1;
    }

    public void alignButtonLeft() {
        final RelativeLayout.LayoutParams params = buildButtonParams(1);
        showcaseView.setButtonPosition(params);
    }

    public void alignButtonRight() {
        final RelativeLayout.LayoutParams params = buildButtonParams(-1);
        showcaseView.setButtonPosition(params);
    }

    /**
     * -1 is terminal: once an end step is shown, further calls leave the counter at -1.
     */
    public void advanceStep() {
        if (stepIndex != -1) {
            stepIndex++;
        }
    }

    public void showStep(final String title, final String message) {
        showFirstStep(Target.NONE, title, message);
    }

    public void showStepOnView(final String title, final String message, final View view) {
        showStepOnTarget(title, message, new ViewTarget(view));
    }

    /**
     * showStep does not advance the counter, so the first click reports 1; after one
     * showStepOnTarget call the next click reports 2.
     */
    public void showStepOnTarget(final String title, final String message, final Target target) {
        showcaseView.setContentTitle(title);
        showcaseView.setContentText(message);
        // showcaseView.setShowcase is called only when the target object changes; passing the same
        // instance skips it.
        if (currentTarget != target) {
            showcaseView.setShowcase(target, true);
        }
        // The counter moves on only after the overlay shows the new step, so the next click
        // reports the step now on screen.
        advanceStep();
        currentTarget = target;
    }

    public void updateStepOnView(final String title, final String message, final String newButtonText, final View view) {
        updateStep(title, message, newButtonText, new ViewTarget(view));
    }

    public void showEndStep(final String title, final String message) {
        showEndStepOnTarget(title, message, Target.NONE);
    }

    public void showEndStepOnView(final String title, final String message, final View view) {
        showEndStepOnTarget(title, message, new ViewTarget(view));
    }

    public void showEndStepOnTarget(final String title, final String message, final Target target) {
        updateStep(title, message,
                activity.getString(R.string.finish),
                target);
    }

    public void setNextButtonText() {
        showcaseView.setButtonText(activity.getString(R.string.next));
    }

    /**
     * Shows the showcase again with its current step, e.g. on return from another screen.
     */
    public void onResume() {
        showcaseView.show();
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks on the overlay are ignored.
        if (stepListener != null) {
            if (stepIndex == -1) {
                stepListener.clickEndStep(view);
            }else{
                stepListener.onStepClick(view, stepIndex);
            }
        }
    }

    public void setStepListener(StepListener listener) {
        this.stepListener = listener;
    }

    public interface StepListener {

        void onStepClick(final View view, final int stepIndex);

        void clickEndStep(final View view);
    }
}
