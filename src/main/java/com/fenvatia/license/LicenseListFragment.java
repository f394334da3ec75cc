/*
 * Shows the entries of a LicenseList and opens the tapped entry's license URL with an ACTION_VIEW
 * intent. newInstance stores the list in the arguments under "license_list", and onViewCreated
 * reads it back under the same key. onViewCreated then wraps the list in a LicenseAdapter and
 * registers this fragment for clicks. licenseAdapter is therefore valid only once the view has
 * been created.
 */
package com.fenvatia.license;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvatia.license.adapter.LicenseAdapter;
import com.fenvatia.license.model.LicenseList;

public class LicenseListFragment extends Fragment implements ListView.OnItemClickListener {

	private LicenseAdapter licenseAdapter;

	public static LicenseListFragment newInstance(LicenseList licenseList) {
		LicenseListFragment fragment = new LicenseListFragment();
		Bundle args = new Bundle();
		args.putParcelable("license_list", licenseList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_license_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The key must match the one written in newInstance, or the list comes back null.
		LicenseList licenseList = getArguments().getParcelable("license_list");
		licenseAdapter = new LicenseAdapter(getActivity(), licenseList);

		ListView listView = (ListView) view.findViewById(R.id.license_list);
		listView.setAdapter(licenseAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes straight into the same LicenseList that the adapter counts, so row 0
		// opens the first item's license URL.
		Uri uri = Uri.parse(licenseAdapter.getLicenseItem(position).getLicenseUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		getActivity().startActivity(intent);
	}
}
