package cloud.evrerex.sdk.appkit.communication.generated.model.response

/**
 * The listener's answer to a setSecureData request.
 */
class SetSecureDataResult(status: Int, body: ResponseBody?) : Result(status, body)
