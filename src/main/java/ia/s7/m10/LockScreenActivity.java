/*
 * Runs the settings screen for a zipper-style lock screen. A switch saves an on/off flag under
 * "checkValues" in the default shared preferences and starts or stops LockscreenService to match.
 * A dialog lets the user pick one of four themes, saved under "position" as "1" to "4". Other
 * buttons open the system password setup or the app's store page. A banner ad and an interstitial
 * ad load in onCreate, and the interstitial is reloaded after each close. The handlers read every
 * choice back from preferences, so onCreate must run first to bind the views they touch.
 */
package ia.s7.m10;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ia.s7.m10.ziplock.LockscreenService;
import ia.s7.m10.ziplock.R;

public class LockScreenActivity extends Activity implements OnClickListener{
	Button toggleButton,OnOff,mPlayButton,rate;
	InterstitialAd interstitial;
	Intent mainIntent,intent,shareIntent;
	Button imgDefaultLock,imgEnableZipper;
	TextView txtviewDefaultLock,txtviewEnableZipper;
	Button btn1, btn2, btn3,btn4,btn5;
	SharedPreferences sharedPreferences;
	private boolean isPressed;
	/**
	 * Uses commit(), which writes synchronously, so a LoadPreferences call right after it sees the
	 * new value. The sharedPreferences field is reassigned on every call.
	 */
	private void SavePreferences(String key, String value) {
	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    Editor editor = sharedPreferences.edit();
	    editor.putString(key, value);
	    editor.commit();
	}  
	/**
	 * Returns "" when the key was never saved, so on first run the lock counts as disabled and the
	 * theme dialog falls through to its default branch.
	 */
	private String  LoadPreferences(String name){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    return sharedPreferences.getString(name, "");
	}
    public static int aValue=0;
    /**
     * Captured at construction and used as the theme Dialog's context.
     */
    final Context context = this;
    boolean isPlay=false;
	protected void onCreate(Bundle savedInstanceState){
	      super.onCreate(savedInstanceState);
	      // Window features must be requested before setContentView, or Android throws, so these
	      // two calls come first.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      setContentView(R.layout.activity_lockscreen);
	      // Runs before any click can arrive, so displayInterstitial always finds a non-null
	      // interstitial.
	      LoadInterstitials();
	      AdView mAdView = findViewById(R.id.adView);
	      AdRequest adRequest = new AdRequest.Builder().build();
	      mAdView.loadAd(adRequest);
	      rate         = findViewById(R.id.btnRateUs);
	      rate.setOnClickListener(this);
	      toggleButton = findViewById(R.id.toggleButton);
	      toggleButton.setOnClickListener(this);
	      OnOff        = findViewById(R.id.bnn);
	      OnOff.setOnClickListener(this);
	      imgEnableZipper = findViewById(R.id.imgEnableZipper);
	      imgEnableZipper.setOnClickListener(this);
      	  imgDefaultLock = findViewById(R.id.imgDefaultLock);
		  imgDefaultLock.setOnClickListener(this); 
		  // "checkValues" == "4" means the zipper lock is enabled
		  if(LoadPreferences("checkValues").equals("4")){
		      toggleButton.setBackgroundResource(R.drawable.switch_on);
		      EnableZipperLock();
		  	  }
		      else
		      {
		    	  toggleButton.setBackgroundResource(R.drawable.switch_off);
		    	  DisableZipperLock();
		      } 
	      
	}
	private void LoadInterstitials(){
		// A new ad object is built on each call and replaces the field, because an interstitial
		// can be shown only once.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		AdRequest adRequest = new AdRequest.Builder().build();
		
		interstitial.loadAd(adRequest);
		interstitial .setAdListener(new AdListener()	{
			@Override
			public void onAdClosed()
			{

				// Reloads after each close so the next displayInterstitial has a fresh ad. This
				// only runs on close events, so it does not loop on its own.
				LoadInterstitials();
				super.onAdClosed();
			}
		});
	}
	/**
	 * Does nothing when no ad has loaded yet. Callers carry on with their action either way.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	public void onClick (View v) {
		switch(v.getId()){
		case R.id.btnRateUs:
			displayInterstitial();
			// Starts the store page right after asking the ad to show, without waiting for the ad
			// to close.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ia.s7.m10.ziplock"));
		    startActivity(intent);
		    break;
		case R.id.imgEnableZipper:
		  	// A new dialog is built on each tap. The btn1 to btn5 fields are reassigned to this
		  	// dialog's views, and the inner listeners read those fields.
		  	final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom);
					btn1 = dialog.findViewById(R.id.crstlTheme);
					btn2 = dialog.findViewById(R.id.pinkTheme);
					btn3 = dialog.findViewById(R.id.goldenTheme);				
  					btn4 = dialog.findViewById(R.id.fireTheme);
					btn5 = dialog.findViewById(R.id.themeBtn);
				    // Highlights the saved theme with its "_click" image. For example, "3" gives
				    // golden_click, and the other three get plain images. Any value outside "1" to
				    // "4", including "" on first run, highlights the first theme, the same as "1".
				    if (LoadPreferences("position").equals("1"))
					{
						btn1.setBackgroundResource(R.drawable.cristal_click);  
						btn2.setBackgroundResource(R.drawable.pink);
						btn3.setBackgroundResource(R.drawable.golden);	
						btn4.setBackgroundResource(R.drawable.fireflower);
					}
					else if (LoadPreferences("position").equals("2"))
					{
						btn1.setBackgroundResource(R.drawable.cristal);
						btn2.setBackgroundResource(R.drawable.pink_click);
						btn3.setBackgroundResource(R.drawable.golden);
						btn4.setBackgroundResource(R.drawable.fireflower);
					}
					else if (LoadPreferences("position").equals("3"))
					{
						btn1.setBackgroundResource(R.drawable.cristal);
						btn2.setBackgroundResource(R.drawable.pink);
						btn3.setBackgroundResource(R.drawable.golden_click);
						btn4.setBackgroundResource(R.drawable.fireflower);
					}
					else if (LoadPreferences("position").equals("4"))
					{
						btn1.setBackgroundResource(R.drawable.cristal);
						btn2.setBackgroundResource(R.drawable.pink);
						btn3.setBackgroundResource(R.drawable.golden);
						btn4.setBackgroundResource(R.drawable.fireflower_click);
					}
					else
					{
						btn1.setBackgroundResource(R.drawable.cristal_click);
						btn2.setBackgroundResource(R.drawable.pink);
						btn3.setBackgroundResource(R.drawable.golden);
						btn4.setBackgroundResource(R.drawable.fireflower);
					}
					 
					 // Each theme listener saves its position at once and redraws all four
					 // buttons, so exactly one shows its "_click" image. The dialog stays open
					 // after a pick.
					 btn1.setOnClickListener(new OnClickListener()
					 {
					 	@Override
					 	public void onClick(View v) {
					 		
					 		SavePreferences("position","1");
					 		btn1.setBackgroundResource( R.drawable.cristal_click );
					 		btn2.setBackgroundResource( R.drawable.pink );
					 		btn3.setBackgroundResource( R.drawable.golden );
					 		btn4.setBackgroundResource( R.drawable.fireflower );
					 		
					 		
					 	}
					 });
					 btn2.setOnClickListener(new OnClickListener() {
					     
					     @Override
					     public void onClick(View v)
					     {
					 		SavePreferences("position","2");
					     	btn2.setBackgroundResource( R.drawable.pink_click );
					         btn1.setBackgroundResource( R.drawable.cristal );
					         btn3.setBackgroundResource( R.drawable.golden);
					         btn4.setBackgroundResource( R.drawable.fireflower );
					     
					     }
					     
					 });
					 btn3.setOnClickListener(new OnClickListener() {
					 	@Override
					 	public void onClick(View v) {
					 		
					 		SavePreferences("position","3");
					 		btn3.setBackgroundResource( R.drawable.golden_click );
					 		
					 		btn1.setBackgroundResource( R.drawable.cristal );
					 		btn2.setBackgroundResource( R.drawable.pink);
					 		btn4.setBackgroundResource( R.drawable.fireflower );
					 		
					 		
					 	}
					 });
					  
					  btn4.setOnClickListener(new OnClickListener() {
				 		@Override
				 		public void onClick(View v) {
				 	
					  	SavePreferences("position","4");
					  	btn4.setBackgroundResource( R.drawable.fireflower_click);
					 	btn3.setBackgroundResource( R.drawable.golden );
					 	btn1.setBackgroundResource( R.drawable.cristal );
					 	btn2.setBackgroundResource( R.drawable.pink );
					 		
					 		
					 	}
					 });
					  // Only closes the dialog. The chosen theme was already saved when its button
					  // was tapped.
					  btn5.setOnClickListener(new OnClickListener() {   
					     
					     @Override
					     public void onClick(View v) {
					      dialog.cancel();
					      
					     }
					    });
					  
					dialog.show();
		
			break;
		case R.id.imgDefaultLock:
			// Opens the system screen for setting a new device password, using the raw action
			// string.
			startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
			break;
		// Flips between "4" and "". Any other stored value matches neither branch, so a tap
		// changes nothing. Both toggle buttons update the "toggleButton" background, so the switch image
		// stays in step with the saved flag.
		case R.id.bnn:
			if(LoadPreferences("checkValues").equals("4"))
	        {
	            SavePreferences("checkValues",""); 
	            toggleButton.setBackgroundResource(R.drawable.switch_off);
	            DisableZipperLock();
	            Toast.makeText(getBaseContext(), "Disabled", Toast.LENGTH_SHORT).show();
	        }
			else if(LoadPreferences("checkValues").equals(""))
	            {
					SavePreferences("checkValues","4"); 

					toggleButton.setBackgroundResource(R.drawable.switch_on);
					displayInterstitial();
	    		    EnableZipperLock();	
	    		    Toast.makeText(getBaseContext(), " Enabled", Toast.LENGTH_SHORT).show();
	            }
		break;
		
		case R.id.toggleButton:
			// Asks for the interstitial before checking the flag. The enable branch asks again,
			// and that second call shows nothing if the first one already used the ad.
			displayInterstitial();
			if(LoadPreferences("checkValues").equals("4"))
			{
				SavePreferences("checkValues",""); 
	            toggleButton.setBackgroundResource(R.drawable.switch_off);
	            DisableZipperLock();
	            Toast.makeText(getBaseContext(), "Disabled", Toast.LENGTH_SHORT).show();
				
			}
			else if(LoadPreferences("checkValues").equals(""))
	            {
					SavePreferences("checkValues","4"); 

					toggleButton.setBackgroundResource(R.drawable.switch_on);
					displayInterstitial();
	    		    EnableZipperLock();	
	    		    Toast.makeText(getBaseContext(), " Enabled", Toast.LENGTH_SHORT).show();
	            }		break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The explicit Intent names LockscreenService directly, so no intent resolution is involved.
	 */
	private void  EnableZipperLock () {
		startService(new Intent(this,LockscreenService.class));
	}
	
	/**
	 * Stopping a service that is not running just returns false, so calling this from onCreate on
	 * a first run is harmless.
	 */
	private void  DisableZipperLock (){
		stopService(new Intent(this,LockscreenService.class));
	}
}
