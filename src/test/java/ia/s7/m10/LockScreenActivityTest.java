/*
 * Drives LockScreenActivity under Robolectric, launching it through the manifest's launcher entry
 * and checking the window, switch, service and ads it sets up. The switch follows the
 * "checkValues" preference: "4" shows switch_on and starts LockscreenService, nothing stored shows
 * switch_off and stops it, and any other value leaves both toggles inert. Values written by
 * store() are read by the next launch(), so tests store first and launch after.
 */
package ia.s7.m10;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.InterstitialAd;

import ia.s7.m10.ziplock.LockscreenService;
import ia.s7.m10.ziplock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app as Android does: the manifest's launcher entry, created and resumed. */
	public static LockScreenActivity launch() throws Exception {
		// Loading the launcher class by name fails the test if the manifest points elsewhere, and
		// the final cast throws ClassCastException unless that class is LockScreenActivity;
		// setup() runs create, start and resume before returning.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ia.s7.m10.ziplock");
		Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (LockScreenActivity) Robolectric.buildActivity(activity, launch).setup().get();
	}

	private void store(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
	}

	private String stored(String key) {
		return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
	}

	/**
	 * Returns the resource id the background drawable was built from, as Robolectric's shadow
	 * records it, which is how the tests tell switch_on from switch_off.
	 */
	private static int drawn(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static void assertThemes(Dialog dialog, int... drawables) {
		// Views are checked in this fixed order, so drawables needs at least four entries, the
		// first theme's first.
		int[] ids = {R.id.crstlTheme, R.id.pinkTheme, R.id.goldenTheme, R.id.fireTheme};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(drawables[i], drawn(dialog.findViewById(ids[i])));
		}
	}

	@Test
	public void startsFromLauncherFullScreenWithSwitchAndServiceMatchingTheStoredFlag() throws Exception {
		LockScreenActivity activity = launch();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertNotNull(activity.findViewById(R.id.adView));
		// The shown InterstitialAd marks itself loaded as soon as loadAd runs, so the activity
		// must have requested one during start-up.
		assertTrue(activity.interstitial.isLoaded());
		assertEquals(R.drawable.switch_off, drawn(activity.toggleButton));
		// With no flag stored, start-up stops the service rather than starting it.
		assertEquals(LockscreenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());

		store("checkValues", "4");
		activity = launch();
		assertEquals(R.drawable.switch_on, drawn(activity.toggleButton));
		assertEquals(LockscreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void switchAndOnOffButtonTurnTheLockOnAndOff() throws Exception {
		LockScreenActivity activity = launch();
		// Consumes the stop from start-up so the stop read after the OnOff click is the click's
		// own.
		shadowOf(app).getNextStoppedService(); // the stop at start-up
		InterstitialAd offered = activity.interstitial;
		activity.toggleButton.performClick();
		// After the click the activity holds a different InterstitialAd object than before.
		assertNotSame(offered, activity.interstitial);
		assertEquals("4", stored("checkValues"));
		assertEquals(R.drawable.switch_on, drawn(activity.toggleButton));
		assertEquals(LockscreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(" Enabled", ShadowToast.getTextOfLatestToast());

		activity.OnOff.performClick();
		assertEquals("", stored("checkValues"));
		assertEquals(R.drawable.switch_off, drawn(activity.toggleButton));
		assertEquals(LockscreenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("Disabled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anyOtherStoredFlagMakesBothTogglesDoNothing() throws Exception {
		store("checkValues", "7");
		LockScreenActivity activity = launch();
		// With "7" stored, no click changes the flag or the switch image, starts the service or
		// shows a toast.
		activity.toggleButton.performClick();
		activity.OnOff.performClick();
		assertEquals("7", stored("checkValues"));
		assertEquals(R.drawable.switch_off, drawn(activity.toggleButton));
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void themePickerHighlightsTheStoredThemeSavesATapAndCloses() throws Exception {
		LockScreenActivity activity = launch();
		activity.imgEnableZipper.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Nothing stored yet: the first theme is highlighted.
		assertThemes(dialog, R.drawable.cristal_click, R.drawable.pink, R.drawable.golden, R.drawable.fireflower);
		dialog.findViewById(R.id.goldenTheme).performClick();
		assertEquals("3", stored("position"));
		// A tap gives the tapped theme its _click drawable and returns every other view to its
		// plain drawable.
		assertThemes(dialog, R.drawable.cristal, R.drawable.pink, R.drawable.golden_click, R.drawable.fireflower);
		dialog.findViewById(R.id.themeBtn).performClick();
		assertFalse(dialog.isShowing());

		// A reopened picker reads "position" again, so "3" keeps the golden view highlighted.
		activity.imgEnableZipper.performClick();
		assertThemes(ShadowDialog.getLatestDialog(),
				R.drawable.cristal, R.drawable.pink, R.drawable.golden_click, R.drawable.fireflower);
	}

	@Test
	public void rateUsOffersAnInterstitialThenOpensTheStorePage() throws Exception {
		LockScreenActivity activity = launch();
		InterstitialAd offered = activity.interstitial;
		activity.rate.performClick();
		// show() on the offered ad cleared its loaded flag, while the activity now holds another
		// ad that is loaded.
		assertFalse(offered.isLoaded());
		assertTrue(activity.interstitial.isLoaded());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store page is addressed by the application id, not the ia.s7.m10 package the
		// activity lives in.
		assertEquals("ia.s7.m10.ziplock", store.getData().getQueryParameter("id"));
	}

	@Test
	public void defaultLockOpensTheSystemLockSetting() throws Exception {
		LockScreenActivity activity = launch();
		activity.imgDefaultLock.performClick();
		assertEquals("android.app.action.SET_NEW_PASSWORD",
				shadowOf(activity).getNextStartedActivity().getAction());
	}
}
