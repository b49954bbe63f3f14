/*
 * Parses a get-config request into its typed body and passes it, with a Keep-Alive timeout, to the
 * listener, replying on the main thread; an unreadable body gets a 400 instead.
 */
package cloud.evrerex.sdk.appkit.communication.generated

import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetConfigRequest
import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Message
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Response
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal suspend fun CommunicationManager.handleGetConfig(request: Request<*>, message: String) {
    val timeoutMillis = TimeUnit.SECONDS.toMillis((request.header?.get("Keep-Alive") as? Double)?.toLong() ?: 5L)
    // The incoming request is untyped, so the raw message is parsed again as
    // Request<GetConfigRequest>; any parse exception becomes null.
    val body = try {
        gson.fromJson<Request<GetConfigRequest>>(message, TypeToken.getParameterized(Request::class.java, GetConfigRequest::class.java).type)?.body
    } catch (e: Exception) {
        null
    }

    // A null body, from a failed parse or an absent field, skips the listener entirely and still
    // echoes the request id and header.
    if (body == null) {
        withContext(Dispatchers.Main) {
            respond(Response(request.id, 400, request.header, Message("Could not deserialize the JSON request message")))
        }
    } else {
        val result = listener.getConfig(timeoutMillis, body)
        withContext(Dispatchers.Main) {
            respond(Response(request.id, result.status, request.header, result.body))
        }
    }
}
