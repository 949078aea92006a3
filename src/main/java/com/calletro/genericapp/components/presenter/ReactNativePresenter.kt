/*
 * Implemented by items that ReactNativeManager queues; its suspending render finishes before the
 * next item starts.
 */
package com.calletro.genericapp.components.presenter

import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin
import com.facebook.react.ReactRootView

interface ReactNativePresenter {
    fun show()
    suspend fun render()
    suspend fun createRNView(viewName : String, plugin: ReactNativeBasePlugin) : ReactRootView
}
