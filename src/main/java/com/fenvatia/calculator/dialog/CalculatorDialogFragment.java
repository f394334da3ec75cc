package com.fenvatia.calculator.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.b.k;
import android.support.v4.b.l;
import android.support.v7.app.d;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.calculator.R;
import com.fenvatia.calculator.listeners.CalculatorInputListener;
import com.fenvatia.calculator.listeners.NumberFormatter;
import com.fenvatia.calculator.listeners.TextOutputListener;
import com.fenvatia.calculator.views.CustomCalculator;
import com.fenvatia.calculator.views.CustomCalculator.FormatType;

public final class CalculatorDialogFragment extends k
		implements DialogInterface.OnClickListener {

	private Activity activity;
	/**
	 * A value of -1 means not set, and the calculator keeps its own default.
	 */
	private int intMaxCount = -1;
	private int decMaxCount = -1;
	private int layoutId = R.layout.view_calculator_custom3;
	private CalculatorInputListener inputListener = null;
	private NumberFormatter formatListener = null;
	private CustomCalculator calculator = null;
	private FormatType formatType = FormatType.NORMAL;

	/**
	 * The listener is also the fragment that later receives results in onClick.
	 */
	public static CalculatorDialogFragment newInstance(TextOutputListener listener) {
		CalculatorDialogFragment fragment = new CalculatorDialogFragment();
		// The listener must also be of type l, or this cast throws ClassCastException.
		fragment.a((l) listener, 0);
		return fragment;
	}

	@Override
	public void a(Context context) {
		super.a(context);
		this.activity = (Activity) context;
	}

	@Override
	public Dialog c(Bundle savedInstanceState) {
		// activity is set in a(Context) and cleared in c(), so this method needs to run between
		// the two.
		LayoutInflater inflater = activity.getLayoutInflater();
		View v = inflater.inflate(R.layout.fragment_calculator_dialog, null);
		d.a_2 builder = new d.a_2(activity);
		builder.a(c(android.R.string.ok), this);
		builder.b(c(android.R.string.cancel), this);
		builder.b(v);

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
		// layoutId starts at a real layout, so this check only skips setLayout after
		// setLayoutId(-1).
		if (layoutId != -1) {
			calculator.setLayout(layoutId);
		}

		calculator.setTargetTextView(calcNumText);
		calculator.setOnCalculatorInputListener(inputListener);
		calculator.setOnCalculatorFormatListener(formatListener);

		return builder.b();
	}

	@Override
	public void c() {
		super.c();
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
			// If the result of i() is not a TextOutputListener, the click is ignored.
			listener = (TextOutputListener) i();
		} catch (ClassCastException e) {
			return;
		}

		switch (buttonId) {
			case Dialog.BUTTON_POSITIVE:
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
