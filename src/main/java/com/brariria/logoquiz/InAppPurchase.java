/*
 * Lets the player earn hints: a rewarded video adds 25, coming back from the share chooser adds
 * 10, and coming back from the like page adds 15. Each reward is written back under the HINT key.
 * numHints caches the stored count, and onResume rereads it, so changes made while another
 * activity was in front show when this one returns. The rewarded video is loaded in onCreate and
 * again after each close, and it is released in onDestroy.
 */
package com.brariria.logoquiz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brariria.dbhelper.RefrenceWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class InAppPurchase extends Activity	implements RewardedVideoAdListener {
	
	Button like;
	private TextView hintTextView;
	private RefrenceWrapper refrenceWrapper;
	/**
	 * Cached copy of the HINT value; the share and like rewards add to it before storing the sum
	 * as a decimal string.
	 */
	int numHints=0;
	RewardedVideoAd mAd;
	private static final String REWARDED_AD_UNIT_ID="YOUR_REWARDED_AD_UNIT_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_app_purchase);
		refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(InAppPurchase.this);
		hintTextView=(TextView)findViewById(R.id.nohint);
		hintpurchaseInit();
		rewardedVideoAdd();
		String numString=refrenceWrapper.getRecordStore(InAppPurchase.this, "HINT");
		if(numString!=null)
			numHints=Integer.parseInt(numString);
		String facebookString=refrenceWrapper.getRecordStore(InAppPurchase.this, "FACEBOOK");
		// Any value stored under this key means the like reward was already taken, so the button
		// stays hidden. like must already be assigned by hintpurchaseInit before this line runs.
		if(facebookString!=null)
			like.setVisibility(View.GONE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		String hintString=refrenceWrapper.getRecordStore(InAppPurchase.this, "HINT");
		numHints=Integer.parseInt(hintString);
		hintTextView.setText("Hint\n"+numHints);
	}
	private void hintpurchaseInit()
	{
		Button getHint=(Button)findViewById(R.id.getHint);
		getHint.setOnClickListener(listener);
		 like=(Button)findViewById(R.id.like);
		like.setOnClickListener(listener);
		Button share=(Button)findViewById(R.id.share);
		share.setOnClickListener(listener);
	}
	View.OnClickListener listener=new View.OnClickListener()
    {
		@Override
		public void onClick(View v) 
		{
		   if(v.getId()==R.id.getHint)
		   {
		    // A tap made before a video has loaded only shows the toast.
		    if (mAd.isLoaded()) 
		    	mAd.show();
		    else
				Toast.makeText(InAppPurchase.this,"Unable to load Video. Check Internet Connection & Try Again",Toast.LENGTH_LONG).show();
		   }
			 else if(v.getId()==R.id.share)
			 {   
			        final Intent sendIntent = new Intent();
				 	sendIntent.setAction(Intent.ACTION_SEND);
				 	sendIntent.putExtra(Intent.EXTRA_TEXT,"I am playing an awesome Logo Quiz Game. Get Logo Quiz on Android now! link:-" +"https://play.google.com/store/apps/details?id="+getPackageName());
				 	sendIntent.setType("text/plain");
				 	startActivityForResult(Intent.createChooser(sendIntent, "Share  To...."),123);
				    // Share stays disabled until onActivityResult with code 123 enables it again,
				    // so only one chooser is opened at a time.
				    v.setClickable(false);
				    v.setEnabled(false);
		
			 }
			 else if(v.getId()==R.id.like)
			 {
				 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
				 browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 browserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				 startActivityForResult(browserIntent,1234);
				
				 // Hidden here for this visit; on later creates it stays hidden once the result
				 // has stored its marker key.
				 like.setVisibility(View.INVISIBLE);
				 v.setClickable(false);
				    v.setEnabled(false);
			 }
	  }

		
    };
  private void rewardedVideoAdd()
  {
	  mAd=MobileAds.getRewardedVideoAdInstance(this);
	  mAd.setRewardedVideoAdListener(this );
	  mAd.loadAd(REWARDED_AD_UNIT_ID, new AdRequest.Builder().build());
  }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		 // The reward depends only on the request code, and resultCode is not checked. For
		 // example, 30 hints become 40 after sharing or 45 after the like page.
		 if(requestCode==123)
		 {
		    numHints+=10;
		    refrenceWrapper.addRecordStore(InAppPurchase.this, "HINT",""+numHints);
		    findViewById(R.id.share).setEnabled(true);
		    findViewById(R.id.share).setClickable(true);
		    hintTextView.setText("Hint\n"+numHints);
		 }
		 else if(requestCode==1234)
		 {
			 numHints+=15;
			 refrenceWrapper.addRecordStore(InAppPurchase.this, "HINT",""+numHints);
			 refrenceWrapper.addRecordStore(InAppPurchase.this,"FACEBOOK", "janterenam");
			    hintTextView.setText("Hint\n"+numHints);
		 }
	}
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		
	}
	@Override
	public void onRewardedVideoAdLoaded() {
		
	}
	@Override
	public void onRewardedVideoAdOpened() {
		
	}
	@Override
	public void onRewardedVideoStarted() {
	}
	@Override
	public void onRewardedVideoAdClosed() {
		// A shown video is used up; the next one is loaded for the next tap.
		mAd.loadAd(REWARDED_AD_UNIT_ID, new AdRequest.Builder().build());
	}
	@Override
	public void onRewarded(RewardItem rewardItem) {
		// Stores numHints plus 25 without changing numHints, so the shown count updates when
		// onResume rereads the store; for example, 30 stored becomes 55.
		refrenceWrapper.addRecordStore(InAppPurchase.this, "HINT",""+(numHints+25));
	}
	@Override
	public void onRewardedVideoAdLeftApplication() {

	}
	@Override
	protected void onDestroy() {
		// Releases the rewarded video instance before the activity itself is torn down.
		mAd.destroy(this);
		super.onDestroy();
	}
}
