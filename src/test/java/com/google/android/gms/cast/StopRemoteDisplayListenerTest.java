/*
 * Robolectric test of how CastRemoteDisplayLocalService finishes a stop request. The helper hands
 * the service a task and completes it with success or failure. It then runs the main looper and
 * returns the first message logged under the service's tag. The test checks both log messages, and
 * that a failure reaches the callback held in zzepa only while one is set.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StopRemoteDisplayListenerTest {

    private static String stop(CastRemoteDisplayLocalService service, boolean succeeds) {
        // Clearing the log first makes get(0) the message from this stop, not one from an earlier
        // call.
        ShadowLog.clear();
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        service.stopRemoteDisplay(task.getTask());
        assertSame(task.getTask(), service.stopTask);
        if (succeeds) {
            task.setResult(null);
        } else {
            task.setException(new IllegalStateException("device gone"));
        }
        // Idling the main looper lets queued completion work run before stopTask is checked to be
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.stopTask);
        return ShadowLog.getLogsForTag("CastRemoteDisplayLocalService").get(0).msg;
    }

    @Test
    public void logsTheOutcomeReportsFailureToCallbacksAndClearsTheTask() {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        List<Status> errors = new ArrayList<>();
        service.zzepa.set(errors::add);

        assertEquals("remote display stopped", stop(service, true));
        assertEquals(0, errors.size());

        assertEquals("Unable to stop the remote display, result unsuccessful", stop(service, false));
        assertEquals(1, errors.size());
        // The failure reaches the callback as a Status whose code the test expects to be 2202.
        assertEquals(2202, errors.get(0).getStatusCode());

        // With no callback set, a failure is still logged, but the list keeps its single earlier
        // entry.
        service.zzepa.set(null);
        assertEquals("Unable to stop the remote display, result unsuccessful", stop(service, false));
        assertEquals(1, errors.size());
    }
}
