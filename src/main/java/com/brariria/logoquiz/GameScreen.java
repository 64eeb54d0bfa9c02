/*
 * Runs one logo-quiz question at a time: it shows a logo and four answer buttons, checks the
 * tapped answer, and moves between logos and levels. The logo list comes from a level text file,
 * and each logo's progress is kept as one character in a per-level "LevelLock" record string. The
 * hint balance is kept in the "HINT" record and mirrored in a field. init(id, status) rebuilds the
 * screen for the logo at `id`, and every navigation path calls it after changing `id`. clickable()
 * locks and unlocks the answer and hint buttons around each popup: the next-logo panel, the hint
 * confirmation, the already-answered dialog and the level-up banner.
 */
package com.brariria.logoquiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brariria.dbhelper.Game;
import com.brariria.dbhelper.ReadGames;
import com.brariria.dbhelper.RefrenceWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class GameScreen extends Activity {
	private Button ans1, ans2, ans3, ans4;
	/**
	 * Replaced on every init call by rereading the current level's file, so it always matches the
	 * level number stored in refrenceWrapper at that moment.
	 */
	private ArrayList<Game> games;
	RelativeLayout alreadyAnswerd;
	private ImageView previouslogo, nextlogo, logo1;
	private TextView logoname, wikitext;
	private RelativeLayout nextPoup;
	/**
	 * id is the current logo's index into both games and the level's LevelLock string. hint is an
	 * in-memory copy of the "HINT" record, and each change to it is written back and shown on
	 * hintTextView.
	 */
	private int id, hint;
	private RefrenceWrapper refrenceWrapper;
	private TextView hintTextView;

	LinearLayout nextButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_screen);
		Intent intent = getIntent();
		// Without an "id" extra the screen opens at logo index 2.
		id = intent.getIntExtra("id", 2);
		hintTextView = (TextView) findViewById(R.id.nohint);
		// The "answered" extra is passed to init as the logo's status: "yes" opens the next-logo
		// panel, "onetime" opens the already-answered dialog, and any other value leaves the logo
		// open to answer.
		String str=intent.getStringExtra("answered");
		Log.e("answered", ""+str);
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		atCreate();
		myAdd();
		ansButtonInit();
		backButton();
		nextPopup();
		alReadyAnswerd();
		hintpopup();
	// init runs after the binding helpers because it uses the fields they set, such as nextButton,
	// logo1, logoname, alreadyAnswerd and the four answer buttons.
	init(id,str);
		hintTextView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
		
				// The hint counter doubles as a button to the purchase screen. onResume reloads
				// the balance when this screen comes back to the front.
				Intent intent = new Intent(GameScreen.this,InAppPurchase.class);
				startActivity(intent);

				} 
				});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The balance is reread on every resume, so hints gained on the purchase screen show up
		// here.
		String hintString = refrenceWrapper.getRecordStore(this, "HINT");
		hint = Integer.parseInt(hintString);
		hintTextView.setText("Hint\n"+hint);
	}

	/**
	 * Slides the question layout out to the left while the next-logo panel slides in from the
	 * right. Both animations run for 600 ms, so the panel reaches its place just as the layout
	 * leaves.
	 */
	private void nextpopupAnimation() {
		int screenwidth = getResources().getDisplayMetrics().widthPixels;
		final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainlayout);

		TranslateAnimation animation1 = new TranslateAnimation(0, -screenwidth,
				0, 0);
		animation1.setDuration(600);

	
		animation1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mainLayout.setAnimation(null);

			}
		});
		mainLayout.startAnimation(animation1);

		TranslateAnimation animation = new TranslateAnimation(screenwidth, 0,
				0, 0);
		animation.setDuration(600);
	
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The panel becomes visible only when its animation starts, so it appears already
				// off screen to the right and slides in rather than flashing in place.
				nextPoup.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Clearing the finished animation stops it from staying attached to the view and
				// replaying later.
				nextPoup.setAnimation(null);

			}
		});
		nextPoup.startAnimation(animation);
	}

	/**
	 * Fills the hint confirmation popup with the cost text and the effect text, then shows it. The
	 * answer and hint buttons stay locked until OK or Cancel is tapped.
	 */
	private void handlehint(String coast, String hide) {
		TextView costofHint = (TextView) findViewById(R.id.cost);
		TextView wronganswerhide = (TextView) findViewById(R.id.wronganswerhide);

		costofHint.setText(coast);
		wronganswerhide.setText(hide);
		findViewById(R.id.hintpopup).setVisibility(View.VISIBLE);

		clickable(false);

	}

	/**
	 * Set by buttonlistener to 1, 2 or 3 just before the hint popup opens, and read by
	 * hintListener when OK is tapped. It is never reset, so it keeps the last chosen option.
	 */
	private int buttonNo = 0;

	private void hintpopup() {

		Button okButton = (Button) findViewById(R.id.okhint);
		Button cancelButton = (Button) findViewById(R.id.cancelhint);
		okButton.setOnClickListener(hintListener);
		cancelButton.setOnClickListener(hintListener);
	}

	OnClickListener hintListener = new OnClickListener() {

		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}

			if (v.getId() == R.id.okhint) {
				if (buttonNo == 1) {
					findViewById(R.id.hintpopup).setVisibility(View.INVISIBLE);

					clickable(true);
					// The costs of 4, 8 and 10 match the balance checks in buttonlistener. For
					// example, a balance of 9 allows option 2, which leaves 1.
					hint = hint - 4;
					refrenceWrapper.addRecordStore(GameScreen.this, "HINT", ""
							+ hint);
					hintTextView.setText("Hint\n"+hint);
					// Each case hides only options other than the answer letter: for answer "A"
					// option 1 hides the second button, which shows option B.
					String ans = games.get(id).getAns();
					if (ans.equalsIgnoreCase("A")) {
						hideAnimation(ans2);

					} else if (ans.equalsIgnoreCase("B")) {

						hideAnimation(ans4);

					} else if (ans.equalsIgnoreCase("C")) {
						hideAnimation(ans2);

					} else if (ans.equalsIgnoreCase("D")) {

						hideAnimation(ans1);
					}

				} else if (buttonNo == 2) {
					findViewById(R.id.hintpopup).setVisibility(View.INVISIBLE);
					clickable(true);
					hint = hint - 8;
					refrenceWrapper.addRecordStore(GameScreen.this, "HINT", ""
							+ hint);
					hintTextView.setText("Hint\n"+hint);
					String ans = games.get(id).getAns();
					if (ans.equalsIgnoreCase("A")) {
						hideAnimation(ans2);
						hideAnimation(ans3);

					} else if (ans.equalsIgnoreCase("B")) {

						hideAnimation(ans1);
						hideAnimation(ans4);

					} else if (ans.equalsIgnoreCase("C")) {
						hideAnimation(ans1);
						hideAnimation(ans4);

					} else if (ans.equalsIgnoreCase("D")) {

						hideAnimation(ans2);
						hideAnimation(ans3);
					}
				} else if (buttonNo == 3) {
					findViewById(R.id.hintpopup).setVisibility(View.INVISIBLE);
					clickable(true);
					// Option 3 hides all three other buttons, so only the correct answer is left
					// to tap.
					hint = hint - 10;
					refrenceWrapper.addRecordStore(GameScreen.this, "HINT", ""
							+ hint);
					hintTextView.setText("Hint\n"+hint);
					if (games.get(id).getAns().equalsIgnoreCase("A")) {

						hideAnimation(ans2);

						hideAnimation(ans3);

						hideAnimation(ans4);

					} else if (games.get(id).getAns().equalsIgnoreCase("B")) {

						hideAnimation(ans1);

						hideAnimation(ans3);

						hideAnimation(ans4);

					} else if (games.get(id).getAns().equalsIgnoreCase("C")) {

						hideAnimation(ans2);

						hideAnimation(ans1);

						hideAnimation(ans4);

					} else if (games.get(id).getAns().equalsIgnoreCase("D")) {

						hideAnimation(ans2);

						hideAnimation(ans3);

						hideAnimation(ans1);
					}

				} else {
					// Unlocks the buttons when buttonNo matches no option. The options above unlock
					// them before hiding, so the hidden answers stay locked.
					clickable(true);
				}

			} else if (v.getId() == R.id.cancelhint) {
				findViewById(R.id.hintpopup).setVisibility(View.INVISIBLE);
				clickable(true);

			}

		}
	};

	OnClickListener levelUpPopUpListener = new OnClickListener() {

		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			// Hides the level-up banner and unlocks the answer and hint buttons that levelUpPopUp
			// locked.
			findViewById(R.id.levelupPoupup).setVisibility(View.INVISIBLE);

			clickable(true);

		}
	};

	/**
	 * Shows the unlock banner and grants 4 hints once its drop-in animation ends. levelNumber is
	 * the level index plus 2, e.g. index 0 shows "Level 2", so indexes above 11 show nothing.
	 */
	private void levelUpPopUp() {

		int levelNumber = refrenceWrapper.getLevel()+2;
		if(levelNumber <= 13){
		clickable(false);
		final RelativeLayout levelupPoupup = (RelativeLayout) findViewById(R.id.levelupPoupup);
		Button continueButton = (Button) findViewById(R.id.continuebutton);
		
		
		TextView levelupTextView= (TextView) findViewById(R.id.levelup);
		levelupTextView.setText("Level " + levelNumber + " UNLOCKED");
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		int popheight = levelupPoupup.getHeight();
		// The banner starts above the screen and drops to its laid-out spot. For example, with a
		// screen 1920 px high and a banner 600 px high, translate is 660 and the start offset is
		// -1260.
		int translate = (screenHeight - popheight) / 2;
		TranslateAnimation animation = new TranslateAnimation(0, 0, -popheight
				- translate, 0);
		animation.setInterpolator(new BounceInterpolator());
		animation.setDuration(2000);
		levelupPoupup.setVisibility(View.VISIBLE);
		levelupPoupup.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				levelupPoupup.setAnimation(null);
				hint = hint + 4;
				refrenceWrapper.addRecordStore(GameScreen.this, "HINT", ""
						+ hint);
				hintTextView.setText("Hint\n"+hint);

			}
		});
		continueButton.setOnClickListener(levelUpPopUpListener);
		

		}
	}

	/**
	 * Binds the already-answered dialog that init shows for logos marked '2'. Its two buttons
	 * share answerdlistener.
	 */
	private void alReadyAnswerd() {

		alreadyAnswerd = (RelativeLayout) findViewById(R.id.alreadyanswerd);
		Button okButton = (Button) findViewById(R.id.okbutton);
		Button nextButton = (Button) findViewById(R.id.nextbutton);

		okButton.setOnClickListener(answerdlistener);
		nextButton.setOnClickListener(answerdlistener);

	}

	OnClickListener answerdlistener = new OnClickListener() {

		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			if (v.getId() == R.id.okbutton) {
				// Reopening a wrongly answered logo costs 3 hints. With fewer than 3, only a toast
				// appears, and the dialog and locked buttons stay as they were.
				if (hint >= 3) {
					
					alreadyAnswerd.setVisibility(View.INVISIBLE);
					hint = hint - 3;
					hintTextView.setText("Hint\n"+hint);
					refrenceWrapper.addRecordStore(GameScreen.this, "HINT", ""
							+ hint);
					clickable(true);

				} else {
					Toast.makeText(GameScreen.this, "No More Hint",
							Toast.LENGTH_SHORT).show();

				}
			} else if (v.getId() == R.id.nextbutton) {

				clickable(true);
				alreadyAnswerd.setVisibility(View.INVISIBLE);
				// On the last logo `id` stays, so the logo stays open to answer; otherwise the new
				// logo's mark decides how it is shown.
				if (id + 1 < games.size()) {
					id = id + 1;
					nextPoup.setVisibility(View.INVISIBLE);

					clickable(true);
					// The per-level record holds one character per logo of this level, indexed by
					// id.
					String str=refrenceWrapper.getRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel());
				
				
					String str1 = "" ;
					char[] c = str.toCharArray();
				
					// '1' (correct) becomes "yes", '2' (wrong) becomes "onetime", and anything
					// else becomes "no". init then uses that status to decide which popup to show.
					if (c[id] == '1') {
						
					 str1 = "yes";
						
					}else if(c[id] == '2'){
						
						str1 = "onetime";
						
					}else{
						
						str1="no";
					}
					init(id,str1);
				}

			}

		}
	};

	OnClickListener nextpoplistener = new OnClickListener() {
		
		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			if (v.getId() == R.id.previous) {

				// At index 0 the previous button only shows a toast, and id is left unchanged.
				if (id != 0) {
					id = id - 1;
					nextPoup.setVisibility(View.INVISIBLE);
					clickable(true);
					
					String str=refrenceWrapper.getRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel());
					
					String str1 = "";
					char[] c = str.toCharArray();
				
					if (c[id] == '1') {
						
					 str1 = "yes";
					}else if(c[id] == '2'){
						
						str1 = "onetime";
						
					}else{
						
						str1="no";
					}
										init(id, str1);

				} else {
					Toast.makeText(GameScreen.this, "No Previous Logo",
							Toast.LENGTH_SHORT).show();
				}
			} else if (v.getId() == R.id.next) {
				// Moves within the current level first. Only at the last logo does it try the
				// level change below.
				if (id + 1 < games.size()) {
					id = id + 1;
					nextPoup.setVisibility(View.INVISIBLE);
					clickable(true);
					
					String str=refrenceWrapper.getRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel());
					
					String str1 = "";
					char[] c = str.toCharArray();
				
					if (c[id] == '1') {
						
					 str1 = "yes";
					}else if(c[id] == '2'){
						
						str1 = "onetime";
						
					}else{
						
						str1="no";
					}
					init(id,str1);
				} else if (nextlevel == true) {

					// nextlevel was set by init for the last logo once enough logos were solved.
					// This advances the stored level, so the next init loads the next level's file
					// and lock record.
					int level = refrenceWrapper.getLevel();
					level = level + 1;
					refrenceWrapper.setLevel(level);
					String str=refrenceWrapper.getRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel());
					
					char[] c = str.toCharArray();
					
					// id is reset to 0 for the new level. An unanswered first logo leaves str
					// empty, and init treats that like "no" and leaves the logo open.
					str = "";
					id = 0;
					if (c[id] == '1') {
						
					 str = "yes";
					}else if(c[id] == '2'){
						
						str = "onetime";
						
					}
					
					init(id,str);

				} else {
					Toast.makeText(GameScreen.this, "No Next Logo",
							Toast.LENGTH_SHORT).show();

				}

			}

		}
	};

	/**
	 * Binds the next-logo panel, its large logo copy, answer name and wiki text, and the two
	 * preview thumbnails. The previous and next buttons share nextpoplistener.
	 */
	private void nextPopup() {
		nextPoup = (RelativeLayout) findViewById(R.id.nextPopUp);
		logo1 = (ImageView) findViewById(R.id.logo1);
		wikitext = (TextView) findViewById(R.id.wikihint);
		logoname = (TextView) findViewById(R.id.logoname);
		nextlogo = (ImageView) findViewById(R.id.nextLogo);
		previouslogo = (ImageView) findViewById(R.id.prevLogo);
		nextButton = (LinearLayout) findViewById(R.id.next);
		LinearLayout previous = (LinearLayout) findViewById(R.id.previous);
		nextButton.setOnClickListener(nextpoplistener);
		previous.setOnClickListener(nextpoplistener);
	}

	/**
	 * Binds the social, share, review and three hint buttons to the shared buttonlistener, which
	 * tells them apart by view id.
	 */
	private void atCreate() {
		findViewById(R.id.fbbutton).setOnClickListener(buttonlistener);
		findViewById(R.id.sharebutton).setOnClickListener(buttonlistener);
		findViewById(R.id.reviewbutton).setOnClickListener(buttonlistener);
		findViewById(R.id.hint1).setOnClickListener(buttonlistener);
		findViewById(R.id.hint2).setOnClickListener(buttonlistener);
		findViewById(R.id.hint3).setOnClickListener(buttonlistener);
	}

	private void ansButtonInit() {
		ans1 = (Button) findViewById(R.id.ans1);
		ans2 = (Button) findViewById(R.id.ans2);
		ans3 = (Button) findViewById(R.id.ans3);
		ans4 = (Button) findViewById(R.id.ans4);
		// The tags are the answer letters that anslistener compares, ignoring case, with the
		// logo's stored answer.
		ans1.setTag("A");
		ans2.setTag("B");
		ans3.setTag("C");
		ans4.setTag("D");
		ans1.setOnClickListener(anslistener);
		ans2.setOnClickListener(anslistener);
		ans3.setOnClickListener(anslistener);
		ans4.setOnClickListener(anslistener);
	}

	private void backButton() {
		Button button = (Button) findViewById(R.id.backButton);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (refrenceWrapper.getSound() == 1) {
					refrenceWrapper.getSoundManager().playSound(1);
				}

				// Returns to the logo list and finishes this screen, so going back from there does
				// not return to it.
				Intent intent = new Intent(GameScreen.this, LogoScreen.class);
				startActivity(intent);
				GameScreen.this.finish();

			}
		});

	}

	boolean isExit = false;

	@Override
	public void onBackPressed() {

		// The first press only warns and arms isExit. A second press within 5 seconds leaves, and
		// after that the flag resets, so the next press warns again.
		if (!isExit) {
			Toast.makeText(this, "Please click Back again to Exit ",
					Toast.LENGTH_SHORT).show();
			isExit = true;

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					isExit = false;
				}
			}, 5000);
		} else {
			Intent intent = new Intent(GameScreen.this, LogoScreen.class);
			startActivity(intent);
			GameScreen.this.finish();

		}

	}
	
	/**
	 * Set only by init, and only when the current logo is the last in a level whose solved count
	 * meets its threshold. The next button reads it.
	 */
	boolean nextlevel = false;

	private void init(int id,String status) {
		// Cleared first, so a logo that is not last, or a level still below its threshold, never
		// keeps a flag left by an earlier init.
		nextlevel = false;
		nextButton.setBackgroundResource(R.drawable.next);
		// The level number selects the file, for example level index 0 reads "level0.txt".
		games = ReadGames.getGame(GameScreen.this, "level"
				+ refrenceWrapper.getLevel() + ".txt");
		// The logo name is used as a drawable resource name and resolved at run time, so each logo
		// needs an image with exactly that name.
		int backgroundImageID = getResources().getIdentifier(
				games.get(id).getLogoname(), "drawable", getPackageName());
		findViewById(R.id.logo).setBackgroundResource(backgroundImageID);
		logo1.setBackgroundResource(backgroundImageID);
		ans1.setText(games.get(id).getOp1());
		ans2.setText(games.get(id).getOp2());
		ans3.setText(games.get(id).getOp3());
		ans4.setText(games.get(id).getOp4());
		// Hint options hide buttons, so all four are shown again for each new logo.
		ans1.setVisibility(View.VISIBLE);
		ans2.setVisibility(View.VISIBLE);
		ans3.setVisibility(View.VISIBLE);
		ans4.setVisibility(View.VISIBLE);
		findViewById(R.id.wiki).setBackgroundResource(R.drawable.wikipedia);
		// The panel's title shows the option text that matches the answer letter. If the letter is
		// none of A to D, the title keeps its previous text.
		if (games.get(id).getAns().equalsIgnoreCase("A")) {
			logoname.setText(games.get(id).getOp1());
		} else if (games.get(id).getAns().equalsIgnoreCase("B")) {
			logoname.setText(games.get(id).getOp2());
		} else if (games.get(id).getAns().equalsIgnoreCase("C")) {
			logoname.setText(games.get(id).getOp3());
		} else if (games.get(id).getAns().equalsIgnoreCase("D")) {
			logoname.setText(games.get(id).getOp4());
		}
		wikitext.setText(games.get(id).getHinttext());
		 // Shows the next logo as a thumbnail. At the end of a level it instead decides whether
		 // the next button can open the next level.
		 if (id + 1 < games.size()) {
			int backgroundImageID1 = getResources().getIdentifier(
					games.get(id + 1).getLogoname(), "drawable",
					getPackageName());
			nextlogo.setBackgroundResource(backgroundImageID1);
		} else {
			if (refrenceWrapper.getLevel() != 12) {
			
			
				int count=0;
				
				// Counts the '1' marks in this level's record, which is the number of logos
				// answered correctly.
				char []ch = refrenceWrapper.getRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel()).toCharArray();
				
				
			
				Log.e("level", ""+refrenceWrapper.getLevel());
				
				for(int j=0;j<ch.length;j++){
					if((""+ch[j]).equalsIgnoreCase("1")){
						count++;
					}
				}
	
		// One entry per level index 0 to 12. For example, index 0 has 25 logos, so 25/2 = 12
		// correct answers open the next button at the last logo.
		int numberOfQuiz [] = {25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75,80, 106};
		int levelIndex = refrenceWrapper.getLevel();
			
			nextlogo.setBackgroundColor(Color.TRANSPARENT);
	// the next level opens once half of this level's logos are solved
	if(count >= (numberOfQuiz[levelIndex])/2){
				Log.e("next is", "Unlocked");	
				nextButton.setBackgroundResource(R.drawable.nextlastsel);
				nextlevel = true;
				
		} else {
			Log.e("next is", "locked");		
		
		}}else{
			Log.e("next is", "13locked");		
			nextlogo.setBackgroundColor(Color.TRANSPARENT);
			nextlevel = false;
		}

		}

		// Logo 0 has no previous thumbnail, so the view is cleared to transparent.
		if (id != 0) {

			int backgroundImageID2 = getResources().getIdentifier(
					games.get(id - 1).getLogoname(), "drawable",
					getPackageName());
			previouslogo.setBackgroundResource(backgroundImageID2);
		} else {
			previouslogo.setBackgroundColor(Color.TRANSPARENT);
		}

		// Unlocks by default, so state left over from the previous logo's popup does not carry
		// over before the status is checked.
		clickable(true);
		
	
		if (status.equals("yes")) {
		
			// A logo already solved goes straight to the result panel, and its answers stay locked
			// so it cannot be scored again.
			nextpopupAnimation();
			clickable(false);

		}else	if (status.equals("onetime")) {
			
			
			alreadyAnswerd.setVisibility(View.VISIBLE);
			nextPoup.setVisibility(View.INVISIBLE);
			clickable(false);

		} 
		
		
		
		else {
			
			nextPoup.setVisibility(View.INVISIBLE);
			clickable(true);

		}

	}
	OnClickListener anslistener = new OnClickListener() {
		
		public void onClick(View v) {
			// The tag is the letter set in ansButtonInit, for example "C" for the third button.
			String tag = v.getTag().toString();	
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			
		
		
			
			if (tag.equalsIgnoreCase(games.get(id).getAns())) {
				// A correct answer plays the click sound and then sound 2.
				if (refrenceWrapper.getSound() == 1) {
					refrenceWrapper.getSoundManager().playSound(2);
				}
				
				
				// A running total of correct answers across all levels. A missing record counts as
				// 0.
				String expertstring=refrenceWrapper.getRecordStore(GameScreen.this, "EXPERTUNLOCK");
				int correctAnswers=0;
				if(expertstring != null){
					correctAnswers = Integer.parseInt(expertstring);
				}
				correctAnswers=correctAnswers+1;
				refrenceWrapper.addRecordStore(GameScreen.this, "EXPERTUNLOCK", (""+correctAnswers));
				
		
				// Each correct answer earns one hint.
				hint = hint + 1;
				refrenceWrapper.addRecordStore(GameScreen.this, "HINT", ""
						+ hint);
				hintTextView.setText("Hint\n"+hint);

				String str=refrenceWrapper.getRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel());
				
				// Setting the character at id assumes the stored record is longer than id.
				StringBuilder str1 = new StringBuilder(str);
				
			
				// '1' marks the logo as answered correctly, '2' as answered wrong
				str1.setCharAt(id, '1');     
			 refrenceWrapper.addRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel(), str1.toString());
			 Log.e("gamestr", str1.toString());
				
				nextpopupAnimation();

				clickable(false);
				// Reads back the record just saved and counts its '1' marks to test the unlock
				// threshold.
				char [] ch = refrenceWrapper.getRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel()).toCharArray();
				Log.e("string", ""+new String(ch));
				
				int count=0;
				for(int j=0;j<ch.length;j++){
					if((""+ch[j]).equalsIgnoreCase("1")){
						count++;
					}
				}
				
	
		// For example, level index 3 has 40 logos, so the 20th correct answer in it opens level
		// index 4.
		int numberOfQuiz [] = {25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75,80, 106};
		int levelIndex = refrenceWrapper.getLevel();
			
		// Uses == rather than >=, so the unlock fires only on the answer that brings the count
		// exactly to half. Later correct answers in the same level do not repeat it. Level index 12
		// is the last, with no level after it to unlock.
		if(count == (numberOfQuiz[levelIndex])/2 && levelIndex != 12){
			Toast.makeText(GameScreen.this, "Level Unlocked", Toast.LENGTH_LONG).show();

			levelUpPopUp();
			// The device vibrates for 2 seconds only when the vibrate setting is 1.
			if (refrenceWrapper.getVibrate() == 1) {
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(2000);
			}
			String levelstring=refrenceWrapper.getRecordStore(GameScreen.this, "LEVELSTRING");
	
			StringBuilder level = new StringBuilder(levelstring);
			
		
			// LEVELSTRING holds one character per level. Setting the character after the current
			// level marks the next level as open.
			level.setCharAt(levelIndex+1, '1');     
		 refrenceWrapper.addRecordStore(GameScreen.this, "LEVELSTRING", level.toString());
		 
		}
		 
			}
			else {
				 if (refrenceWrapper.getVibrate() == 1) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(2000);
				 }
			
		
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(3);
				}
			
			
		
	
			
			// A wrong answer marks the logo '2', so reopening it later shows the already-answered
			// dialog.
			String str=refrenceWrapper.getRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel());
			
			StringBuilder str1 = new StringBuilder(str);
			
		
			str1.setCharAt(id, '2');     
		 refrenceWrapper.addRecordStore(GameScreen.this, "LevelLock"+refrenceWrapper.getLevel(), str1.toString());
		 Log.e("gamestr", str1.toString());
		 
		
			
			// The panel's title and wiki text are filled by init with the correct name. They are
			// overwritten here so the answer is not revealed, and the next init fills them again.
			logoname.setText("Wrong Answer");
		
			wikitext.setText("");
			findViewById(R.id.wiki).setBackgroundResource(android.R.color.transparent);
			
			nextpopupAnimation();
		
			clickable(false);
			Toast.makeText(GameScreen.this, "Wrong Answer", Toast.LENGTH_SHORT).show();
			}

		}
		
	};

	/**
	 * Locks or unlocks the four answer buttons and three hint buttons together. The previous,
	 * next, back and social buttons are not affected.
	 */
	private void clickable(boolean clickable) {
		ans1.setClickable(clickable);
		ans2.setClickable(clickable);
		ans3.setClickable(clickable);
		ans4.setClickable(clickable);

		ans1.setEnabled(clickable);
		ans2.setEnabled(clickable);
		ans3.setEnabled(clickable);
		ans4.setEnabled(clickable);
		findViewById(R.id.hint1).setClickable(clickable);
		findViewById(R.id.hint1).setEnabled(clickable);
		findViewById(R.id.hint2).setClickable(clickable);
		findViewById(R.id.hint2).setEnabled(clickable);
		findViewById(R.id.hint3).setClickable(clickable);
		findViewById(R.id.hint3).setEnabled(clickable);

	}

	OnClickListener buttonlistener = new OnClickListener() {
		
		public void onClick(View v) {
			
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
		
		if (v.getId() == R.id.fbbutton) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/examplestudiopage"));
			// Two setFlags calls in a row mean the second value replaces the first.
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			browserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivity(browserIntent);
		}

		else if (v.getId() == R.id.sharebutton) {

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// Shares a store link built from this app's package name through the system chooser.
			sendIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"I am playing an awesome Logo Quiz game. Get Logo Quiz  on Android now! link:- market://details?id="
									+ GameScreen.this.getPackageName());
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Share  To...."));
		} else if (v.getId() == R.id.reviewbutton) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id="
							+ GameScreen.this.getPackageName()));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			browserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivity(browserIntent);
		} else if (v.getId() == R.id.hint1) {
			// Each hint option opens only when the balance covers its cost (4, 8 or 10). Otherwise
			// a toast appears and buttonNo keeps its old value.
			if(hint>=4){
			buttonNo = 1;
			handlehint("4 hints will be reduced",
					"1 wrong answer will be hidden");
		}else{
			Toast.makeText(GameScreen.this, "No more hint", Toast.LENGTH_SHORT).show();
		}}
		else if (v.getId() == R.id.hint2) {
			
			if(hint >= 8){
			buttonNo = 2;
			handlehint("8 hints will be reduced",
					"2 wrong answer will be hidden");

		}else{
			Toast.makeText(GameScreen.this, "No more Hint", Toast.LENGTH_SHORT).show();
		}}
		else if (v.getId() == R.id.hint3) {
			if(hint>=10){
			buttonNo = 3;
			handlehint("10 hints will be reduced", "Get Correct Answer");
		}
			else{
				Toast.makeText(GameScreen.this, "No more Hint", Toast.LENGTH_SHORT).show();
			}
		}
	}
	};

	/**
	 * Shrinks a button to its centre over 1 second with a bounce, then makes it invisible. init
	 * makes it visible again for the next logo.
	 */
	private void hideAnimation(final View view) {
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		animation.setDuration(1000);
		// The button is disabled before the animation starts, so it cannot be tapped while it
		// shrinks.
		view.setClickable(false);
		view.setEnabled(false);
		animation.setInterpolator(new BounceInterpolator());
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				view.setVisibility(View.INVISIBLE);
			}
		});
		view.startAnimation(animation);

	}

	/**
	 * Builds a banner ad view in code, adds it to the ad container in the layout, and requests an
	 * ad.
	 */
	private void myAdd() {

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);

		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout = (LinearLayout) findViewById(R.id.gamescreenAdd);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	/************** releases drawable callbacks and child views so they can be garbage collected *********************************/
	private void unbindDrawables(View view) {
		// Recurses into every child before calling removeAllViews on a group, so nested views also
		// lose their drawable callbacks.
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
		// Runs after super.onDestroy and releases the whole view tree from the root layout down.
		unbindDrawables(findViewById(R.id.rootview));
		System.gc();
	}
}
