package ia.s7.m10.ziplock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * The zipper lock while it runs: each time the screen turns off it brings up ZipperLockActivity.
 * ACTION_SCREEN_OFF reaches only receivers registered at run time, so this one lives with the service.
 */
public class LockscreenService extends Service {
	/**
	 * The receiver is registered in onCreate and unregistered in onDestroy, so screen-off raises
	 * the lock only while the service exists.
	 */
	private final BroadcastReceiver screenOff = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A receiver's context has no task to join, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			startActivity(new Intent(context, ZipperLockActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOff);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
