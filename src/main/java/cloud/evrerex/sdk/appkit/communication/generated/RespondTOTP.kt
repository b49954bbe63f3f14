/*
 * Sends the answers to the two TOTP requests back to the web app from the coroutine that got the
 * listener's result. Both switch to the main dispatcher before calling respond, so sendMessage
 * runs on the main thread, and the caller resumes only after the message has been handed over.
 */
package cloud.evrerex.sdk.appkit.communication.generated

import androidx.annotation.WorkerThread
import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Response
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the getTOTP response: the listener's status and body, with the request id and header.
 */
@WorkerThread
internal suspend fun CommunicationManager.respondGetTOTP(request: Request<*>, result: Result) {
    withContext(Dispatchers.Main) {
        // The request id is echoed so the web app can pair this reply with its request; the header
        // passes back unchanged.
        respond(Response(request.id, result.status, request.header, result.body))
    }
}

/**
 * Sends the setTOTP response: the listener's status and body, with the request id and header.
 */
@WorkerThread
internal suspend fun CommunicationManager.respondSetTOTP(request: Request<*>, result: Result) {
    withContext(Dispatchers.Main) {
        respond(Response(request.id, result.status, request.header, result.body))
    }
}
