/*
 * Turns a Success, sent as status 200 with its GetAccessTokenResponse as the body, or a Failure,
 * sent with its enum's code and its GetAccessTokenError as the body, into the values passed to
 * Result.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

class GetAccessTokenResult private constructor(
    status: Int,
    body: ResponseBody?
) : Result(status, body) {

    constructor(success: Success) : this(200, success.response)

    constructor(failure: Failure) : this(failure.statusCode.code, failure.response)

    class Success(val response: GetAccessTokenResponse)

    class Failure(
        val statusCode: StatusCode,
        val response: GetAccessTokenError
    ) {

        // A failure can only be 400, 404, 408 or 500; NotFound is not in the close or disable
        // sets.
        enum class StatusCode(val code: Int) {
            BadRequest(400),
            NotFound(404),
            RequestTimeout(408),
            InternalServerError(500)
        }
    }
}
