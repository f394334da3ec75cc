/*
 * Opens ReportActivity, checks its list has two rows, and checks that clicking row 0 starts an
 * intent whose data is the comment page.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report form's two rows; row 1, the defect report, is opened in BugReportTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void firstRowOpensTheCommentPage() {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Exactly two rows: the comment page and the defect report.
        assertEquals(2, list.getAdapter().getCount());

        // Position 0 is the comment row; the id argument is not compared.
        list.performItemClick(null, 0, 0);
        assertEquals("https://example.com/form", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
