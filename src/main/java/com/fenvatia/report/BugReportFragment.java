/*
 * Shows a form prefilled with the app name and version, device, locale and screen size, plus two
 * question spinners and a free-text field, and turns it into an email report when the send button
 * is clicked. A fragment is built by newInstance or fromIntent, which store the destination
 * address, the data file path and both question lists in the arguments bundle that initViews and
 * onClick read back. On click, onClick collects the edited values and passes them through
 * prepareReport, which adds the shared_prefs and databases folder paths and the zip path, and
 * sendReport, which builds the body text, to sendEmail. sendEmail can zip the files with the
 * recursive addToZip and opens a chooser for a send intent.
 */
package com.fenvatia.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 不具合報告画面のfragment
 */
public final class BugReportFragment extends Fragment implements
        View.OnClickListener {

    /**
     * 不具合報告画面を生成
     *
     * @param destinationAddress 受信メールアドレス
     * @param originalDataFilePath アプリのデータファイルパス
     * @param question1Array 質問1の選択肢リスト
     * @param question2Array 質問2の選択肢リスト
     * @return 不具合報告画面のfragment
     */
    public static BugReportFragment newInstance(
            final String destinationAddress, final String originalDataFilePath,
            final ArrayList<String> question1Array, final ArrayList<String> question2Array) {
        // The four values are kept in the fragment's arguments; the keys must match the ones read
        // in initViews and onClick, and the ones fromIntent reads from the intent extras.
        final Bundle runtimeData = new Bundle();
        runtimeData.putString("destination_address", destinationAddress);
        runtimeData.putString("original_data_file_path", originalDataFilePath);
        runtimeData.putStringArrayList("question_1_array", question1Array);
        runtimeData.putStringArrayList("question_2_array", question2Array);
        final BugReportFragment bugReportFragment = new BugReportFragment();
        bugReportFragment.setArguments(runtimeData);
        return bugReportFragment;
    }

    /**
     * メールを送信する
     *
     * @param context コンテキスト
     * @param destinationAddress 受信メールアドレス
     * @param appName アプリ名
     * @param appVersionName アプリのバージョン名
     * @param appVersionCode アプリのバージョンコード
     * @param deviceManufacturer 端末の製造会社名
     * @param deviceModel 端末のモデル名
     * @param deviceOsVersion OSのバージョン名
     * @param language 言語
     * @param country 国
     * @param layoutSize 画面のサイズ
     * @param question1 質問1の回答
     * @param question2 質問2の回答
     * @param other その他の回答
     * @param originalDataFilePath アプリのデータファイルパス（無ければnull）
     * @param originalSharedPreferencesFileDirectoryPath シェアードプリファレンスファイルディレクトリのパス
     * @param originalDatabaseFileDirectoryPath データベースファイルディレクトリのパス
     * @param zipFilePath zipファイルのパス
     * @param hasAttachments 添付ファイルの有無
     */
    private void sendReport(final Context context,
            final String destinationAddress, final String appName,
            final String appVersionName, final String appVersionCode,
            final String deviceManufacturer, final String deviceModel,
            final String deviceOsVersion, final String language,
            final String country, final String layoutSize,
            final String question1, final String question2,
            final String other, final String originalDataFilePath,
            final String originalSharedPreferencesFileDirectoryPath,
            final String originalDatabaseFileDirectoryPath,
            final String zipFilePath,
            final boolean hasAttachments) {
        // The subject is the defect-report title string followed by the app name. The body has one
        // title-plus-value line per field, then an attachment line using the platform's own yes
        // and no strings, and then the question 1, question 2 and other answers, each under its
        // title with a blank line between them. The paths and the attachment flag go through to
        // sendEmail unchanged.
        sendEmail(destinationAddress, context
                .getString(R.string.report_title_defect_report) + appName,
                context.getString(R.string.report_title_destination)
                        + destinationAddress + "\n"
                        + context.getString(R.string.report_title_app_name)
                        + appName + "\n"
                        + context.getString(R.string.report_title_version_name)
                        + appVersionName + "\n"
                        + context.getString(R.string.report_title_version_code)
                        + appVersionCode + "\n"
                        + context.getString(
                                R.string.report_title_device_manufacturer)
                        + deviceManufacturer + "\n"
                        + context.getString(R.string.report_title_device_model)
                        + deviceModel + "\n"
                        + context.getString(
                                R.string.report_title_device_os_version)
                        + deviceOsVersion + "\n"
                        + context.getString(R.string.report_title_language)
                        + language + "\n"
                        + context.getString(R.string.report_title_country)
                        + country + "\n"
                        + context.getString(R.string.report_title_layout_size)
                        + layoutSize + "\n"
                        + context.getString(R.string.report_title_attachment_file)
                        + (hasAttachments ? context
                                .getString(android.R.string.yes) : context
                                .getString(android.R.string.no)) + "\n\n"
                        + context.getString(R.string.report_title_question1)
                        + "\n" + question1 + "\n\n"
                        + context.getString(R.string.report_title_question2)
                        + "\n" + question2 + "\n\n"
                        + context.getString(R.string.report_title_other) + "\n"
                        + other,
                originalDataFilePath, originalSharedPreferencesFileDirectoryPath,
                originalDatabaseFileDirectoryPath, zipFilePath, hasAttachments);
    }

    /**
     * メール作成画面に入力データを設定し、作成画面を起動する
     *
     * @param context コンテキスト
     * @param destinationAddress 受信メールアドレス
     * @param appName アプリ名
     * @param appVersionName アプリのバージョン名
     * @param appVersionCode アプリのバージョンコード
     * @param deviceManufacturer 端末の製造会社名
     * @param deviceModel 端末のモデル名
     * @param deviceOsVersion OSのバージョン名
     * @param language 言語
     * @param country 国
     * @param layoutSize 画面のサイズ
     * @param question1 質問1の回答
     * @param question2 質問2の回答
     * @param other その他の回答
     * @param originalDataFilePath アプリのデータファイルパス（無ければnull）
     * @param hasAttachments 添付ファイルの有無
     */
    private void prepareReport(final Context context,
            final String destinationAddress, final String appName,
            final String appVersionName, final String appVersionCode,
            final String deviceManufacturer, final String deviceModel,
            final String deviceOsVersion, final String language,
            final String country, final String layoutSize,
            final String question1, final String question2,
            final String other, final String originalDataFilePath,
            final boolean hasAttachments) {
        // getFilesDir() is the files folder inside the app's data folder, so its parent is the
        // data folder itself, and the shared_prefs and databases paths are built beside files. For
        // example, a files folder of /data/data/pkg/files gives /data/data/pkg/shared_prefs/ and
        // /data/data/pkg/databases/.
        final String appDirPath = context.getFilesDir().getParent();
        // The zip is written to the app's private cache directory; the mail app reads it only
        // through the content URI that FileProvider grants it.
        final String attachmentFileDirPath = context.getCacheDir()
                .getAbsolutePath();
        // The zip always has the name BugReport.zip in the cache folder, so each new report writes
        // over the file from the one before.
        sendReport(context, destinationAddress, appName, appVersionName,
                appVersionCode, deviceManufacturer, deviceModel, deviceOsVersion,
                language, country, layoutSize, question1, question2, other, originalDataFilePath,
                appDirPath + "/shared_prefs/", appDirPath + "/databases/",
                attachmentFileDirPath + "/BugReport.zip", hasAttachments);
    }

    /**
     * メール送信画面の表示
     *
     * @param destinationAddress 受信メールアドレス
     * @param subject 件名
     * @param report レポート
     * @param originalDataFilePath アプリのデータファイルパス（無ければnull）
     * @param originalSharedPreferencesFileDirectoryPath シェアードプリファレンスファイルディレクトリのパス
     * @param originalDatabaseFileDirectoryPath データベースファイルディレクトリのパス
     * @param zipFilePath zipファイルのパス
     * @param hasAttachments 添付ファイルの有無
     */
    private void sendEmail(final String destinationAddress, final String subject,
            final String report, final String originalDataFilePath,
            final String originalSharedPreferencesFileDirectoryPath,
            final String originalDatabaseFileDirectoryPath,
            final String zipFilePath,
            final boolean hasAttachments) {
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in a
        // one-element array.
        final String[] TO = { destinationAddress };
        final Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, TO);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, report);
        if (hasAttachments) {
            // The read grant lets the mail app that is picked open the content URI stored in
            // EXTRA_STREAM below.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // Opening the stream creates the zip file or empties an existing one. Each of the
                // three sources is added only when its path is non-null; prepareReport always
                // passes both folder paths, so only the data file can be left out.
                final ZipOutputStream zipOutputStream = new ZipOutputStream(
                        new FileOutputStream(zipFilePath));
                if (originalDataFilePath != null) {
                    addToZip(zipOutputStream, new File(originalDataFilePath));
                }
                if (originalSharedPreferencesFileDirectoryPath != null) {
                    addToZip(zipOutputStream, new File(
                            originalSharedPreferencesFileDirectoryPath));
                }
                if (originalDatabaseFileDirectoryPath != null) {
                    addToZip(zipOutputStream, new File(
                            originalDatabaseFileDirectoryPath));
                }
                // Closing writes the end of the archive. The URI that follows uses the package
                // name plus .fileprovider as its authority, which must match a FileProvider
                // declared for this app whose paths cover the cache folder.
                zipOutputStream.close();
                // Attached only once the zip is complete, so a failed zip sends no attachment.
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".fileprovider", new File(zipFilePath)));
            } catch (final FileNotFoundException e) {
                // A failure while zipping is only logged, and the mail goes without the zip.
                e.printStackTrace();
            } catch (final IOException e) {
                // Only errors from opening or closing the zip stream arrive here; errors on single
                // files are caught inside addToZip and do not stop the zip.
                e.printStackTrace();
            }
        }
        // The message/rfc822 type is set for the plain and the attached report alike, and the
        // chooser with a null title lets the user pick the app that sends it.
        i.setType("message/rfc822");
        startActivity(Intent
                .createChooser(i, null));
    }

    /**
     * 付加するzipの作成
     *
     * @param zipOutputStream zipStream
     * @param originalDataFile 元ファイルのデータ
     */
    private void addToZip(final ZipOutputStream zipOutputStream,
            final File originalDataFile) {
        // Folders are walked depth first, so every file below the starting point becomes its own
        // entry, while the folders themselves get no entry.
        if (originalDataFile.isDirectory()) {
            final File[] dataFiles = originalDataFile.listFiles();
            for (int i = 0; i < dataFiles.length; i++) {
                addToZip(zipOutputStream, dataFiles[i]);
            }
        } else {
            try {
                final InputStream inputStream = new FileInputStream(
                        originalDataFile);
                try {
                    // The entry name is only the file's direct parent folder name plus its own
                    // name. For example, /data/data/pkg/shared_prefs/settings.xml is stored as
                    // shared_prefs/settings.xml, and a data file directly in the files folder is
                    // stored under files/.
                    final File parent = new File(originalDataFile.getParent());
                    zipOutputStream.putNextEntry(new ZipEntry(parent.getName()
                            + File.separator
                            + originalDataFile.getName()));
                    // The file is copied in chunks of up to 1024 bytes; read returns -1 at the end
                    // of the file, and each write sends only the number of bytes just read.
                    final byte[] bytes = new byte[1024];
                    int length;
                    while ((length = inputStream.read(bytes)) != -1) {
                        zipOutputStream.write(bytes, 0, length);
                    }
                } finally {
                    // Closed on the error path too.
                    inputStream.close();
                }
                // The entry is closed only after a full copy; when a file fails, the error is only
                // logged and the walk goes on with the next file.
                zipOutputStream.closeEntry();
            } catch (final FileNotFoundException e) {
                // A file that cannot be opened is skipped, so the zip holds the other files.
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 不具合報告画面をインテントから作成
     *
     * @param intent インテント
     * @return 不具合報告画面のfragment
     */
    public static BugReportFragment fromIntent(final Intent intent) {
        // Reads the extras under the same keys that newInstance and ReportListFragment use, so the
        // new fragment gets the values from the intent that started it.
        return newInstance(intent.getStringExtra("destination_address"),
                intent.getStringExtra("original_data_file_path"),
                intent.getStringArrayListExtra("question_1_array"),
                intent.getStringArrayListExtra("question_2_array"));
    }

    /**
     * ビューの初期化
     *
     * @param rootView ルートのビュー
     */
    private void initViews(final View rootView) {
        // Both lists start empty and are replaced only when their key is present in the arguments,
        // so a spinner whose key is absent offers no choices.
        final Bundle runtimeData = getArguments();
        ArrayList<String> question1Array = new ArrayList<String>();
        ArrayList<String> question2Array = new ArrayList<String>();
        if (runtimeData.containsKey("question_1_array")) {
            question1Array = runtimeData.getStringArrayList("question_1_array");
        }
        if (runtimeData.containsKey("question_2_array")) {
            question2Array = runtimeData.getStringArrayList("question_2_array");
        }
        final Context context = getContext();
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        // These defaults stay in the form when the package lookup below fails.
        String appName = "app";
        String appVersionName = "0";
        String appVersionCode = "0";
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        final String osVersion = Build.VERSION.RELEASE;
        final Locale currentLocale = Locale.getDefault();
        final String language = currentLocale.getLanguage();
        final String country = currentLocale.getCountry();
        // The screen size field shows the default display's width and height in pixels, for
        // example 1080 x 1920.
        final WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        try {
            final ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(
                            packageName, 0);
            final PackageInfo packageInfo = packageManager.getPackageInfo(
                    packageName, 0);
            // The label is the app's display name; versionCode is an int and is turned into text
            // so all fields are filled the same way.
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
            appVersionName = packageInfo.versionName;
            appVersionCode = String.valueOf(packageInfo.versionCode);
        } catch (final PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package name; on failure only the stack trace is
            // logged and the defaults above remain.
            e.printStackTrace();
        }
        // Each field is stored in a member so onClick can read what the user left in it; the
        // fields are editable, so the report carries the edited values rather than only the
        // detected ones.
        appNameEdit = (EditText) rootView.findViewById(R.id.app_name_edit);
        appNameEdit.setText(appName);
        appVersionNameEdit = (EditText) rootView
                .findViewById(R.id.app_version_name_edit);
        appVersionNameEdit.setText(appVersionName);
        appVersionCodeEdit = (EditText) rootView
                .findViewById(R.id.app_version_code_edit);
        appVersionCodeEdit.setText(appVersionCode);
        deviceManufacturerEdit = (EditText) rootView
                .findViewById(R.id.manufacturer_edit);
        deviceManufacturerEdit.setText(manufacturer);
        deviceModelEdit = (EditText) rootView.findViewById(R.id.model_edit);
        deviceModelEdit.setText(model);
        deviceOsVersionEdit = (EditText) rootView
                .findViewById(R.id.android_version_edit);
        deviceOsVersionEdit.setText(osVersion);
        languageEdit = (EditText) rootView.findViewById(R.id.language_edit);
        languageEdit.setText(language);
        countryEdit = (EditText) rootView.findViewById(R.id.country_edit);
        countryEdit.setText(country);
        layoutSizeEdit = (EditText) rootView
                .findViewById(R.id.layout_size_edit);
        layoutSizeEdit.setText(displayMetrics.widthPixels + " x "
                + displayMetrics.heightPixels);
        question1Spinner = (Spinner) rootView
                .findViewById(R.id.question1_spinner);
        // Both spinners use the platform's drop-down item layout over the question lists from the
        // arguments.
        final ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                question1Array);
        question1Spinner.setAdapter(arrayAdapter1);
        question2Spinner = (Spinner) rootView
                .findViewById(R.id.question2_spinner);
        final ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                question2Array);
        question2Spinner.setAdapter(arrayAdapter2);
        otherEdit = (EditText) rootView.findViewById(R.id.other_edit);
        attachmentCheck = (CheckBox) rootView
                .findViewById(R.id.attachment_bug_report_check);
        // Attachments are on by default; the user can clear the box to send the text without the
        // zip.
        attachmentCheck.setChecked(true);
        ((Button) rootView.findViewById(R.id.send_button))
                .setOnClickListener(this);
    }

    /**
     * Inflates without attaching to the container, since the fragment manager adds the returned
     * view, then fills the form.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_bug_report,
                container, false);
        // This uses the activity assigned in onAttach(Context), so it relies on that method having run
        // first. The keyboard stays hidden so the prefilled form is visible on open.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The context must be an Activity, or the cast throws ClassCastException. The reference is
        // kept until onDetach() clears it.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        // The activity reference is cleared so the fragment no longer holds it after detach;
        // onClick uses it, so a report can only be sent while attached.
        super.onDetach();
        activity = null;
    }

    @Override
    public void onClick(final View v) {
        // Only the send button is registered with this listener in initViews; the id check keeps
        // any other view from starting a report.
        final int id = v.getId();
        if (id == R.id.send_button) {
            final String appName = appNameEdit.getText().toString();
            final String appVersionName = appVersionNameEdit.getText()
                    .toString();
            final String appVersionCode = appVersionCodeEdit.getText()
                    .toString();
            final String deviceManufacturer = deviceManufacturerEdit.getText()
                    .toString();
            final String deviceModel = deviceModelEdit.getText().toString();
            final String deviceOsVersion = deviceOsVersionEdit.getText()
                    .toString();
            final String language = languageEdit.getText().toString();
            final String country = countryEdit.getText().toString();
            final String layoutSize = layoutSizeEdit.getText().toString();
            // The spinners hold the strings from the question lists, so toString gives the text of
            // the chosen answer.
            final String question1 = question1Spinner.getSelectedItem().toString();
            final String question2 = question2Spinner.getSelectedItem().toString();
            final String other = otherEdit.getText().toString();
            final boolean hasAttachments = attachmentCheck.isChecked();
            // The address and the data file path come from the arguments, not the form, so the
            // user cannot change them; an absent data path is null and leaves the data file out of
            // the zip.
            final Bundle runtimeData = getArguments();
            final String destinationAddress = runtimeData.getString("destination_address");
            final String originalDataFilePath = runtimeData.getString("original_data_file_path");
            // The activity set in onAttach is passed as the Context for strings and folder paths.
            prepareReport(activity,
                    destinationAddress, appName, appVersionName,
                    appVersionCode, deviceManufacturer, deviceModel,
                    deviceOsVersion, language, country, layoutSize, question1, question2, other, originalDataFilePath,
                    hasAttachments);
        }
    }

    /**
     * The selected items of question1Spinner and question2Spinner become the question 1 and
     * question 2 answers in the report body.
     */
    private Spinner question2Spinner;

    private Spinner question1Spinner;

    /**
     * 画面サイズ
     */
    private EditText layoutSizeEdit;

    /**
     * 国
     */
    private EditText countryEdit;

    /**
     * 言語
     */
    private EditText languageEdit;

    /**
     * OSのバージョン名
     */
    private EditText deviceOsVersionEdit;

    /**
     * 機器のモデル名
     */
    private EditText deviceModelEdit;

    /**
     * 端末の製造会社名
     */
    private EditText deviceManufacturerEdit;

    /**
     * アプリのバージョンコード
     */
    private EditText appVersionCodeEdit;

    /**
     * アプリのバージョン名
     */
    private EditText appVersionNameEdit;

    /**
     * アプリの名前
     */
    private EditText appNameEdit;

    /**
     * その他の入力欄
     */
    private EditText otherEdit;


    /**
     * 添付ファイル有無のチェックボックス
     */
    private CheckBox attachmentCheck;

    /**
     * アクティビティ
     */
    private Activity activity;

}
