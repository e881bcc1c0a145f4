package com.tordatra.cam.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.tordatra.mobile.mirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ShadowSurfaceView.FakeSurfaceHolder holder;

	/** Registers cameras of the given facings (ids 0, 1, ...), builds the activity and creates its surface. */
	private void open(int... facings) {
		ShadowCamera.clearCameraInfo();
		for (int id = 0; id < facings.length; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facings[id];
			ShadowCamera.addCameraInfo(id, info);
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	private void sizeSurface() {
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 480);
	}

	@Test
	public void startOpensLastFrontCameraAtNinetyWithLargestPreviewSize() {
		open(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT);
		activity.camera.getParameters().setPreviewSize(320, 240);
		sizeSurface();

		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(90, shadowOf(activity.camera).getDisplayOrientation());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		assertEquals(640, activity.camera.getParameters().getPreviewSize().width);
		assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(40, activity.verticalBright.getProgress());
	}

	@Test
	public void effectsShowSupportedModesAndEachIconAppliesItsOwnMode() {
		open(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT);
		activity.camera.getParameters().set("scene-mode-values", "auto,beach,theatre,candlelight");
		activity.effect.performClick();
		assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
		assertEquals(R.drawable.beach, shadowOf(activity.imageView2.getDrawable()).getCreatedFromResId());

		activity.imageView1.performClick();
		assertEquals("auto", activity.camera.getParameters().getSceneMode());
		activity.imageView11.performClick();
		assertEquals("candlelight", activity.camera.getParameters().getSceneMode());
		// Night is not listed, so its icon applies nothing.
		activity.imageView4.performClick();
		assertEquals("Effect Not Supported", ShadowToast.getTextOfLatestToast());
		assertEquals("candlelight", activity.camera.getParameters().getSceneMode());

		activity.effect.performClick();
		assertEquals(View.INVISIBLE, activity.scrollView.getVisibility());
	}
}
