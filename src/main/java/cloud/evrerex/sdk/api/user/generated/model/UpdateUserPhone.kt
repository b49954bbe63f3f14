/*
 * A JSON:API resource of type updateUserPhone that carries a single phone number.
 */
package cloud.evrerex.sdk.api.user.generated.model

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "updateUserPhone")
class UpdateUserPhone : Resource() {
    /**
     * Because the field is lateinit, reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneNumber: String
}
