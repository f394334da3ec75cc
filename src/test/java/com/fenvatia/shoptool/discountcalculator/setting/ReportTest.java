package com.fenvatia.shoptool.discountcalculator.setting;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvatia.shoptool.discountcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: the report form's two rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void rowsOpenCommentPageAndDefectReportWithQuestions() {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        assertEquals("https://example.com/form", shadowOf(activity).getNextStartedActivity().getDataString());

        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BugReportActivity.class.getName(), intent.getComponent().getClassName());
        BugReportActivity report = Robolectric.buildActivity(BugReportActivity.class, intent).setup().get();
        Spinner categories = (Spinner) report.findViewById(R.id.question1_spinner);
        Spinner questions = (Spinner) report.findViewById(R.id.question2_spinner);
        assertEquals(6, categories.getAdapter().getCount());
        assertEquals("Premium options", categories.getAdapter().getItem(3));
        assertEquals(5, questions.getAdapter().getCount());
        assertEquals("The app closes by itself", questions.getAdapter().getItem(0));
    }
}
