/*
 * Checks that FragmentWrapperActivity still finishes on the local "finish_wrapper_activity"
 * broadcast after it has been paused, stopped and resumed, as when another screen covered it. The
 * container is opened with a plain Fragment class name under "bundle_key_fragment_class". The
 * broadcast is sent synchronously, so isFinishing can be checked right after.
 */
package com.wellebex.gmubase;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellebex.gmubase.widget.FragmentWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/** The framework's page container. */
@RunWith(RobolectricTestRunner.class)
public class GmuBaseTest {

    @Test
    public void aCoveredContainerStillClosesOnTheFinishBroadcast() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity.class)
                .putExtra("bundle_key_fragment_class", Fragment.class.getName());
        ActivityController<FragmentWrapperActivity> page = Robolectric.buildActivity(FragmentWrapperActivity.class, open).setup();
        // Goes through pause and stop and back to resume, so a receiver the container drops on
        // stop must be registered again for the check to pass.
        page.pause().stop().restart().start().resume();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(new Intent("finish_wrapper_activity"));
        assertTrue(page.get().isFinishing());
    }
}
