package cloud.evrerex.sdk.appkit.communication.generated

import androidx.annotation.WorkerThread
import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetTOTPRequest
import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

/**
 * 🛑 This file was generated and should not be modified by hand 🛑
 *
 * Handles an incoming getTOTP message and responds with the getTOTP response
 *
 * @param request The already processed [Request]
 * @param message The original message for deserialization
 */
@WorkerThread
internal suspend fun CommunicationManager.handleGetTOTPMessage(request: Request<*>, message: String) {
    // A Keep-Alive of 2.9 truncates to 2 seconds (2000 ms); without the header the listener gets
    // 5000 ms.
    val timeout: Long = TimeUnit.SECONDS.toMillis(((request.header?.get("Keep-Alive") as? Double)?.toLong() ?: 5).toLong())

    val deserializedRequest: Request<GetTOTPRequest>? = try {
        // The full message is parsed again with the concrete body type, since the processed
        // request carries no typed body.
        gson.fromJson(message, TypeToken.getParameterized(Request::class.java, GetTOTPRequest::class.java).type)
    } catch(e: Exception) {
        null
    }

    val deserializedBody = deserializedRequest?.body
    // Parse failures and a missing body both end in a 400, and the listener is never called.
    if (deserializedBody == null) {
        respondDeserializationError(request)
        return
    }

    val result = listener.getTOTP(timeout, deserializedBody)

    respondGetTOTP(request, result)
}
