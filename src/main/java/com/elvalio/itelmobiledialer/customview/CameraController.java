/*
 * Wraps one static android.hardware.Camera that every instance shares. open picks a camera and
 * sets its display orientation; the setters then set the preview size, the display surface and a
 * callback that pushes raw preview frames into a MediaCodec encoder; release closes the camera.
 * Every method except isOpened and hasCamera uses the camera that open set, so open must come
 * first and release last.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraController {
	/**
	 * Static, so isOpened and every instance see the same camera, whichever instance opened it.
	 */
	private static Camera camera;

	public CameraController(Context context) {
	}

	public static boolean isOpened() {
		return camera != null;
	}

	public static boolean hasCamera(int id) {
		// Ids count from zero, so with two cameras only 0 and 1 pass.
		return id < Camera.getNumberOfCameras();
	}

	public boolean open(int id, int mode) {
		if (!hasCamera(id))
		{
			return false;
		}
		camera = Camera.open(id);
		camera.setDisplayOrientation(mode);
		return true;
	}

	public boolean setPreviewSize(int width, int height) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(width, height);
		try {
			camera.setParameters(parameters);
		} catch (RuntimeException e)
		{
			return false;
		}
		return true;
	}

	public void setEncoder(MediaCodec encoder) {
		camera.setPreviewCallback((frame, c) -> {
			// A timeout of zero means that when no input buffer is free, the frame is dropped
			// instead of blocking the preview callback.
			int index = encoder.dequeueInputBuffer(0);
			if (index >= 0)
			{
				encoder.getInputBuffer(index).put(frame);
				encoder.queueInputBuffer(index, 0, frame.length, System.nanoTime() / 1000, 0);
			}
		});
	}

	public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		camera.setPreviewDisplay(holder);
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void release() {
		camera.release();
		camera = null;
	}
}
