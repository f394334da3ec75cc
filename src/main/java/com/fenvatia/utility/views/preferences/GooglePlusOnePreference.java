/*
 * A preference whose layout holds a plus-one button. The button view is captured on each bind,
 * after which an optional ready listener is told. loadPlusOneButton then initializes the button
 * with this app's store page; a click starts the button's intent for a result through the given
 * fragment. handleActivityResult receives that fragment's results, shows a thank-you toast for the
 * matching request code and initializes the button again.
 */
package com.fenvatia.utility.views.preferences;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.Toast;

import com.fenvatia.utility.AppResources;
import com.google.android.gms.plus.PlusOneButton;

public class GooglePlusOnePreference extends Preference {

	private PlusOneButton plusOneButton;
	private OnReadyListener listener;

	public GooglePlusOnePreference(Context context) {
		this(context, null, 0);
	}

	public GooglePlusOnePreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GooglePlusOnePreference(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	/**
	 * The shorter constructors all chain here, so every instance uses the plus-one layout.
	 */
	public GooglePlusOnePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setLayoutResource(AppResources.LayoutRes.view_google_plus_one);
	}

	public void loadPlusOneButton(final Fragment fragment) {
		String url = "https://market.android.com/details?id=" + getContext().getPackageName();
		// Does nothing until the view has been bound, since the button is only captured in
		// onBindViewHolder.
		if (plusOneButton != null) {
			plusOneButton.initialize(url, new PlusOneButton.OnPlusOneClickListener() {
				@Override
				public void onPlusOneClick(Intent intent) {
					fragment.startActivityForResult(intent, 101);
				}
			});
		}
	}

	public void handleActivityResult(Fragment fragment, int requestCode, int resultCode) {
		// 101 is the same request code loadPlusOneButton starts with. The result code is not
		// checked, so any result for it, a cancel included, shows the toast.
		if (requestCode == 101) {
			Context context = getContext();
			Toast.makeText(context, context.getString(AppResources.StringRes.message_thank_you), Toast.LENGTH_SHORT).show();
			loadPlusOneButton(fragment);
		}
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		plusOneButton = (PlusOneButton) holder.findViewById(AppResources.IdRes.plus_one_button);
		if (listener != null) {
			listener.onReady(this);
		}
	}

	public void setOnReadyListener(OnReadyListener listener) {
		this.listener = listener;
	}

	public interface OnReadyListener {
		void onReady(GooglePlusOnePreference preference);
	}
}
