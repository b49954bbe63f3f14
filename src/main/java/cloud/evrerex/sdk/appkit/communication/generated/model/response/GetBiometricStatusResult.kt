/*
 * Turns a Success, sent as status 200 with its GetBiometricStatusResponse as the body, or a
 * Failure, sent with its enum's code and its GetBiometricStatusError as the body, into the values
 * passed to Result.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

class GetBiometricStatusResult private constructor(
    status: Int,
    body: ResponseBody?
) : Result(status, body) {

    constructor(success: Success) : this(200, success.response)

    constructor(failure: Failure) : this(failure.statusCode.code, failure.response)

    class Success(val response: GetBiometricStatusResponse)

    class Failure(
        val statusCode: StatusCode,
        val response: GetBiometricStatusError
    ) {

        // A failure can only be 400, 408 or 500, because the enum has no NotFound entry.
        enum class StatusCode(val code: Int) {
            BadRequest(400),
            RequestTimeout(408),
            InternalServerError(500)
        }
    }
}
