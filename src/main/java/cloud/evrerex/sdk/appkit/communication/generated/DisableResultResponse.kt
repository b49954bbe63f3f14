/*
 * Sends a DisableResult back through the manager as the reply to the request, keeping the
 * request's id and header.
 */
package cloud.evrerex.sdk.appkit.communication.generated

import cloud.evrerex.sdk.appkit.communication.generated.model.request.Request
import cloud.evrerex.sdk.appkit.communication.generated.model.response.DisableResult
import cloud.evrerex.sdk.appkit.communication.generated.model.response.Response

internal fun respondDisableResult(
    manager: CommunicationManager,
    request: Request<Any>,
    result: DisableResult
) {
    manager.respond(Response(request.id, result.status, request.header, result.body))
}
