/*
 * Two nullable Boolean flags, one for password and one for pin.
 */
package cloud.evrerex.sdk.api.user.generated.model

class PinOrPassword {
    var password: Boolean? = null

    var pin: Boolean? = null
}
