/*
 * Tests the premium options screen. setUp builds the activity and idles the main looper so the
 * work posted during setup runs first. One test shows that a purchase click leaves ads shown,
 * posts no snackbar and stores no removal, and that the form button opens ReportActivity. The
 * other passes an owned "ad_delete" purchase to the inventory listener through reflection. The
 * removal must then be recorded, must show as "Hidden" after a restart, and must make a new screen
 * answer a purchase click with an error snackbar.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.view.View;
import android.widget.TextView;

import com.fenvatia.billing.util.IabHelper;
import com.fenvatia.billing.util.IabResult;
import com.fenvatia.billing.util.Inventory;
import com.fenvatia.billing.util.Purchase;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.support.AdRemover;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Premium options — the ad status, the purchase through billing (the stand-in answers
 * unpaid) and the report form button.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdOptionTest {

    /**
     * Kept so the second test can drive the lifecycle of the same activity.
     */
    private ActivityController<PremiumAdOptionActivity> controller;
    /**
     * Replaced in the second test, so status and snackbarText read the newer screen.
     */
    private PremiumAdOptionActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(PremiumAdOptionActivity.class).setup();
        activity = controller.get();
        // Runs the callbacks posted while the screen was set up.
        ShadowLooper.idleMainLooper();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.ad_status_text)).getText().toString();
    }

    /**
     * Idles after the click so callbacks posted by the purchase flow run before any assertion.
     */
    private void clickPurchase() {
        activity.findViewById(R.id.ad_delete_purchase_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The snackbar shown over the screen's content, or null. */
    private String snackbarText() {
        View content = activity.findViewById(android.R.id.content);
        // The snackbar is looked up from the root view, not the content view, using the design
        // library's id.
        View message = content.getRootView().findViewById(android.support.design.R.id.snackbar_text);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    @Test
    public void purchaseEndsUnpaidAndFormButtonOpensReportForm() {
        assertEquals("Shown", status());
        clickPurchase();
        assertNull(snackbarText());
        assertEquals("Shown", status());
        // No removal has been recorded after the purchase click.
        assertFalse(AdRemover.isAdRemoved(activity));

        activity.findViewById(R.id.form_button).performClick();
        assertEquals(ReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordedPurchaseHidesAdsAndANewFlowCannotStart() {
        // Only this test's own call records a purchase, handed to the app's inventory listener.
        Inventory inventory = new Inventory();
        inventory.addPurchase(new Purchase("ad_delete"));
        // Reads private fields by name, so renaming purchaseManager or inventoryListener breaks
        // this test.
        Object manager = ReflectionHelpers.getField(activity, "purchaseManager");
        IabHelper.QueryInventoryFinishedListener listener = ReflectionHelpers.getField(manager, "inventoryListener");
        // An OK response carrying the purchase is what makes the app record the removal.
        listener.onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "owned"), inventory);
        // The removal is read back through the context, independently of the screen's views.
        assertTrue(AdRemover.isAdRemoved(activity));

        // A full stop and restart makes the screen read the status again.
        controller.pause().stop().restart().start().resume();
        assertEquals("Hidden", status());
        // A fresh screen sees the recorded purchase; its purchase click is answered with this
        // string resource in a snackbar.
        activity = Robolectric.buildActivity(PremiumAdOptionActivity.class).setup().get();
        clickPurchase();
        assertEquals(activity.getString(R.string.ad_delete_login_error_message), snackbarText());
    }
}
