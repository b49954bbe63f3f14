/*
 * Turns a Success, sent as status 200 with its GetConfigResponse as the body, or a Failure, sent
 * with its enum's code and its GetConfigError as the body, into the values passed to Result.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

class GetConfigResult private constructor(
    status: Int,
    body: ResponseBody?
) : Result(status, body) {

    constructor(success: Success) : this(200, success.response)

    constructor(failure: Failure) : this(failure.statusCode.code, failure.response)

    class Success(val response: GetConfigResponse)

    class Failure(
        val statusCode: StatusCode,
        val response: GetConfigError
    ) {

        // A failure can only be 400, 404, 408 or 500, with each code taken from its enum entry.
        enum class StatusCode(val code: Int) {
            BadRequest(400),
            NotFound(404),
            RequestTimeout(408),
            InternalServerError(500)
        }
    }
}
