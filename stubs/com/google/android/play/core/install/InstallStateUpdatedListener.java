// Stand-in for Play Core's app update (com.google.android.play:core 1.x, not served).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
