/*
 * Configures the shared update-information dialog with the app name, icon, version, feedback
 * screen and a list of localized change entries. buildChangeLogItems builds the entries in display
 * order and passes them as one list, and the dialog is set not to close on touches outside it.
 */
package com.fenvatia.shoptool.discountcalculator.support;

import android.content.Context;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.setting.ReportActivity;
import com.fenvatia.update.UpdateInfoDialog;

import java.util.ArrayList;
import java.util.List;

public final class ChangeLog
{
    public static void showChangeLog(final Context context)
    {
        // Each setter returns the dialog, so the calls chain on the instance from getInstance; the
        // version code and the version name are fixed literals and are not read from the package.
        UpdateInfoDialog
            .getInstance()
            .setAppName(context.getString(R.string.app_name))
            .setIconDrawableId(R.mipmap.ic_launcher)
            .setVersionCode(1008)
            .setVersionName("1.0.8")
            .setFeedbackClass(ReportActivity.class)
            .setInfoList(buildChangeLogItems(context))
            .setCanceledOnTouchOutside(false)
        ;
    }


    // --------------------------------------------------------------------------------------------------------------------------
    // Private Methods
    // --------------------------------------------------------------------------------------------------------------------------
    @SuppressWarnings({"ConstantConditions", "ResourceType"})
    private static List<String> buildChangeLogItems(final Context context)
    {
        // The first three entries have no version marker; after them, an update_info_before line
        // formatted with a version string closes each group of entries.
        final List<String> items = new ArrayList<>();

        items.add(context.getString(R.string.update_info_add_privacy_policy));
        items.add(context.getString(R.string.update_info_change_ad_admob));
        items.add(context.getString(R.string.update_info_change_sdk_version_up_android7));

        {
            items.add(context.getString(R.string.update_info_fixed_bug));
            items.add(context.getString(R.string.update_info_before, "1.0.7"));

            items.add(context.getString(R.string.update_info_fixed_bug));
            items.add(context.getString(R.string.update_info_add_twitter_follow));
            items.add(context.getString(R.string.update_info_add_share));
            items.add(context.getString(R.string.update_info_before, "1.0.5"));

            items.add(context.getString(R.string.update_info_fixed_bug));
            items.add(context.getString(R.string.update_info_before, "1.0.4"));

            // This entry takes three format arguments, each looked up from resources, so the
            // inserted names follow the current locale.
            items.add(context.getString(R.string.update_info_change_bug_report, context.getString(R.string.settings), context.getString(R.string.report_form), context.getString(R.string.defect_report)));

            items.add(context.getString(R.string.update_info_localize_dutch));
            items.add(context.getString(R.string.update_info_localize_italian));
            items.add(context.getString(R.string.update_info_localize_portuguese));
            items.add(context.getString(R.string.update_info_localize_russia));
            items.add(context.getString(R.string.update_info_localize_german));
            items.add(context.getString(R.string.update_info_before, "1.0.1"));

            items.add(context.getString(R.string.update_info_change_icon));
            items.add(context.getString(R.string.update_info_before, "1.0.0"));

            items.add(context.getString(R.string.update_info_add_discount_setting));
            items.add(context.getString(R.string.update_info_before, "0.9.27"));

            items.add(context.getString(R.string.update_info_localize_english));
            items.add(context.getString(R.string.update_info_localize_chinese));
            // The last group has no closing update_info_before line, so the list ends on this
            // entry.
            items.add(context.getString(R.string.update_info_fixed_bug));
        }

        return items;
    }
}
