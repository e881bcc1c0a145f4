/*
 * Exercises MainActivity under Robolectric, one behaviour per test. Each test calls open() to
 * register fake cameras by facing, build the activity and fire surfaceCreated, and adds
 * sizeSurface() where preview sizing matters. The activity and holder fields are replaced by every
 * open(), and camera info is cleared first, so a test may reopen with a different camera set.
 * Input arrives as performClick on the activity's controls or as synthetic MotionEvents from
 * drag() and tap(). Results are read back through shadows of the camera, toasts, popup menu,
 * dialog and window attributes.
 */
package com.tordatra.cam.mirror;

import static android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
import static android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.tordatra.mobile.mirror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Reassigned by each open(), so a second open() in one test discards the first activity.
	 */
	private MainActivity activity;
	private ShadowSurfaceView.FakeSurfaceHolder holder;

	/** Registers cameras of the given facings (ids 0, 1, ...), builds the activity and creates its surface. */
	private void open(int... facings) {
		// ShadowCamera keeps camera info statically, so clearing stops earlier registrations from
		// leaking into this activity.
		ShadowCamera.clearCameraInfo();
		for (int id = 0; id < facings.length; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facings[id];
			ShadowCamera.addCameraInfo(id, info);
		}
		// Ids follow argument order: open(BACK, FRONT) gives back id 0 and front id 1.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	private void sizeSurface() {
		// A 320 x 480 portrait surface.
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 320, 480);
	}

	@Test
	public void startOpensLastFrontCameraAtNinetyWithLargestPreviewSize() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		// Set before surfaceChanged; the 640 asserted below shows the activity replaces it with
		// the larger of the two sizes Robolectric lists.
		activity.camera.getParameters().setPreviewSize(320, 240);
		sizeSurface();

		// Id 1 is the front camera, the last one registered.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(90, shadowOf(activity.camera).getDisplayOrientation());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		assertEquals(640, activity.camera.getParameters().getPreviewSize().width);
		// Brightness 0.4 and slider progress 40 agree because progress is brightness times 100.
		assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(40, activity.verticalBright.getProgress());
	}

	/** A camera that is busy, as when another app holds it: opening it throws. */
	@Implements(Camera.class)
	public static class ShadowBusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open(int cameraId) {
			// Every Camera.open in a test using this shadow throws, just as a camera service
			// refusal does.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = ShadowBusyCamera.class)
	public void aCameraThatFailsToOpenLeavesTheScreenWorking() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		assertNull(activity.camera);
		// Sizing, tapping and clicking with no camera must not throw; the test passes only if
		// nothing propagates.
		sizeSurface();
		tap();
		// The tap still hides the controls even though no camera opened.
		assertEquals(View.INVISIBLE, activity.capture.getVisibility());
		for (View control : new View[] {activity.capture, activity.rotate, activity.resize, activity.effect,
				activity.flip}) {
			control.performClick();
		}
		assertNull(activity.camera);
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
	}

	@Test
	public void effectsShowSupportedModesAndEachIconAppliesItsOwnMode() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		// Robolectric's camera lists no scene modes at first.
		activity.effect.performClick();
		assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
		// The second click hides the list, so the next click rebuilds it with the modes set below.
		activity.effect.performClick();

		// scene-mode-values is the parameter key behind getSupportedSceneModes; four modes are
		// listed here.
		activity.camera.getParameters().set("scene-mode-values", "auto,beach,theatre,candlelight");
		activity.effect.performClick();
		assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
		// Icons are fixed per mode, as the asserts show: 1 auto, 2 beach, 4 night, 11 candlelight.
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

	@Test
	public void captureSavesThePhotoAndPreviewGoesOn() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		sizeSurface();
		File folder = new File("/sdcard/Mobile Mirror");
		// Listing before the click lets the test single out the one new file even if earlier runs
		// left photos behind.
		List<String> before = folder.exists() ? Arrays.asList(folder.list()) : List.of();

		activity.capture.performClick();

		// folder.list() is null when the folder is missing, so this also requires capture to
		// create it.
		List<String> added = new ArrayList<>(Arrays.asList(folder.list()));
		added.removeAll(before);
		assertEquals(1, added.size());
		File photo = new File(folder, added.get(0));
		// Eight digits, an underscore, six digits, then .jpg.
		assertTrue(photo.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		// Robolectric's camera hands the JPEG callback zero bytes.
		assertEquals(0, photo.length());
		// Deleted so later runs see the same starting folder.
		photo.delete();
		assertEquals("Photo Saved To Gallery", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void flipAlternatesCamerasAndNeedsASecondOne() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		// Kept so its release can be checked after the switch.
		Camera front = activity.camera;
		activity.flip.performClick();
		// The old camera is released before the other one opens.
		assertTrue(shadowOf(front).isReleased());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The back camera also gets a 90 degree orientation.
		assertEquals(90, shadowOf(activity.camera).getDisplayOrientation());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		activity.flip.performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.camera).isPreviewing());

		// Reopened with only a back camera: flipping shows a toast and keeps the same camera,
		// unreleased.
		open(CAMERA_FACING_BACK);
		Camera only = activity.camera;
		activity.flip.performClick();
		assertEquals("Front Camera Not Supported", ShadowToast.getTextOfLatestToast());
		assertSame(only, activity.camera);
		assertFalse(shadowOf(only).isReleased());
	}

	@Test
	public void rotateStepsAQuarterTurnPerTap() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		// Setup leaves the camera at 90, and each click adds 90 modulo 360: 90 to 180, 270, 0, 90,
		// 180.
		for (int degrees : new int[] {180, 270, 0, 90, 180}) {
			activity.rotate.performClick();
			assertEquals(degrees, shadowOf(activity.camera).getDisplayOrientation());
		}
	}

	@Test
	public void resizeListsSupportedSizesAndSetsThePickedOne() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		sizeSurface();
		activity.resize.performClick();
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		// Robolectric's camera lists two preview sizes, titled width x height in list order.
		assertEquals(2, menu.size());
		assertEquals("320 x 240", menu.getItem(0).getTitle().toString());
		assertEquals("640 x 480", menu.getItem(1).getTitle().toString());

		// Item id 0 is the first entry, 320 x 240, and preview runs again afterwards.
		menu.performIdentifierAction(0, 0);
		assertEquals(320, activity.camera.getParameters().getPreviewSize().width);
		assertTrue(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void zoomSliderSetsZoomWithinTheCameraMaximum() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		activity.camera.getParameters().set("max-zoom", "60");
		// The slider max is still 100 during this touch, so progress is 100 - 100 * 0.5 = 50 and
		// zoom is 50; afterwards the max becomes the camera's 60.
		drag(activity.verticalSeebar, 0.5f);
		assertEquals(50, activity.camera.getParameters().getZoom());
		assertEquals(60, activity.verticalSeebar.getMax());
		// At the top, progress is 60 - 0 = 60, the camera maximum.
		drag(activity.verticalSeebar, 0f);
		assertEquals(60, activity.camera.getParameters().getZoom());
	}

	@Test
	public void brightnessSliderSetsWindowBrightnessWithAFloor() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		// Progress 100 - 100 * 0.25 = 75 gives brightness 0.75.
		drag(activity.verticalBright, 0.25f);
		assertEquals(0.75f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
		// At the bottom progress is 0, and brightness stops at the 0.01 floor instead of 0.
		drag(activity.verticalBright, 1f);
		assertEquals(0.01f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	/** Touches the slider at the given fraction of its height from the top. */
	private void drag(View slider, float fromTop) {
		// A single MOVE is enough because VerticalSeekBar handles DOWN, MOVE and UP alike, setting
		// progress from y.
		float y = slider.getHeight() * fromTop;
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, y, 0));
	}

	@Test
	public void tapsToggleControlsAndTwoFingerMoveCancelsAutofocus() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		// A down then up at the centre of the 320 x 480 surface toggles the controls off, and a
		// second tap brings them back.
		tap();
		assertEquals(View.INVISIBLE, activity.capture.getVisibility());
		assertEquals(View.INVISIBLE, activity.verticalSeebar.getVisibility());
		tap();
		assertEquals(View.VISIBLE, activity.capture.getVisibility());

		// Zoom support is switched on so the two-finger path has a zoom to act on.
		activity.camera.getParameters().set("zoom-supported", "true");
		// An autofocus request is started first so that its cancellation can be seen.
		activity.camera.autoFocus((success, camera) -> { });
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(),
				new MotionEvent.PointerProperties()};
		// The two pointers need distinct ids; both sit at the origin.
		fingers[1].id = 1;
		// A two-pointer MOVE is not a tap: autofocus is cancelled and the controls stay visible.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, fingers, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
		assertFalse(shadowOf(activity.camera).hasRequestedAutoFocus());
		assertEquals(View.VISIBLE, activity.capture.getVisibility());
	}

	private void tap() {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 240, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 240, 0));
	}

	@Test
	public void privacyOpensItsAddress() {
		// One front camera suffices for tests that never touch the preview.
		open(CAMERA_FACING_FRONT);
		activity.findViewById(R.id.privacy).performClick();
		// The privacy control starts a VIEW intent carrying its address.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://privacy-policy.example/privacy/", intent.getDataString());
	}

	@Test
	public void backAsksBeforeClosing() {
		open(CAMERA_FACING_FRONT);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Mobile Mirror", shadowOf(dialog).getTitle());
		assertEquals("Do You want to close Application", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the queued dismissal before the dialog state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// The positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void surfaceGoneReleasesTheCamera() {
		open(CAMERA_FACING_BACK, CAMERA_FACING_FRONT);
		Camera camera = activity.camera;
		// Tearing down the surface stops preview and releases the camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(shadowOf(camera).isPreviewing());
	}

	@Test
	public void helpersTellConnectionAndInstalledPackages() {
		open(CAMERA_FACING_FRONT);
		ConnectivityManager connectivity = activity.getApplicationContext()
				.getSystemService(ConnectivityManager.class);
		// With both mobile and wifi disconnected the check is false; connecting wifi alone makes
		// it true.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, false));
		}
		assertFalse(activity.isConnectingToInternet());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertTrue(activity.isConnectingToInternet());

		// The app's own package counts as installed under Robolectric's package manager, while an
		// unknown name does not.
		assertTrue(activity.isPackageInstalled("com.tordatra.mobile.mirror", activity));
		assertFalse(activity.isPackageInstalled("com.example.absent", activity));
	}
}
