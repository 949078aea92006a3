/*
 * Like notNull, but also skips empty strings; the receiver is returned either way.
 */
package com.calletro.genericapp.components.utils

inline fun String?.notEmpty(block : (String)->Unit) : String? {
    if(this!=null && this.isNotEmpty())
        block.invoke(this)
    return this
}
