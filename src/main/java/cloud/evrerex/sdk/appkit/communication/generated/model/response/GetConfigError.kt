/*
 * Failure body for GetConfigResult, holding an optional message that defaults to null.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class GetConfigError(val message: String? = null) : ResponseBody()
