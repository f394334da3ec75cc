/*
 * Opens LicenseActivity and checks that its list shows exactly four libraries, in order, by each
 * row's text1 view. Clicking the fourth row must start an intent whose data is that library's
 * licence page.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.shoptool.discountcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The licence list and its licence pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    @Test
    public void listedLibrariesShowAndATapOpensTheLicencePage() {
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.license_list);
        ListAdapter adapter = list.getAdapter();
        String[] names = {"Android-Rate", "Crashlytics", "LeakCanary", "Material icons"};
        // An equal count rules out extra rows beyond the four names.
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            TextView row = (TextView) adapter.getView(i, null, list).findViewById(android.R.id.text1);
            assertEquals(names[i], row.getText().toString());
        }

        // Position 3 is the "Material icons" row; the id argument is not compared.
        list.performItemClick(null, 3, 0);
        assertEquals("https://design.google.com/icons/", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
