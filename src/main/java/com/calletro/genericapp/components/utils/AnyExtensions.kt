/*
 * Runs block on non-null receivers only, then returns the receiver for chaining.
 */
package com.calletro.genericapp.components.utils

inline fun <T:Any> T?.notNull(block: (T)->Unit) : T? {
    if(this!=null) {
        block.invoke(this)
    }
    return this
}
