/*
 * Downloads React Native plugin bundles with Volley and caches them as files in the app's private
 * files directory. A bundle URL is URL-encoded into a file name ending in ".js", and that name
 * serves as both the cache key and the stored file. fetchBundle suspends until Volley's callback
 * has written the response and then yields the file name, or null on failure. downloadBundle
 * checks the cache first and reports the full path through callbacks.
 */
package com.calletro.reactnative.utils

import android.content.Context
import android.util.Log
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.calletro.plugin_manager.Plugin
import com.calletro.plugin_manager.PluginManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReactBundleLoader(private var context: Context) {

    /**
     * A single Volley queue per loader, shared by every fetch made through this instance.
     */
    private val requestQueue = Volley.newRequestQueue(context)

    fun getRequestQueue(): RequestQueue {
        return requestQueue
    }

    fun preloadAllBundles() {
        GlobalScope.launch {
            // Bundles are fetched one after another, since each fetch suspends until its request
            // finishes.
            for (type in Plugin.Type.values()) {
                downloadPluginBundles(type)
            }
        }
    }

    suspend fun downloadPluginBundles(pluginType: Plugin.Type) {
        val pluginsMap = PluginManager.getInstance().pluginsMap
        // A plugin type with no entry in the map is skipped.
        val plugins = pluginsMap[pluginType] ?: return
        for (plugin in plugins) {
            if (plugin.isRNPlugin) {
                plugin.reactBundleUrl?.let { fetchBundle(it) }
            }
        }
    }

    /**
     * returns null if could not fetch the bundle
     */
    suspend fun fetchBundle(bundleURL: String) = suspendCoroutine<String?> { cont ->
        val fileName = bundleURL.toBundleFileName()
        if (fileName != null) {
            // The body is written to disk before resuming, so a non-null result means the file is
            // already in place.
            val request = bundleURL.request(
                    { writeFile(fileName, it); cont.resume(fileName) },
                    { Log.e(it.javaClass.simpleName, "Fetching $bundleURL has failed sue to: ${it.localizedMessage}"); cont.resume(null) })
            // The coroutine resumes only when Volley delivers a response or an error to the
            // listeners.
            getRequestQueue().add(request)
        }
    }

    /**
     * A cache hit depends only on whether the encoded file exists, with no check of its age or
     * contents.
     */
    fun isBundleCached(bundleURL: String?): Boolean =
            File(resolveFilePath(bundleURL.toBundleFileName())).exists()


    fun downloadBundleAsync(bundleURL: String, success: (String) -> Unit, error: (Exception) -> Unit): Job {
        // The coroutine runs on the Main dispatcher, so the success and error callbacks are called
        // on the main thread.
        return GlobalScope.launch(Dispatchers.Main) { downloadBundle(bundleURL, success, error) }
    }

    /**
     * calls success with the bundle file path or error with the exception
     */
    suspend fun downloadBundle(bundleURL: String, success: (String) -> Unit, error: (Exception) -> Unit) {
        if (!isBundleCached(bundleURL)) {
            val fileName = GlobalScope.async { fetchBundle(bundleURL) }.await()
            if (fileName != null) {
                success(resolveFilePath(bundleURL.toBundleFileName()))
            } else {
                error(Exception("Could not download the bundle from $bundleURL"))
            }
        } else {
            success(resolveFilePath(bundleURL.toBundleFileName()))
        }
    }

    fun writeFile(filename: String, stringToWrite: String) {
        File(resolveFilePath(filename)).bufferedWriter().use { out -> out.write(stringToWrite) }
    }

    fun resolveFilePath(filename: String?) = "${context.filesDir.path}/$filename"

    fun String?.toBundleFileName(): String? {
        if (this != null) {
            val encodedValue = URLEncoder.encode(this, "UTF-8")
            return if (!encodedValue.endsWith(".js")) "$encodedValue.js" else encodedValue
        }
        return null
    }

}
