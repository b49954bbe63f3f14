package cloud.evrerex.sdk.appkit.communication.generated.model.request

/**
 * A request message from the web app, `{id, header, body}`; the header holds e.g. "Keep-Alive"
 * (seconds).
 */
class Request<T>(val id: String, val header: Map<String, Any>?, val body: T?)
