package com.calletro.zapproot;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Stand-in for the platform SDK's root manager plug-in contract: the platform's root activity
 * preloads the plug-in's content, then lets its content configurator lay out and navigate the
 * screens.
 */
public abstract class RootActivityManager {

    public interface PreloadListener {
        void onPreloadReady();
    }

    /** Implemented by the root activity. */
    public interface NavigationListener {
        void handleNavigationMenuItemSelection(NavigationMenuItem navigationMenuItem);

        String getFragmentContainerID();

        void finishActivity();

        NavigationMenuViewHolder getNavigationMenuViewHolder(NavigationMenuItem navigationMenuItem);
    }

    public abstract void preloadContent(PreloadListener listener);

    public abstract void setConfiguration(Map<String, String> map);

    public abstract void saveState(Bundle bundle);

    public abstract void restoreNavigationDataState(Bundle bundle);

    public abstract ContentConfigurator getContentConfigurator(Activity activity, NavigationListener navigationListener);

    public abstract static class ContentConfigurator {
        protected final WeakReference<Activity> activityWeakReference;
        protected final NavigationListener navigationListener;

        public ContentConfigurator(Activity activity, NavigationListener navigationListener) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.navigationListener = navigationListener;
        }

        public abstract void addFragment(Fragment fragment, int resID, boolean addToBackStack, boolean animate, NavigationMenuItem.Type type);

        public abstract void configureContent(Activity activity, boolean fullScreenLayout, FragmentManager fragmentManager, LayoutInflater layoutInflater, View contentView, NavigationMenuItem.Type initialNavigationMenuItemType, String fragmentContainerId);

        public abstract int getContentViewResourceId();

        public abstract void handleBackPress(String fragmentContainerId);

        public abstract boolean hasToggleableMenu();

        public abstract void openMenu();

        public abstract void closeMenu();

        public abstract boolean isMenuOpen();
    }
}
