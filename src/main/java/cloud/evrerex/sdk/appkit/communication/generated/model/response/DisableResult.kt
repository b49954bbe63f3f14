/*
 * Turns a Success or a Failure into the status and body passed to Result. The private primary
 * constructor stops callers outside the class from pairing any other status with a body.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

class DisableResult private constructor(
    status: Int,
    body: ResponseBody?
) : Result(status, body) {

    /**
     * Success carries no data, so this result is always 204 with a null body.
     */
    constructor(success: Success) : this(204, null)

    constructor(failure: Failure) : this(failure.statusCode.code, failure.response)

    class Success

    class Failure(
        val statusCode: StatusCode,
        val response: DisableError
    ) {

        enum class StatusCode(val code: Int) {
            BadRequest(400),
            RequestTimeout(408),
            InternalServerError(500)
        }
    }
}
