/*
 * Maps a JSON:API resource of type deviceTOTP through the jsonapi2 Resource base class. It carries
 * the TOTP settings (algorithm, digits, period, secret) and the credentials (otp, password, pin)
 * as nullable fields.
 */
package cloud.evrerex.sdk.api.user.generated.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "deviceTOTP")
class DeviceTOTP : Resource() {
    var algorithm: Algorithm? = null

    var digits: Int? = null

    var otp: String? = null

    var password: String? = null

    var period: Int? = null

    var pin: String? = null

    var secret: String? = null

    /**
     * Each constant uses the same string for its name, its Gson and Moshi JSON name, and its
     * value, so both libraries write SHA256 as "SHA256".
     */
    enum class Algorithm(val value: String) {
        @SerializedName("SHA1")
        @Json(name = "SHA1")
        SHA1("SHA1"),

        @SerializedName("SHA256")
        @Json(name = "SHA256")
        SHA256("SHA256"),

        @SerializedName("SHA512")
        @Json(name = "SHA512")
        SHA512("SHA512"),

        @SerializedName("MD5")
        @Json(name = "MD5")
        MD5("MD5")
    }
}
