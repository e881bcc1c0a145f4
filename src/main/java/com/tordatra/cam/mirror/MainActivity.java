/*
 * Runs a mirror-style camera screen: a live preview on a SurfaceView with overlay controls for
 * zoom, window brightness, display rotation, preview size, scene modes, switching cameras and
 * saving JPEG photos. The SurfaceHolder callbacks open the camera when the surface appears and
 * release it when the surface goes away, and the click and seek-bar handlers all work on the
 * shared camera and param fields, so most of them return early or swallow the exception when
 * camera is null. Some handlers rely on data an earlier call left behind: menu item ids index the
 * size list built by the last onResize, and clickBtn applies the scene-mode strings found by the
 * last effects call. Pressing back shows an interstitial ad if one has loaded, and the exit dialog
 * either then or after the ad closes.
 */
package com.tordatra.cam.mirror;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tordatra.mobile.mirror.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered in onCreate as the preview surface's callback, so surfaceCreated, surfaceChanged and
 * surfaceDestroyed set the times at which the camera is opened, resized and released.
 */
public class MainActivity extends Activity implements SurfaceHolder.Callback {

	boolean isPreview;

	/**
	 * The open camera, or null before surfaceCreated succeeds, after surfaceDestroyed, or when
	 * clickFlip fails to open the next camera.
	 */
	Camera camera;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	HorizontalScrollView scrollView;

	ImageView effect, zoomin, zoomout, rotate, resize, flip, capture,
			brightout, brightin;
	ImageView imageView1, imageView2, imageView3, imageView4, imageView5,
			imageView6, imageView7, imageView8, imageView9, imageView10,
			imageView11, imageView12, imageView13;
	VerticalSeekBar verticalSeebar, verticalBright;
	/**
	 * Cached camera parameters. onResize, effects and ZoomListner read this field directly, so
	 * they see whatever surfaceCreated, surfaceChanged, clickFlip or a click handler stored last.
	 */
	Parameters param;

	/**
	 * Each holds the device's own spelling of a scene mode found by effects. It stays null until
	 * effects finds that mode, and clickBtn passes it to setSceneMode as is.
	 */
	String autoMode, beachMode, theatreMode, nightMode, snowMode, sunsetMode,
			steadyPhotoMode, fireworksMode, sportsMode, partyMode, candlelightMode;
	/**
	 * anim is 1 while the overlay controls are shown and 0 while hidden; scrEffect is 1 while the
	 * scene-mode strip is shown; rot is the step, 1 to 4, of the orientation cycle in onRotate.
	 */
	int anim = 1, scrEffect = 0, rot = 1;
	/**
	 * Read once in onCreate, before any surface callback. It decides whether surfaceCreated opens
	 * the front camera and whether clickFlip may switch.
	 */
	int findNumCams;
	/**
	 * Rebuilt by each onResize. The ids of the popup items index into the size list, so it must
	 * not change between showing the menu and handling a click.
	 */
	List<Size> listSupportedPreviewSizes;
	List<String> listStrSupportedPreviewSizes, modes, effect2;

	int backButtonCount;
	Context mContext;

	int numberOfCamera;

	/**
	 * Compared case-insensitively in effects against the camera's supported scene modes.
	 */
	String SCENE_MODE_AUTO = "auto";
	String SCENE_MODE_ACTION = "action";
	String SCENE_MODE_PORTRAIT = "portrait";
	String SCENE_MODE_LANDSCAPE = "landscape";
	String SCENE_MODE_NIGHT = "night";
	String SCENE_MODE_NIGHT_PORTRAIT = "night-portrait";
	String SCENE_MODE_THEATRE = "theatre";
	String SCENE_MODE_BEACH = "beach";
	String SCENE_MODE_SNOW = "snow";
	String SCENE_MODE_SUNSET = "sunset";
	String SCENE_MODE_STEADYPHOTO = "steadyphoto";
	String SCENE_MODE_FIREWORKS = "fireworks";
	String SCENE_MODE_SPORTS = "sports";
	String SCENE_MODE_PARTY = "party";
	String SCENE_MODE_CANDLELIGHT = "candlelight";

	InterstitialAd mInterstitialAd;

	ShutterCallback shutterCallback;
	PictureCallback rawCallback;
	PictureCallback jpegCallback;

	float mDist;
	/**
	 * Percent of full window brightness, turned into a 0 to 1 fraction by setBrightness, so 40
	 * gives 0.4.
	 */
	private int brightness = 40;

	public int color = 0;

	/**
	 * The facing constant clickFlip toggles. Its value is passed straight to Camera.open as the
	 * camera index, and it starts as front, so the first flip opens the back-facing value.
	 */
	@SuppressLint("InlinedApi")
	int camId = Camera.CameraInfo.CAMERA_FACING_FRONT;

	boolean previewing = false;

	/**
	 * Wires up the views and listeners and starts an ad load. The camera itself is opened later,
	 * in surfaceCreated, once the surface exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// to create ad
		mInterstitialAd = new InterstitialAd(this);

		// The ad unit id must be set before requestNewInterstitial calls loadAd.
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		requestNewInterstitial();
		
		TextView privacy=(TextView) findViewById(R.id.privacy);

	    privacy.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {

	            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
	            i.setData(Uri.parse("https://privacy-policy.example/privacy/"));
	            startActivity(i);
	        }
	    });

		// Read here because surfaceCreated runs after onCreate and branches on this count.
		findNumCams = Camera.getNumberOfCameras();

		verticalSeebar = (VerticalSeekBar) findViewById(R.id.verticalSeekbar);
		verticalBright = (VerticalSeekBar) findViewById(R.id.verticalSeekbarBri);
		// Set from the brightness field, so the slider and the applied window brightness agree at
		// start.
		verticalBright.setProgress(brightness);
		setBrightness();

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView6 = (ImageView) findViewById(R.id.imageView6);
		imageView7 = (ImageView) findViewById(R.id.imageView7);
		imageView8 = (ImageView) findViewById(R.id.imageView8);
		imageView9 = (ImageView) findViewById(R.id.imageView9);
		imageView10 = (ImageView) findViewById(R.id.imageView10);
		imageView11 = (ImageView) findViewById(R.id.imageView11);
		imageView12 = (ImageView) findViewById(R.id.imageView12);
		imageView13 = (ImageView) findViewById(R.id.imageView13);

		capture = (ImageView) findViewById(R.id.captureImage);
		rotate = (ImageView) findViewById(R.id.rotate);
		resize = (ImageView) findViewById(R.id.resize);
		effect = (ImageView) findViewById(R.id.effect1);
		brightin = (ImageView) findViewById(R.id.brightIn);
		brightout = (ImageView) findViewById(R.id.brightOut);
		zoomin = (ImageView) findViewById(R.id.zoomin);
		zoomout = (ImageView) findViewById(R.id.zoomout);
		flip = (ImageView) findViewById(R.id.flip);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		// Push-buffer surfaces were required for camera preview on older platform versions; newer
		// versions ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// From here on, the surface lifecycle drives opening and releasing the camera.
		surfaceHolder.addCallback(this);
		isPreview = false;

		// Only the JPEG callback is built; CapturePhotoListner passes null for the shutter and raw
		// callbacks.
		capture.setOnClickListener(new CapturePhotoListner());
		jpegCallback = new PhotoCaptureCallback();
		verticalSeebar.setOnSeekBarChangeListener(new ZoomListner());
		verticalBright.setOnSeekBarChangeListener(new BrightnessListner());

	}

	/**
	 * Always returns true, consuming every touch. A single-finger release toggles the overlay
	 * controls; a multi-finger move cancels autofocus only when a camera is open and reports zoom
	 * support.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// params is null when no camera is open, and the null check below short-circuits before
		// isZoomSupported is called.
		Camera.Parameters params = camera == null ? null : camera.getParameters();
		int action = event.getAction();

		if (event.getPointerCount() > 1) {
			// handle multi-touch events
			if (action == MotionEvent.ACTION_MOVE && params != null && params.isZoomSupported()) {
				camera.cancelAutoFocus();
			}
		} else {
			// handle single touch events
			if (action == MotionEvent.ACTION_UP) {
				animationTask(anim);
			}
		}
		return true;

	}

	/**
	 * Loads a fade-out animation when value is 1, otherwise a fade-in, plays it on each control
	 * and sets the matching final visibility. Flipping anim makes successive taps alternate. The
	 * scene-mode scroll strip is not part of this set.
	 */
	private void animationTask(int value) {
		if (value == 1) {
			Animation animation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade);

			capture.startAnimation(animation);
			effect.startAnimation(animation);
			rotate.startAnimation(animation);
			resize.startAnimation(animation);
			brightin.startAnimation(animation);
			brightout.startAnimation(animation);
			zoomin.startAnimation(animation);
			zoomout.startAnimation(animation);
			verticalSeebar.startAnimation(animation);
			verticalBright.startAnimation(animation);
			flip.startAnimation(animation);

			capture.setVisibility(View.INVISIBLE);
			rotate.setVisibility(View.INVISIBLE);
			effect.setVisibility(View.INVISIBLE);
			resize.setVisibility(View.INVISIBLE);
			brightin.setVisibility(View.INVISIBLE);
			brightout.setVisibility(View.INVISIBLE);
			zoomin.setVisibility(View.INVISIBLE);
			zoomout.setVisibility(View.INVISIBLE);
			verticalSeebar.setVisibility(View.INVISIBLE);
			verticalBright.setVisibility(View.INVISIBLE);
			flip.setVisibility(View.INVISIBLE);
			anim = 0;
		} else {
			Animation animation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadein);
			capture.startAnimation(animation);
			effect.startAnimation(animation);
			rotate.startAnimation(animation);
			resize.startAnimation(animation);
			brightin.startAnimation(animation);
			brightout.startAnimation(animation);
			zoomin.startAnimation(animation);
			zoomout.startAnimation(animation);
			verticalSeebar.startAnimation(animation);
			verticalBright.startAnimation(animation);
			flip.startAnimation(animation);

			capture.setVisibility(View.VISIBLE);
			rotate.setVisibility(View.VISIBLE);
			effect.setVisibility(View.VISIBLE);
			resize.setVisibility(View.VISIBLE);
			brightin.setVisibility(View.VISIBLE);
			brightout.setVisibility(View.VISIBLE);
			zoomin.setVisibility(View.VISIBLE);
			zoomout.setVisibility(View.VISIBLE);
			verticalSeebar.setVisibility(View.VISIBLE);
			verticalBright.setVisibility(View.VISIBLE);
			flip.setVisibility(View.VISIBLE);
			anim = 1;
		}

	}

	/**
	 * Stops and restarts the preview bound to surfaceHolder. With camera null, each call throws
	 * and is caught, so the method does nothing.
	 */
	public void refreshCamera() {
		// Without a surface there is nothing to bind the preview to.
		if (surfaceHolder.getSurface() == null) {
			return;
		}

		// stopPreview failures are ignored so that the restart below is still attempted.
		try {
			camera.stopPreview();
		} catch (Exception e) {

		}

		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
		}

	}

	/**
	 * Applies the largest supported preview size each time the surface changes, then restarts the
	 * preview. It is skipped when surfaceCreated could not open a camera.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (camera == null) {
			return;
		}
		param = camera.getParameters();
		Size myBestSize = getBestPreviewSize(w, h, param);

		if (myBestSize != null) {
			// The preview size may only change while the preview is stopped.
			camera.stopPreview();
			param.setPreviewSize(myBestSize.width, myBestSize.height);
			camera.setParameters(param);
			camera.startPreview();
			// Stops, rebinds the surface and starts the preview once more after the restart above.
			refreshCamera();
		}
	}

	/**
	 * Returns the supported size with the largest width times height. For example, from 640x480
	 * (307200), 1280x720 (921600) and 320x240 it returns 1280x720. Because the test is strict, the
	 * earlier of two equal areas wins.
	 */
	private Camera.Size getBestPreviewSize(int width, int height,
			Camera.Parameters parameters) {
		List<Size> sizeList = parameters.getSupportedPreviewSizes();

		// Needs a non-empty list; an empty one makes get(0) throw.
		Size size = sizeList.get(0);
		for (int i = 1; i < sizeList.size(); i++) {
			if ((sizeList.get(i).width * sizeList.get(i).height) > (size.width * size.height)) {
				size = sizeList.get(i);
			}
		}
		return size;
	}

	/**
	 * Scans every camera index and returns the last one that reports front facing, or -1 if none
	 * does.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int getFrontCameraId() {
		int camId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo ci = new Camera.CameraInfo();

		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, ci);
			if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				camId = i;
			}
		}

		return camId;
	}

	/**
	 * With more than one camera it opens the front-facing index; otherwise it opens the default
	 * camera. Both paths set a 90-degree display orientation. If the open fails, camera stays
	 * null, the preview calls below throw and are caught, and the preview stays empty.
	 */
	@Override
	@SuppressLint("NewApi")
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (findNumCams > 1) {
				camera = Camera.open(getFrontCameraId());
				param = camera.getParameters();
				camera.setDisplayOrientation(90);
				camera.setParameters(param);
			} else {
				// Camera.open() with no argument opens the first back-facing camera.
				camera = Camera.open();
				param = camera.getParameters();
				camera.setDisplayOrientation(90);
				camera.setParameters(param);
			}
		} catch (Exception e) {

		}

		// Kept in its own try so that a failure here is handled apart from a failure to open.
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {

		}
	}

	/**
	 * Releases the camera when the surface goes away, so other apps can open it and the null
	 * checks in the handlers stop them from using a released object.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	/**
	 * Returns the path for a new photo in a fixed folder under /sdcard, or null when the folder
	 * cannot be created, in which case onPictureTaken reports that nothing was saved.
	 */
	private static File getOutputMediaFile() {
		File mediaStorageDir = new File("/sdcard/", "Mobile Mirror");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The name is IMG_ plus a yyyyMMdd_HHmmss timestamp, so two captures within the same
		// second map to the same path, and FileOutputStream replaces the earlier file.
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		return mediaFile;
	}

	/**
	 * Each press moves the display orientation one step: rot 1 gives 180, 2 gives 270, 3 gives 0,
	 * and 4 gives 90 and resets rot to 1. Since the camera opens at 90, the first press shows 180.
	 */
	public void onRotate(View view) {
		if (camera == null) {
			return;
		}

		rotate.setImageResource(R.drawable.rotate);
		// Each branch rereads and reapplies the parameters unchanged, then starts the preview.
		if (rot == 1) {
			param = camera.getParameters();
			camera.setDisplayOrientation(180);
			camera.setParameters(param);
			camera.startPreview();
			rot++;
		} else if (rot == 2) {
			param = camera.getParameters();
			camera.setDisplayOrientation(270);
			camera.setParameters(param);
			camera.startPreview();
			rot++;
		} else if (rot == 3) {
			param = camera.getParameters();
			camera.setDisplayOrientation(0);
			camera.setParameters(param);
			camera.startPreview();
			rot++;
		} else if (rot == 4) {
			param = camera.getParameters();
			camera.setDisplayOrientation(90);
			camera.setParameters(param);
			camera.startPreview();
			rot = 1;
			rotate.setImageResource(R.drawable.rotate);
		}
	}

	/**
	 * Lists the sizes supported by the cached parameters as "width x height" labels in a popup
	 * anchored to the resize icon. MenuItemListner applies the chosen size.
	 */
	public void onResize(View view) {
		if (camera == null) {
			return;
		}
		resize.setImageResource(R.drawable.resize);

		// Reads param, so the list reflects the camera whose parameters were cached last.
		listSupportedPreviewSizes = param.getSupportedPreviewSizes();
		listStrSupportedPreviewSizes = new ArrayList<String>();

		for (int i = 0; i < listSupportedPreviewSizes.size(); i++) {
			listStrSupportedPreviewSizes.add(String
					.valueOf(listSupportedPreviewSizes.get(i).width)
					+ " x "
					+ String.valueOf(listSupportedPreviewSizes.get(i).height));
		}
		PopupMenu menuItems = new PopupMenu(this, resize);

		// Lists at most the first nine sizes; a shorter list ends early
		try {
		// Each item id equals its index in listSupportedPreviewSizes. MenuItemListner relies on
		// this to find the chosen size.
		menuItems.getMenu().add(1, 0, 1,
				listStrSupportedPreviewSizes.get(0));
		menuItems.getMenu().add(1, 1, 2,
				listStrSupportedPreviewSizes.get(1));
		menuItems.getMenu().add(1, 2, 3,
				listStrSupportedPreviewSizes.get(2));
		menuItems.getMenu().add(1, 3, 4,
				listStrSupportedPreviewSizes.get(3));
		menuItems.getMenu().add(1, 4, 5,
				listStrSupportedPreviewSizes.get(4));
		menuItems.getMenu().add(1, 5, 6,
				listStrSupportedPreviewSizes.get(5));
		menuItems.getMenu().add(1, 6, 7,
				listStrSupportedPreviewSizes.get(6));
		menuItems.getMenu().add(1, 7, 8,
				listStrSupportedPreviewSizes.get(7));
		menuItems.getMenu().add(1, 8, 9,
				listStrSupportedPreviewSizes.get(8));
		} catch (Exception e) {

		}

		// The listener indexes listSupportedPreviewSizes, so the field must hold the list this
		// menu was built from.
		menuItems.setOnMenuItemClickListener(new MenuItemListner());
		menuItems.show();

	}

	/**
	 * Toggles the scene-mode strip. On opening it checks each of the eleven mode constants against
	 * the camera's list, storing the device's string and setting the icon for each match. Modes
	 * without a match keep their earlier icon and string.
	 */
	public void effects(View view) {
		if (camera == null) {
			return;
		}

		if (scrEffect == 0) {
			scrollView.setVisibility(View.VISIBLE);
			effect.setImageResource(R.drawable.effects);

			int j;
			modes = param.getSupportedSceneModes();
			// A camera without scene modes returns null, which leaves every icon unsupported.
			if (modes == null) {
				modes = new ArrayList<String>();
			}

			// Each loop below scans the whole list, so when the device lists a mode twice with
			// different case, the last match is the one stored.
			String mode = SCENE_MODE_AUTO;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					autoMode = modes.get(j);
					imageView1.setImageResource(R.drawable.mono);
				}
			}

			mode = SCENE_MODE_NIGHT;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					nightMode = modes.get(j);
					imageView4.setImageResource(R.drawable.night);
				}
			}

			mode = SCENE_MODE_THEATRE;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					theatreMode = modes.get(j);
					imageView3.setImageResource(R.drawable.theter);
				}
			}

			mode = SCENE_MODE_BEACH;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					beachMode = modes.get(j);
					imageView2.setImageResource(R.drawable.beach);
				}
			}

			mode = SCENE_MODE_SNOW;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					snowMode = modes.get(j);
					imageView5.setImageResource(R.drawable.snow);
				}
			}

			mode = SCENE_MODE_SUNSET;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					sunsetMode = modes.get(j);
					imageView6.setImageResource(R.drawable.sunset);
				}
			}

			mode = SCENE_MODE_STEADYPHOTO;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					steadyPhotoMode = modes.get(j);
					imageView7.setImageResource(R.drawable.steady);
				}
			}

			mode = SCENE_MODE_FIREWORKS;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					fireworksMode = modes.get(j);
					imageView8.setImageResource(R.drawable.firework);
				}
			}

			mode = SCENE_MODE_SPORTS;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					sportsMode = modes.get(j);
					imageView9.setImageResource(R.drawable.sports);
				}
			}

			mode = SCENE_MODE_PARTY;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					partyMode = modes.get(j);
					imageView10.setImageResource(R.drawable.party);
				}
			}

			mode = SCENE_MODE_CANDLELIGHT;
			for (j = 0; j < modes.size(); j++) {
				if (mode.equalsIgnoreCase(modes.get(j))) {
					candlelightMode = modes.get(j);
					imageView11.setImageResource(R.drawable.candel);
				}
			}
			// Marks the strip as shown so the next call hides it.
			scrEffect = 1;

		} else {
			// Hiding clears none of the stored mode strings, so clickBtn keeps using the results
			// of the last scan.
			scrollView.setVisibility(View.INVISIBLE);
			effect.setImageResource(R.drawable.effects);
			scrEffect = 0;
		}

	}

	/**
	 * Maps the clicked icon to its stored mode string, rereads the parameters and applies that
	 * scene mode. Any exception, such as camera being null or setParameters rejecting the mode,
	 * lands in the catch.
	 */
	public void clickBtn(View view) {
		try {
			switch (view.getId()) {
			case R.id.imageView1:

				param = camera.getParameters();
				param.setSceneMode(autoMode);
				camera.setParameters(param);

				break;

			case R.id.imageView2:

				param = camera.getParameters();
				param.setSceneMode(beachMode);
				camera.setParameters(param);

				break;

			case R.id.imageView3:

				param = camera.getParameters();
				param.setSceneMode(theatreMode);
				camera.setParameters(param);

				break;

			case R.id.imageView4:

				param = camera.getParameters();
				param.setSceneMode(nightMode);
				camera.setParameters(param);

				break;

			case R.id.imageView5:

				param = camera.getParameters();
				param.setSceneMode(snowMode);
				camera.setParameters(param);

				break;

			case R.id.imageView6:

				param = camera.getParameters();
				param.setSceneMode(sunsetMode);
				camera.setParameters(param);

				break;

			case R.id.imageView7:

				param = camera.getParameters();
				param.setSceneMode(steadyPhotoMode);
				camera.setParameters(param);

				break;

			case R.id.imageView8:

				param = camera.getParameters();
				param.setSceneMode(fireworksMode);
				camera.setParameters(param);

				break;

			case R.id.imageView9:

				param = camera.getParameters();
				param.setSceneMode(sportsMode);
				camera.setParameters(param);

				break;

			case R.id.imageView10:

				param = camera.getParameters();
				param.setSceneMode(partyMode);
				camera.setParameters(param);

				break;

			case R.id.imageView11:

				param = camera.getParameters();
				param.setSceneMode(candlelightMode);
				camera.setParameters(param);

				break;

			// Other ids, including imageView12 and imageView13, change nothing.
			default:
				break;
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Effect Not Supported",
					Toast.LENGTH_SHORT).show();
			Toast.makeText(getApplicationContext(), "Effect Not Supported",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Maps slider progress to the window's own brightness. It does not change the system setting.
	 */
	class BrightnessListner implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			Window w = getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();

			// Progress 55 gives 0.55 and progress 0 gives 0.0, which is raised to 0.01 below so
			// the window never gets zero brightness.
			lp.screenBrightness = progress / 100.0f;
			if (lp.screenBrightness < 0.01f) {
				lp.screenBrightness = 0.01f;
			}
			w.setAttributes(lp);
		}
	}

	/**
	 * Applies the brightness field with the same mapping as BrightnessListner, so the default of
	 * 40 gives 0.4.
	 */
	private void setBrightness() {
		try {
			Window w = getWindow();

			WindowManager.LayoutParams lp = w.getAttributes();

			lp.screenBrightness = brightness / 100.0f;
			if (lp.screenBrightness < 0.01f) {
				lp.screenBrightness = 0.01f;
			}
			w.setAttributes(lp);
		} catch (Exception e) {

		}
	}

	/**
	 * Applies the slider position as the camera zoom index.
	 */
	class ZoomListner implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			try {
				param.isZoomSupported();
				// Resets the slider's maximum to the camera's largest zoom index on every change,
				// so the range before the first move is whatever the layout set.
				verticalSeebar.setMax(param.getMaxZoom());
				// Uses the cached param. Errors such as camera being null or an unsupported zoom
				// value are swallowed, so the slider moves with no effect.
				param.setZoom(progress);
				camera.setParameters(param);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Returns true when the package manager can find the named package and false when it throws
	 * NameNotFoundException.
	 */
	boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns true as soon as any network reported by the connectivity service is in the CONNECTED
	 * state, and false when the service, its list or every entry says otherwise.
	 */
	public boolean isConnectingToInternet() {
		boolean isInet = false;

		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (info != null)
				for (NetworkInfo state : info) {
					if (state.getState() == NetworkInfo.State.CONNECTED) {
						isInet = true;
						break;
					}

				}

		}
		return isInet;
	}

	/**
	 * Starts a capture and hands the result to PhotoCaptureCallback.
	 */
	class CapturePhotoListner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (camera == null) {
				return;
			}
			// Only the JPEG callback is given; no shutter sound callback or raw data is requested.
			camera.takePicture(null, null, jpegCallback);
		}
	}

	/**
	 * Writes the JPEG bytes to a new file from getOutputMediaFile and reports the result with a
	 * toast.
	 */
	class PhotoCaptureCallback implements PictureCallback {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// A null result means the folder could not be made, which takes the else branch.
			File file = getOutputMediaFile();
			if (file != null) {
				FileOutputStream fileOutputStream = null;
				try {
					fileOutputStream = new FileOutputStream(file);
					fileOutputStream.write(data);
					fileOutputStream.close();
					Toast.makeText(MainActivity.this, "Photo Saved To Gallery",
							Toast.LENGTH_SHORT).show();
				} catch (FileNotFoundException e) {
					Toast.makeText(MainActivity.this, "Photo Not Saved",
							Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					Toast.makeText(MainActivity.this, "Photo Not Saved",
							Toast.LENGTH_SHORT).show();
					// An IOException can only come from write or close, after the stream was
					// opened, so the stream is not null here.
					try {
						fileOutputStream.close();
					} catch (IOException e1) {
					}
				}
			} else {
				Toast.makeText(MainActivity.this, "Photo Not Saved",
						Toast.LENGTH_SHORT).show();
			}
			// The preview stops once a picture is taken, so it is started again after the save
			// attempt, whether or not the photo was saved.
			refreshCamera();
		}
	}

	/**
	 * On a device with more than one camera, releases the current camera and opens the other
	 * facing value at index camId with a 90-degree orientation, bound to the same surface.
	 */
	@SuppressLint("InlinedApi")
	public void clickFlip(View view) {

		// Only a count of exactly one is refused here.
		if (findNumCams == 1) {

			Toast.makeText(getApplicationContext(), "Front Camera Not Supported",
					Toast.LENGTH_LONG).show();
		} else {
			if (camera != null) {
				camera.stopPreview();
				// Release the camera for use by other
				// applications. Camera needs to be
				// released when it is stopped.
				camera.release();
			}
			// Cleared before reopening, so a failed open leaves null rather than a released camera
			// that the handlers might use.
			camera = null;
			// Toggles camId before opening, so the field names the camera being opened even when
			// the open fails.
			if (camId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				camId = Camera.CameraInfo.CAMERA_FACING_FRONT;
				// Open the next Camera
				try {
					// Open and preview failures are both swallowed, leaving the preview empty and
					// camera possibly null.
					camera = Camera.open(camId);
					param = camera.getParameters();
					camera.setDisplayOrientation(90);
					camera.setParameters(param);
					camera.setPreviewDisplay(surfaceHolder);
					camera.startPreview();
					previewing = true;
				} catch (RuntimeException e) {
				} catch (java.io.IOException e) {
				}

			} else if (camId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				camId = Camera.CameraInfo.CAMERA_FACING_BACK;
				// Open the next Camera
				try {
					camera = Camera.open(camId);
					param = camera.getParameters();
					camera.setDisplayOrientation(90);
					camera.setParameters(param);

					camera.setPreviewDisplay(surfaceHolder);
					camera.startPreview();
				} catch (RuntimeException e) {
				} catch (java.io.IOException e) {
				}
			}

		}
	}

	/**
	 * Applies the preview size the user picked from the onResize popup. sizeOfScreen holds the
	 * last size chosen from items 1 to 8.
	 */
	class MenuItemListner implements PopupMenu.OnMenuItemClickListener {
		private Size sizeOfScreen;

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item id is the index into listSupportedPreviewSizes from the last onResize. The
			// preview is stopped before the size changes and started again after.
			if (item.getItemId() == 0) {
				// Each branch stops the preview first because the preview size may only change
				// while the preview is stopped.
				Size size = listSupportedPreviewSizes.get(0);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(size.width, size.height);
				camera.setParameters(param);
				camera.startPreview();
			} else if (item.getItemId() == 1) {
				sizeOfScreen = listSupportedPreviewSizes.get(1);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(sizeOfScreen.width, sizeOfScreen.height);
				camera.setParameters(param);
				camera.startPreview();
			} else if (item.getItemId() == 2) {
				sizeOfScreen = listSupportedPreviewSizes.get(2);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(sizeOfScreen.width, sizeOfScreen.height);
				camera.setParameters(param);
				camera.startPreview();
			} else if (item.getItemId() == 3) {

				sizeOfScreen = listSupportedPreviewSizes.get(3);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(sizeOfScreen.width, sizeOfScreen.height);
				camera.setParameters(param);
				camera.startPreview();
			} else if (item.getItemId() == 4) {

				sizeOfScreen = listSupportedPreviewSizes.get(4);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(sizeOfScreen.width, sizeOfScreen.height);
				camera.setParameters(param);
				camera.startPreview();
			} else if (item.getItemId() == 5) {

				sizeOfScreen = listSupportedPreviewSizes.get(5);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(sizeOfScreen.width, sizeOfScreen.height);
				camera.setParameters(param);
				camera.startPreview();
			} else if (item.getItemId() == 6) {

				sizeOfScreen = listSupportedPreviewSizes.get(6);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(sizeOfScreen.width, sizeOfScreen.height);
				camera.setParameters(param);
				camera.startPreview();
			} else if (item.getItemId() == 7) {

				sizeOfScreen = listSupportedPreviewSizes.get(7);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(sizeOfScreen.width, sizeOfScreen.height);
				camera.setParameters(param);
				camera.startPreview();
			} else if (item.getItemId() == 8) {

				sizeOfScreen = listSupportedPreviewSizes.get(8);
				camera.stopPreview();
				param = camera.getParameters();
				param.setPreviewSize(sizeOfScreen.width, sizeOfScreen.height);
				camera.setParameters(param);
				camera.startPreview();
			}

			resize.setImageResource(R.drawable.resize);
			return true;
		}
	}

	/**
	 * Shows a loaded ad first, otherwise the exit dialog right away.
	 */
	@Override
	public void onBackPressed() {

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			showExitDialog();
		}

		// The listener is set on every back press. The ad closes only after this method returns,
		// so the listener is in place by then, and closing it loads a fresh ad and then asks about
		// exiting.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				showExitDialog();
			}
		});

	}

	/**
	 * Starts an asynchronous load. isLoaded stays false until it finishes, so a back press before
	 * then goes straight to the dialog.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * "Yes" closes the dialog and finishes the activity; "No" only closes it.
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle(getString(R.string.app_name));
		builder1.setMessage("Do You want to close Application");
		// Cancelable, so back or a tap outside closes the dialog the same way "No" does.
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();

			}
		});
		builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

}
