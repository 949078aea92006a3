/*
 * Copies a ReadableArray's elements into a new list, casting each to T without a runtime type
 * check.
 */
package com.calletro.reactnative.utils

import com.facebook.react.bridge.ReadableArray

@Suppress("UNCHECKED_CAST")
fun <T> ReadableArray.toList(): List<T> {
    val mutableList = mutableListOf<T>()

    this.toArrayList()
            .forEach {
                mutableList.add(it as T)
            }

    return mutableList
}
