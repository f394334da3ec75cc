/*
 * Presents a LicenseList to a ListView, showing each item's name in a one-line platform row.
 * Counts and items come straight from the list. A ViewHolder kept in each row's tag means
 * findViewById runs only when a row is first inflated.
 */
package com.fenvatia.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatia.license.model.LicenseItem;
import com.fenvatia.license.model.LicenseList;

public class LicenseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private LicenseList licenseList;

	public LicenseAdapter(Context context, LicenseList licenseList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.licenseList = licenseList;
	}

	public LicenseItem getLicenseItem(int position) {
		return licenseList.getItem(position);
	}

	@Override
	public int getCount() {
		return licenseList.getCount();
	}

	@Override
	public Object getItem(int position) {
		return getLicenseItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must identify rows by position and not by id.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh holder is made on every call but is replaced by the tagged one whenever a
		// recycled view is passed in.
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
			holder.titleView = (TextView) view.findViewById(android.R.id.text1);

			view.setTag(holder);
		} else {
			// The cast holds only for views inflated above, because each of them is tagged with a
			// ViewHolder before being returned.
			holder = (ViewHolder) view.getTag();
		}

		LicenseItem licenseItem = getLicenseItem(position);
		if (licenseItem != null) {
			holder.titleView.setText(licenseItem.getName());
		}

		return view;
	}

	private static class ViewHolder {
		private TextView titleView;
	}
}
