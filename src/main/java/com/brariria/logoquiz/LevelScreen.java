/*
 * Shows the quiz's level list as coloured cards built in code, one card per character of a stored
 * level-unlock string. Unlocked levels get a progress bar and a Start button; locked levels get a
 * lock icon. onCreate must run myinit before levelInit, because levelInit reads the per-level
 * LevelLock records that myinit seeds on first launch. Tapping Start stores the level index in
 * RefrenceWrapper and opens LogoScreen. A banner ad is appended to a container, and onDestroy
 * detaches drawables from the view tree.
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

public class LevelScreen extends Activity{

	/**
	 * Position in the four-step background cycle used by levelInit; it persists across loop
	 * iterations, so consecutive cards alternate colours.
	 */
	int color=0;
	/**
	 * Shared access to the record store, sound setting and current level; the listeners and
	 * helpers below all use it.
	 */
	RefrenceWrapper refrenceWrapper;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.level_screen);
		
		// Assigned before myinit, levelInit and any click listener run, since each of them
		// dereferences it.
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
				// A sound setting of 1 means sound is on; any other value skips the click sound.
				if(refrenceWrapper.getSound()==1)
				{
					refrenceWrapper.getSoundManager().playSound(1);
				}
				finish();
			}
		});
	}
	/**
	 * Creates a banner AdView in code and appends it to the levelScreenAdd container; the request
	 * uses default settings and loads asynchronously.
	 */
	private void myAdd() {
		
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	
		LinearLayout layout = (LinearLayout) findViewById(R.id.levelScreenAdd);
	
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	
	}
	/**
	 * Shared by every Start button; each button's id was set to its zero-based level index, so id
	 * 0 is Level 1.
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
			
			Intent intent= new Intent(LevelScreen.this,LogoScreen.class);
			// The chosen level is both saved in the wrapper and passed as the LEVEL extra to
			// LogoScreen.
			refrenceWrapper.setLevel(id);
			intent.putExtra("LEVEL",id);
			startActivity(intent);
			// Closing this screen keeps it off the back stack beneath LogoScreen.
			finish();
		}
	};
	/**
	 * Seeds progress records on first launch only: the "first" record is absent until this block
	 * writes it, so later launches skip the block and existing progress is not overwritten.
	 */
	private void myinit() 
	{
		String first = refrenceWrapper.getRecordStore(LevelScreen.this, "first");

		// Logo count per level; its 13 entries match the 13 loop iterations below and the 13
		// characters of the default level string.
		int [] nooflogos = {25,30,35,40,45,50,55,60,65,70,75,80,106};
		if(first==null)
		{
			for(int i=0;i<13;i++)
			{
				// Builds one '0' per logo, e.g. 25 zeros for level index 0; a character later set
				// to '1' marks a found logo.
				StringBuffer str= new StringBuffer();
				for(int j=0;j<nooflogos[i];j++)
				{
					str.append("0");
				}
				refrenceWrapper.addRecordStore(LevelScreen.this, "LevelLock"+i, str.toString());
			}
			// Written only after all 13 level records, so an interruption before this point makes
			// the whole seeding run again next time.
			refrenceWrapper.addRecordStore(LevelScreen.this, "first", "first");
		}
	}
	
	/**
	 * For each character of LEVELSTRING, builds one card. A '1' gives a tall card with a title,
	 * remaining-logos text, a progress bar and a Start button. A '0' gives a shorter card with a
	 * lock icon and a title.
	 */
	private void levelInit()
	{
		int [] level= {25,30,35,40,45,50,55,60,65,70,75,80,106};

		LinearLayout levelLayout=(LinearLayout)findViewById(R.id.levelLayout);
		// One character per level; the default "1000000000000" unlocks only Level 1 and is saved,
		// so the next read finds it.
		String str = refrenceWrapper.getRecordStore(LevelScreen.this,"LEVELSTRING");
		if(str==null)
		{
			str="1000000000000";
			refrenceWrapper.addRecordStore(LevelScreen.this,"LEVELSTRING",str);
		}
		int screenHeight=getResources().getDisplayMetrics().heightPixels;
		int screenwidth=getResources().getDisplayMetrics().widthPixels;
		// The loop indexes level[i] and LevelLock records by position, so it relies on the stored
		// string having at most 13 characters.
		for(int i=0;i<str.length();i++)
		{
			LinearLayout layout=new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			Button b=null;
			if(str.charAt(i)=='1')
			{
				String string=refrenceWrapper.getRecordStore(LevelScreen.this, "LevelLock"+i);
				char[] ch=string.toCharArray();
				Log.e("string",""+new String(ch));
			
				// Counts the '1' characters, i.e. the logos found in this level.
				int count=0;
				for(int j=0;j<ch.length;j++)
				{
					if((""+ch[j]).equalsIgnoreCase("1"))
					{
						count++;
					}
				}
				
				// Unlocked cards take screen height / 2.5, e.g. 800 px on a 2000 px screen.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(screenHeight/2.5));
				layout.setLayoutParams(params);
				// The margin set after setLayoutParams still applies, because layout holds this
				// same params object.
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

				// Completing a level needs half its logos, using integer division. For 25 logos,
				// 12 are needed, so with 5 found the text asks for 7 more; at 12 or above it shows
				// Level Completed.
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
				// The bar is 60 percent of screen width wide and 4.2 percent of it tall, e.g. 648
				// x 45 px on a 1080 px wide screen.
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int)(screenwidth*.6),(int)(screenwidth*0.042));

				layout2.setLayoutParams(params2);

				LinearLayout fillLayout= new LinearLayout(this);
				
				
				LinearLayout.LayoutParams fillparams = new LinearLayout.LayoutParams(0,(int)(screenwidth*0.042));
				
				// With a weight sum of 100 and a zero base width, the fill's weight equals the
				// percentage of the bar it covers.
				layout2.setWeightSum(100);
				fillparams.gravity=Gravity.CENTER_VERTICAL;

				// Percent of all the level's logos found, truncated: 10 of 25 gives 40, so the
				// fill spans about 259 px of a 648 px bar.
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
				// startlistener reads this zero-based level index back as the view id.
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
				// Locked cards are half the height of unlocked ones: screen height / 5.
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
			// Cycles blue, red, yellow, pink, so with 13 levels, Levels 1, 5, 9 and 13 are blue; b
			// is null for locked cards, which only get the card background.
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
	 * Walks the view tree depth-first, clearing each background drawable's callback so it no
	 * longer points at its view. Each group's children are removed only after recursing into them.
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
		// Runs after super.onDestroy and starts from the rootview id in level_screen.
		unbindDrawables(findViewById(R.id.rootview));
		// Only a request; the runtime decides whether to collect.
		System.gc();
	}
}
