/*
 * Asks the listener to close within a timeout taken from the Keep-Alive header, then replies on
 * the main thread with the listener's status and body.
 */
package cloud.evrerex.sdk.appkit.communication.generated

import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal suspend fun CommunicationManager.handleClose(request: Request<*>) {
    // Keep-Alive is read as seconds in a Double and the fraction is dropped, so 2.7 gives 2000 ms;
    // a missing or non-Double value gives 5000 ms.
    val timeoutMillis = TimeUnit.SECONDS.toMillis((request.header?.get("Keep-Alive") as? Double)?.toLong() ?: 5L)
    val result = listener.close(timeoutMillis)
    withContext(Dispatchers.Main) {
        respond(Response(request.id, result.status, request.header, result.body))
    }
}
