package com.fenvatia.utility.util;

import android.support.v4.b.l;
import android.support.v4.b.q;
import android.support.v4.b.w;

/**
 * Utility for fragment
 */
public final class FragmentUtils {

    public static <T extends l> T findFragment(q fragmentManager, int containerViewId) {
        l fragment = fragmentManager.a(containerViewId);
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

    public static void replaceFragment(q fragmentManager, int containerViewId, l newFragment) {
        l oldFragment = findFragment(fragmentManager, containerViewId);
        w transaction = fragmentManager.a();
        // Which call is made depends on whether findFragment found something already in the
        // container.
        if (null == oldFragment) {
            transaction.a(containerViewId, newFragment);
        } else {
            transaction.b(containerViewId, newFragment);
        }
        transaction.b();
    }
}
