package cloud.evrerex.sdk.appkit.communication.generated.model.response

/**
 * Base of every response body.
 */
abstract class ResponseBody
