/*
 * Success body with a required access token string and a nullable isInitialToken flag.
 */
package cloud.evrerex.sdk.appkit.communication.generated.model.response

data class GetAccessTokenResponse(val accessToken: String, val isInitialToken: Boolean?) : ResponseBody()
