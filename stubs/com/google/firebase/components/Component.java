// Stand-in for Firebase components' component: the type it provides, its dependencies and its factory.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class Component<T> {
    public interface Factory<T> {
        T create(ComponentContainer container);
    }

    private final Class<T> type;
    private final List<Dependency> dependencies;
    private final Factory<T> factory;

    private Component(Class<T> type, List<Dependency> dependencies, Factory<T> factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    /** A builder of a component providing {@code type}. */
    public static <T> Builder<T> G8uPLZ(Class<T> type) {
        return new Builder<>(type);
    }

    /** A component that provides the given value. */
    public static <T> Component<T> wew1mu(T value, Class<T> type) {
        return new Component<>(type, new ArrayList<>(), container -> value);
    }

    public Class<T> getType() {
        return type;
    }

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public T create(ComponentContainer container) {
        return factory.create(container);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<Dependency> dependencies = new ArrayList<>();
        private Factory<T> factory;

        Builder(Class<T> type) {
            this.type = type;
        }

        /** Adds a dependency. */
        public Builder<T> XskN(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        /** Sets the factory. */
        public Builder<T> gE2f(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        /** Builds the component. */
        public Component<T> Kt8n() {
            return new Component<>(type, dependencies, factory);
        }
    }
}
