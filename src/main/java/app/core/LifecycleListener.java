/*
 * Binder-style interface (it extends IInterface) whose methods carry start, stop, resume, pause,
 * create and destroy events, view creation with a WrappedObject, activity results and saved state,
 * plus a readiness query, hide and low-memory notices.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import wrapper.WrappedObject;

public interface LifecycleListener extends IInterface {
    void onStart();
    void onStop();
    void onResume();
    void onPause();
    void onDestroyView();
    void onDestroy();
    void onDetach();
    void onCreate(Bundle bundle);
    void onViewCreated(WrappedObject object);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onSaveInstanceState(Bundle outState);
    boolean isReady();
    void onHide();
    void onLowMemory();
}
