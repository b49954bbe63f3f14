/*
 * Exposes one shared executor that runs submitted tasks one at a time on a single worker thread.
 */
package net.ixdavel.telemetry;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TelemetryControllerFactory {
    /**
     * Once 256 tasks are waiting, each new submission discards the oldest waiting task instead of
     * being rejected.
     */
    public final static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(256),
            new ThreadPoolExecutor.DiscardOldestPolicy());
}
