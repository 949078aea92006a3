package com.calletro.zapproot.toolbar;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.calletro.zapproot.RootActivityManager;

/**
 * Stand-in for the platform SDK's toolbar manager: the action button is "up" while there is a
 * back stack to go back through.
 */
public class ToolbarManager {

    private static final ToolbarManager instance = new ToolbarManager();

    public static ToolbarManager getInstance() {
        return instance;
    }

    public void setActionButton(Activity activity, FragmentManager fragmentManager, RootActivityManager.ContentConfigurator configurator) {
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            fragmentManager.executePendingTransactions();
            actionBar.setDisplayHomeAsUpEnabled(fragmentManager.getBackStackEntryCount() > 0);
        }
    }
}
