/*
 * Asks the listener for the trace id within a timeout taken from the Keep-Alive header (seconds,
 * default 5, fraction dropped), then replies on the main thread with the request id and header
 * echoed.
 */
package cloud.evrerex.sdk.appkit.communication.generated

import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal suspend fun CommunicationManager.handleGetTraceId(request: Request<*>) {
    val timeoutMillis = TimeUnit.SECONDS.toMillis((request.header?.get("Keep-Alive") as? Double)?.toLong() ?: 5L)
    val result = listener.getTraceId(timeoutMillis)
    withContext(Dispatchers.Main) {
        respond(Response(request.id, result.status, request.header, result.body))
    }
}
