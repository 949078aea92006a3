/*
 * ViewPager whose single-argument setCurrentItem skips the scroll animation when the checkRNTabs
 * attribute is set and a TabSwipePagerAdapter holder is marked isRN true; otherwise it scrolls
 * smoothly.
 */
package com.calletro.genericapp.components.viewpager

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

import com.calletro.genericapp.R
import com.calletro.genericapp.components.adapters.TabSwipePagerAdapter
import com.calletro.loader.image.ImageLoader

class ViewPagerCustomAnimation : ViewPager {

    var checkRNTabs = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ViewPagerCustomAnimation, 0, 0)

        try {
            checkRNTabs = a.getBoolean(R.styleable.ViewPagerCustomAnimation_checkRNTabs, false)
        } finally {
            a.recycle()
        }
    }

    /**
     * The two-argument call keeps the caller's smoothScroll and ignores checkRNTabs.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, if (checkRNTabs) !shouldDisableAnimation() else true)
    }

    private fun shouldDisableAnimation(): Boolean {
        return (adapter as? TabSwipePagerAdapter)?.let {
            // This return exits the whole function, so the Elvis branch only runs for other
            // adapters.
            return it.holders.filter {
               isRNTab(it)
            }.count() > 0

        } ?: return false
    }

    private fun isRNTab(holder: ImageLoader.ImageHolder): Boolean {
        val isRNExtension = holder.getExtension(IS_RN)
        // toBoolean ignores case, so any other value or a missing extension means not RN.
        return isRNExtension != null && isRNExtension.toBoolean()
    }

    companion object {
        @JvmStatic val IS_RN = "isRN"
        @JvmStatic val TRUE = "true"
    }
}
