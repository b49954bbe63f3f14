/*
 * Nullable holder for an error response: a list of entries, each with code, status, title and
 * detail strings, a meta map, and nested links and source objects.
 */
package cloud.evrerex.sdk.api.user.generated.model

class Error {
    var errors: List<Errors>? = null

    class Errors {
        var code: String? = null

        var detail: String? = null

        var links: Links? = null

        var meta: Map<String, Any>? = null

        var source: Source? = null

        var status: String? = null

        var title: String? = null

        class Links {
            var about: String? = null
        }

        class Source {
            var parameter: String? = null

            var pointer: String? = null
        }
    }
}
