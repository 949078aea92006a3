/*
 * Adapts a URL string into a Volley StringRequest that forwards the response or failure to two
 * callbacks.
 */
package com.calletro.reactnative.utils

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

fun String.request(success: (String) -> Unit, error: (Exception) -> Unit) = StringRequest(
        this,
        Response.Listener<String> { success(it) },
        Response.ErrorListener { error(it) }
)
