/*
 * Answers a request whose JSON could not be deserialized with a 400 response that keeps the
 * request's id and header and carries a fixed error message.
 */
package cloud.evrerex.sdk.appkit.communication.generated

import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Message
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Response

internal fun respondInvalidJson(manager: CommunicationManager, request: Request<Any>) {
    manager.respond(
        Response(
            request.id,
            400,
            body = Message("Could not deserialize the JSON request message"),
            header = request.header
        )
    )
}
