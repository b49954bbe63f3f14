/*
 * Failure body for CloseResult, holding an optional message that defaults to null.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class CloseError(val message: String? = null) : ResponseBody()
