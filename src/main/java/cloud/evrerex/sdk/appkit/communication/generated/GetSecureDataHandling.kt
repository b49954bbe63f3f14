/*
 * Handles a getSecureData request by parsing the raw message again into a typed
 * GetSecureDataRequest body and passing it to the manager's listener with a timeout taken from the
 * header. Only the respond calls are switched to the main dispatcher, and an unreadable message or
 * a missing body gets a 400 reply without calling the listener.
 */
package cloud.evrerex.sdk.appkit.communication.generated

import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetSecureDataRequest
import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Message
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Response

import com.google.gson.reflect.TypeToken

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleGetSecureData(manager: CommunicationManager, request: Request<Any>, message: String) {
    // Keep-Alive header holds the timeout in seconds, 5 if absent
    val timeoutMillis = TimeUnit.SECONDS.toMillis((request.header?.get("Keep-Alive") as? Double)?.toLong() ?: 5)
    val requestBody = try {
        manager.gson.fromJson<Request<GetSecureDataRequest>>(
            message,
            TypeToken.getParameterized(Request::class.java, GetSecureDataRequest::class.java).type
        )
    } catch (e: Exception) {
        // Any parse exception becomes null, so it takes the same 400 path as a body that is
        // absent.
        null
    }?.body
    if (requestBody == null) {
        withContext(Dispatchers.Main) {
            manager.respond(
                Response(
                    request.id,
                    400,
                    body = Message("Could not deserialize the JSON request message"),
                    header = request.header
                )
            )
        }
    } else {
        val result = manager.listener.getSecureData(timeoutMillis, requestBody)
        withContext(Dispatchers.Main) {
            manager.respond(Response(request.id, result.status, request.header, result.body))
        }
    }
}
