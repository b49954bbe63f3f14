package cloud.evrerex.sdk.appkit.communication.generated.model.response

/**
 * A response message to the web app, `{id, status, header, body}`.
 */
data class Response(val id: String, val status: Int, val header: Map<String, Any>?, val body: ResponseBody?)
