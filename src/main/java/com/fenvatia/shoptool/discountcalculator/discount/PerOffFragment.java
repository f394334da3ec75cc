/*
 * Lets the user pick a whole percent off from 0 to 100 with a seek bar or repeating minus and plus
 * buttons, and reports it to the listener as a fraction. percentOff is the one value kept. It is
 * read from saved state or the arguments when the view is built, set by onProgressChanged on each
 * seek bar change, and written to saved state under the same key the arguments use. updateViews
 * pushes percentOff back into the text, seek bar and listener, and both refreshDiscount and
 * clearCalculator use it.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.discount.base.BaseDiscountFragment;
import com.fenvatia.utility.touch.RepeatingTouchListener;

import java.math.BigDecimal;

public class PerOffFragment extends BaseDiscountFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Whole percent from 0 to 100; 25 means 25 percent off.
     */
    private int percentOff = 0;

    private TextView perOffText;
    private SeekBar perOffSeekBar;

    public static PerOffFragment newInstance() {
        Bundle args = new Bundle();
        return newInstance(args);
    }

    public static PerOffFragment newInstanceWithPercent(double percent) {
        Bundle args = new Bundle();
        // Converts a fraction to a whole percent, truncating: 0.25 gives 25, and 0.257 also gives
        // 25. The decimal form keeps 0.29 at 29, where 100d * 0.29 falls just below it.
        int per = BigDecimal.valueOf(percent).movePointRight(2).intValue();
        putPerOff(args, per);
        return newInstance(args);
    }

    /**
     * Divides by 100 so the listener gets a fraction: progress 25 sends 0.25.
     */
    private void notifyPercentChanged(int progress) {
        if (listener != null) {
            listener.onPerOffChanged(progress / 100d);
        }
    }

    private static void putPerOff(Bundle args, int perOff) {
        args.putInt("PerOff", perOff);
    }

    /**
     * The progress is set before the change listener is attached, so this first value does not
     * reach onProgressChanged or the listener.
     */
    private void initViews(Bundle args, View root) {
        int percentOff = readPerOff(args);
        perOffText = (TextView) root.findViewById(R.id.per_off_show_text);
        perOffText.setText(String.valueOf(percentOff));
        perOffSeekBar = (SeekBar) root.findViewById(R.id.per_off_seek_bar);
        perOffSeekBar.setProgress(percentOff);
        perOffSeekBar.setMax(100);
        perOffSeekBar.setOnSeekBarChangeListener(this);
        Button minusButton = (Button) root.findViewById(R.id.minus_button);
        Button plusButton = (Button) root.findViewById(R.id.plus_button);

        // Each press and each repeat moves the seek bar down by one, and the seek bar clamps
        // progress to 0..100. A changed value reaches onProgressChanged, which updates the text,
        // the listener and percentOff.
        minusButton.setOnTouchListener(new RepeatingTouchListener(400, 100, new RepeatingTouchListener.Callback() {
            @Override
            public void onPress(View view) {
                int progress = perOffSeekBar.getProgress();
                perOffSeekBar.setProgress(--progress);
            }

            @Override
            public void onRepeat(View view) {
                int progress = perOffSeekBar.getProgress();
                perOffSeekBar.setProgress(--progress);
            }

            @Override
            public void onRelease(View view) {

            }
        }));

        // Mirrors the minus button, stepping up by one to at most 100.
        plusButton.setOnTouchListener(new RepeatingTouchListener(400, 100, new RepeatingTouchListener.Callback() {
            @Override
            public void onPress(View view) {
                int progress = perOffSeekBar.getProgress();
                perOffSeekBar.setProgress(++progress);
            }

            @Override
            public void onRepeat(View view) {
                int progress = perOffSeekBar.getProgress();
                perOffSeekBar.setProgress(++progress);
            }

            @Override
            public void onRelease(View view) {

            }
        }));
    }

    private void updateViews() {
        perOffText.setText(String.valueOf(percentOff));
        perOffSeekBar.setProgress(percentOff);
        // The listener is notified directly because setProgress reports only a changed value, so
        // the listener hears the percent even when the seek bar already shows it.
        notifyPercentChanged(percentOff);
    }

    public static PerOffFragment newInstance(Bundle args) {
        PerOffFragment fragment = new PerOffFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int readPerOff(Bundle args) {
        int perOff;
        // A bundle without the key, such as the empty one from newInstance, gives 0.
        if (args.containsKey("PerOff")) {
            perOff = args.getInt("PerOff");
        } else {
            perOff = 0;
        }
        return perOff;
    }

    @Override
    public void clearCalculator() {
        percentOff = 0;
        // Without a view only the field is reset, since updateViews needs the text and seek bar.
        if (getView() != null) {
            updateViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_set_per_off, container, false);
        // After recreation the saved state holds the last percent; otherwise the arguments give
        // the starting one.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            percentOff = readPerOff(args);
            initViews(args, root);
        } else {
            percentOff = readPerOff(savedInstanceState);
            initViews(savedInstanceState, root);
        }
        return root;
    }

    @Override
    public void refreshDiscount() {
        updateViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the arguments, so readPerOff reads either bundle.
        putPerOff(outState, percentOff);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        perOffText.setText(String.valueOf(progress));
        notifyPercentChanged(progress);
        // Fires for drags, button steps and updateViews alike, which keeps percentOff in step with
        // what the seek bar shows.
        percentOff = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
