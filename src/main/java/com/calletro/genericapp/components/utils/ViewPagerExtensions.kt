/*
 * Tells whether view v sits inside the pager child placed for page i, offset by the adapter's
 * defaultIndex; the one-argument form checks the current page.
 */
package com.calletro.genericapp.components.utils

import android.support.v4.view.ViewPager
import android.view.View

import com.calletro.genericapp.components.adapters.TabSwipePagerAdapter
import com.calletro.genericapp.utils.isChildOf

fun ViewPager.horizontalyInPage(v : View, i : Int) : Boolean {
    val intArray = intArrayOf(0, 0)
    getLocationOnScreen(intArray)
    for(index in 0..childCount-1) {
        val child = getChildAt(index)
        val defaultTabIndex = (adapter as? TabSwipePagerAdapter)?.defaultIndex ?: 0
        if(v.isChildOf(child)) {
           // E.g. width 1080, i 2, defaultIndex 1: true only if that child's x is 1080.
           return (child.x.toInt() == (i - defaultTabIndex) * width)
        }
    }
    return false
}

fun ViewPager.horizontalyInPage(v : View) : Boolean {
    return horizontalyInPage(v, getCurrentItem())
}
