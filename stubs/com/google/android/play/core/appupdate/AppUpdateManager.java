// Stand-in for Play Core's app update manager (com.google.android.play:core 1.x, not served): the
// store is not here, so it answers that no update is available. Only a test's own call to
// setStoreState or dispatch offers an update or passes an install state to the listeners.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int status = InstallStatus.UNKNOWN;
    static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    /** What the app asked of the store: flows started and updates completed. */
    public static int flowsStarted, updatesCompleted;

    public static void setStoreState(int updateAvailability, int installStatus) {
        availability = updateAvailability;
        status = installStatus;
    }

    public static void dispatch(int installStatus) {
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(installStatus));
        }
    }

    public static int listenerCount() {
        return listeners.size();
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(availability, status));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        flowsStarted++;
        return true;
    }

    public Task<Void> completeUpdate() {
        updatesCompleted++;
        return new Task<>(null);
    }
}
