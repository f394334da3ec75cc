/*
 * Keeps one radio button checked across all the rows of a table, which a plain RadioGroup cannot
 * do because it tracks only its direct children. As each row is added, every RadioButton in it
 * gets this table as its click listener. A click passes the button's id to check, which unchecks
 * the button stored in checkedId, checks the new one, stores its id and tells the listener.
 */
package com.fenvatia.utility.views.radiogroups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * A table of radio buttons laid out in rows, with one button checked at a time across all rows.
 */
public class TableRadioGroup extends TableLayout implements View.OnClickListener {

    /**
     * Holds View.NO_ID until something has been checked through check.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public TableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every addView ends here. The inflater adds a row after its own children, so the row's radio
     * buttons are already there.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only direct RadioButton children of a TableRow are registered. Buttons nested deeper, or
        // added to a row after the row joined the table, never reach onClick.
        if (child instanceof TableRow) {
            TableRow row = (TableRow) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                register(row.getChildAt(i));
            }
        }
    }

    private void register(View view) {
        if (view instanceof RadioButton) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        check(view.getId());
    }

    /**
     * Checks the button with the given id and unchecks the one checked before. As with RadioGroup,
     * the listener hears only a change: checking the button already checked notifies nothing.
     */
    public void check(int id) {
        if (id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            View previous = findViewById(checkedId);
            if (previous instanceof RadioButton) {
                ((RadioButton) previous).setChecked(false);
            }
        }
        View button = findViewById(id);
        if (button instanceof RadioButton) {
            ((RadioButton) button).setChecked(true);
        }
        // The id is stored and reported even when no RadioButton in the table carries it.
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TableRadioGroup group, int checkedId);
    }
}
