/*
 * Kept at runtime so reflection can read type().
 */
package moe.banana.jsonapi2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * STAND-IN, not the moshi-jsonapi library (moe.banana:moshi-jsonapi is not served): only the one
 * member the app's user API models use. Names the JSON:API resource type a model class maps to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonApi {
    String type();
}
