/*
 * Nullable holder for a token response; each field stays null until it is assigned.
 */
package cloud.evrerex.sdk.api.user.generated.model

class AccessToken {
    var accessToken: String? = null

    var expiresIn: Int? = null

    var refreshToken: String? = null

    var scope: String? = null

    var tokenType: String? = null
}
