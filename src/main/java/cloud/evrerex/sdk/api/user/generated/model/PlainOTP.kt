/*
 * Wraps a single nullable OTP string, which stays null until it is assigned.
 */
package cloud.evrerex.sdk.api.user.generated.model

class PlainOTP {
    var otp: String? = null
}
