/*
 * Lists the available tutorials and opens the one the user taps. onCreate fills a ListView with
 * the strings from getTutorialTitles. onItemClick starts the activity class at the same position
 * in getTutorialClasses. Both arrays are built anew on each call.
 */
package com.fenvatia.shoptool.discountcalculator.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.tutorial.discount.TutorialDiscountSettingActivity;
import com.fenvatia.shoptool.discountcalculator.tutorial.discount.TutorialTotalDiscountActivity;
import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;

public final class TutorialListActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

    /**
     * Titles must stay in the same order as the classes in getTutorialClasses, because a tapped
     * row's position indexes both arrays.
     */
    protected String[] getTutorialTitles(final Context context) {
        final String[] result = {
                context.getString(R.string.tutorial_title_change_discount_rate),
                context.getString(R.string.tutorial_title_total)
        };
        return result;
    }

    protected Class[] getTutorialClasses() {
        final Class[] classes = {
                TutorialDiscountSettingActivity.class,
                TutorialTotalDiscountActivity.class,
        };
        return classes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial_list);

        setTitle(R.string.tutorial);
        setupActionBar();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.list_item_tutorial_list,
                getTutorialTitles(getApplicationContext()));
        // The list view is found by the platform id android.R.id.list, so activity_tutorial_list
        // must declare a ListView with that id.
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class[] classes = getTutorialClasses();
        // The position picks the class directly, e.g. tapping row 1 (the total tutorial) starts
        // TutorialTotalDiscountActivity. This works because both arrays have two entries.
        startActivity(new Intent(this, classes[position]));
    }
}
