package com.fenvatia.utility.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Utility for fragment
 */
public final class FragmentUtils {

    public static <T extends Fragment> T findFragment(FragmentManager fragmentManager, int containerViewId) {
        Fragment fragment = fragmentManager.findFragmentById(containerViewId);
        // Returns null when nothing is found; the unchecked cast means a wrong T fails at the
        // caller's assignment, not here.
        if (null != fragment) return cast(fragment);
        else return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        // Unchecked: erasure makes this cast a no-op at runtime.
        return (T) obj;
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, Fragment newFragment) {
        Fragment oldFragment = findFragment(fragmentManager, containerViewId);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Which call is made depends on whether findFragment found something already in the
        // container.
        if (null == oldFragment) {
            transaction.add(containerViewId, newFragment);
        } else {
            transaction.replace(containerViewId, newFragment);
        }
        transaction.commit();
    }
}
