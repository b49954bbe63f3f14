/*
 * Success body holding a single string value, which cannot be null.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class GetConfigResponse(val value: String) : ResponseBody()
