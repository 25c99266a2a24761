/*
 * Adapts an already built ComponentRegistrar to Firebase's Provider interface, and get hands back
 * that same instance on every call.
 */
package haas;

import com.google.firebase.inject.Provider;

import com.google.firebase.components.ComponentRegistrar;

public final class ComponentRegistrarProvider implements Provider {
    public final ComponentRegistrar registrar;

    public ComponentRegistrarProvider(ComponentRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        return this.registrar;
    }
}
