package com.calletro.genericapp.utils

import android.view.View

/**
 * True when this view is the given view or sits anywhere inside it.
 */
fun View.isChildOf(parent: View): Boolean {
    var view: Any? = this
    while (view is View) {
        if (view == parent) return true
        view = view.parent
    }
    return false
}
