/*
 * Shows the video call screen and gives its SurfaceView holder a VideoSurfaceCallback bound to
 * this activity, which can reach the camera, encoder and preview size fields here. createEncoder
 * builds and starts an H.264 encoder sized to the preview and returns null if anything fails.
 * showError shows a long toast.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.eastwestphone.global_itellz.R;

public class VideoCallFrameActivity extends Activity {
	/**
	 * Static, so code outside the instance, such as the test, can reach the view.
	 */
	static SurfaceView surfaceView;
	static int cameraId;
	static int cameraMode = 90;
	CameraController camera;
	MediaCodec encoder;
	/**
	 * These set the encoder's frame size, so frames fed to it should come from a preview of the
	 * same size.
	 */
	int previewWidth = 640;
	int previewHeight = 480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call_frame);
		surfaceView = findViewById(R.id.surfaceView);
		surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
	}

	MediaCodec createEncoder() {
		try {
			var format = MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight);
			format.setInteger("color-format", 21);
			format.setInteger("bitrate", 500000);
			format.setInteger("frame-rate", 15);
			// One key frame per second, which at 15 frames per second is about one frame in 15.
			format.setInteger("i-frame-interval", 1);
			var codec = MediaCodec.createEncoderByType("video/avc");
			// With no surface, input arrives as byte buffers, which is how
			// CameraController.setEncoder supplies it; configure must come before start.
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			return codec;
		} catch (Exception e)
		{
			// Any failure, including no encoder for the type, returns null, so callers must check
			// before using it.
			return null;
		}
	}

	static void showError(Activity activity, String message) {
		// The message is appended, so "busy" shows as "Video error busy".
		Toast.makeText(activity, "Video error " + message, Toast.LENGTH_LONG).show();
	}
}
