/*
 * Holds a nullable user id and a nullable flag for passedLoginOTP.
 */
package cloud.evrerex.sdk.api.user.generated.model

class Session {
    var passedLoginOTP: Boolean? = null

    var userId: String? = null
}
