// Stand-in for Play services' ObjectWrapper: wraps an object handed to the ads SDK.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> {

    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }
}
