/*
 * Links the generated request handlers with the app's listener and the web app's message channel.
 * Handlers get a result from the listener, wrap it in a Response with the request's id and header,
 * and pass it to respond. respond turns the Response into JSON with one Gson instance and hands
 * the text to the sendMessage function given at construction. The caller of respond decides which
 * thread sendMessage runs on.
 */
package cloud.evrerex.sdk.appkit.communication.generated

import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetConfigRequest
import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetSecureDataRequest
import cloud.evrerex.sdk.appkit.communication.generated.model.request.GetTOTPRequest
import cloud.evrerex.sdk.appkit.communication.generated.model.request.SetSecureDataRequest
import cloud.evrerex.sdk.appkit.communication.generated.model.request.SetTOTPRequest
import cloud.evrerex.sdk.appkit.communication.generated.model.response.CloseResult
import cloud.evrerex.sdk.appkit.communication.generated.model.response.GetConfigResult
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Response
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Result
import cloud.evrerex.sdk.appkit.communication.generated.model.response.SetSecureDataResult
import com.google.gson.Gson

/**
 * The message bridge to the embedded web app: the generated handlers ask the [listener] for the
 * answer to a request message and hand the [Response] to [respond], which sends it back as JSON
 * through [sendMessage].
 */
class CommunicationManager(val listener: Listener, private val sendMessage: (String) -> Unit) {

    /**
     * Default Gson leaves out null fields: Response("a1", 200, null, Message("ok")) becomes
     * {"id":"a1","status":200,"body":{"message":"ok"}}.
     */
    val gson = Gson()

    fun respond(response: Response) {
        sendMessage(gson.toJson(response))
    }

    /**
     * Answers the requests; each call may block up to the given timeout in milliseconds.
     */
    interface Listener {
        /**
         * Each method returns the status and body for one request kind; close and getTraceId take
         * no request body.
         */
        fun close(timeout: Long): CloseResult

        fun getConfig(timeout: Long, request: GetConfigRequest): GetConfigResult

        fun getSecureData(timeout: Long, request: GetSecureDataRequest): Result

        fun setSecureData(timeout: Long, request: SetSecureDataRequest): SetSecureDataResult

        fun getTraceId(timeout: Long): Result

        fun getTOTP(timeout: Long, request: GetTOTPRequest): Result

        fun setTOTP(timeout: Long, request: SetTOTPRequest): Result
    }
}
