/*
 * Holds one library's name, repository URL and license URL, captured from a LicenseLibrary when
 * built. As a Parcelable it can travel inside a Bundle and be rebuilt from a parcel.
 */
package com.fenvatia.license.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatia.license.library.LicenseLibrary;

public class LicenseItem implements Parcelable {

	private String name;
	private String repoUrl;
	private String licenseUrl;

	/**
	 * Reads the three strings in the exact order writeToParcel writes them; changing one order
	 * without the other would swap the fields.
	 */
	private LicenseItem(Parcel in) {
		name = in.readString();
		repoUrl = in.readString();
		licenseUrl = in.readString();
	}

	public LicenseItem(LicenseLibrary licenseLibrary) {
		name = licenseLibrary.getName();
		repoUrl = licenseLibrary.getRepoUrl();
		licenseUrl = licenseLibrary.getLicenseUrl();
	}

	public String getName() {
		return name;
	}

	public String getLicenseUrl() {
		return licenseUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(repoUrl);
		dest.writeString(licenseUrl);
	}

	public static final Creator<LicenseItem> CREATOR = new Creator<LicenseItem>() {
		@Override
		public LicenseItem createFromParcel(Parcel in) {
			return new LicenseItem(in);
		}

		@Override
		public LicenseItem[] newArray(int size) {
			return new LicenseItem[size];
		}
	};
}
