/*
 * Walks the user through the whole discount screen as a ten-step sequence. startTutorial shows an
 * intro and registers this activity as both the step listener and the ViewPager page listener.
 * Each step click is mapped to a TutorialAllStep and does one of four things: it shows a hint on a
 * view, switches a tab so that onPageSelected shows that tab's hint, opens the drawer so that
 * onDrawerOpened shows the drawer step, or opens TutorialTotalActivity. That screen's result
 * either ends the tutorial or reopens the drawer.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial.discount;

import android.content.Intent;
import android.support.design.internal.NavigationMenuView;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.tutorial.ShowcaseHelper;

public final class TutorialAllActivity extends TutorialActivity {

    /**
     * Declaration order is the click order. onStepClick maps click counts to these ordinals, so
     * reordering constants reorders the tutorial.
     */
    private enum TutorialAllStep {

        DISCOUNT_DESCRIPTION,
        SELECT_PRICE_REDUCTION,
        SELECT_PER_OFF,
        SELECT_TAX_INPUT,
        ORIGINAL_PRICE_DESCRIPTION,
        DISCOUNT_PRICE_DESCRIPTION,
        TOTAL_ADD_DESCRIPTION,
        OPEN_DRAWER_DESCRIPTION,
        OPEN_DRAWER,
        TOTAL;

        private static final String TAG = TutorialAllStep.class.getSimpleName();

        /**
         * Finds the constant by linear search over values(). Any ordinal outside 0 to 9 throws
         * IllegalArgumentException.
         */
        private static TutorialAllStep fromOrdinal(int ordinal) {

            for (TutorialAllStep step : TutorialAllStep.values()) {

                if (step.ordinal() == ordinal) {

                    return step;
                }
            }
            throw new IllegalArgumentException("no such " + TAG + " enum object");
        }
    }

    private void showDiscountHint() {

        View target = findViewById(R.id.discount1_set1_radio_button);
        tutorialHelper.showStepOnView("割引",
                "ここで割引き率を設定してください。", target);
    }

    /**
     * Switching pages fires the page listener registered in startTutorial, which shows the hint for
     * pages 1, 3 and 0.
     */
    private void selectPriceReductionTab() {

        ((ViewPager) findViewById(R.id.tab_viewpager)).setCurrentItem(1);
    }

    /**
     * Moving to tab 3 leads onPageSelected to call showPerOffHint.
     */
    private void selectPerOffTab() {

        ((ViewPager) findViewById(R.id.tab_viewpager)).setCurrentItem(3);
    }

    /**
     * Moving to tab 0 leads onPageSelected to call showTaxInputHint.
     */
    private void selectTaxInputTab() {

        ((ViewPager) findViewById(R.id.tab_viewpager)).setCurrentItem(0);
    }

    private void showOriginalPriceHint() {

        View target = findViewById(R.id.input_text);
        tutorialHelper.showStepOnView("元値",
                "ここには、入力した元値が表示されます。", target);
    }

    private void showDiscountPriceHint() {

        View target = findViewById(R.id.calc_text);
        tutorialHelper.showStepOnView("計算結果",
                "ここには、計算した価格が表示されます。", target);
    }

    private void showTotalAddHint() {

        // The target key is looked up by its tag inside the CustomCalculator view.
        View target = ((CustomCalculator) findViewById(R.id.calc_frame)).findViewWithTag(14);
        tutorialHelper.showStepOnView("合計へ追加",
                "このボタンをタップすると、計算結果を合計に追加します。", target);
    }

    private void showOpenDrawerHint() {

        // The hint targets the toolbar's child at index 2, so it depends on the order of the
        // toolbar's child views.
        View target = getDiscountToolbar().getToolbar().getChildAt(2);
        tutorialHelper.showStepOnView("合計価格確認",
                "左上のオープンボタンをタップします。", target);
    }

    private void openDrawer() {

        // Opening triggers the base toggle's onDrawerOpened, which shows this class's
        // showDrawerOpenedStep.
        drawerLayout.openDrawer(Gravity.START);
    }

    private void showTutorialEnd() {

        tutorialHelper.showEndStep("お疲れさまでした。",
                "以上でチュートリアルは終了です。");
    }

    @Override
    protected void showDrawerOpenedStep() {

        // navigationView's first child is cast to NavigationMenuView, and that view's child at
        // index 1 becomes the highlighted row.
        View listView = ((NavigationMenuView) navigationView.getChildAt(0)).getChildAt(1);
        tutorialHelper.showStepOnView("合計価格計算画面へ",
                "合計価格を確認したい場合はこちらをタップします。", listView);
    }

    /**
     * An i below 1 gives ordinal -1, which makes fromOrdinal throw.
     */
    @Override
    public void onStepClick(View view, int i) {

        // i = 1 selects DISCOUNT_DESCRIPTION and i = 10 selects TOTAL. Hints shown by a manual tab
        // swipe or a reopened drawer also count, so any i past 10 stays on TOTAL.
        TutorialAllStep step =  TutorialAllStep.fromOrdinal(Math.min(i, TutorialAllStep.values().length) - 1);
        switch (step) {

            case DISCOUNT_DESCRIPTION:

                showDiscountHint();
                break;

            case SELECT_PRICE_REDUCTION:

                selectPriceReductionTab();
                break;

            case SELECT_PER_OFF:

                selectPerOffTab();
                break;

            case SELECT_TAX_INPUT:

                selectTaxInputTab();
                break;

            case ORIGINAL_PRICE_DESCRIPTION:

                showOriginalPriceHint();
                break;

            case DISCOUNT_PRICE_DESCRIPTION:

                showDiscountPriceHint();
                break;

            case TOTAL_ADD_DESCRIPTION:

                showTotalAddHint();
                break;

            case OPEN_DRAWER_DESCRIPTION:

                showOpenDrawerHint();
                break;

            case OPEN_DRAWER:

                openDrawer();
                break;

            case TOTAL:

                openTotalScreen();
                break;

            default:
                break;
        }
    }

    /**
     * Price events do not move this tutorial forward; progress comes only from step clicks and the
     * drawer and page callbacks.
     */
    @Override
    protected void onPriceConfirmed() {

    }

    @Override
    protected void onPriceCleared() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 10001 comes from openTotalScreen, which the TOTAL step calls.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 10001:

                // Any result other than RESULT_OK calls drawerLayout.openDrawer instead of ending the
                // tutorial.
                if (resultCode == RESULT_OK) {

                    showTutorialEnd();
                } else {

                    openDrawer();
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void startTutorial() {

        // The helper is created first because every later call, and every hint method, goes
        // through it. The step listener is set after the intro step is shown.
        tutorialHelper = new ShowcaseHelper(this);
        tutorialHelper.showStep("価格計算画面について",
                "価格計算画面について説明します。");
        tutorialHelper.setNextButtonText();
        tutorialHelper.alignButtonLeft();
        tutorialHelper.setStepListener(this);

        //ViewPagerの初期化(この時点でOnPageListenerをセットしておく)
        ((ViewPager) findViewById(R.id.tab_viewpager)).addOnPageChangeListener(this);
    }

    @Override
    protected void showTaxInputHint() {

        // Reached through onPageSelected when page 0 is selected, whether by selectTaxInputTab or
        // by a manual swipe.
        View target = findViewById(R.id.tax_input_radio_group);

        tutorialHelper.showStepOnView("税込/税抜",
                "値引きから左スワイプで「税込/税抜」に切り替えます。" +
                        "ここで元値の入力タイプを変更してください。",
                target);
    }

    @Override
    protected void showPerOffHint() {

        // Reached through onPageSelected for page 3.
        View target = findViewById(R.id.per_off_seek_bar);

        tutorialHelper.showStepOnView("%OFF",
                "割引きから右スワイプで「%OFF」に切り替えます。" +
                        "ここで割引き率を設定して下さい。\n" +
                        "ここでは細かな割引き率を設定できます。",
                target);
    }

    @Override
    protected void showPriceReductionHint() {

        // Reached through onPageSelected for page 1.
        View target = findViewById(R.id.price_reduction_edit);

        tutorialHelper.showStepOnView("値引",
                "割引きから左スワイプで「値引」に切り替えます。" +
                        "ここで値引き額を設定してください。",
                target);
    }
}
