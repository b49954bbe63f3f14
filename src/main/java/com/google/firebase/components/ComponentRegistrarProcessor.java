/*
 * Strategy for turning a component registrar into the components it contributes.
 */
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrarProcessor {
    List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar);
}
