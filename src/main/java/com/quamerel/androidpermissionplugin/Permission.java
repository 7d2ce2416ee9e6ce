/*
 * Checks the camera permission from a static entry point and asks the user for it when missing.
 * checkPermission keeps the given activity in a shared static field and requests through it; the
 * answer arrives in onRequestPermissionsResult, which handles only the camera request code and
 * passes any other code to the Unity activity.
 */
package com.quamerel.androidpermissionplugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayerNativeActivity;

public class Permission extends UnityPlayerNativeActivity {
	public static Activity activity;
	/**
	 * Request code 0 tags the camera request so the callback can tell its answer apart.
	 */
	private static final int REQUEST_CAMERA = 0;

	public static void checkPermission(Activity activity) {
		Permission.activity = activity;

		Log.i("UNITY", "Chamou o metodo checkPermission");

		int permissionCheck = ContextCompat.checkSelfPermission(activity,
				android.Manifest.permission.CAMERA);

		// A denied check opens the system dialog; the answer comes back later, not as a return
		// value.
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			Log.i("UNITY", "Sem permissao de camera.");
			ActivityCompat.requestPermissions(activity,
					new String[] { android.Manifest.permission.CAMERA },
					REQUEST_CAMERA);
		} else {
			Log.i("UNITY", "permissao de camera OK.");
		}

	}

	// Received data from request to get the CAMERA permission. Logs whether
	// the permission has been granted.
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {

		if (requestCode != REQUEST_CAMERA) {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		} else {
			// Request for camera permission.
			Log.i(toString(),
					"Received response for Camera permission request.");

			// An empty result array, sent when the request is interrupted, falls to the denied
			// branch.
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission has been granted.
				Log.i(toString(),
						"CAMERA permission has now been granted. Showing preview.");
			} else {
				// Permission request was denied.
				Log.i(toString(), "CAMERA permission was NOT granted.");
			}
		}
	}
}
