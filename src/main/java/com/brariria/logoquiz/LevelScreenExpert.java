/*
 * Expert-mode level list: the same card-building flow as LevelScreen, but with its own record
 * keys. firstExpert, LevelLockExpert plus an index, and LEVELSTRINGEXPERT keep expert progress in
 * separate records. Start opens LogoScreenExpert with the zero-based level index. myinit must
 * still precede levelInit so the LevelLockExpert records exist before they are read, and onDestroy
 * detaches drawables after the view tree is torn down.
 */
package com.brariria.logoquiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariria.dbhelper.RefrenceWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LevelScreenExpert extends Activity{

	/**
	 * Background cycle position, 0 to 3, advanced once per card and reset to 0 after pink.
	 */
	int color=0;
	/**
	 * Wrapper used by all listeners and helpers; assigned in onCreate before any of them run.
	 */
	RefrenceWrapper refrenceWrapper;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Layout must supply backbutton, levelLayout, levelscreenexpertadd and rootview, which
		// this class looks up by id.
		setContentView(R.layout.activity_levvel_screen_expert);
		
		refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);

		myinit();
		levelInit();
		
		myAdd();
		
		backButton();
	}
	private void backButton() 
	{
		findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				// Plays sound 1 only when the stored sound setting is 1.
				if(refrenceWrapper.getSound()==1)
				{
					refrenceWrapper.getSoundManager().playSound(1);
				}	
				finish();
			}
		});
	}
	/**
	 * Appends a banner AdView to the levelscreenexpertadd container and starts an asynchronous
	 * load with a default request.
	 */
	private void myAdd() {

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	
		LinearLayout layout = (LinearLayout) findViewById(R.id.levelscreenexpertadd);
	
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	/**
	 * Each Start button's id is its zero-based level index, so tapping Level 3 passes 2.
	 */
	Button.OnClickListener startlistener= new Button.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			if(refrenceWrapper.getSound()==1)
			{
				refrenceWrapper.getSoundManager().playSound(1);
			}
			int id=v.getId();

			Intent intent= new Intent(LevelScreenExpert.this,LogoScreenExpert.class);
			// The level goes to both the wrapper and the LEVEL extra that LogoScreenExpert
			// receives.
			refrenceWrapper.setLevel(id);
			intent.putExtra("LEVEL",id);
			startActivity(intent);
			finish();
		}
	};
	/**
	 * Runs its body only while the firstExpert record is missing; it then writes that record so
	 * the seeding happens once.
	 */
	private void myinit() 
	{
		String first = refrenceWrapper.getRecordStore(LevelScreenExpert.this, "firstExpert");

		// Logos per level, 13 entries; index 12 has 106.
		int [] nooflogos = {25,30,35,40,45,50,55,60,65,70,75,80,106};

		if(first==null)
		{
			for(int i=0;i<13;i++)
			{
				// One '0' per logo, e.g. 106 zeros for the last level; found logos are later
				// marked with '1'.
				StringBuffer str= new StringBuffer();
				for(int j=0;j<nooflogos[i];j++)
				{
					str.append("0");
				}
				refrenceWrapper.addRecordStore(LevelScreenExpert.this, "LevelLockExpert"+i, str.toString());
			}
			refrenceWrapper.addRecordStore(LevelScreenExpert.this, "firstExpert", "firstExpert");
		}
	}

	/**
	 * Builds one card per character of LEVELSTRINGEXPERT: unlocked ('1') cards show progress and a
	 * Start button, locked ('0') cards show a lock icon.
	 */
	private void levelInit()
	{
		
		int [] level= {25,30,35,40,45,50,55,60,65,70,75,80,106};

		LinearLayout levelLayout=(LinearLayout)findViewById(R.id.levelLayout);

		// The default unlocks only the first expert level and is saved immediately, so later reads
		// return the stored string.
		String str = refrenceWrapper.getRecordStore(LevelScreenExpert.this,"LEVELSTRINGEXPERT");
		if(str==null)
		{
			str="1000000000000";
			refrenceWrapper.addRecordStore(LevelScreenExpert.this,"LEVELSTRINGEXPERT",str);
		}
		int screenHeight=getResources().getDisplayMetrics().heightPixels;
		int screenwidth=getResources().getDisplayMetrics().widthPixels;
		for(int i=0;i<str.length();i++)
		{
			LinearLayout layout=new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			Button b=null;
			if(str.charAt(i)=='1')
			{
				// This record must have been created by myinit; the read happens after it in
				// onCreate.
				String string=refrenceWrapper.getRecordStore(LevelScreenExpert.this, "LevelLockExpert"+i);
				char[] ch=string.toCharArray();
				Log.e("string",""+new String(ch));

				// Number of '1' flags, i.e. found logos.
				int count=0;
				for(int j=0;j<ch.length;j++)
				{
					if((""+ch[j]).equalsIgnoreCase("1"))
					{
						count++;
					}
				}

				// Tall card: screen height / 2.5.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(screenHeight/2.5));
				layout.setLayoutParams(params);
				params.bottomMargin=(int)(20*getResources().getDisplayMetrics().density);

				LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params6.bottomMargin=(int)(15*getResources().getDisplayMetrics().density);

				TextView txt= new TextView(this);
				txt.setText("Level "+(i+1));

				txt.setTextSize(24*getResources().getDisplayMetrics().density);
				txt.setGravity(Gravity.CENTER);
				txt.setTextColor(Color.parseColor("#717171"));
				txt.setLayoutParams(params6);
				layout.addView(txt);

				TextView txt1= new TextView(this);

				// Half the logos, rounded down, completes a level: 106 logos need 53, so with 50
				// found it asks for 3 more.
				if((level[i]/2)-count>0)
				{
					txt1.setText("To Complete this Level find "+((level[i]/2)-count)+" more logos");
				}
				else
				{
					txt1.setText("Level Completed");
				}
				txt1.setGravity(Gravity.CENTER);
				txt1.setTextSize(10*getResources().getDisplayMetrics().density);
				txt1.setTextColor(Color.parseColor("#717171"));
				txt1.setLayoutParams(params6);

				layout.addView(txt1);

				LinearLayout layout2= new LinearLayout(this);
				layout2.setBackgroundResource(R.drawable.logo_bar);
				// Bar size derives from screen width only: 60 percent wide and 4.2 percent high.
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int)(screenwidth*.6),(int)(screenwidth*0.042));

				layout2.setLayoutParams(params2);

				LinearLayout fillLayout= new LinearLayout(this);
				LinearLayout.LayoutParams fillparams = new LinearLayout.LayoutParams(0,(int)(screenwidth*0.042));

				// Weight sum 100 turns the fill's weight into a percentage of the bar's width.
				layout2.setWeightSum(100);
				fillparams.gravity=Gravity.CENTER_VERTICAL;

				// Found logos as a truncated percent of the total: 50 of 106 gives 47, so the fill
				// covers 47 of 100 units.
				fillparams.weight=(count*100)/level[i];
				Log.e("weight",""+(count*100)/level[i]);
				fillLayout.setBackgroundColor(Color.parseColor("#eca4f2"));
				fillLayout.setLayoutParams(fillparams);

				layout2.addView(fillLayout);

				params2.bottomMargin=(int)(20*getResources().getDisplayMetrics().density);
				layout.addView(layout2);

				b= new Button(this);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

				txt.setTextSize(20*getResources().getDisplayMetrics().density);
				b.setText("  Start  ");
				// The id doubles as the level index for startlistener.
				b.setId(i);
				b.setOnClickListener(startlistener);
				b.setTextColor(Color.parseColor("#ffffff"));
				b.setTextSize(14*getResources().getDisplayMetrics().density);
				params3.topMargin=(int)(10*getResources().getDisplayMetrics().density);

				b.setLayoutParams(params3);
				layout.addView(b);
			}
			else if(str.charAt(i)=='0')
			{
				// Locked cards are screen height / 5, half the unlocked height.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,screenHeight/5);
				params.bottomMargin=(int)(20*getResources().getDisplayMetrics().density);
				layout.setLayoutParams(params);

				LinearLayout layout2=new LinearLayout(this);
				layout2.setOrientation(LinearLayout.HORIZONTAL);
				layout2.setGravity(Gravity.CENTER);

				ImageView img=new ImageView(this);
				// The lock icon is a square one tenth of the screen width.
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(screenwidth/10,screenwidth/10);

				img.setBackgroundResource(R.drawable.lock);
				img.setLayoutParams(params2);

				layout2.addView(img);

				TextView txt= new TextView(this);
				txt.setText("Level"+(i+1));
				txt.setTypeface(Typeface.SANS_SERIF);
				txt.setTextColor(Color.parseColor("#717171"));
				txt.setTextSize(20*getResources().getDisplayMetrics().density);
				layout2.addView(txt);

				layout.addView(layout2);
			}
			// Same four-colour cycle; Start buttons get the matching button background, and locked
			// cards have no button.
			if(color==0)
			{
				layout.setBackgroundResource(R.drawable.blueract);
				if(b!=null)
				{
					b.setBackgroundResource(R.drawable.blubuttonract);
				}
				color+=1;
			}
			else if(color==1)
			{
				layout.setBackgroundResource(R.drawable.redract);
				if(b!=null)
				{
					b.setBackgroundResource(R.drawable.redbuttonract);
				}
				color+=1;
			}
			else if(color==2)
			{
				layout.setBackgroundResource(R.drawable.yellowrect);
				if(b!=null)
				{
					b.setBackgroundResource(R.drawable.yellowrectangle);
				}
				color+=1;
			}
			else if(color==3)
			{
				layout.setBackgroundResource(R.drawable.pinkrect);
				if(b!=null)
				{
					b.setBackgroundResource(R.drawable.pinkrectangle);
				}
				color=0;
			}
			levelLayout.addView(layout);
		}
	}
	/**
	 * Depth-first: clears each background drawable's callback, recurses into children, then
	 * empties each ViewGroup.
	 */
	private void unbindDrawables(View view) {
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
		// Tears down the tree under rootview after super.onDestroy has run.
		unbindDrawables(findViewById(R.id.rootview));
		System.gc();
	}
}
