/*
 * Builds a two-sided toolbar on a default legacy toolbar plugin. configureToolbar inflates the
 * toolbar from a view stub, with a layout chosen by the React Native flag, and sets it as the
 * action bar. createOptionMenu then fills the right action menu view with primary items and the
 * left one with secondary items, skipping any view not found in the activity. Menu items in a left
 * container skip the default sizing.
 */
package com.calletro.twosidetoolbar

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.ActionMenuView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.calletro.zapproot.model.NavigationStyle
import com.calletro.zapproot.model.ToolbarNavigationMetaData
import com.calletro.zapproot.toolbar.ToolbarItemClickListener
import com.calletro.zapproot.toolbar.defaults.DefaultLegacyToolbarPlugin

class StartHere : DefaultLegacyToolbarPlugin() {
    /**
     * The state is overlay whatever the metadata, including null.
     */
    override fun getToolbarState(data: ToolbarNavigationMetaData?) = NavigationStyle.State.OVERLAY

    override fun createOptionMenu(activity: AppCompatActivity, menu: Menu?, navigationMetaData: ToolbarNavigationMetaData, tag: String?, enabled: Boolean, listener: ToolbarItemClickListener?) {
        val actionMenuView: ActionMenuView? = activity.findViewById<ActionMenuView>(R.id.right_action_menu_view)
        val actionMenuViewLeft: ActionMenuView? = activity.findViewById<ActionMenuView>(R.id.left_action_menu_view)

        actionMenuView?.let { addMenuItems(activity, it.menu, navigationMetaData.primaryItems, listener) }
        actionMenuViewLeft?.let { addMenuItems(activity, it.menu, navigationMetaData.secondaryItems, listener) }
    }


    override fun configureToolbar( activity: AppCompatActivity,
            settings: ToolbarNavigationMetaData?, appContainerStubToolbarId: Int, isReactNativeFeaturesActive: Boolean): Toolbar {

        val stub = activity.findViewById<ViewStub>(appContainerStubToolbarId)
        // The layout must be set before inflate(); if no stub is found, the cast below throws.
        stub?.layoutResource = resolveLayoutId(isReactNativeFeaturesActive)
        val toolbar = stub?.inflate() as Toolbar
        // Must come before the supportActionBar calls below, which act on the bar this call
        // creates from the toolbar.
        activity.setSupportActionBar(toolbar)

        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setDisplayShowHomeEnabled(false)

        return toolbar
    }

    private fun resolveLayoutId(isReactNativeFeaturesActive: Boolean): Int {
        return if (isReactNativeFeaturesActive) {
            R.layout.two_sided_toolbar_layout
        } else {
            R.layout.two_sided_toolbar_no_right_buttons
        }

    }

    override fun setMenuItemViewSizeAndPadding(context: Context, view: View) {
        val resources = context.resources

        // The view's parent must be a ViewGroup whose id has a resource entry name, or this line
        // throws.
        val viewResourceName = resources.getResourceEntryName((view.parent as ViewGroup).id)

        // Menu items placed in the left container keep their own size and padding
        if(!viewResourceName.contains("left")) {
            super.setMenuItemViewSizeAndPadding(context, view)
        }
    }
}
