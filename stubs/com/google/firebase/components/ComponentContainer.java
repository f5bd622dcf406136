// Stand-in for Firebase components' container: gives a component the instances it depends on.
package com.google.firebase.components;

public interface ComponentContainer {
    /** The instance of {@code type}. */
    <T> T o2Gia5(Class<T> type);
}
