/*
 * Tests React Native support code. It covers the render queue in `ReactNativeManager`, bundle
 * downloading and caching in `ReactBundleLoader`, preloading of plugin bundles, and JSON
 * conversion in `ReactJsonConverter`. A loopback HTTP server counts every request and answers
 * `bundle of <path>`, or 404 for paths that start with `/missing`. After each test the server is
 * stopped and the singleton `PluginManager` map is cleared, so plugins added here do not reach
 * other tests.
 */
package com.calletro.reactnative

import android.os.Looper
import com.calletro.TestUtil.waitUntil
import com.calletro.genericapp.components.presenter.ReactNativeManager
import com.calletro.genericapp.components.presenter.ReactNativePresenter
import com.calletro.plugin_manager.Plugin
import com.calletro.plugin_manager.PluginManager
import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin
import com.calletro.reactnative.utils.ReactBundleLoader
import com.calletro.reactnative.utils.ReactJsonConverter
import com.calletro.reactnative.utils.toList
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReadableArray
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.yield
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ReactNativeUtilsTest {

    /**
     * An atomic counter is used because the server handles requests on its own threads while the
     * test reads the count.
     */
    private val hits = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            hits.incrementAndGet()
            val body = "bundle of ${exchange.requestURI.path}".toByteArray()
            exchange.sendResponseHeaders(if (exchange.requestURI.path.startsWith("/missing")) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val loader = ReactBundleLoader(RuntimeEnvironment.getApplication())

    @After
    fun stop() {
        server.stop(0)
        PluginManager.getInstance().pluginsMap.clear()
    }

    private inner class Presenter(val name: String, val log: MutableList<String>) : ReactNativePresenter {
        override fun show() {}
        /**
         * Each presenter logs whether it starts on the main looper, queues itself again mid-render
         * and yields. This tests whether a re-push or another presenter can interleave with a
         * render in progress.
         */
        override suspend fun render() {
            log.add("$name start main=${Looper.myLooper() == Looper.getMainLooper()}")
            ReactNativeManager.getInstance().pushToRender(this)
            yield()
            log.add("$name end")
        }
        override suspend fun createRNView(viewName: String, plugin: ReactNativeBasePlugin) = ReactRootView(RuntimeEnvironment.getApplication())
    }

    @Test
    fun presentersRenderOnceEachInOrderOnTheMainThread() {
        val log = mutableListOf<String>()
        val first = Presenter("first", log)
        val manager = ReactNativeManager.getInstance()
        manager.pushToRender(first)
        val second = Presenter("second", log)
        manager.pushToRender(second)
        // `first` is pushed twice, and each presenter also re-pushes itself while rendering. Even
        // so, the log must hold exactly four entries in push order, with no interleaving.
        manager.pushToRender(first)
        waitUntil({ log.size == 4 }, 2000)
        // The short sleep and the extra wait give any duplicate render time to append a fifth
        // entry before the exact comparison.
        Thread.sleep(50)
        waitUntil({ true }, 0)
        assertEquals(listOf("first start main=true", "first end", "second start main=true", "second end"), log)
        // Once the queue has drained, a new push of `second` renders it again, bringing the log to
        // six entries.
        manager.pushToRender(second)
        waitUntil({ log.size == 6 }, 2000)
    }

    @Test
    fun bundleIsFetchedOnceCachedAndFailuresReported() {
        val results = mutableListOf<String>()
        // Two downloads of one URL start together. Both must report the same file path, and the
        // server may be hit once or twice (checked below).
        repeat(2) { loader.downloadBundleAsync("$base/app.js", { results.add(it) }, { results.add("error") }) }
        waitUntil({ results.size == 2 }, 5000)
        // The cache file sits in `filesDir`, named with the URL-encoded URL.
        val file = File(RuntimeEnvironment.getApplication().filesDir, java.net.URLEncoder.encode("$base/app.js", "UTF-8"))
        assertEquals(listOf(file.path, file.path), results)
        assertEquals("bundle of /app.js", file.readText())
        loader.downloadBundleAsync("$base/app.js", { results.add(it) }, { results.add("error") })
        waitUntil({ results.size == 3 }, 5000)
        assertTrue(hits.get() <= 2)
        val hitsBefore = hits.get()
        // Once the bundle is cached, a further download is answered without any new server hit.
        loader.downloadBundleAsync("$base/app.js", { results.add(it) }, { results.add("error") })
        waitUntil({ results.size == 4 }, 5000)
        assertEquals(hitsBefore, hits.get())

        // A 404 response goes to the error callback rather than the success callback.
        loader.downloadBundleAsync("$base/missing", { results.add(it) }, { results.add("error") })
        waitUntil({ results.size == 5 }, 5000)
        assertEquals("error", results[4])
    }

    @Test
    fun preloadFetchesEveryReactNativePluginBundle() {
        for ((type, path) in listOf(Plugin.Type.PLAYER to "/player", Plugin.Type.GENERAL to "/general", Plugin.Type.ROOT to "/native")) {
            PluginManager.getInstance().addPlugin(Plugin().apply {
                this.type = type
                // Only the `PLAYER` and `GENERAL` plugins are React Native; the `ROOT` plugin is
                // not. Exactly two hits show that only React Native bundles are preloaded.
                isRNPlugin = path != "/native"
                reactBundleUrl = base + path
            })
        }
        loader.preloadAllBundles()
        waitUntil({ loader.isBundleCached("$base/player") && loader.isBundleCached("$base/general") }, 5000)
        assertEquals(2, hits.get())
    }

    @Test
    fun jsonBecomesReactDataWithNullsKeptAndUnsupportedValuesDropped() {
        // `12345678901` does not fit in an `Int`. It is expected to be dropped both as a top-level
        // value and as an array element, while JSON nulls are kept as nulls.
        val json = JSONObject("""{"i": 1, "d": 1.5, "s": "x", "b": true, "long": 12345678901, "nil": null,
            "o": {"a": [1, "two", null, 3.5, {"deep": false}, 12345678901]}}""")
        val map = ReactJsonConverter.jsonObjectToWritableMap(json) as Map<*, *>
        assertEquals(setOf("i", "d", "s", "b", "nil", "o"), map.keys)
        assertEquals(null, map["nil"])
        assertEquals(listOf(1, 1.5, "x", true), listOf(map["i"], map["d"], map["s"], map["b"]))
        val array = (map["o"] as Map<*, *>)["a"] as ReadableArray
        // Inside arrays the same rules apply, and nested objects become maps, as in `{"deep":
        // false}`.
        assertEquals(listOf(1, "two", null, 3.5, mapOf("deep" to false)), array.toList<Any>())
    }
}
