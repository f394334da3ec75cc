package com.fenvatia.shoptool.discountcalculator.ui.fragment;

import android.support.v4.b.l;

/**
 * Declares nothing; it only gives its subclasses one shared abstract supertype.
 */
public abstract class BaseFragment extends l {}
