/*
 * Dialog that lets the user pick one of ten discount rates from a radio table. newInstance stores
 * the current rate in the arguments and the listener as the target fragment. onCreateDialog
 * inflates the table and pre-checks the button matching that rate. A later check change reads the
 * chosen button's tag as a rate, reports it to the target fragment and dismisses the dialog.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.utility.views.radiogroups.TableRadioGroup;

/**
 * 割引率選択ダイアログ
 */
public class DiscountDialogFragment extends DialogFragment {

    /**
     * Set in onAttach and cleared in onDetach; onCreateDialog needs it for the inflater and the
     * dialog builder.
     */
    private Activity activity;

    /** コールバック用のハンドラーリスナー */
    public interface OnDiscountSelectedListener {
        /**
         * Receives the chosen rate, parsed from the selected radio button's tag.
         */
        void onDiscountSelected(double discount);
    }

    // インスタンス生成
    public static DiscountDialogFragment newInstance(double discount, OnDiscountSelectedListener listener) {
        Bundle bundle = new Bundle();
        // setupRadioGroup reads the current rate back from the arguments under this same
        // "Discount" key.
        bundle.putDouble("Discount", discount);

        DiscountDialogFragment fragment = new DiscountDialogFragment();
        fragment.setArguments(bundle);
        // The listener is cast to Fragment, so passing any listener that is not a Fragment throws
        // ClassCastException here.
        fragment.setTargetFragment((Fragment)listener, 0);

        return fragment;
    }

    /**
     * ラジオボタン押下時
     *
     * @param view ラジオグループ
     * @param checkedId RadioButton ID
     */
    private void onRadioSelected(View view, int checkedId) {
        RadioButton selectedButton = (RadioButton)view.findViewById(checkedId);
        // Each radio button's tag must hold text that Double.valueOf can parse as the rate.
        double discount = Double.valueOf(selectedButton.getTag().toString());

        // コールバック通知
        OnDiscountSelectedListener listener;
        // If the target fragment does not implement the listener, the method returns early, and
        // the dialog is neither notified nor dismissed.
        try {
            listener = (OnDiscountSelectedListener)getTargetFragment();
        }catch(ClassCastException e){
            return;
        }

        if (listener != null) {
            listener.onDiscountSelected(discount);
        }
        dismiss();
    }

    /**
     * 画面表示時の初期化
     *
     * @param view Dialog view
     */
    private void setupRadioGroup(View view) {
        Bundle bundle = getArguments();
        double discount = bundle.getDouble("Discount");

        // Any rate not equal to one of the ten listed values keeps the first button checked. For
        // example, 0.3 checks discount_3_radio_button.
        int checkedId = R.id.discount_1_radio_button;
        if (discount == 0.1) {
            checkedId = R.id.discount_1_radio_button;
        } else if (discount == 0.2) {
            checkedId = R.id.discount_2_radio_button;
        } else if (discount == 0.3) {
            checkedId = R.id.discount_3_radio_button;
        } else if (discount == 0.4) {
            checkedId = R.id.discount_4_radio_button;
        } else if (discount == 0.5) {
            checkedId = R.id.discount_5_radio_button;
        } else if (discount == 0.6) {
            checkedId = R.id.discount_6_radio_button;
        } else if (discount == 0.7) {
            checkedId = R.id.discount_7_radio_button;
        } else if (discount == 0.8) {
            checkedId = R.id.discount_8_radio_button;
        } else if (discount == 0.9) {
            checkedId = R.id.discount_9_radio_button;
        } else if (discount == 1.0) {
            checkedId = R.id.discount_10_radio_button;
        }

        // 値設定
        TableRadioGroup group = (TableRadioGroup)view.findViewById(R.id.discount_radio_group);
        // The preset check is applied before the listener is attached, so showing the dialog does
        // not report a rate or dismiss it.
        group.check(checkedId);
        group.setOnCheckedChangeListener(new TableRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(TableRadioGroup group, int checkedId) {
                onRadioSelected(group, checkedId);
            }
        });
    }

    /**
     * フラグメントを、Activity にアタッチします。最初のライフサイクルメソッドです。
     *
     * @param newActivity Attached Activity
     */
    @Override
    public void onAttach(Context newActivity) {
        super.onAttach(newActivity);
        // The attached Context is cast to Activity, so this dialog can only be attached to an
        // Activity.
        activity = (Activity)newActivity;
    }

    /**
     * ダイアログ生成
     *
     * @param savedInstanceState Serialization data
     * @return Show Dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The view is inflated with no parent, because the AlertDialog takes it through setView.
        View view = inflater.inflate(R.layout.fragment_set_discount_dialog, null);
        setupRadioGroup(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Activity との関連付けをフラグメントから解除します。
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding the old activity.
        activity = null;
    }
}
