/*
 * Lists the credited libraries and builds each one's repository and license URLs. Each entry joins
 * a site base URL, a repository path and a site-specific suffix. For example, LEAK_CANARY joins
 * the GIT_HUB2 base with "square/leakcanary" for its repository URL, then appends the suffix
 * ending in "LICENSE.txt" for its license URL. The nested LicenseSite supplies the base and
 * suffix, so several entries can share one URL pattern.
 */
package com.fenvatia.license.library;

public enum LicenseLibrary {
	ANDROID_BETTER_PICKERS("android-betterpickers", "code-troopers/android-betterpickers", LicenseSite.GIT_HUB4),
	ANDROID_RATE("Android-Rate", "hotchemi/Android-Rate", LicenseSite.GIT_HUB1),
	CRASHLYTICS("Crashlytics", "crashlytics/crashlytics-services", LicenseSite.GIT_HUB1),
	LEAK_CANARY("LeakCanary", "square/leakcanary", LicenseSite.GIT_HUB2),
	MATERIAL_DATE_TIME_PICKER("Material DateTime Picker", "wdullaer/MaterialDateTimePicker", LicenseSite.GIT_HUB1),
	MATERIAL_DESIGN("MaterialDesign", "Templarian/MaterialDesign", LicenseSite.GIT_HUB3),
	MATERIAL_ICONS("Material icons", "icons/", LicenseSite.GOOGLE),
	SHOW_CASE_VIEW("ShowcaseView", "amlcurran/ShowcaseView", LicenseSite.GIT_HUB4);

	private String name;
	private String path;
	private LicenseSite site;

	LicenseLibrary(String name, String path, LicenseSite site) {
		this.name = name;
		this.path = path;
		this.site = site;
	}

	public String getName() {
		return name;
	}

	public String getRepoUrl() {
		// The base and path are concatenated with no separator, so each base must end with "/" and
		// each path must not start with one.
		return site.getBaseUrl() + path;
	}

	public String getLicenseUrl() {
		return getRepoUrl() + site.getLicenseSuffix();
	}

	private enum LicenseSite {
		GIT_HUB1("https://github.com/", "/blob/master/LICENSE"),
		GIT_HUB2("https://github.com/", "/blob/master/LICENSE.txt"),
		GIT_HUB3("https://github.com/", "/blob/master/license.txt"),
		/**
		 * An empty suffix makes getLicenseUrl return the repository URL unchanged. Both
		 * ANDROID_BETTER_PICKERS and SHOW_CASE_VIEW use this site.
		 */
		GIT_HUB4("https://github.com/", ""),
		BIT_BUCKET("", ""),
		GOOGLE("https://design.google.com/", "");

		private String baseUrl;
		private String licenseSuffix;

		LicenseSite(String baseUrl, String licenseSuffix) {
			this.baseUrl = baseUrl;
			this.licenseSuffix = licenseSuffix;
		}

		public String getBaseUrl() {
			return baseUrl;
		}

		public String getLicenseSuffix() {
			return licenseSuffix;
		}
	}
}
