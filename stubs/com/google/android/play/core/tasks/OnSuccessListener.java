// Stand-in for Play Core's tasks (com.google.android.play:core 1.x, not served).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
