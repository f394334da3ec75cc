/*
 * Shows a calculator inside an alert dialog and hands the typed value back to the fragment that
 * opened it. newInstance records the listener as the target fragment, and the setters only store
 * limits, format and layout in fields. onCreateDialog applies those fields to the inflated
 * CustomCalculator and routes both buttons to onClick. On OK, onClick sends getInputString() to
 * the target; on Cancel, it calls clear(). The activity reference is held from onAttach to
 * onDetach and is used only to inflate and build the dialog.
 */
package com.fenvatia.calculator.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.calculator.R;
import com.fenvatia.calculator.listeners.CalculatorInputListener;
import com.fenvatia.calculator.listeners.NumberFormatter;
import com.fenvatia.calculator.listeners.TextOutputListener;
import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.calculator.views.CustomCalculator.FormatType;

public final class CalculatorDialogFragment extends DialogFragment
		implements DialogInterface.OnClickListener {

	private Activity activity;
	/**
	 * -1 means "not set": onCreateDialog then leaves the calculator's own limit in place. The same
	 * holds for decMaxCount.
	 */
	private int intMaxCount = -1;
	private int decMaxCount = -1;
	/**
	 * setLayoutId(-1) makes onCreateDialog skip setLayout, so the calculator keeps whatever layout
	 * it already has.
	 */
	private int layoutId = R.layout.view_calculator_custom3;
	private CalculatorInputListener inputListener = null;
	private NumberFormatter formatListener = null;
	private CustomCalculator calculator = null;
	/**
	 * A null format type is skipped in onCreateDialog rather than passed to the calculator.
	 */
	private FormatType formatType = FormatType.NORMAL;

	/**
	 * Setters called on the returned fragment take effect only if they run before onCreateDialog,
	 * because the values are copied into the calculator there and never re-applied.
	 */
	public static CalculatorDialogFragment newInstance(TextOutputListener listener) {
		CalculatorDialogFragment fragment = new CalculatorDialogFragment();
		// The listener must also be of type Fragment, or this cast throws ClassCastException.
		fragment.setTargetFragment((Fragment) listener, 0);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (Activity) context;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// activity is set in onAttach(Context) and cleared in onDetach(), so this method needs to run between
		// the two.
		LayoutInflater inflater = activity.getLayoutInflater();
		// The root is null because the AlertDialog becomes the parent through setView below.
		View v = inflater.inflate(R.layout.fragment_calculator_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setPositiveButton(getString(android.R.string.ok), this);
		builder.setNegativeButton(getString(android.R.string.cancel), this);
		builder.setView(v);

		TextView calcNumText = (TextView) v.findViewById(R.id.calc_num_text);
		calculator = (CustomCalculator) v.findViewById(R.id.custom_calculator);
		if (intMaxCount != -1) {
			calculator.setIntMaxCount(intMaxCount);
		}
		if (decMaxCount != -1) {
			calculator.setDecMaxCount(decMaxCount);
		}
		if (formatType != null) {
			calculator.setFormatType(formatType);
		}
		if (layoutId != -1) {
			calculator.setLayout(layoutId);
		}

		calculator.setTargetTextView(calcNumText);
		calculator.setOnCalculatorInputListener(inputListener);
		calculator.setOnCalculatorFormatListener(formatListener);

		return builder.create();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.activity = null;
	}

	public void setLayoutFrom(CustomCalculator.LayoutType layoutType) {
		setLayoutId(layoutType.getLayoutId());
	}

	public void setFormatType(FormatType formatType) {
		this.formatType = formatType;
	}

	public void setIntMaxCount(int intMaxCount) {
		this.intMaxCount = intMaxCount;
	}

	public void setDecMaxCount(int decMaxCount) {
		this.decMaxCount = decMaxCount;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public void onClick(DialogInterface dialog, int buttonId) {
		TextOutputListener listener;
		try {
			// If the result of getTargetFragment() is not a TextOutputListener, the click is ignored.
			listener = (TextOutputListener) getTargetFragment();
		} catch (ClassCastException e) {
			return;
		}

		switch (buttonId) {
			case Dialog.BUTTON_POSITIVE:
				// A missing target fragment gives null, and casting null succeeds, so this check
				// is still needed after the cast.
				if (listener != null) {
					listener.onOutput(calculator.getInputString());
				}
				break;

			case Dialog.BUTTON_NEGATIVE:
				if (listener != null) {
					listener.clear();
				}
				break;

			default:
				break;
		}
	}
}
