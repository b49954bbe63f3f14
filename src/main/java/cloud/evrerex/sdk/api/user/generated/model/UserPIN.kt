/*
 * A JSON:API resource of type userPIN. Reading otp or pin before it is assigned throws.
 */
package cloud.evrerex.sdk.api.user.generated.model

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "userPIN")
class UserPIN : Resource() {
    lateinit var otp: String
    lateinit var pin: String
}
