/*
 * Premium screen where the user can buy ad removal or open the report form. A purchase manager is
 * created in onCreate and disposed in onDestroy. In between, it serves purchase clicks and the
 * purchase flow's activity results. The ad status shown is refreshed each time the screen starts,
 * and any activity result marks this screen's result with 300 for the settings screen that opened
 * it.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.fenvatia.shoptool.discountcalculator.AppApplication;
import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.support.AdRemover;
import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;
import com.fenvatia.utility.views.premiumoptions.PremiumAdOptionView;

public final class PremiumAdOptionActivity extends ToolbarActivity implements PremiumAdOptionView.OptionClickListener {
	
	private AdRemover purchaseManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premium_ad_options);
		
		setTitle(R.string.premium_option);
		setupActionBar();
		
		initPurchaseManager();
	}
	
	@Override
	protected void onDestroy() {
		// Disposed before super.onDestroy, and the field is cleared so it is never disposed twice.
		releasePurchaseManager();
		
		super.onDestroy();
	}
	
	private void initPurchaseManager() {
		purchaseManager = new AdRemover(this,
				getString(R.string.license_base64_encoded_public_Key));
	}
	
	private void releasePurchaseManager() {
		if (purchaseManager != null) {
			purchaseManager.dispose();
			purchaseManager = null;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Run on every start, not once, so the shown ad status reflects a purchase made while the
		// screen was hidden.
		initPremiumAdOptionView();
	}
	
	private void initPremiumAdOptionView() {
		PremiumAdOptionView premiumAdOptionView = (PremiumAdOptionView) findViewById(R.id.premium_ad_option_view);
		premiumAdOptionView.setOnClickButtonListener(this);
		premiumAdOptionView.setAdStatus(
				((AppApplication) getApplication()).getSettings().shouldShowAd(getApplicationContext()));
	}
	
	
	@Override
	public void clickPurchaseButton(View btnPurchase) {
		// A false return from the purchase call is taken as failure, and the user sees an error
		// snackbar anchored to the button.
		if (!purchaseManager.purchaseAdRemoval(this)) {
			Snackbar.make(btnPurchase, R.string.ad_delete_login_error_message, 0).show();
		}
	}
	
	@Override
	public void clickFormButton(View view) {
		SettingsFragment.openReportFormActivity(this, ReportActivity.class);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase manager gets the result first so it can finish the purchase flow. The
		// result code 300 is then set whatever the request was; SettingsActivity passes that code
		// on to its own caller.
		purchaseManager.handleActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		
		setResult(300);
	}
	
}
