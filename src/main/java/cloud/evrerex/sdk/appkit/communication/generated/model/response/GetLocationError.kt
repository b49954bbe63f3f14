/*
 * Error response body holding an optional message that defaults to null.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class GetLocationError(val message: String? = null) : ResponseBody()
