/*
 * Failure body for GetAccessTokenResult, holding an optional message that defaults to null.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class GetAccessTokenError(val message: String? = null) : ResponseBody()
