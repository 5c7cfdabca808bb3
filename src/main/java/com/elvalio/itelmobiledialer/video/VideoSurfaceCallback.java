/*
 * Ties a SurfaceHolder's lifecycle to the video call activity's camera and encoder, reading and
 * writing its camera, encoder and static cameraId fields. On creation it opens a camera if needed,
 * builds an encoder, attaches it and starts preview on the surface, and it finishes the activity
 * on any failure. On destruction it releases the camera, then stops and releases the encoder.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.eastwestphone.global_itellz.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final VideoCallFrameActivity activity;
	
	VideoSurfaceCallback(VideoCallFrameActivity videoActivity) {
		activity = videoActivity;
	}
	
	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.i("encodingCallback", "surfaceCreated");

		// An already opened camera is reused; a new one is built only when the field is null or
		// CameraController reports it closed.
		if (activity.camera == null || !CameraController.isOpened())
		{
			activity.camera = new CameraController(activity.getApplicationContext());
			
			// Prefer camera 1 when present; otherwise there is nothing to switch to
			if (CameraController.hasCamera(1))
			{
				VideoCallFrameActivity.cameraId = 1;
			}
			else
			{
				VideoCallFrameActivity.cameraId = 0;
				ImageView switchButton = activity.findViewById(R.id.cameraSwitchButton);
				switchButton.setVisibility(View.GONE);
			}

			// Returning after finish keeps an encoder from being created for a camera that failed.
			if (!activity.camera.open(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraMode))
			{
				Log.e("Camera", "Failed to open camera");
				activity.finish();
				return;
			}
			
			if (!activity.camera.setPreviewSize(activity.previewWidth, activity.previewHeight))
			{
				Log.e("Camera", "Failed to access camera");
				activity.finish();
				return;
			}
		}
		
		// Runs on every creation that gets this far, even when the camera was reused.
		activity.encoder = activity.createEncoder();
		
		if (activity.encoder == null)
		{
			Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
			Toast.makeText(activity.getApplicationContext(),
					"Video not available! Encoder is null.", Toast.LENGTH_LONG)
					.show();
			activity.finish();
			return;
		}

		Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");

		try {
			// Encoder is attached before the display is set and preview starts; an exception from
			// any step finishes the activity.
			activity.camera.setEncoder(activity.encoder);

			activity.camera.setPreviewDisplay(surfaceHolder);

			activity.camera.startPreview();
		} catch (Exception e)
		{
			e.printStackTrace();
			activity.finish();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");

		VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");
		try {
			// Null checks let teardown run even if creation exited before setting these fields.
			if(activity.camera != null) 
			activity.camera.release();

			if (activity.encoder != null)
			{
				activity.encoder.stop();
				activity.encoder.release();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			VideoCallFrameActivity.showError(activity, "");
		}
	}
}
