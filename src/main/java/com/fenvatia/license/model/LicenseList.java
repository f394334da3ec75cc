/*
 * Keeps an ordered, growable list of LicenseItem that is itself Parcelable. This lets
 * LicenseListFragment pass the whole list through its arguments. Items are appended with addItem
 * and read back by index in insertion order.
 */
package com.fenvatia.license.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatia.license.library.LicenseLibrary;

import java.util.ArrayList;
import java.util.List;

public class LicenseList implements Parcelable {

	private List<LicenseItem> items;

	public LicenseList() {
		items = new ArrayList<>();
	}

	protected LicenseList(Parcel in) {
		// Pairs with writeTypedList in writeToParcel, rebuilding each entry through
		// LicenseItem.CREATOR in the original order.
		items = in.createTypedArrayList(LicenseItem.CREATOR);
	}

	public int getCount() {
		return items.size();
	}


	public LicenseItem getItem(int position) {
		// A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
		return items.get(position);
	}

	public void addItem(LicenseLibrary licenseLibrary) {
		addItem(new LicenseItem(licenseLibrary));
	}

	public void addItem(LicenseItem licenseItem) {
		items.add(licenseItem);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(items);
	}

	public static final Creator<LicenseList> CREATOR = new Creator<LicenseList>() {
		@Override
		public LicenseList createFromParcel(Parcel in) {
			return new LicenseList(in);
		}

		@Override
		public LicenseList[] newArray(int size) {
			return new LicenseList[size];
		}
	};
}
