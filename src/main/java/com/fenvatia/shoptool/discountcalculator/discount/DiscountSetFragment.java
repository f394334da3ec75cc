/*
 * Discount-rate picker with two radio groups of four buttons each, whose labels and rates come
 * from DiscountSetting entries. When either group's selection changes, the tags of the checked
 * buttons in both groups are read, stored in discount1 and discount2, and passed to the listener
 * inherited from BaseDiscountFragment. A long press on the second, third or fourth button opens
 * DiscountDialogFragment; the rate chosen there relabels that button and, in CALC mode, is saved
 * to its setting. Mode and both rates go into a bundle under the same keys used for the arguments,
 * so onCreateView can rebuild the screen from either bundle.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.base.BaseDiscountFragment;
import com.fenvatia.shoptool.discountcalculator.model.DiscountRate;
import com.fenvatia.shoptool.discountcalculator.model.DiscountSetting;

/**
 * 割引率設定フラグメント
 */
public class DiscountSetFragment extends BaseDiscountFragment implements View.OnLongClickListener
        , DiscountDialogFragment.OnDiscountSelectedListener {

    /** 画面状態編集モード */
    public enum Mode { CALC, EDIT }

    /** 画面状態 */
    private Mode mode;

    /** 長押しで選択されたボタン */
    private RadioButton selectedButton;

    /**
     * These group references are read inside each group's change listener to fetch the other
     * group's checked id.
     */
    private RadioGroup discount1Group;
    private RadioGroup discount2Group;
    /**
     * Last rates reported to the listener; they are reset by clearCalculator and written to the
     * saved state.
     */
    private double discount1 = 0d;
    private double discount2 = 0d;

    /**
     * 選択するラジオボタンIDを取得
     *
     * @param bundle Bundle
     * @param key Key str
     * @param firstRate 設定値2の割引率
     * @param secondRate 設定値3の割引率
     * @param thirdRate 設定値4の割引率
     * @param firstSetting 設定値１
     * @param secondSetting 設定値2
     * @param thirdSetting 設定値３
     * @param fourthSetting 設定値4
     * @return RadioButton ID
     */
    private int selectedButtonId(Bundle bundle,
                                 String key,
                                 DiscountRate firstRate,
                                 DiscountRate secondRate,
                                 DiscountRate thirdRate,
                                 DiscountSetting firstSetting,
                                 DiscountSetting secondSetting,
                                 DiscountSetting thirdSetting,
                                 DiscountSetting fourthSetting) {
        // The first setting's button is the default when the key is missing or no rate matches.
        int buttonId = firstSetting.getButtonId();
        if (bundle.containsKey(key)) {
            double rate = bundle.getDouble(key);

            // The rate parameters are offset by one from the settings: firstRate belongs to
            // secondSetting. For example, if the bundle holds 0.2 and the second setting loaded
            // 0.2, the second setting's button is checked.
            if (firstRate.getRate() == rate) {
                buttonId = secondSetting.getButtonId();
            } else if (secondRate.getRate() == rate) {
                buttonId = thirdSetting.getButtonId();
            } else if (thirdRate.getRate() == rate) {
                buttonId = fourthSetting.getButtonId();
            }
        }
        return buttonId;
    }

    /**
     * 引き受けデータをBundleへ移す
     *
     * @param bundle Bundle
     * @param content 画面状態
     * @param disc1 割引率1
     * @param disc2 割引率2
     * @return Bundle
     */
    private static Bundle putArguments(Bundle bundle, Mode mode, double disc1, double disc2) {
        // These keys are shared by the arguments, onSaveInstanceState and restoreState, and
        // onCreateView reads them from either bundle.
        bundle.putSerializable("Mode", mode);
        bundle.putDouble("Discount1", disc1);
        bundle.putDouble("Discount2", disc2);
        return bundle;
    }

    /**
     * インスタンス生成
     *
     * @return fragment
     */
    public static DiscountSetFragment newInstance() {
        // 初期引数に値設定
        Bundle bundle = new Bundle();
        // The default instance starts in CALC mode with both rates at zero.
        putArguments(bundle, Mode.CALC, 0d, 0d);
        return withArguments(bundle);
    }

    /**
     * インスタンス生成
     *
     * @return fragment
     */
    public static DiscountSetFragment newInstance(Mode mode, double discount1, double discount2) {
        // 初期引数に値設定
        Bundle bundle = new Bundle();
        putArguments(bundle, mode, discount1, discount2);
        return withArguments(bundle);
    }

    /**
     * 割引率をリスナーへ通知
     *
     * @param discount1 割引率1
     * @param discount2 割引率2
     */
    private void notifyDiscounts(double discount1, double discount2) {
        // The inherited listener may be null; the rates are still kept in the fields.
        if (listener != null) {
            listener.onDiscountSelected(discount1, discount2);
        }
    }

    /**
     * 割引率ボタンの設定
     *
     * @param context Context
     * @param group ボタンを含むグループ
     * @param id ボタンID
     * @param rate 割引率
     * @param listener 長押しリスナー
     */
    private void setupButton(Context context, final RadioGroup group, int id,
                             DiscountRate rate,
                             View.OnLongClickListener listener) {
        RadioButton button = (RadioButton)group.findViewById(id);
        button.setText(rate.getLabel(context));
        // The rate is stored as a Double tag; onGroupsChecked parses it back through toString, and
        // onLongClick casts it to Double directly.
        button.setTag(Double.valueOf(rate.getRate()));
        button.setOnLongClickListener(listener);
    }

    /**
     * 画面の初期設定
     *
     * @param bundle Bundle
     * @param view Context view
     */
    private void setupViews(Bundle bundle, final View view) {
        // The mode is read from whichever bundle rebuilds the view, so it survives recreation
        // through onSaveInstanceState.
        mode = (Mode)bundle.getSerializable("Mode");

        discount1Group = (RadioGroup) view.findViewById(R.id.discount1_radio_group);
        discount2Group = (RadioGroup) view.findViewById(R.id.discount2_radio_group);

        // Both groups are set and checked before their listeners are attached, so this initial
        // selection is not reported.
        setupDiscount1Group(bundle);
        setupDiscount2Group(bundle);

        discount1Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A -1 id means the group has no checked button, and that event is ignored.
                if (checkedId != -1) {
                    int checkedId2 = discount2Group.getCheckedRadioButtonId();
                    onGroupsChecked(view, checkedId, checkedId2);
                }
            }
        });

        discount2Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1) {
                    int checkedId1 = discount1Group.getCheckedRadioButtonId();
                    onGroupsChecked(view, checkedId1, checkedId);
                }
            }
        });
    }

    /**
     * RadioGroupの設定
     *
     * @param bundle Bundle
     * @param key Data key str
     * @param group ShowRadioGroup
     * @param firstSetting 　設定値１
     * @param secondSetting 設定値2
     * @param thirdSetting 設定値3
     * @param fourthSetting 設定値4
     */
    private void setupGroup(Bundle bundle,
                            String key,
                            RadioGroup group,
                            DiscountSetting firstSetting,
                            DiscountSetting secondSetting,
                            DiscountSetting thirdSetting,
                            DiscountSetting fourthSetting) {
        // Rates are reloaded from the settings on every call, so restoreState picks up rates saved
        // from the dialog.
        Context context = getContext();
        DiscountRate firstRate = firstSetting.load(context);
        DiscountRate secondRate = secondSetting.load(context);
        DiscountRate thirdRate = thirdSetting.load(context);
        DiscountRate fourthRate = fourthSetting.load(context);

        // Only the first button gets no long-click listener, so its rate cannot be changed through
        // the dialog.
        setupButton(context, group, firstSetting.getButtonId(), firstRate, null);
        setupButton(context, group, secondSetting.getButtonId(), secondRate, this);
        setupButton(context, group, thirdSetting.getButtonId(), thirdRate, this);
        setupButton(context, group, fourthSetting.getButtonId(), fourthRate, this);

        // The second to fourth rates are passed as selectedButtonId's first three rates to match
        // its offset mapping.
        int checkedId = selectedButtonId(bundle, key, secondRate, thirdRate, fourthRate,
                firstSetting, secondSetting, thirdSetting, fourthSetting);
        group.check(checkedId);
    }

    /**
     * IDに一致するRadioButtonの値を反映
     *
     * @param view Context view
     * @param checkedId1 CheckedRadioButton1
     * @param checkedId2 CheckedRadioButton2
     */
    private void onGroupsChecked(View view, int checkedId1, int checkedId2) {
        RadioButton firstRadio = (RadioButton)view.findViewById(checkedId1);
        RadioButton secondRadio = (RadioButton)view.findViewById(checkedId2);

        // Both rates come from the current button tags, so a button relabeled by the dialog
        // reports its new rate.
        discount1 = Double.valueOf(firstRadio.getTag().toString());
        discount2 = Double.valueOf(secondRadio.getTag().toString());

        notifyDiscounts(discount1, discount2);
    }

    /**
     * 現在の値で画面を再設定
     *
     * @param view Context view
     */
    private void restoreState(View view) {
        Bundle newArguments = new Bundle();
        // A fresh bundle built from the current mode and fields drives the same group setup used
        // in onCreateView.
        putArguments(newArguments, mode, discount1, discount2);

        discount1Group = (RadioGroup) view.findViewById(R.id.discount1_radio_group);
        discount2Group = (RadioGroup) view.findViewById(R.id.discount2_radio_group);

        // The groups already have listeners here, so a check that changes the selection can fire
        // onGroupsChecked and overwrite discount1 and discount2 from the tags before the final
        // notify below.
        setupDiscount1Group(newArguments);
        setupDiscount2Group(newArguments);

        notifyDiscounts(discount1, discount2);
    }

    /**
     * 引数を設定したインスタンス生成
     *
     * @param bundle 引数
     * @return fragment
     */
    public static DiscountSetFragment withArguments(Bundle bundle) {
        // Shared by both newInstance overloads; the bundle must carry Mode, Discount1 and
        // Discount2, because onCreateView reads them.
        DiscountSetFragment fragment = new DiscountSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 数値1側group設定
     *
     * @param bundle Bundle
     */
    private void setupDiscount1Group(Bundle bundle) {
        setupGroup(bundle, "Discount1", discount1Group,
                DiscountSetting.DISCOUNT1_SET1,
                DiscountSetting.DISCOUNT1_SET2,
                DiscountSetting.DISCOUNT1_SET3,
                DiscountSetting.DISCOUNT1_SET4);
    }

    /**
     * 数値2側group設定
     *
     * @param bundle Bundle
     */
    private void setupDiscount2Group(Bundle bundle) {
        setupGroup(bundle, "Discount2", discount2Group,
                DiscountSetting.DISCOUNT2_SET1,
                DiscountSetting.DISCOUNT2_SET2,
                DiscountSetting.DISCOUNT2_SET3,
                DiscountSetting.DISCOUNT2_SET4);
    }

    /**
     * 割引率をクリア
     */
    @Override
    public void clearCalculator() {
        // The fields are reset even when no view exists; the groups are rebuilt only when the
        // fragment has a view. A rate of 0 usually matches no loaded rate, so both groups fall
        // back to their first button.
        discount1 = 0d;
        discount2 = 0d;
        View view = getView();
        if (view != null)
            restoreState(view);
    }

    /**
     * View生成
     *
     * @param inflater layout inflater
     * @param container Context layout
     * @param savedInstanceState Serialization data
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_set_discount, container, false);

        Bundle bundle = null;
        // With no saved state the arguments are used; after recreation the saved bundle, written
        // with the same keys, takes their place.
        if (savedInstanceState == null) {
            bundle = getArguments();

            discount1 = bundle.getDouble("Discount1");
            discount2 = bundle.getDouble("Discount2");

            setupViews(bundle, layout);
        } else {
            discount1 = savedInstanceState.getDouble("Discount1");
            discount2 = savedInstanceState.getDouble("Discount2");

            setupViews(savedInstanceState, layout);
            // A rate dialog that was open comes back to this new instance.
            selectedButton = (RadioButton) layout.findViewById(
                    savedInstanceState.getInt("SelectedButton", View.NO_ID));
        }
        return layout;
    }

    /**
     * 割引率設定のボタンの内容変更
     *
     * @param discount 割引率
     */
    @Override
    public void onDiscountSelected(double discount) {
        // selectedButton is assigned in onLongClick(), which opened the dialog that calls this
        // method, or restored in onCreateView() when the screen was recreated meanwhile.
        DiscountRate discountRate = DiscountRate.fromRate(discount);
        // The label and tag are replaced with the chosen rate, so the button now reports the new
        // value.
        selectedButton.setText(discountRate.getLabel(getContext()));
        selectedButton.setTag(Double.valueOf(discount));
        // Checking an already-checked button fires no change, so its new rate is pushed through
        // onGroupsChecked directly; otherwise setChecked lets the group's listener report it.
        if (selectedButton.isChecked()) {
            // 選択中のボタンなら値を反映
            View view = getView();
            onGroupsChecked(view, discount1Group.getCheckedRadioButtonId(), discount2Group.getCheckedRadioButtonId());
        } else {
            selectedButton.setChecked(true);
        }

        // In CALC mode the new rate is saved to the setting behind the button, so later setups
        // load it; in EDIT mode the change only affects this screen.
        if (mode == Mode.CALC) {
            // 計算モードではボタンの値を保存
            DiscountSetting.fromButton(selectedButton).save(getContext(), discountRate);
        }
    }

    /**
     * 割引率を再設定
     */
    @Override
    public void refreshDiscount() {
        // Rebuilds both groups from the current fields and reloaded settings, then notifies the
        // listener.
        restoreState(getView());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        putArguments(outState, mode, discount1, discount2);
        if (selectedButton != null) {
            // The id of the long-pressed button is saved so the restored fragment can find it
            // again when the open dialog reports a rate.
            outState.putInt("SelectedButton", selectedButton.getId());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 長押しで割引率選択ダイアログを表示
     *
     * @param v Tap button
     * @return true
     */
    @Override
    public boolean onLongClick(View v) {
        // The pressed button is remembered for onDiscountSelected, which the dialog calls through
        // its target fragment.
        selectedButton = (RadioButton)v;

        FragmentManager fm = getFragmentManager();
        DiscountDialogFragment.newInstance(((Double)selectedButton.getTag()).doubleValue(), this)
                .show(fm, DiscountDialogFragment.class.getSimpleName());
        // Returning true consumes the long press.
        return true;
    }
}
