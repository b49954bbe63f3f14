/*
 * Nullable holder for an OTP, its expiry Date, a password and a pin.
 */
package cloud.evrerex.sdk.api.user.generated.model

import java.util.Date

class CreateOTP {
    var expiresAt: Date? = null

    var otp: String? = null

    var password: String? = null

    var pin: String? = null
}
