/*
 * Hosts root navigation without a side menu: preloading reports ready at once, and the
 * configuration and state hooks keep nothing. The inner configurator holds the real behaviour.
 * configureContent stores the fragment manager and the default menu item, then asks the navigation
 * listener to select that item. From then on, addFragment swaps fragments in one container and
 * manages the back stack, and handleBackPress either unwinds that stack or falls back to the
 * default item or closes the activity. After each fragment change or back press the toolbar action
 * button is refreshed from the current fragment manager.
 */
package com.calletro.nomenurootmanager

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import com.calletro.zapproot.RootActivityManager
import com.calletro.zapproot.datatype.NavigationMenuItem
import com.calletro.zapproot.datatype.NavigationMenuViewHolder
import com.calletro.zapproot.internal.helpers.BackNavigationHelper
import com.calletro.zapproot.internal.helpers.NavigationDataLoadingSynchronizer
import com.calletro.zapproot.internal.navigation.NavigationProvider
import com.calletro.zapproot.toolbar.ToolbarManager

class StartHere : RootActivityManager(), NavigationDataLoadingSynchronizer.Listener {
    /**
     * Readiness is reported inside the call, so the caller can go on straight away; with a null
     * listener nobody is told.
     */
    override fun preloadContent(listener: RootActivityManager.PreloadListener?) {
        // Synchronously, preload of data is completed
        listener?.onPreloadReady()
    }

    override fun setConfiguration(map: MutableMap<String, String>?) {
    }

    override fun saveState(bundle: Bundle?) {

    }

    override fun restoreNavigationDataState(bundle: Bundle?) {

    }

    override fun getContentConfigurator(activity: Activity, navigationListener: RootActivityManager.NavigationListener): RootActivityManager.ContentConfigurator {
        return MenuContentConfigurator(activity, navigationListener)
    }

    override fun onAllNavigationDataLoadingFinished(list: java.util.ArrayList<NavigationDataLoadingSynchronizer.Result>?) {

    }

    override fun onNavigationDataLoadingFailure(e: Exception?) {

    }

    /**
     * Holds the per-activity navigation state. The two lateinit fields are only usable after
     * configureContent has run.
     */
    private inner class MenuContentConfigurator internal constructor(activity: Activity, navigationListener: NavigationListener) : ContentConfigurator(activity, navigationListener), NavigationProvider.Listener {

        private lateinit var fragmentManager: FragmentManager
        private lateinit var defaultNavigationMenuItem: NavigationMenuItem
        /**
         * Compared by equality with the default item and with selected items; while it is null, no
         * selected item matches it.
         */
        private var rootMenuItem: NavigationMenuItem? = null

        /**
         * Every call replaces the container's content with no transition. With addToBackStack set,
         * showing the default item's type first clears the whole stack, while any other type
         * records this transaction so back can undo it. Without addToBackStack, one existing entry
         * is popped, so the new fragment takes the place of the top entry rather than stacking on
         * it.
         */
        override fun addFragment(fragment: Fragment, resID: Int, addToBackStack: Boolean, animate: Boolean, type: NavigationMenuItem.Type) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE) // Do not use animation
            if (addToBackStack) {
                // The match is by type only, so any item of the default type counts as the
                // default.
                if (type == defaultNavigationMenuItem.type) {
                    // Returning to the default item removes all fragments from the stack
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else {
                    // Add new fragment to back stack to be able to navigate back
                    fragmentTransaction.addToBackStack(null)
                }
            } else {
                // Remove the top back stack entry if there is one
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                }
            }
            // Replace fragments
            fragmentTransaction.replace(if (resID == 0) ResourceIds.ViewIds.content_frame else resID, fragment)
            // The commit is queued and does not run at once. Pops requested above were queued
            // earlier, so they run before this replace.
            fragmentTransaction.commit()

            // The action button is recomputed after every fragment change, because it depends on
            // the fragment manager's current contents.
            ToolbarManager.getInstance().setActionButton(activityWeakReference.get(), fragmentManager, this)

        }

        override fun configureContent(activity: Activity, fullScreenLayout: Boolean, fragmentManager: FragmentManager, layoutInflater: LayoutInflater, contentView: View, initialNavigationMenuItemType: NavigationMenuItem.Type, fragmentContainerId: String?) {

            // These must be set before addFragment or handleBackPress can run. Reading either
            // lateinit field earlier throws UninitializedPropertyAccessException.
            this.fragmentManager = fragmentManager
            defaultNavigationMenuItem = NavigationMenuItem(initialNavigationMenuItemType)
            // The first screen comes from selecting the default item, the same route that later
            // back presses use to return to it.
            navigationListener.handleNavigationMenuItemSelection(defaultNavigationMenuItem)
            ToolbarManager.getInstance().setActionButton(activityWeakReference.get(), fragmentManager, this)

        }

        override fun getContentViewResourceId(): Int {
            return ResourceIds.LayoutIds.no_menu_base_layout
        }

        override fun handleBackPress(fragmentContainerId: String?) {
            // The count is taken before the helper runs, so a helper that changes the stack does
            // not affect the branch chosen below.
            val entryCnt = fragmentManager.backStackEntryCount
            // A fragment that handles back itself wins; in that case the toolbar is not refreshed.
            if (BackNavigationHelper.handleBackPressedInFragmentIfNeeded(fragmentManager, navigationListener.fragmentContainerID)) {
                return
            }
            if (entryCnt > 0) {
                fragmentManager.popBackStack()
            } else {
                if (rootMenuItem != null) {
                    // With an empty stack, a root item that differs from the default returns to
                    // the default screen. Otherwise the activity closes.
                    if (defaultNavigationMenuItem != rootMenuItem) {
                        navigationListener.handleNavigationMenuItemSelection(defaultNavigationMenuItem)
                    } else {
                        navigationListener.finishActivity()
                    }
                } else {
                    navigationListener.finishActivity()
                }
            }
            ToolbarManager.getInstance().setActionButton(activityWeakReference.get(), fragmentManager, this)

        }

        // Menu open/close handling is not implemented:
        override fun hasToggleableMenu(): Boolean {
            return false
        }

        override fun openMenu() {

        }

        override fun closeMenu() {

        }

        override fun isMenuOpen(): Boolean {
            return false
        }

        override fun getNavigationMenuViewHolder(navigationProvider: NavigationProvider, navigationMenuItem: NavigationMenuItem): NavigationMenuViewHolder {
            return navigationListener.getNavigationMenuViewHolder(navigationMenuItem)
        }

        /**
         * Selecting the root item again does nothing. All other items go to the navigation
         * listener.
         */
        override fun onNavigationMenuItemSelected(navigationProvider: NavigationProvider, navigationMenuItem: NavigationMenuItem) {
            if (navigationMenuItem == rootMenuItem) {
                return
            }
            navigationListener.handleNavigationMenuItemSelection(navigationMenuItem)
        }

        override fun loadChildNavigationMenuItems(navigationProvider: NavigationProvider, navigationMenuItem: NavigationMenuItem) {

        }
    }
}
