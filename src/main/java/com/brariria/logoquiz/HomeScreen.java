/*
 * Runs the home menu: on first launch it stores default hint, sound and vibrate values, then wires
 * four menu buttons and gates expert mode on a stored count of answered logos. onCreate runs
 * initScreen before onResume, because onResume sets the background of the expert button that
 * initScreen assigns. The expert count is reread on every resume, so progress made in other
 * screens shows on return. Leaving takes two back presses within five seconds, and the second
 * press may show a preloaded interstitial ad.
 */
package com.brariria.logoquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brariria.dbhelper.RefrenceWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class HomeScreen extends Activity {
	private RefrenceWrapper refrenceWrapper;
	private Button playExpertButton;
	/**
	 * Answered-logo count read from the EXPERTUNLOCK key, or 0 when that key was never stored; a
	 * value of 220 or more unlocks expert mode.
	 */
	private int expertunlock;
	/**
	 * True during the five-second window that follows a first back press.
	 */
	private boolean isExit=false;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(HomeScreen.this);
		String hintString=refrenceWrapper.getRecordStore(HomeScreen.this, "HINT");
		// Only a launch that finds no HINT value stores 30 starting hints; later launches keep
		// whatever count the key already holds.
		if(hintString==null)
			refrenceWrapper.addRecordStore(HomeScreen.this, "HINT", "30");
		initScreen();
		intrestial();
		TextView upperTex=(TextView)findViewById(R.id.uppertext);
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/corbel.ttf");
		upperTex.setTypeface(type);
		soundAndVibrateInit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		String expertstring=refrenceWrapper.getRecordStore(HomeScreen.this, "EXPERTUNLOCK");
		if(expertstring==null)
			expertunlock=0;
		else 
			expertunlock=Integer.parseInt(expertstring);
		// The threshold 220 matches the check in the click listener and the shortfall that
		// showAlert reports.
		if(expertunlock<220)
			playExpertButton.setBackgroundResource(R.drawable.playexpertselecter);
		else 
			playExpertButton.setBackgroundResource(R.drawable.playexpertunlockselecter);
	}
	
	private void intrestial() {
	    // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	}
	
	@Override
	public void onBackPressed()
	{
	  if(!isExit)
	  {
		  Toast.makeText(this, "Please click Back again to Exit ", Toast.LENGTH_SHORT).show();
		  isExit=true;
		  // After 5000 ms the flag clears, so a later back press starts over with the toast.
		  new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isExit=false;
				
			}
		}, 5000);
	  }
	  else
	  {
		  // The ad is shown only if it finished loading after intrestial started it in onCreate;
		  // otherwise the activity just finishes.
		  if(interstitial.isLoaded())
		    	interstitial.show();
		  HomeScreen.this.finish();
	  }
	}

	private void soundAndVibrateInit() 
	{
	     String soundString=refrenceWrapper.getRecordStore(HomeScreen.this, "SOUND");
	     if(soundString==null)
	     {
	       refrenceWrapper.addRecordStore(HomeScreen.this, "SOUND", "1");
	       refrenceWrapper.setSound(1);
	     }
	     else
	     {
	       // A stored value other than 0 or 1 leaves the sound setting as the wrapper already had
	       // it; the vibrate block below follows the same rule.
	       int x=Integer.parseInt(soundString);
	       if(x==0)
	         refrenceWrapper.setSound(0);
	       else if(x==1)
	         refrenceWrapper.setSound(1);
	     }
	     String vibrateString=refrenceWrapper.getRecordStore(HomeScreen.this, "VIBRATE");
	     if(vibrateString==null)
	     {
	       refrenceWrapper.addRecordStore(HomeScreen.this, "VIBRATE", "1");
	       refrenceWrapper.setVibrate(1);
	     }
	     else
	     {
	       int x=Integer.parseInt(vibrateString);
	       if(x==0)
	         refrenceWrapper.setVibrate(0);
	       else if(x==1)
	         refrenceWrapper.setVibrate(1);
	     }		
	}
	
	private void initScreen()
	{
		Button playBeginerButton=(Button)findViewById(R.id.playbeginer);
		playExpertButton=(Button)findViewById(R.id.playexpert);
		Button getHintButton=(Button)findViewById(R.id.gethint);
		Button settingButton=(Button)findViewById(R.id.setting);
		
		playBeginerButton.setOnClickListener(myListener);
		playExpertButton.setOnClickListener(myListener);
		getHintButton.setOnClickListener(myListener);
		settingButton.setOnClickListener(myListener);
		
	}

	View.OnClickListener myListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
        {
            // The click sound plays before any screen switch, on each of the four buttons.
            if(refrenceWrapper.getSound()==1)
          refrenceWrapper.getSoundManager().playSound(1);
            
            if(v.getId()==R.id.playbeginer)
				{
					Intent intent=new Intent(HomeScreen.this, LevelScreen.class);
					startActivity(intent);
				}
				else if (v.getId()==R.id.playexpert) 
				{
					if(expertunlock>=220)
					{
						Intent intent=new Intent(HomeScreen.this, LevelScreenExpert.class);
						startActivity(intent);
					}
					else
						showAlert();
				}
				else if (v.getId()==R.id.gethint) 
				{
					Intent intent=new Intent(HomeScreen.this, InAppPurchase.class);
					startActivity(intent);
				}
				else if (v.getId()==R.id.setting) 
				{
					Intent intent=new Intent(HomeScreen.this, SettingScreen.class);
					startActivity(intent);
				}
		}
	};
	private void showAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // For example, with 200 logos answered the message asks for 20 more.
        builder.setMessage("To play expert mode you have to answer "+(220-expertunlock)+" more logos.")
               .setCancelable(false)
               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                   }
               });
        AlertDialog alert = builder.create();
        alert.show();
	
	}
	
  private void unbindDrawables(View view) 
  {
      // Walks the view tree depth-first, detaching background callbacks and removing children, so
      // the destroyed views no longer hold their drawables.
      if (view.getBackground() != null) {
          view.getBackground().setCallback(null);
      }
      if (view instanceof ViewGroup) {
          for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
              unbindDrawables(((ViewGroup) view).getChildAt(i));
          }
          ((ViewGroup) view).removeAllViews();
      }
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      unbindDrawables(findViewById(R.id.rootview));
      // This only asks the runtime to collect; a collection is not guaranteed to run here.
      System.gc();
  }	
	
	
}
