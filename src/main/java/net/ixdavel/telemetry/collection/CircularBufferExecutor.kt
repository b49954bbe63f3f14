/*
 * Runs submitted tasks one at a time on a single background thread and keeps only a bounded number
 * waiting. execute() adds to a fixed-size FIFO under a shared lock and wakes the worker. The
 * worker waits on that lock while the queue is empty, removes the oldest task, then runs it
 * outside the lock so submitters aren't blocked. A full queue discards its oldest entry.
 */
package net.ixdavel.telemetry.collection

import android.util.Log
import org.apache.commons.collections4.queue.CircularFifoQueue
import java.util.concurrent.Executor

/**
 * This executor drops executions, when there are too many
 * of them.
 */
class CircularBufferExecutor : Executor {

    companion object {
        const val TAG = "CircularBufferExecutor"
    }

    private val buffer: CircularFifoQueue<Runnable>
    private val lock = Object()

    /**
     * @param nThreads maximum number of queued executions
     */
    constructor(nThreads: Int) {
        // nThreads is the queue capacity, and only one worker thread starts. With 3, adding a
        // fourth task drops the first.
        buffer = CircularFifoQueue(nThreads)

        val worker = PoolWorker(TAG)
        worker.start()
    }

    override fun execute(runnable: Runnable) {
        synchronized(lock) {
            buffer.add(runnable)
            lock.notify()
        }
    }

    /**
     * Implemented using [Thread].
     */
    private inner class PoolWorker (name: String) : Thread(name) {

        override fun run() {
            while (true) {

                val runnable: Runnable

                synchronized(lock) {

                    while (buffer.isEmpty()) {
                        try {
                            // An interrupt is logged and the loop keeps waiting.
                            lock.wait()
                        } catch (e: InterruptedException) {
                            Log.e(TAG, e.message, e)
                            val outStr = e.message.toString()
                            println(outStr)
                        }
                    }

                    runnable = buffer.poll() as Runnable
                }

                try {
                    runnable.run()
                } catch (e: Exception) {
                    // A task's exception is logged so the worker goes on to the next task.
                    Log.e(TAG, e.message, e)
                }
            }
        }
    }
}
