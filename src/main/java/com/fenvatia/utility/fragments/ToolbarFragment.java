/*
 * Inflates a layout holding a toolbar and installs that toolbar as the host activity's support
 * action bar.
 */
package com.fenvatia.utility.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.utility.AppResources;

public class ToolbarFragment extends Fragment {

  private Toolbar toolbar;

  /**
   * Once a toolbar is found it is cached, and later calls return it without searching the given
   * view. While none is found, each call searches again. The host must be an AppCompatActivity.
   */
  protected Toolbar initToolbar(View view) {
    if (toolbar == null) {
      toolbar = (Toolbar) view.findViewById(AppResources.IdRes.toolbar);
      if (toolbar != null) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
      }
    }
    return toolbar;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(AppResources.LayoutRes.fragment_toolbar, container, false);
    initToolbar(root);
    return root;
  }
}
