/*
 * Tests, under Robolectric, that Permission asks for the camera permission with request code 0
 * until it is granted, logs the result for request code 0 and ignores other codes, and that the
 * app manifest declares only the camera and launches Permission. Assertions read the shadow
 * activity's last permission request and the newest Robolectric log line.
 */
package com.quamerel.androidpermissionplugin;

import static android.Manifest.permission.CAMERA;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets a fresh activity that has been
	 * created, started and resumed.
	 */
	private final Permission activity = Robolectric.setupActivity(Permission.class);

	@Test
	public void checkPermissionAsksForCameraUntilGranted() {
		Permission.checkPermission(activity);
		assertSame(activity, Permission.activity);
		assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { CAMERA }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

		// After the grant, the second call logs its success message instead of asking again.
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
		Permission.checkPermission(activity);
		assertEquals("permissao de camera OK.", lastLog());
	}

	@Test
	public void requestResultLogsWhetherCameraWasGranted() {
		activity.onRequestPermissionsResult(0, new String[] { CAMERA }, new int[] { 0 });
		assertEquals("CAMERA permission has now been granted. Showing preview.", lastLog());
		// Empty arrays count as not granted.
		activity.onRequestPermissionsResult(0, new String[0], new int[0]);
		assertEquals("CAMERA permission was NOT granted.", lastLog());
		// Clearing first means the check below shows that request code 1 logs nothing.
		ShadowLog.clear();
		activity.onRequestPermissionsResult(1, new String[0], new int[0]);
		assertTrue(ShadowLog.getLogs().isEmpty());
	}

	@Test
	public void manifestLaunchesPermissionAndDeclaresCamera() {
		// The path is relative to the working directory, so the test must run from the module
		// root.
		AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
		assertEquals(asList(CAMERA), manifest.getUsedPermissions());
		assertTrue(manifest.getActivityData(Permission.class.getName()).getIntentFilters().get(0).getCategories().contains("android.intent.category.LAUNCHER"));
	}

	private static String lastLog() {
		// Reduce keeps the last entry, and get throws when nothing was logged, which fails the
		// test.
		return ShadowLog.getLogs().stream().reduce((first, last) -> last).get().msg;
	}
}
