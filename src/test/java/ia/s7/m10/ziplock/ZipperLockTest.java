/*
 * Follows the lock from the settings screen to the zipper: a click on bnn starts
 * LockscreenService, a screen-off broadcast then brings up ZipperLockActivity, and the seek bar
 * and Back button decide whether it closes. Themes are checked against the "position" preference.
 */
package ia.s7.m10.ziplock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import ia.s7.m10.LockScreenActivity;
import ia.s7.m10.LockScreenActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ZipperLockTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The receiver runs only once the main looper is idled; returns the next activity start, or
	 * null if the broadcast started none.
	 */
	private Intent screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOffBringsUpTheZipperOnlyWhileTheLockIsOn() throws Exception {
		LockScreenActivity settings = LockScreenActivityTest.launch();
		ShadowApplication shadow = shadowOf(app);
		settings.findViewById(R.id.bnn).performClick();
		Intent started = shadow.getNextStartedService();
		assertEquals(LockscreenService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records startService, so the test builds the service itself; create()
		// runs onCreate, which registers the screen-off receiver.
		ServiceController<LockscreenService> service =
				Robolectric.buildService(LockscreenService.class, started).create().startCommand(0, 1);

		Intent lock = screenOff();
		assertEquals(ZipperLockActivity.class.getName(), lock.getComponent().getClassName());
		// NEW_TASK is required because the start comes from a service, not an activity.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		settings.findViewById(R.id.bnn).performClick();
		// destroy() runs onDestroy, which unregisters the receiver, so the next screen-off starts
		// nothing.
		service.destroy();
		assertNull(screenOff());
	}

	@Test
	public void zipperShowsTheStoredThemeAndCristalForAnythingElse() {
		// "9" matches no case in themeDrawable and falls through to cristal.
		String[] positions = {"2", "3", "4", "9"};
		int[] drawables = {R.drawable.pink, R.drawable.golden, R.drawable.fireflower,
				R.drawable.cristal};
		for (int i = 0; i < positions.length; i++) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("position", positions[i]).commit();
			ZipperLockActivity lock = Robolectric.buildActivity(ZipperLockActivity.class).setup().get();
			assertEquals(positions[i], drawables[i],
					shadowOf(lock.findViewById(R.id.zipper).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void lettingGoEarlyZipsBackAndAtTheEndUnlocksWhileBackLeavesItUp() {
		ZipperLockActivity lock = Robolectric.buildActivity(ZipperLockActivity.class).setup().get();
		SeekBar zipper = lock.findViewById(R.id.zipper);
		// One step short of the end, so letting go resets progress to 0 instead of finishing.
		zipper.setProgress(zipper.getMax() - 1);
		lock.onStopTrackingTouch(zipper);
		assertEquals(0, zipper.getProgress());
		// onBackPressed is overridden empty, so Back does not finish the activity.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());

		zipper.setProgress(zipper.getMax());
		lock.onStopTrackingTouch(zipper);
		assertTrue(lock.isFinishing());
	}
}
