/*
 * Runs presenters' renders one at a time on the main thread through a single shared instance.
 * pushToRender queues a presenter and starts the loop only when none is active, and render drains
 * the queue, awaiting each presenter's render before the next starts.
 */
package com.calletro.genericapp.components.presenter

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReactNativeManager private constructor() {
    var job: Job? = null
    var presenters: ConcurrentLinkedQueue<ReactNativePresenter> = ConcurrentLinkedQueue<ReactNativePresenter>()
    var currentRender : ReactNativePresenter? = null

    fun pushToRender(presenter : ReactNativePresenter) {
        // Duplicates are dropped, including a presenter that is rendering right now.
        if(!presenters.contains(presenter) && currentRender != presenter) {
            presenters.add(presenter)
            // A running render loop will pick up the queued presenter itself
            if(job!=null && !job!!.isCompleted && !job!!.isCancelled) return
            job = GlobalScope.launch(Dispatchers.Main) { render() }
        }
    }

    suspend fun render() {
        while(presenters.peek() != null) {
            currentRender = presenters.poll()
            currentRender?.apply { render() }
        }
        // Cleared so the same presenter can be pushed again later.
        currentRender = null
    }

    companion object {
        private val instance = ReactNativeManager()

        fun getInstance(): ReactNativeManager {
            return instance
        }
    }
}
