// Stand-in for Firebase components' dependency: the class a component needs.
package com.google.firebase.components;

public final class Dependency {
    final Class<?> type;

    private Dependency(Class<?> type) {
        this.type = type;
    }

    /** A required dependency on {@code type}. */
    public static Dependency G8uPLZ(Class<?> type) {
        return new Dependency(type);
    }
}
