/*
 * Plays the system's part around MainActivity once, in order, and leaves a preview-state line on
 * standard output and a picture of the window on disk. Camera ids are registered before the
 * activity is built, the surface callbacks are then fired by hand, and the preview is read only
 * after surfaceChanged. The window is drawn last, so the saved image shows the screen after the
 * preview is sized.
 */
package com.tordatra.cam.mirror;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;

/**
 * The start: does the system's part for MainActivity in Robolectric (a back camera 0 and a front
 * camera 1, the surface created and sized), prints the open camera and saves the drawn window to
 * target/screen.png. Run with mvn -B -q test -Dtest=MainActivityLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityLauncher {

	@Test
	public void start() throws Exception {
		// Registered before the activity is built, so any camera lookup during setup or surface
		// creation finds back at id 0 and front at id 1.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);

		// setup() drives the activity through create, start and resume before the window and its
		// surface view are used.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View window = activity.getWindow().getDecorView();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.surfaceView)
				.getFakeSurfaceHolder();
		// The fake holder never calls its callbacks on its own, so each registered callback is
		// told here that the surface exists.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// emitSurfaceChanged hands the format and the window's size to every callback's
		// surfaceChanged.
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, window.getWidth(), window.getHeight());

		// Read after surfaceChanged, so it shows whatever preview size the activity chose there.
		Size size = activity.camera.getParameters().getPreviewSize();
		System.out.println("Open camera: " + ShadowCamera.getLastOpenedCameraId() + ", orientation "
				+ shadowOf(activity.camera).getDisplayOrientation() + ", previewing "
				+ shadowOf(activity.camera).isPreviewing() + ", preview size " + size.width + " x "
				+ size.height);

		// NATIVE graphics mode makes this draw produce real pixels rather than an empty bitmap.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The path is relative to the working directory, and try-with-resources closes the stream
		// even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}
}
