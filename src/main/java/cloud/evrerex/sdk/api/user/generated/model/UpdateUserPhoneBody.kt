/*
 * A request body with nullable id, type and attributes fields. Only the nested phoneNumber is
 * lateinit, so it must be set before it is read.
 */
package cloud.evrerex.sdk.api.user.generated.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class UpdateUserPhoneBody {
    var attributes: Attributes? = null

    var id: String? = null

    var type: Type? = null

    /**
     * PHONE is the only constant, and Gson and Moshi both write it as "phone".
     */
    enum class Type(val value: String) {
        @SerializedName("phone")
        @Json(name = "phone")
        PHONE("phone")
    }

    class Attributes {
        lateinit var phoneNumber: String
    }
}
