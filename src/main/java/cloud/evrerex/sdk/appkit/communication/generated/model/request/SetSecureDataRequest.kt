package cloud.evrerex.sdk.appkit.communication.generated.model.request

/**
 * Body of a setSecureData request message; the handler hands it to the listener as it is.
 */
class SetSecureDataRequest
