/*
 * Shows a two-row menu and, depending on the tapped row, opens a web page or starts a bug-report
 * activity. The newInstance overloads resolve string resources step by step until they reach the
 * one that takes plain strings, which stores the page URL, the activity class, the destination
 * address, the data file path and both question lists in the arguments bundle. A tap on the second
 * row forwards that whole bundle as intent extras, under the keys that
 * BugReportFragment.fromIntent reads.
 */
package com.fenvatia.report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public final class ReportListFragment extends ListFragment {

    /**
     * Resolves the URL resource to text, then goes on to the overload that takes the URL as a
     * string.
     */
    public static ReportListFragment newInstance(final Context context,
            final Class bugReportActivityClass, final int impressionUrlResId,
            final int destinationAddressResId, final String originalDataFilePath,
            final ArrayList<String> question1Array, final ArrayList<String> question2Array) {
        return newInstance(context, bugReportActivityClass,
                context.getString(impressionUrlResId), destinationAddressResId, originalDataFilePath, question1Array, question2Array);
    }

    /**
     * Uses R.string.report_developer_mail_address as the destination, so callers supply only the
     * URL resource.
     */
    public static ReportListFragment newInstance(final Context context,
            final Class bugReportActivityClass, final int impressionUrlResId, final String originalDataFilePath,
            final ArrayList<String> question1Array, final ArrayList<String> question2Array) {
        return newInstance(context, bugReportActivityClass,
                impressionUrlResId, R.string.report_developer_mail_address, originalDataFilePath, question1Array, question2Array);
    }

    /**
     * Resolves the destination address resource to text, then builds the fragment from plain
     * strings.
     */
    public static ReportListFragment newInstance(final Context context,
            final Class bugReportActivityClass, final String impressionUrl,
            final int destinationAddressResId, final String originalDataFilePath,
            final ArrayList<String> question1Array, final ArrayList<String> question2Array) {
        return newInstance(bugReportActivityClass, impressionUrl,
                context.getString(destinationAddressResId), originalDataFilePath, question1Array, question2Array);
    }

    public static ReportListFragment newInstance(
            final Class bugReportActivityClass, final String impressionUrl,
            final String destinationAddress, final String originalDataFilePath,
            final ArrayList<String> question1Array, final ArrayList<String> question2Array) {
        final Bundle runtimeData = new Bundle();
        runtimeData.putString("impression_url", impressionUrl);
        // Class implements Serializable, so the activity class can be stored in the bundle and
        // later copied into intent extras.
        runtimeData.putSerializable("bug_report_class", bugReportActivityClass);
        runtimeData.putString("destination_address", destinationAddress);
        runtimeData.putString("original_data_file_path", originalDataFilePath);
        runtimeData.putStringArrayList("question_1_array", question1Array);
        runtimeData.putStringArrayList("question_2_array", question2Array);
        final ReportListFragment reportFragment = new ReportListFragment();
        reportFragment.setArguments(runtimeData);
        return reportFragment;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle bundle) {
        final View rootView = inflater.inflate(
                R.layout.fragment_report,
                container,
                false);
        final Context context = getContext();
        // The rows come from getReportOptions, and their order decides which action each position
        // triggers in onListItemClick.
        final ArrayAdapter<String> reportOptionsAdapter = new ArrayAdapter<String>(context, R.layout.list_item_report, getReportOptions(context));
        setListAdapter(reportOptionsAdapter);
        return rootView;
    }

    @Override
    public void onListItemClick(final ListView l,
            final View v,
            final int position,
            final long id) {
        final Bundle runtimeData = getArguments();
        // Position 0 opens the stored URL and position 1 starts the bug report; any other position
        // does nothing.
        switch (position) {
        case 0:
            // The stored URL is opened by whatever app handles ACTION_VIEW for it.
            final Uri uri = Uri.parse(runtimeData.getString("impression_url"));
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            break;
        case 1:
            final Class bugReportClass = (Class) runtimeData.getSerializable("bug_report_class");
            final Intent bugReportIntent = new Intent(getContext(), bugReportClass);
            // Every argument is copied into the intent, including impression_url and
            // bug_report_class, which fromIntent does not read.
            bugReportIntent.putExtras(runtimeData);
            startActivity(bugReportIntent);
            break;
        }
    }

    /**
     * The first string is the row that opens the URL and the second is the row that starts the bug
     * report, matching positions 0 and 1.
     */
    protected String[] getReportOptions(final Context context) {
        return new String[] {
                context.getString(R.string.report_comment_and_request),
                context.getString(R.string.report_defect_report)};
    }
}
