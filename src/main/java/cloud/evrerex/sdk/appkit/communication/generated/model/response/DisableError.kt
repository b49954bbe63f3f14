/*
 * Failure body for DisableResult, holding an optional message that defaults to null.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class DisableError(val message: String? = null) : ResponseBody()
