/*
 * A JSON:API resource of type terms that holds markdown text, an accept URL and a Double version.
 */
package cloud.evrerex.sdk.api.user.generated.model

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "terms")
class Terms : Resource() {
    var acceptUrl: String? = null

    var markdown: String? = null

    var version: Double? = null
}
