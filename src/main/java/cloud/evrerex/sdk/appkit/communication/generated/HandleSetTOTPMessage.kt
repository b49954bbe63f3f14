package cloud.evrerex.sdk.appkit.communication.generated

import androidx.annotation.WorkerThread
import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import cloud.evrerex.sdk.appkit.communication.generated.model.request.SetTOTPRequest
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

/**
 * 🛑 This file was generated and should not be modified by hand 🛑
 *
 * Handles an incoming setTOTP message and responds with the setTOTP response
 *
 * @param request The already processed [Request]
 * @param message The original message for deserialization
 */
@WorkerThread
internal suspend fun CommunicationManager.handleSetTOTPMessage(request: Request<*>, message: String) {
    // Keep-Alive is read as a Double because that is how Gson parses JSON numbers; a missing or
    // non-numeric header falls back to 5 seconds, so 30 gives 30000 ms.
    val timeout: Long = TimeUnit.SECONDS.toMillis(((request.header?.get("Keep-Alive") as? Double)?.toLong() ?: 5).toLong())

    val deserializedRequest: Request<SetTOTPRequest>? = try {
        gson.fromJson(message, TypeToken.getParameterized(Request::class.java, SetTOTPRequest::class.java).type)
    } catch(e: Exception) {
        null
    }

    val deserializedBody = deserializedRequest?.body
    // A message that parses but lacks a body is treated like unparseable JSON and answered with a
    // 400.
    if (deserializedBody == null) {
        respondDeserializationError(request)
        return
    }

    val result = listener.setTOTP(timeout, deserializedBody)

    respondSetTOTP(request, result)
}
