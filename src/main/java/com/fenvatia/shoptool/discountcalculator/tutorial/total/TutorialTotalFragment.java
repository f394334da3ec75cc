/*
 * Plays the total screen as a guided tutorial over four fixed sample items, moving through
 * TotalStep stages and finishing its activity with RESULT_OK when the user clears all or taps the
 * end step. onAttach stores the activity, onStart then builds the showcase helper once, and the
 * helper's onStepClick callbacks call the tip methods, each of which records its stage in step
 * before pointing at a view. At the edit stage an item click opens TutorialEditDiscountActivity
 * for the first item, and its RESULT_OK on request 11111 brings up the delete tip. Swipes either
 * insert a sample item or, at the delete stage, show the clear-all tip.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial.total;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountList;
import com.fenvatia.shoptool.discountcalculator.total.TotalAdapter;
import com.fenvatia.shoptool.discountcalculator.total.TotalFragment;
import com.fenvatia.shoptool.discountcalculator.tutorial.ShowcaseHelper;
import com.fenvatia.shoptool.discountcalculator.tutorial.edit.TutorialEditDiscountActivity;

/**
 * User experience with a set of examples showing app functionality.
 * Full tutorial on how to use app.
 */

public final class TutorialTotalFragment extends TotalFragment implements ShowcaseHelper.StepListener {

    /**
     * Built once in startTutorial; while it is non-null, onStart does not restart the tutorial.
     */
    private ShowcaseHelper tutorialHelper;
    /**
     * Set in onAttach and cleared in onDetach; the edit Intent and finishWithResult both need it
     * non-null.
     */
    private Activity activity;
    /**
     * Current tutorial stage, which onEditClicked and advanceTutorial branch on; the step
     * parameter of onStepClick shadows it there.
     */
    private TotalStep step;

    public TutorialTotalFragment() {
        super();
        // Starting stage, so item clicks do nothing until the edit tip has been shown.
        step = TotalStep.TOTAL_DESCRIPTION;
    }

    public static TutorialTotalFragment newInstance() {
        // The arguments bundle is empty; the fragment reads no inputs from it.
        Bundle args = new Bundle();
        TutorialTotalFragment fragment = new TutorialTotalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs activity, which the onAttach(Context) override stores. It must run after that override, or
     * the helper is built with null.
     */
    private void startTutorial() {
        tutorialHelper = new ShowcaseHelper(activity);
        tutorialHelper.showStep(getString(R.string.tutorial_total_content_title_start),
                getString(R.string.tutorial_total_content_message_start));
        tutorialHelper.setNextButtonText();
        tutorialHelper.alignButtonLeft();
        tutorialHelper.setStepListener(this);
    }

    private void showTotalPriceTip() {
        step = TotalStep.TOTAL_DESCRIPTION;
        View view = getView().findViewById(R.id.total_price_text);
        tutorialHelper.showStepOnView(getString(R.string.tutorial_total_content_title_total_price),
                getString(R.string.tutorial_total_content_message_total_price), view);
    }

    private void showEditTip() {
        step = TotalStep.EDIT_DESCRIPTION;
        View v = getView().findViewById(R.id.total_recycler_view);
        // Retrieve first recycler item
        RecyclerView recyclerView = (RecyclerView) v;
        // getChildAt(0) is the first child currently laid out, not necessarily adapter position 0;
        // with no children it returns null and the next line throws NullPointerException.
        View itemView = recyclerView.getChildAt(0);
        View view = itemView.findViewById(R.id.discount_price_text);
        tutorialHelper.showStepOnView(getString(R.string.tutorial_total_content_title_total_price_edit),
                getString(R.string.tutorial_total_content_message_total_price_edit), view);
    }

    private void onEditClicked() {
        // Clicks at any other stage are ignored, so the edit screen opens only after showEditTip
        // has set EDIT_DESCRIPTION.
        if (step == TotalStep.EDIT_DESCRIPTION) {
            TotalAdapter adapter = (TotalAdapter)
                    ((RecyclerView) getView().findViewById(R.id.total_recycler_view)).getAdapter();
            // Always the adapter's first item, whatever row was clicked; its id goes into the id
            // extra.
            DiscountItem item = adapter.getItem(0);
            Intent intent = new Intent(activity, TutorialEditDiscountActivity.class);
            intent.putExtra("id", item.getId());
            // Show delete function after edit price is done
            startActivityForResult(intent, 11111);
        }
    }


    private void showDeleteTip() {
        step = TotalStep.DELETE_DESCRIPTION;
        View v = getView().findViewById(R.id.total_recycler_view);
        // Retrieve first recycler item
        RecyclerView recyclerView = (RecyclerView) v;
        View itemView = recyclerView.getChildAt(0);
        View view = itemView.findViewById(R.id.discount_price_text);
        tutorialHelper.showStepOnView(getString(R.string.tutorial_total_content_title_total_delete),
                getString(R.string.tutorial_total_content_message_total_delete), view);
    }

    private void advanceTutorial() {
        // At the delete stage a swipe moves on to the clear-all tip; at any other stage it inserts
        // a copy of the first sample instead.
        if (step == TotalStep.DELETE_DESCRIPTION) {
            showDeleteAllTip();
        } else {
            // Simulate adding item to end of list
            TotalAdapter adapter = (TotalAdapter)
                    ((RecyclerView) getView().findViewById(R.id.total_recycler_view)).getAdapter();
            DiscountItem sampleItem = new DiscountItem();
            // The same values as discountItem in loadSummary: it recreates the first sample.
            sampleItem.setPrice(1000.0);
            sampleItem.setDiscountValue(0.20d);
            sampleItem.setTaxRate(0.08d);
            sampleItem.setDiscountType(DiscountUnit.DISCOUNT);
            sampleItem.computeTotal();
            // Position 3 is fixed rather than taken from the adapter's current item count.
            adapter.insertItem(3, sampleItem);
        }
    }

    private void showDeleteAllTip() {
        step = TotalStep.DELETE_ALL_DESCRIPTION;
        View view = getView().findViewById(R.id.all_clear_button);
        tutorialHelper.alignButtonRight();
        tutorialHelper.updateStepOnView(getString(R.string.tutorial_total_content_title_total_delete_all),
                getString(R.string.tutorial_total_content_message_total_delete_all), null, view);
    }

    /**
     * activity is set to null in the onDetach() override. Calling this after that throws
     * NullPointerException.
     */
    private void finishWithResult() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    protected void clearAll() {
        // The base clear runs first, then the tutorial ends with RESULT_OK, which needs the
        // activity still attached.
        super.clearAll();
        finishWithResult();
    }

    @Override
    public void onItemClick(int position) {
        // The clicked position is ignored; onEditClicked always opens the first item.
        onEditClicked();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or another request code leaves the tutorial at its current stage.
        if (requestCode == 11111 && resultCode == Activity.RESULT_OK) {
            tutorialHelper.onResume();
            showDeleteTip();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onStepClick(View view, int step) {
        // Step numbers start at 1: step 3 gives ordinal 2, EDIT, which opens the edit screen
        // directly, while a step above 5 makes fromOrdinal throw IllegalArgumentException.
        TotalStep totalStep = TotalStep.fromOrdinal(step - 1);
        switch (totalStep) {
            case TOTAL_DESCRIPTION:
                showTotalPriceTip();
                break;
            case EDIT_DESCRIPTION:
                showEditTip();
                break;
            case EDIT:
                onEditClicked();
                break;
            case DELETE_DESCRIPTION:
                showDeleteTip();
                break;
            case DELETE_ALL_DESCRIPTION:
                showDeleteAllTip();
                break;
            default:
                break;
        }
    }

    @Override
    protected void deleteSummary(DiscountList summary) {

    }

    @Override
    protected DiscountList loadSummary() {
        // Fixed samples, one per discount type. PRICE_REDUCTION takes 130, while the others take
        // values below 1. taxIncludedItem keeps the last discount value set, 0.40, and uses
        // TAX_INCLUDED with no tax rate set.
        DiscountItem discountItem = new DiscountItem();
        discountItem.setPrice(1000.0);
        discountItem.setDiscountValue(0.20d);
        discountItem.setTaxRate(0.08d);
        discountItem.setDiscountType(DiscountUnit.DISCOUNT);
        discountItem.computeTotal();

        DiscountItem perOffItem = new DiscountItem();
        perOffItem.setPrice(2000.0);
        perOffItem.setDiscountValue(0.40d);
        perOffItem.setTaxRate(0.08d);
        perOffItem.setDiscountType(DiscountUnit.PER_OFF);
        perOffItem.computeTotal();

        DiscountItem priceReductionItem = new DiscountItem();
        priceReductionItem.setPrice(3000.0);
        priceReductionItem.setDiscountValue(130d);
        priceReductionItem.setTaxRate(0.08d);
        priceReductionItem.setDiscountType(DiscountUnit.PRICE_REDUCTION);
        priceReductionItem.computeTotal();

        DiscountItem taxIncludedItem = new DiscountItem();
        taxIncludedItem.setPrice(4000.0);
        taxIncludedItem.setDiscountValue(0.30d);
        taxIncludedItem.setDiscountValue(0.40d);
        taxIncludedItem.setTaxType(TaxType.TAX_INCLUDED);
        taxIncludedItem.setDiscountType(DiscountUnit.DISCOUNT);
        taxIncludedItem.computeTotal();
        DiscountList summary = new DiscountList();
        summary.addItem(discountItem);
        summary.addItem(perOffItem);
        summary.addItem(priceReductionItem);
        summary.addItem(taxIncludedItem);
        return summary;
    }

    @Override
    protected void deleteStoreItem(int id) {
    }

    @Override
    public void onSwipedLeft(int pos) {
        super.onSwipedLeft(pos);
        // The base swipe handling runs before the tutorial advances.
        advanceTutorial();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference taken in onAttach.
        this.activity = null;
    }

    @Override
    public void clickEndStep(View view) {
        finishWithResult();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onAttach, so activity is already set when the helper is built; the
        // null check keeps a restart from showing the opening step twice.
        if (tutorialHelper == null)
            startTutorial();
    }

    @Override
    public void onSwipedRight(int pos) {
        super.onSwipedRight(pos);
        advanceTutorial();
    }

    private enum TotalStep {
        TOTAL_DESCRIPTION,
        EDIT_DESCRIPTION,
        EDIT,
        DELETE_DESCRIPTION,
        DELETE_ALL_DESCRIPTION;

        private static final String tag = TotalStep.class.getSimpleName();

        /**
         * Linear scan over the five stages: ordinals 0 to 4 map to TOTAL_DESCRIPTION through
         * DELETE_ALL_DESCRIPTION, and anything else throws.
         */
        private static TotalStep fromOrdinal(int step) {
            for (TotalStep value : values()) {
                if (value.ordinal() == step) {
                    return value;
                }
            }
            throw new IllegalArgumentException("no such " + tag + " enum object");
        }
    }
}
