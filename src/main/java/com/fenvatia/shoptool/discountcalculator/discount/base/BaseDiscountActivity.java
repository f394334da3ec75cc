/*
 * Hosts a price calculator, a discount-tabs fragment and a toolbar that all read and write one
 * DiscountItem held by the activity. onCreate loads the settings and picks a layout with or
 * without an ad banner. It then builds the repository, the discount, the banner, the tabs fragment
 * and the views in that order, because each step uses what the earlier ones set. Calculator input
 * sets the price, and the DiscountListener callbacks copy discount or tax values from the tab
 * currently shown; after every change the toolbar is rebound to the item. Subclasses supply the
 * layouts, apply the settings and decide what confirming or clearing the price does, using the
 * protected repository helpers to add, update or delete records.
 */
package com.fenvatia.shoptool.discountcalculator.discount.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.calculator.listeners.CalculatorInputListener;
import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.shoptool.discountcalculator.AppApplication;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.banner.BannerAdController;
import com.fenvatia.shoptool.discountcalculator.listener.DiscountListener;
import com.fenvatia.shoptool.discountcalculator.database.TotalPriceDao;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountSetFragment;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountTabsFragment;
import com.fenvatia.shoptool.discountcalculator.discount.DiscountToolbar;
import com.fenvatia.shoptool.discountcalculator.discount.PerOffFragment;
import com.fenvatia.shoptool.discountcalculator.discount.PriceReductionFragment;
import com.fenvatia.shoptool.discountcalculator.discount.TaxInputFragment;
import com.fenvatia.shoptool.discountcalculator.edit.EditDiscountFragment;
import com.fenvatia.shoptool.discountcalculator.model.DiscountUnit;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.AppPreferences;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.shoptool.discountcalculator.total.TotalActivity;
import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;

public abstract class BaseDiscountActivity extends ToolbarActivity implements CalculatorInputListener, DiscountListener
{
    /**
     * CALC starts from a fresh item built from the tax settings; EDIT works on a stored item
     * loaded through the "id" intent extra and opens the edit fragment.
     */
    protected enum DiscountMode
    {
        CALC,
        EDIT
    }

    private static final String logTag = BaseDiscountActivity.class.getSimpleName();


    private CustomCalculator calculator;
    private DiscountToolbar discountToolbar;
    private DiscountItem discount;
    private BannerAdController adBanner;
    private TotalPriceDao repository;
    private DiscountMode mode;
    private AppPreferences appConfig;
    /**
     * Counts qualifying inputs from onInput between ad refreshes; it is reset to zero in
     * initDiscount and after each refresh.
     */
    private int clearCount;


    //------------------------------------------------------------------------------------------------------------------
    // Life Cycle
    //------------------------------------------------------------------------------------------------------------------


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 101:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                    case Activity.RESULT_CANCELED:
                    default:
                        break;
                }
                break;
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application must be an AppApplication, otherwise this cast throws
        // ClassCastException.
        appConfig = ((AppApplication) getApplication()).getSettings();

        // applyAppConfig runs before setContentView, so subclasses receive the settings before any
        // view exists.
        applyAppConfig(appConfig);

        // shouldShowAd is read once here, and the result picks both the layout and whether a
        // banner is created, so for this instance the two always agree.
        boolean showAd = appConfig.shouldShowAd(getApplicationContext());
        if (showAd) {
            // Layout with an ad banner
            setContentView(getAdLayoutId());
        } else {
            // Layout without an ad banner
            setContentView(getLayoutId());
        }

        // The repository must exist before initDiscount, which looks up the stored item in EDIT
        // mode; initDiscount in turn sets the mode and the item that the fragment and the views
        // read.
        initRepository();
        initDiscount(appConfig);
        initAdBanner(showAd);
        initDiscountFragment(savedInstanceState);
        initViews();
    }


    @Override
    protected void onDestroy() {
        discount = null;

        releaseAdBanner();

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (adBanner != null) {
            adBanner.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // If a banner was created at startup but the settings now say ads should not show, the
        // activity is rebuilt so onCreate picks the layout without the ad view; the opposite
        // change does not trigger a rebuild here.
        if (!appConfig.shouldShowAd(getApplicationContext()) &&(adBanner != null)) {
            this.recreate();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        final Window window = getWindow();
        // The screen stays on only while the activity is visible: the flag is added on start and
        // cleared again in onStop.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onStop() {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onStop();
    }


    //------------------------------------------------------------------------------------------------------------------
    // Initialization
    //------------------------------------------------------------------------------------------------------------------


    private void initDiscountFragment(final Bundle savedInstanceState) {
        // With saved state the fragment manager restores the tabs fragment itself, so the fragment
        // is only created on a first launch and a restored instance is never replaced.
        if (savedInstanceState == null) {
            replaceFragment(R.id.discount_select_frame, createDiscountFragment());
        }
    }


    private void initDiscount(final AppPreferences settings) {
        final Bundle args = getIntent().getExtras();

        // Calculator mode or edit mode
        if ((args != null) && args.containsKey("id")) {
            int id = args.getInt("id");

            // In EDIT mode the item comes straight from the repository by id, and no new item is
            // built.
            discount = repository.findById(id);

            // Mode: EDIT
            mode = DiscountMode.EDIT;
        } else {
            // Create a new discount
            discount = new DiscountItem();
            // Give the tax settings to the tax field
            discount.setTaxType(settings.getTaxType());
            // The rate is taken from the configured tax type when the item is created, so a later
            // change to the settings does not alter this item.
            discount.setTaxRate(settings.getTaxType().getRate(getApplicationContext()));

            // Mode: CALC
            mode = DiscountMode.CALC;
        }

        // A new discount starts with no counted clears, so the first ad refresh needs two new
        // qualifying inputs.
        clearCount = 0;
    }


    protected abstract int getAdLayoutId();
    protected abstract int getLayoutId();


    protected void initViews() {
        // Initialize all components
        discountToolbar = (DiscountToolbar) findViewById(R.id.discount_toolbar);
        calculator = (CustomCalculator) findViewById(R.id.calc_frame);

        // Initialize calculator
        calculator.setIntMaxCount(7); // TODO 桁数拡張（ここから7を変える { }
        // The number of decimal places follows the currency digit count, the same value that picks
        // the layout in getCalculatorLayoutType.
        calculator.setDecMaxCount(DiscountItem.CURRENCY_DIGITS);
        calculator.setLayout(getCalculatorLayoutType());
        calculator.setOnCalculatorInputListener(this);
        // The input text starts from the item's formatted price, so EDIT mode shows the stored
        // price and CALC mode shows the new item's price.
        calculator.setTargetText((TextView) findViewById(R.id.input_text), discount.formatPrice());

        // Needs discountToolbar to be assigned above, because updateToolbar dereferences it.
        updateToolbar();
    }


    protected void initAdBanner(boolean shouldShowAd)
    {
        // Without ads adBanner stays null, and onPause, onResume, onInput and releaseAdBanner all
        // check for that.
        if (shouldShowAd) {
            adBanner = new BannerAdController(
                this,
                (LinearLayout)findViewById(R.id.advertise_view)
            );
        }

    }


    protected void releaseAdBanner() {
        if (adBanner != null) {
            adBanner.destroy();
            // The field is cleared after destroy so that later lifecycle calls and the check in
            // onResume see no banner.
            adBanner = null;
        }
    }



    private void initRepository() {
        repository = new TotalPriceDao(getApplicationContext());
    }


    //------------------------------------------------------------------------------------------------------------------
    // Protected Methods
    //------------------------------------------------------------------------------------------------------------------


    protected DiscountItem getDiscount()
    {
        return discount;
    }


    protected DiscountTabsFragment createDiscountFragment() {
        final DiscountTabsFragment fragment;

        // Reads mode, so initDiscount must run first; EDIT passes the loaded item to the fragment,
        // while CALC and any other value get the plain tabs.
        switch (mode) {
            case EDIT:
                fragment = EditDiscountFragment.newInstance(discount);
                break;
            case CALC:
            default:
                fragment = DiscountTabsFragment.newInstance();
                break;
        }

        return fragment;
    }

    protected abstract void applyAppConfig(AppPreferences settings);


    protected void deleteAllDiscounts() {
        // Deletes by passing the full result of findAll to deleteAll rather than by a single clear
        // call.
        repository.deleteAll(repository.findAll());
    }


    protected void addToTotal() {
        // The activity stays open whether the insert succeeds or fails; only the toast differs, so
        // the user can go on adding items.
        if (repository.insert(discount)) {
            showToast(getApplicationContext(), R.string.message_total_price_add);
        } else {
            showToast(getApplicationContext(), R.string.message_total_price_add_failed);
        }
    }


    protected void saveEditedDiscount() {
        // The screen closes only when the update succeeds; on failure it stays open and the edits
        // remain in the item.
        if (repository.update(discount)) {
            finish();
        } else {
            showToast(getApplicationContext(), R.string.message_price_edit_failed);
        }
    }


    protected void openTotalScreen() {
        final Intent intent = new Intent(getApplicationContext(), TotalActivity.class);
        startActivity(intent);
    }


    protected DiscountToolbar getDiscountToolbar() {
        return this.discountToolbar;
    }


    private void showToast(final Context context, final int resourceId) {
        Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
    }


    //------------------------------------------------------------------------------------------------------------------
    // Implement Methods
    //------------------------------------------------------------------------------------------------------------------


    @Override
    public void onInput(final TextView output, final int symbol, final double value) {
        // Every key press, not only confirmation, writes the calculator's current value into the
        // item and refreshes the toolbar.
        discount.setPrice(value);
        updateToolbar();

        // Symbol 11 also clears every tab of the discount fragment, in addition to its effect on
        // the counter below.
        if (symbol == 11) {
            ((DiscountTabsFragment) findFragment(R.id.discount_select_frame)).clearAllTabs();
        }

        // Refresh the ad after every second clear
        if ((symbol == 11) || (symbol == 10) && (value == 0.0)) {
            // && binds tighter than ||, so symbol 11 is always counted and symbol 10 only when the
            // value is 0.0. Example: two such inputs raise clearCount to 1 and then to 2; if a
            // banner exists, the ad refreshes and the count returns to 0.
            clearCount++;

            if ((adBanner != null) && (clearCount == 2)) {
                adBanner.refreshAd();
                clearCount = 0;
            }
        }

        // Symbol 14 hands control to the subclass after the price and the toolbar are already
        // updated.
        if (symbol == 14) {
            onPriceConfirmed();
        }
    }


    @Override
    public void onLongInput(final TextView output, final int symbol, final double value) {
        // Only a long press on symbol 14 does anything, and it lets the subclass clear the price.
        if (symbol == 14) {
            onPriceCleared();
        }
    }


    @Override
    public void onPerOffChanged(double discount) {
        // A value is applied only when its matching tab is the one shown, so a change from a
        // hidden tab does not overwrite the item. The parameter shadows the field, which is why
        // the field is written as this.discount.
        if (isDiscountSelected(PerOffFragment.class)) {
            Log.d(logTag, "onPerOffChanged");

            this.discount.setDiscountValue(discount);
            // A percentage discount has no second value, so the second value is reset to zero when
            // the item switches to this type.
            this.discount.setSecondDiscountValue(0.0d);
            this.discount.setDiscountType(DiscountUnit.PER_OFF);
            updateToolbar();
        }
    }


    @Override
    public void onPriceReductionChanged(double price) {
        if (isDiscountSelected(PriceReductionFragment.class)) {
            Log.d(logTag, "onPriceReductionChanged");

            this.discount.setDiscountValue(price);
            this.discount.setSecondDiscountValue(0.0d);
            // Follows the same pattern as per-off: one value is stored, the second is reset and
            // the type is switched.
            this.discount.setDiscountType(DiscountUnit.PRICE_REDUCTION);
            updateToolbar();
        }
    }


    @Override
    public void onDiscountSelected(double firstDiscount, double secondDiscount) {
        if (isDiscountSelected(DiscountSetFragment.class)) {
            Log.d(logTag, "onDiscountSelected");

            // The DISCOUNT type keeps both values.
            this.discount.setDiscountValue(firstDiscount);
            this.discount.setSecondDiscountValue(secondDiscount);
            this.discount.setDiscountType(DiscountUnit.DISCOUNT);
            updateToolbar();
        }
    }


    @Override
    public void onTaxInputSelected(TaxType taxType, double taxRate) {
        if (isDiscountSelected(TaxInputFragment.class)) {
            Log.d(logTag, "onTaxInputSelected");

            // A tax change leaves the discount values and the discount type untouched.
            discount.setTaxType(taxType);
            discount.setTaxRate(taxRate);
            updateToolbar();
        }
    }


    @Override
    public void onTaxInputReset(TaxType taxType, double taxRate, double perOff, double priceReduction) {
        if (isDiscountSelected(TaxInputFragment.class)) {
            Log.d(logTag, "onTaxInputSelected (Reset)");

            // A reset writes perOff into the first discount value and priceReduction into the
            // second, while the discount type stays as it was.
            this.discount.setDiscountValue(perOff);
            this.discount.setSecondDiscountValue(priceReduction);
            this.discount.setTaxType(taxType);
            this.discount.setTaxRate(taxRate);
            updateToolbar();
        }
    }


    //------------------------------------------------------------------------------------------------------------------
    // Private Methods
    //------------------------------------------------------------------------------------------------------------------


    protected abstract void onPriceConfirmed();
    protected abstract void onPriceCleared();


    private CustomCalculator.LayoutType getCalculatorLayoutType() {
        final CustomCalculator.LayoutType calcType;
        // Example: with CURRENCY_DIGITS at 2 the layout is TYPE_A; only a currency with zero
        // decimal places gets TYPE_B.
        if (DiscountItem.CURRENCY_DIGITS == 0) {
            calcType = CustomCalculator.LayoutType.TYPE_B;
        } else {
            calcType = CustomCalculator.LayoutType.TYPE_A;
        }
        return calcType;
    }


    private void updateToolbar() {
        // Every change to the item goes through here, so the toolbar always shows the current
        // discount.
        discountToolbar.bind(discount);
    }


    public boolean isDiscountSelected(Class clazz) {
        // Assumes the fragment in discount_select_frame is a DiscountTabsFragment. isInstance also
        // matches subclasses of clazz and returns false for a null current fragment.
        return clazz.isInstance(((DiscountTabsFragment) findFragment(R.id.discount_select_frame)).getCurrentFragment());
    }
}
