/*
 * A body with nullable id, type and attributes fields. The attributes object wraps an otp and a
 * pin.
 */
package cloud.evrerex.sdk.api.user.generated.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class UserPINBody {
    var attributes: Attributes? = null

    var id: String? = null

    var type: Type? = null

    /**
     * PIN is the only constant, and Gson and Moshi both write it as "pin".
     */
    enum class Type(val value: String) {
        @SerializedName("pin")
        @Json(name = "pin")
        PIN("pin")
    }

    /**
     * Both fields are lateinit and must be assigned before they are read.
     */
    class Attributes {
        lateinit var otp: String
        lateinit var pin: String
    }
}
