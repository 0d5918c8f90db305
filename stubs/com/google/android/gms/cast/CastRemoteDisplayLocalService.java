// Stand-in for the Cast remote display service (play-services-cast, not served; it drives a Cast
// device): only what StopRemoteDisplayListener uses, and the call that hands the stop task to it.
package com.google.android.gms.cast;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicReference;

public class CastRemoteDisplayLocalService {
    public interface Callbacks {
        void onRemoteDisplaySessionError(Status errorReason);
    }

    final AtomicReference<Callbacks> zzepa = new AtomicReference<>();
    Task<Void> stopTask;

    /** Stops the remote display: the device's stop task is kept and watched until it completes. */
    public void stopRemoteDisplay(Task<Void> task) {
        stopTask = task;
        task.addOnCompleteListener(new StopRemoteDisplayListener(this));
    }

    void zzdv(String message) {
        Log.d("CastRemoteDisplayLocalService", message);
    }

    static void resetStopTask(CastRemoteDisplayLocalService service, Task<Void> task) {
        service.stopTask = task;
    }
}
