/*
 * Failure body for GetBiometricStatusResult, holding an optional message that defaults to null.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class GetBiometricStatusError(val message: String? = null) : ResponseBody()
