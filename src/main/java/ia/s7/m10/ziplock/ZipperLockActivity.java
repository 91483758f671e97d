package ia.s7.m10.ziplock;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

/**
 * The zipper lock screen, in the theme stored under "position". Unzipping to the end closes it,
 * letting go earlier zips it back, and Back leaves it up.
 */
public class ZipperLockActivity extends Activity implements OnSeekBarChangeListener {
	/** The same rule as the theme picker's highlight: anything but "2" to "4" is the first theme. */
	static int themeDrawable(String position) {
		// position must not be null, since switching on a null String throws; onCreate passes ""
		// for an unset preference, which gives cristal.
		switch (position) {
		case "2": return R.drawable.pink;
		case "3": return R.drawable.golden;
		case "4": return R.drawable.fireflower;
		default: return R.drawable.cristal;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.zipper);
		SeekBar zipper = findViewById(R.id.zipper);
		zipper.setBackgroundResource(themeDrawable(PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).getString("position", "")));
		zipper.setOnSeekBarChangeListener(this);
	}

	public void onStopTrackingTouch(SeekBar zipper) {
		// Only the exact end unlocks; even max - 1 zips back to 0.
		if (zipper.getProgress() == zipper.getMax()) {
			finish();
		} else {
			zipper.setProgress(0);
		}
	}

	public void onStartTrackingTouch(SeekBar zipper) {
	}

	public void onProgressChanged(SeekBar zipper, int progress, boolean fromUser) {
	}

	/**
	 * Left empty so Back cannot dismiss the lock.
	 */
	@Override
	public void onBackPressed() {
	}
}
