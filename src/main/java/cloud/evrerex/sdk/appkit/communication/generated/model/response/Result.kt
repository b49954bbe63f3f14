package cloud.evrerex.sdk.appkit.communication.generated.model.response

/**
 * A listener's answer: the HTTP-like status and the body sent with it.
 */
open class Result(val status: Int, val body: ResponseBody?)
