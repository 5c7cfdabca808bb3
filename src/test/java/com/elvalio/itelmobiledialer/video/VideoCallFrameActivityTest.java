/*
 * Starts the activity under Robolectric with one fake camera registered, takes the first callback
 * from the SurfaceView's fake holder and calls surfaceCreated directly. The test passes only if
 * the activity is not finishing afterwards.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {
	@Test
	public void surfaceCreatedStartsPreview() {
		// Registered before the activity is created, so hasCamera(0) finds one camera.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
		var holder = shadowOf(VideoCallFrameActivity.surfaceView).getFakeSurfaceHolder();
		// Only the first registered callback is invoked.
		holder.getCallbacks().iterator().next().surfaceCreated(holder);
		assertFalse(activity.isFinishing());
	}
}
