package cloud.evrerex.sdk.appkit.communication.generated.model.response

/**
 * A plain text response body, e.g. the 400 reply to a message that could not be read.
 */
data class Message(val message: String) : ResponseBody()
