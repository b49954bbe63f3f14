/*
 * Success body whose single non-null flag says whether biometry is available.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class GetBiometricStatusResponse(val biometryAvailable: Boolean) : ResponseBody()
