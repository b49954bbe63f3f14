package moe.banana.jsonapi2;

import java.io.Serializable;

/**
 * STAND-IN, not the moshi-jsonapi library (moe.banana:moshi-jsonapi is not served): the base class
 * of the app's JSON:API user models, which use nothing of it but its no-argument constructor.
 */
public abstract class Resource implements Serializable {
}
