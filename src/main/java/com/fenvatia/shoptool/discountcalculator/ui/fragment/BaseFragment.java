package com.fenvatia.shoptool.discountcalculator.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Declares nothing; it only gives its subclasses one shared abstract supertype.
 */
public abstract class BaseFragment extends Fragment {}
