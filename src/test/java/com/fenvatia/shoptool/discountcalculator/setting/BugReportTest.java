/*
 * Tests the defect report opened from row 1 of the report form. A preference is committed and
 * TotalPriceDao is constructed first, so the report has a preferences file and a database to pack.
 * The report screen's fields must be filled from the app and the device, and its spinners must
 * hold the expected entries. The send button must offer a chooser wrapping an ACTION_SEND mail
 * whose stream is a FileProvider URI to BugReport.zip in the cache directory. The zip's entry
 * names are then read back to check that both data files were packed.
 */
package com.fenvatia.shoptool.discountcalculator.setting;

import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.database.TotalPriceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The defect report, opened from the report form.
 */
@RunWith(RobolectricTestRunner.class)
public class BugReportTest {

    /**
     * Reads a view's text as a plain string; a view that is not a TextView throws
     * ClassCastException.
     */
    private static String text(BugReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void formIsFilledFromTheDeviceAndSendOffersMailWithTheZip() throws Exception {
        ReportActivity form = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // commit writes synchronously, so the default preferences file exists on disk before the
        // zip is built; the key and value only serve to create it.
        PreferenceManager.getDefaultSharedPreferences(form).edit().putString("report_test", "x").commit();
        // Constructed only for its side effect; nothing else in the test uses this object, and the
        // zip is later expected to contain the database.
        new TotalPriceDao(form);
        ((ListView) form.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        // The row click must start BugReportActivity, and that intent is then used to build it.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(BugReportActivity.class.getName(), intent.getComponent().getClassName());
        BugReportActivity activity = Robolectric.buildActivity(BugReportActivity.class, intent).setup().get();

        // The expected layout size is the resource display metrics, in pixels, as "width x
        // height".
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals("Discount Calculator", text(activity, R.id.app_name_edit));
        // The version name and version code come from the build, shown as text.
        assertEquals("1.0.8", text(activity, R.id.app_version_name_edit));
        assertEquals("1008", text(activity, R.id.app_version_code_edit));
        assertEquals(Build.MANUFACTURER, text(activity, R.id.manufacturer_edit));
        assertEquals(Build.MODEL, text(activity, R.id.model_edit));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.android_version_edit));
        // Robolectric's default locale is en-US, which gives these two values.
        assertEquals("en", text(activity, R.id.language_edit));
        assertEquals("US", text(activity, R.id.country_edit));
        assertEquals(metrics.widthPixels + " x " + metrics.heightPixels, text(activity, R.id.layout_size_edit));
        Spinner categories = (Spinner) activity.findViewById(R.id.question1_spinner);
        Spinner questions = (Spinner) activity.findViewById(R.id.question2_spinner);
        // The fourth entry of the category spinner.
        assertEquals("Premium options", categories.getAdapter().getItem(3));
        assertEquals("The app closes by itself", questions.getAdapter().getItem(0));

        activity.findViewById(R.id.send_button).performClick();
        // The send button starts a chooser, and the mail intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The message/rfc822 type limits the chooser to apps that handle mail.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("developer@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Defect report: Discount Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body lists the app name on its own line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App: Discount Calculator\n"));
        // The zip stays in the app's private cache; the mail app gets a content URI for it.
        File zip = new File(activity.getCacheDir(), "BugReport.zip");
        // Equality shows the stream URI was built for this exact cache file under the package's
        // ".fileprovider" authority.
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", zip),
                mail.getParcelableExtra(Intent.EXTRA_STREAM));
        List<String> names = new ArrayList<>();
        // try-with-resources closes the zip even when reading an entry fails.
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                names.add(entry.getName());
            }
        }
        // Entries keep their paths relative to the app's data directory.
        assertTrue(names.contains("databases/DiscountCalculator.db"));
        assertTrue(names.contains("shared_prefs/" + activity.getPackageName() + "_preferences.xml"));
    }
}
