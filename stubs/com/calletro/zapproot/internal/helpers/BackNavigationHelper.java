package com.calletro.zapproot.internal.helpers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calletro.util.OSUtil;

/**
 * Stand-in for the platform SDK's back navigation helper: the fragment shown in the container
 * (content_frame when none is named) may consume back.
 */
public class BackNavigationHelper {

    public interface OnBackPressedListener {
        /** @return true when the fragment handled back itself */
        boolean onBackPressed();
    }

    public static boolean handleBackPressedInFragmentIfNeeded(FragmentManager fragmentManager, String fragmentContainerId) {
        Fragment fragment = fragmentManager.findFragmentById(OSUtil.getResourceId(fragmentContainerId != null ? fragmentContainerId : "content_frame"));
        return fragment instanceof OnBackPressedListener && ((OnBackPressedListener) fragment).onBackPressed();
    }
}
