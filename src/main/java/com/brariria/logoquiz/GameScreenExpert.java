/*
 * Runs one expert-mode logo puzzle: init loads a level's logos from a text asset, shows the chosen
 * logo and builds a row of answer slots plus a shuffled keyboard holding the answer's letters
 * padded with random ones. Tapping a key flies a floating copy into the first free slot
 * (translate), and tapping a filled slot flies it back (translateBack). Once every slot shows a
 * landed letter, decision compares them with the spaceless answer. Progress lives in record-store
 * strings: "HINT" holds the hint balance, "LevelLockExpert<level>" one character per logo and
 * "LEVELSTRINGEXPERT" one per level. Slots and keys share state through tags (the placed letter)
 * and ids (the index of the key a slot took its letter from).
 */
package com.brariria.logoquiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brariria.dbhelper.Game1;
import com.brariria.dbhelper.ReadGames;
import com.brariria.dbhelper.RefrenceWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameScreenExpert extends Activity {
	private Context context;
	/**
	 * Answer slots, one per letter of the answer's words, in answer order. A slot's tag holds the
	 * letter sent to it, or the empty string when free, and its id holds the index of the key that
	 * letter came from, or 125 once the letter has been sent back.
	 */
	private TextView[] textView;
	/**
	 * Keyboard keys, 11 or 22 of them; each key's id is its own index and its tag its letter, and
	 * activated marks a key already highlighted by a hint.
	 */
	private TextView[] keyButton;
	private TextView logoname, hintTextView;
	/**
	 * answer is the current logo's name as read from the game file, spaces included; tempstring
	 * holds the letters a hint highlights.
	 */
	private String tempstring, answer;
	private ArrayList<Game1> games;
	private RefrenceWrapper refrenceWrapper;
	private ImageView previouslogo, nextlogo, logo1;
	private RelativeLayout nextPoup;
	private TextView wikitext;
	/**
	 * hint is the player's hint balance, mirrored to the "HINT" record; id is the index of the
	 * shown logo in games; buttonNo records which hint (1 or 2) the confirmation popup is for.
	 */
	private int hint, id, buttonNo = 0;
	/**
	 * Panel shown when a logo's lock character is '2'; nextButton is the popup's next control,
	 * whose background shows whether a next level can be entered.
	 */
	RelativeLayout alreadyAnswerd;
	LinearLayout nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_screen_expert);

		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		context = getApplicationContext();
		hintTextView = (TextView) findViewById(R.id.nohint);
		Intent i = getIntent();
		// Index of the logo to show; 2 is used when the starting intent carries none.
		id = i.getIntExtra("id", 2);
		// Status of that logo: "yes" opens the solved popup and "onetime" the already-answered
		// panel; init calls equals on it, so it must not be null.
		String str = i.getStringExtra("answered");
		Log.e("answered", "" + str);

		// These setup calls must come before init, which uses nextButton, logo1, wikitext,
		// logoname, nextPoup and alreadyAnswerd as found by nextPopup and alReadyAnswerd.
		atCreate();
		nextPopup();
		backButton();
		alReadyAnswerd();
		hintpopup();
		init(id, str);
		myAdd();// Calling Adds
		// The hint counter also opens the purchase screen.
		hintTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(GameScreenExpert.this, InAppPurchase.class);
				startActivity(i);

			}
		});

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reloading on every resume picks up hints bought in InAppPurchase; with no stored value
		// the balance starts at 30 and is only written back when hints are spent or earned.
		String hintString = refrenceWrapper.getRecordStore(this, "HINT");
		if (hintString == null) {
			hint = 30;
		} else {
			hint = Integer.parseInt(hintString);
		}
		hintTextView.setText("Hint\n" + hint);
	}

	/**
	 * Slides the puzzle layout one screen width to the left while the solved-logo popup slides in
	 * from the right edge, both over 600 ms. Neither animation keeps its end state, so main
	 * returns to its laid-out place afterwards; the popup stays because it is made visible when
	 * its slide starts.
	 */
	private void nextpopupAnimation() {
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);
		TranslateAnimation ts = new TranslateAnimation(0, -widthPixels,
				0, 0);
		ts.setDuration(600);
		ts.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				mainLayout.setAnimation(null);
			}
		});
		mainLayout.startAnimation(ts);

		TranslateAnimation s = new TranslateAnimation(
				widthPixels, 0, 0, 0);
		s.setDuration(600);
		s.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
				nextPoup
						.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				nextPoup.setAnimation(null);

			}
		});
		nextPoup.startAnimation(s);
	}

	/**
	 * Adds a banner ad view to the gamescreenexpertadd layout and starts loading one ad.
	 */
	private void myAdd() {

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.gamescreenexpertadd);
		linearLayout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Sends every placed letter back to its key, as both hints do before highlighting. Each slot's
	 * tag is cleared first; a slot whose id is a key index is animated back by translateBack,
	 * while a never-filled slot or one already emptied (id 125) matches no key and is only
	 * cleared.
	 */
	public void vacantText() {
		for (int i = 0; i < textView.length; i++) {
			int slotLocation[] = new int[2];
			textView[i].getLocationOnScreen(slotLocation);

			String text = textView[i].getTag().toString();
			textView[i].setTag("");
			int slotId = textView[i].getId();

			for (int k = 0; k < keyButton.length; k++) {
				if (k == slotId
						&& textView[i].getId() != 125) {
					int keyLocation[] = new int[2];
					keyButton[k].getLocationOnScreen(keyLocation);
					translateBack(keyLocation, slotLocation, textView[i],
							text, k);
					break;
				}
			}
		}
	}

	/**
	 * Returns answer with its spaces deleted, so "COCA COLA" gives "COCACOLA"; the slots, the
	 * keyboard and decision all work on this form.
	 */
	private String getNewAnswer(String answer) {
		StringBuffer strBuff = new StringBuffer(answer);
		for (int i = 0; i < strBuff.length(); i++) {

			if (strBuff.charAt(i) == ' ') {
				strBuff.deleteCharAt(i);
			}
		}
		return strBuff.toString();
	}

	/**
	 * Both buttons of the already-answered panel share answerdlistener, which tells them apart by
	 * id.
	 */
	private void alReadyAnswerd() {
		alreadyAnswerd = (RelativeLayout) findViewById(R.id.alreadyanswerd);
		Button ok = (Button) findViewById(R.id.okbutton);
		Button next = (Button) findViewById(R.id.nextbutton);
		ok.setOnClickListener(answerdlistener);
		next.setOnClickListener(answerdlistener);
	}

	private void hintpopup() {
		Button ok = (Button) findViewById(R.id.okhint);
		Button cancel = (Button) findViewById(R.id.cancelhint);
		ok.setOnClickListener(hintListener);
		cancel.setOnClickListener(hintListener);
	}

	/**
	 * Costs 4 hints: empties the slots, lights a key for each answer letter at once and resets the
	 * highlight marks 700 ms later. The balance check (at least 4) is made in buttonlistener
	 * before the popup opens.
	 */
	private void handleHint1() {
		findViewById(R.id.hintpopup).setVisibility(View.INVISIBLE);
		vacantText();
		hint = hint - 4;
		refrenceWrapper.addRecordStore(this, "HINT", "" + hint);
		hintTextView.setText("Hint\n" + hint);

		tempstring = "";
		// Takes the letters from the spaceless answer by slot index; the lengths agree because
		// setTextVies makes one slot per letter of each word.
		for (int i = 0; i < textView.length; i++) {
			if (textView[i].getId() != 999) {
				tempstring = tempstring
						+ getNewAnswer(answer).charAt(i);

			}
		}
		// highlightKey skips keys already activated, so repeated letters light distinct keys:
		// "COCACOLA" lights three different C keys, which exist because setKeyBoard puts every
		// answer letter on a key.
		for (int i = 0; i < tempstring.length(); i++) {
			highlightKey(tempstring.charAt(i));
		}
		// Clearing activated once the animations have run lets a later hint highlight the same
		// keys again.
		new Handler().postDelayed(new Runnable() {

			public void run() {

				GameScreenExpert.this.runOnUiThread(new Runnable() {

					public void run() {
						for (int i = 0; i < keyButton.length; i++) {
							keyButton[i].setActivated(false);

						}
					}
				});
			}
		}, 700);

	}

	/**
	 * Costs 8 hints. The letters are highlighted one at a time, every 1300 ms, with the first at
	 * once. The timer stops itself after the last letter. Each timer keeps its own letters and
	 * place in them, so a second sequence started before the first ends moves neither past its end.
	 */
	private void handleHint2() {
		findViewById(R.id.hintpopup).setVisibility(View.INVISIBLE);
		vacantText();
		hint = hint - 8;
		refrenceWrapper.addRecordStore(this, "HINT", "" + hint);
		hintTextView.setText("Hint\n" + hint);

		tempstring = "";
		for (int i = 0; i < textView.length; i++) {
			if (textView[i].getId() != 999) {
				tempstring = tempstring
						+ getNewAnswer(answer).charAt(i);

			}
		}
		final Timer timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			final String letters = tempstring;
			int next = 0;

			public void run() {
				// A TimerTask runs on the Timer's own thread, so view changes are posted to the UI
				// thread.
				GameScreenExpert.this.runOnUiThread(new Runnable() {

					public void run() {
						highlightKey(letters.charAt(next));
						next++;
						if (next == letters.length()) {
							timer.purge();
							timer.cancel();
							// The highlight marks are cleared only when the whole sequence ends,
							// so repeated letters in the sequence each land on a different key.
							for (int i = 0; i < keyButton.length; i++) {
								keyButton[i].setActivated(false);

							}

						}
					}
				});

			}
		}, 0, 1300);
	}

	/**
	 * Highlights the first not-yet-activated key whose letter equals the given one, ignoring case.
	 * The key is marked activated and gets the button_power background and a pulsing scale
	 * animation: from nothing to full size around its centre, after a 300 ms delay, 600 ms per
	 * pass and 4 reversed repeats. If no such key is left, nothing changes.
	 */
	private void highlightKey(char letter) {
		for (int i = 0; i < keyButton.length; i++) {
			if (keyButton[i].getTag().toString()
					.equalsIgnoreCase("" + letter)
					&& keyButton[i].isActivated() == false) {
				keyButton[i].setActivated(true);
				keyButton[i].setBackgroundResource(R.drawable.button_power);
				ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
						0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				keyButton[i].startAnimation(scaleAnimation);
				scaleAnimation.setDuration(600);
				scaleAnimation.setRepeatCount(4);
				scaleAnimation.setStartOffset(300);
				scaleAnimation.setRepeatMode(Animation.REVERSE);

				break;
			}
		}
	}

	/**
	 * The header back button returns to the expert logo list and closes this screen.
	 */
	private void backButton() {
		Button back = (Button) findViewById(R.id.backButton);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (refrenceWrapper.getSound() == 1) {
					refrenceWrapper.getSoundManager().playSound(1);
				}
				Intent i = new Intent(GameScreenExpert.this,
						LogoScreenExpert.class);
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * Set by the first back press and cleared 5 s later by a delayed runnable; a second press
	 * inside that window leaves for LogoScreenExpert.
	 */
	boolean isExit = false;

	@Override
	public void onBackPressed() {
		if (isExit == false) {
			Toast.makeText(this, "Please click Back again to Exit ",
					Toast.LENGTH_SHORT).show();
			isExit = true;

			new Handler().postDelayed(new Runnable() {
				public void run() {
					isExit = false;
				}
			}, 5000);
		} else {
			Intent i = new Intent(GameScreenExpert.this, LogoScreenExpert.class);
			startActivity(i);
			finish();
		}
	}

	/**
	 * Looks up the solved-logo popup's views; previous and next share nextpoplistener.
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
	 * Wires the share, review and both hint buttons to buttonlistener.
	 */
	private void atCreate() {
		Button fbButton = (Button) findViewById(R.id.fbbutton);
		Button shareButton = (Button) findViewById(R.id.sharebutton);
		Button reviewButton = (Button) findViewById(R.id.reviewbutton);
		Button hint1 = (Button) findViewById(R.id.hint1);
		Button hint2 = (Button) findViewById(R.id.hint2);

		fbButton.setOnClickListener(buttonlistener);
		shareButton.setOnClickListener(buttonlistener);
		reviewButton.setOnClickListener(buttonlistener);
		hint1.setOnClickListener(buttonlistener);
		hint2.setOnClickListener(buttonlistener);
	}

	/**
	 * Fills the hint confirmation popup with the cost and the description and shows it; the choice
	 * is confirmed or cancelled in hintListener.
	 */
	private void handlehint(String coast, String hide) {
		TextView cost1 = (TextView) findViewById(R.id.cost);
		TextView wronganswerhide = (TextView) findViewById(R.id.wronganswerhide);
		cost1.setText(coast);
		wronganswerhide.setText(hide);
		findViewById(R.id.hintpopup).setVisibility(View.VISIBLE);
	}

	/**
	 * Shows logo index of the current level and rebuilds the slots and keyboard for its answer. It
	 * then decides whether the next control may enter the next level and which overlay to show
	 * from staus. index must lie within games and within the level's lock string, which the
	 * listeners index with the same id.
	 */
	private void init(int index, String staus) {
		nextlevel = false;
		nextButton.setBackgroundResource(R.drawable.next);
		// The level file is read on every call, so games follows refrenceWrapper.getLevel(), which
		// nextpoplistener changes when moving to a new level.
		games = ReadGames.getGame1(GameScreenExpert.this, "elevel"
				+ refrenceWrapper.getLevel() + ".txt");

		// Drawables are resolved by the name stored in the game entry; getIdentifier gives 0 when
		// no drawable has that name.
		int id1 = getResources().getIdentifier(games.get(index).getLogoname(),
				"drawable", getPackageName());
		findViewById(R.id.logo).setBackgroundResource(id1);
		logo1.setBackgroundResource(id1);
		findViewById(R.id.wiki).setBackgroundResource(R.drawable.wikipedia);
		logoname.setText(games.get(index).getOp1());
		answer = games.get(index).getOp1();
		setTextVies(answer.toUpperCase());
		setKeyBoard(answer.toUpperCase());
		wikitext.setText(games.get(index).getHinttext());

		if (index + 1 < games.size()) {// checking wheather next logo is
										// available or not
			id1 = getResources().getIdentifier(
					games.get(index + 1).getLogoname(), "drawable",
					getPackageName());
			nextlogo.setBackgroundResource(id1);
		} else if (refrenceWrapper.getLevel() != 12) {
			// On the last logo of any level but index 12, the next level opens once at least half
			// its logos are solved. With 25 logos at level 0, 25 / 2 is 12 by integer division, so
			// 12 '1' characters are enough.
			int count = 0;
			String str = refrenceWrapper.getRecordStore(this, "LevelLockExpert"
					+ refrenceWrapper.getLevel());
			char[] marks = str.toCharArray();
			Log.e("level", "" + refrenceWrapper.getLevel());
			for (int i = 0; i < marks.length; i++) {
				String temp = "" + marks[i];
				if (temp.equalsIgnoreCase("1"))
					count++;

			}
			// Logo count per level, indexed 0 to 12; halving it gives the unlock threshold.
			int[] numberOfQuiz = {25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 106};
			int levelIndex = refrenceWrapper.getLevel();
			nextlogo.setBackgroundColor(Color.TRANSPARENT);
			if (count >= (numberOfQuiz[levelIndex] / 2)) {
				Log.e("next is", "Unlocked");
				nextButton.setBackgroundResource(R.drawable.nextlastsel);
				nextlevel = true;
			} else {
				Log.e("next is", "locked");
			}
		} else {
			// Level index 12 is the last, so its last logo never offers a next level.
			Log.e("next is", "13locked");
			nextlogo.setBackgroundColor(Color.TRANSPARENT);
			nextlevel = false;
		}

		if (index != 0) {// check weather previous logo is available or not
			id1 = getResources().getIdentifier(
					games.get(index - 1).getLogoname(), "drawable",
					getPackageName());
			previouslogo.setBackgroundResource(id1);
		} else {
			previouslogo.setBackgroundColor(Color.TRANSPARENT);
		}
		// Any status other than "yes" or "onetime", including the empty status set when moving to
		// a new level, hides the popup so the logo can be played.
		if (staus.equals("yes")) {
			nextpopupAnimation();
		} else if (staus.equals("onetime")) {
			alreadyAnswerd.setVisibility(View.VISIBLE);
		} else {
			nextPoup.setVisibility(View.INVISIBLE);
		}
	}

	private void setTextVies(String answerStr) {// setting boxes according to
												// the
												// answer
		LinearLayout l = (LinearLayout) findViewById(R.id.textBoxes);
		// Old slots are removed because init rebuilds them for every logo.
		l.removeAllViews();
		String[] str = answerStr.split(" ");
		// Each slot is a twelfth of the screen width wide and one and a half times that tall, e.g.
		// 60 by 90 px on a 720 px wide screen; keys and flying tiles use the same size.
		int width = getResources().getDisplayMetrics().widthPixels / 12;
		LinearLayout.LayoutParams tP = new LinearLayout.LayoutParams(width,
				(int) (width * 1.5));

		// x counts the spaces in answers of up to three words, so the slot count equals the letter
		// count: "COCA COLA" has 9 characters and 2 words, giving 8 slots.
		int lenght = str.length;
		int x = 0;
		Log.e("lengthofmystring", "" + lenght);
		if (lenght == 1) {
			x = 0;
		} else if (lenght == 2) {
			x = 1;

		} else if (lenght == 3) {
			x = 2;
		}
		textView = new TextView[answerStr.length() - x];
		Log.e("length", "" + (answerStr.length() - x));
		Log.e("answer", "" + answerStr);
		Log.e("x", "" + x);
		int c = 0;
		// Each word gets its own horizontal row, while c keeps counting across words so slot
		// indices match the spaceless answer.
		for (int i = 0; i < str.length; i++) {
			LinearLayout twoL = new LinearLayout(this);
			LinearLayout.LayoutParams tPlinear = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			twoL.setLayoutParams(tPlinear);

			for (int j = 0; j < str[i].length(); j++) {
				textView[c] = new TextView(context);
				textView[c].setBackgroundResource(R.drawable.blank_button);
				textView[c].setGravity(Gravity.CENTER);
				textView[c].setLayoutParams(tP);
				textView[c].setTextColor(Color.WHITE);
				textView[c].setTextSize(18);
				textView[c].setTag("");
				textView[c].setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
				textView[c].setOnClickListener(textlistener);
				twoL.addView(textView[c]);
				c++;
			}
			l.addView(twoL);
		}
	}

	/**
	 * Builds 11 keys in one row for answers of up to 8 letters, or 22 keys in two rows of 11 for
	 * longer ones. The answer letters are padded with random letters and shuffled, so each letter
	 * of an answer of up to 22 letters sits on some key.
	 */
	private void setKeyBoard(String answer) {

		String str = getNewAnswer(answer);

		int keyLength;
		int layoutHeight;
		if (str.length() <= 8) {
			keyLength = 11;
			layoutHeight = 1;

		} else {
			keyLength = 22;
			layoutHeight = 2;
		}

		keyButton = new TextView[keyLength];

		int k = str.length();

		Random rand = new Random();

		for (int x = 0; x < keyLength - k; x++) {

			// rand.nextInt(25) gives 0 to 24, so the padding letters run from A to Y; "COCACOLA"
			// (8 letters) gets 3 of them to fill 11 keys.
			str = str + (char) (rand.nextInt(25) + 65);
		}

		str = shuffle(str);
		Log.e("str", str);
		LinearLayout l = (LinearLayout) findViewById(R.id.keyboard);
		l.removeAllViews();
		int width = getResources().getDisplayMetrics().widthPixels;
		width = width / 12;
		LinearLayout.LayoutParams tP = new LinearLayout.LayoutParams(width,
				(int) (width * 1.5));

		int x = 0;
		for (int i = 0; i < layoutHeight; i++) {
			LinearLayout twoL = new LinearLayout(this);
			twoL.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tPline = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tPline.bottomMargin = 5;
			twoL.setLayoutParams(tPline);

			for (int j = 0; j < 11; j++) {
				keyButton[x] = new TextView(GameScreenExpert.this);
				keyButton[x].setTag("" + str.charAt(x));
				// A key's id is its index in keyButton; slots copy it so a letter can return to
				// the exact key it came from.
				keyButton[x].setId(x);
				keyButton[x].setText("" + str.charAt(x));
				keyButton[x].setBackgroundResource(R.drawable.experrtbutton);
				keyButton[x].setGravity(Gravity.CENTER);
				keyButton[x].setTextColor(Color.WHITE);
				keyButton[x].setTextSize(18);
				keyButton[x].setOnClickListener(keylistener);
				keyButton[x].setLayoutParams(tP);
				keyButton[x].setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

				twoL.addView(keyButton[x]);
				x++;
			}
			l.addView(twoL);
		}
	}

	/**
	 * Returns a random permutation of input by repeatedly removing a randomly chosen remaining
	 * character; the result has the same letters and length.
	 */
	public String shuffle(String input) {
		List<Character> characters = new ArrayList<Character>();
		for (char c : input.toCharArray()) {
			characters.add(c);
		}
		StringBuilder output = new StringBuilder(input.length());
		while (characters.size() != 0) {
			int randPicker = (int) (Math.random() * characters.size());
			output.append(characters.remove(randPicker));
		}
		return output.toString();
	}

	/**
	 * Animates a blank tile from the slot back to key keyIndex. The slot is emptied and marked with
	 * id 125 when the move starts, and the key reappears when it ends.
	 */
	private void translateBack(final int[] toLocation,
			final int[] fromLocation, final TextView slot, final String text,
			final int keyIndex) {
		Log.e("translateAnimation1", "translateAnimation1");
		final RelativeLayout fakeLayout = (RelativeLayout) findViewById(R.id.fake);
		final TextView btn = new TextView(GameScreenExpert.this);

		int width = GameScreenExpert.this.getResources().getDisplayMetrics().widthPixels;
		width = width / 12;
		LayoutParams tP = new LayoutParams(width, (int) (width * 1.5));

		btn.setBackgroundResource(R.drawable.experrtbutton);
		btn.setLayoutParams(tP);
		btn.setTextColor(Color.WHITE);

		// Screen positions from getLocationOnScreen are used directly as the start and end
		// offsets, so the tile moves from the slot's position to the key's.
		TranslateAnimation ta = new TranslateAnimation(fromLocation[0],
				toLocation[0], fromLocation[1], toLocation[1]);
		fakeLayout.addView(btn);
		ta.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {

				slot.setBackgroundResource(R.drawable.blank_button);
				slot.setId(125);
				slot.setText("");
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				keyButton[keyIndex].setVisibility(View.VISIBLE);
				fakeLayout.removeAllViews();
			}
		});
		ta.setDuration(200);
		ta.setFillBefore(true);
		btn.startAnimation(ta);
	}

	/**
	 * Flies a floating copy of the key's letter to slot i over 200 ms in the fake overlay layout.
	 * Slot i shows the letter only when the tile lands, and only then are the slots checked.
	 * keylistener has already tagged the slot, so further key taps skip it while the tile is in
	 * flight.
	 */
	private void translate(final int[] toLocation,
			final int[] fromLocation, final String text, final int i) {
		Log.e("translateAnimation", "translateAnimation");// i=code (used to
															// identify the
															// textviews)
		final RelativeLayout fakeLayout = (RelativeLayout) findViewById(R.id.fake);
		final TextView btn = new TextView(GameScreenExpert.this);

		final int width = GameScreenExpert.this.getResources().getDisplayMetrics().widthPixels / 12;
		LayoutParams tP = new LayoutParams(width, (int) (width * 1.5));

		btn.setText(text);
		btn.setTextSize(18);
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		btn.setBackgroundResource(R.drawable.experrtbutton);
		btn.setLayoutParams(tP);

		TranslateAnimation ta = new TranslateAnimation(fromLocation[0],
				toLocation[0], fromLocation[1], toLocation[1]);

		fakeLayout.addView(btn);
		ta.setDuration(200);

		ta.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				textView[i].setBackgroundResource(R.drawable.experrtbutton);
				textView[i].setText(text);
				fakeLayout.removeAllViews();

				int counter = 0;

				while (counter < textView.length) {
					// A slot counts as full once its letter has landed, not when the key listener
					// tagged it, so the answer is judged only after the last tile in flight lands.
					if (textView[counter].getTag() != "" && textView[counter].getText().length() > 0) {

						counter++;
						continue;
					}
					break;
				}
				if (counter == textView.length) {
					// MAKE DECISION
					decision();

				}
			}
		});
		btn.startAnimation(ta);

	}

	/**
	 * Judges the filled slots against the spaceless answer, ignoring case. A right answer earns
	 * one hint, marks character id of the level's lock string as '1', shows the solved popup and
	 * may unlock the next level. A wrong one plays a sound, vibrates if enabled and gives every
	 * slot the button_power background, leaving the letters in place to be tapped back.
	 */
	private void decision() {

		String finalString = "";
		for (int i = 0; i < textView.length; i++) {
			finalString = finalString + textView[i].getText().toString();
		}
		if (finalString.equalsIgnoreCase(getNewAnswer(answer))) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(2);
			}
			hint = hint + 1;
			refrenceWrapper.addRecordStore(this, "HINT", "" + hint);
			hintTextView.setText("Hint\n" + hint);

			String gameStr = refrenceWrapper.getRecordStore(this, "LevelLockExpert"
					+ refrenceWrapper.getLevel());
			// The stored lock string must be longer than id for setCharAt to succeed.
			StringBuilder gamestr = new StringBuilder(gameStr);
			gamestr.setCharAt(id, '1');
			refrenceWrapper.addRecordStore(this, "LevelLockExpert"
					+ refrenceWrapper.getLevel(), gamestr.toString());
			Log.e("gamestr", gamestr.toString());

			nextpopupAnimation();

			// The count comes from the string just written, so it includes this solve; at level 1
			// (30 logos) the unlock fires when the solved count reaches 15.
			int count = 0;
			String str = refrenceWrapper.getRecordStore(this, "LevelLockExpert"
					+ refrenceWrapper.getLevel());

			char[] marks = str.toCharArray();
			Log.e("string", "" + new String(marks));
			for (int i = 0; i < marks.length; i++) {
				String temp = "" + marks[i];
				if (temp.equalsIgnoreCase("1"))
					count++;
			}
			int[] numberOfQuiz = {25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 106};
			int levelIndex = refrenceWrapper.getLevel();
			// Uses == rather than >=, so the unlock reward fires once, at the solve that reaches
			// exactly half the logos. Level index 12 is the last, with no level after it to unlock.
			if (count == (numberOfQuiz[levelIndex] / 2) && levelIndex != 12) {
				Toast.makeText(GameScreenExpert.this, "Level Unlocked",
						Toast.LENGTH_LONG).show();
				levelUpPopUp();// calling levelupPopup
				if (refrenceWrapper.getVibrate() == 1) {
					((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(2000);
				}
				// LEVELSTRINGEXPERT must be at least levelIndex + 2 characters long.
				String levelstring = refrenceWrapper.getRecordStore(this,
						"LEVELSTRINGEXPERT");

				StringBuilder level = new StringBuilder(levelstring);

				// Character level+1 of "LEVELSTRINGEXPERT" stands for the next level's lock.
				level.setCharAt((levelIndex) + 1, '1');

				refrenceWrapper.addRecordStore(this, "LEVELSTRINGEXPERT",
						level.toString());

			}
		} else {// In WRONGLOGIC
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(3);
			}
			if (refrenceWrapper.getVibrate() == 1) {
				((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(2000);
			}
			for (int i = 0; i < textView.length; i++) {
				textView[i].setBackgroundResource(R.drawable.button_power);
			}
			Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Set to true only by init, when the shown logo is the last of its level and enough logos are
	 * solved.
	 */
	boolean nextlevel = false;// to see wheather next level is there or not

	/**
	 * Drops the level-up popup into its laid-out place with a bouncing 2 s slide and grants 4
	 * hints when the slide ends. Levels are shown numbered from 1, so getLevel() + 2 is the
	 * unlocked level's number: index 0 announces Level 2. Called from decision, the index is at
	 * most 11, so the 13 limit always passes there.
	 */
	private void levelUpPopUp() {
		int levelNumber = refrenceWrapper.getLevel() + 2;
		if (levelNumber <= 13) {
			final RelativeLayout levelupPoupup = (RelativeLayout) findViewById(R.id.levelupPoupup);
			TextView levelupTextView = (TextView) findViewById(R.id.levelup);
			levelupTextView.setText("Level " + levelNumber + " UNLOCKED");

			Button continueButton = (Button) findViewById(R.id.continuebutton);
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			int popheight = levelupPoupup.getHeight();
			// With a 1280 px screen and a 400 px popup, translate is 440 and the slide starts 840
			// px above the popup's place.
			int translate = (screenHeight - popheight) / 2;
			TranslateAnimation ts = new TranslateAnimation(0, 0,
					-popheight - translate, 0);
			ts.setInterpolator(new BounceInterpolator());
			ts.setDuration(2000);

			levelupPoupup.setVisibility(View.VISIBLE);
			levelupPoupup.startAnimation(ts);
			ts.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					levelupPoupup
							.setAnimation(null);

					hint = hint + 4;
					refrenceWrapper.addRecordStore(GameScreenExpert.this,
							"HINT", "" + hint);
					hintTextView.setText("Hint\n" + hint);

				}
			});
			continueButton.setOnClickListener(levelUpPopUpListener);
		}

	}

	/**
	 * Continue only hides the popup; the hint reward comes from the end of the slide animation.
	 */
	View.OnClickListener levelUpPopUpListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			findViewById(R.id.levelupPoupup).setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Tapping a slot clears its tag (its letter) at once, and if the slot's id is a key index the
	 * tile flies back to that key. An empty slot matches no key, so tapping it changes nothing
	 * visible.
	 */
	View.OnClickListener textlistener = new View.OnClickListener() {
		public void onClick(View v) {

			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(4);
			}
			final TextView txt1 = (TextView) v;
			int textid = txt1.getId();
			String text = txt1.getTag().toString();
			txt1.setTag("");
			final int[] slotLocation = new int[2];
			txt1.getLocationOnScreen(slotLocation);

			for (int i = 0; i < keyButton.length; i++) {
				if (i == textid
						&& txt1.getId() != 125) {
					int keyLocation[] = new int[2];
					keyButton[i].getLocationOnScreen(keyLocation);
					translateBack(keyLocation, slotLocation, txt1, text, i);
					break;
				}
			}
		}
	};
	/**
	 * Tapping a key sends its letter to the first free slot, which takes the key's id, and the key
	 * hides until the letter is returned. When every slot is taken the tap does nothing.
	 */
	View.OnClickListener keylistener = new View.OnClickListener() {
		public void onClick(View v) {

			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(5);
			}

			final TextView txt = (TextView) v;
			String text = txt.getTag().toString();
			int keyLocation[] = new int[2];
			txt.getLocationOnScreen(keyLocation);
			// Stops any hint pulse still running on the key before it hides.
			txt.clearAnimation();
			for (int i = 0; i < textView.length; i++) {

				// Free slots hold the "" literal stored by setTextVies, vacantText and
				// textlistener, and string literals are interned, so this identity comparison
				// recognises them.
				if (textView[i].getTag() != "")
					continue;
				else {
					int slotLocation[] = new int[2];
					textView[i].getLocationOnScreen(slotLocation);
					textView[i].setTag(text);
					textView[i].setId(txt.getId());
					txt.setVisibility(View.INVISIBLE);
					translate(slotLocation, keyLocation, text, i);
					break;
				}
			}
		}
	};
	/**
	 * The hint buttons open the confirmation popup only when the balance covers the cost (4 or 8)
	 * and record the choice in buttonNo; the hints are spent in hintListener.
	 */
	View.OnClickListener buttonlistener = new View.OnClickListener() {
		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			// The page, share and review buttons hand off to other apps through intents.
			if (v.getId() == R.id.fbbutton) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/example.page"));
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				browserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				GameScreenExpert.this.startActivity(browserIntent);
			} else if (v.getId() == R.id.sharebutton) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"I am playing an awesome Logo Quiz game. Get Logo Quiz "
										+ " on Android now! link:- market://details?id="
										+ GameScreenExpert.this.getPackageName());
				sendIntent.setType("text/plain");
				GameScreenExpert.this.startActivity(Intent.createChooser(
						sendIntent, "Share  To...."));
			} else if (v.getId() == R.id.reviewbutton) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id="
								+ GameScreenExpert.this.getPackageName()));
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				browserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				GameScreenExpert.this.startActivity(browserIntent);
			} else if (v.getId() == R.id.hint1) {
				if (hint >= 4) {
					handlehint("4 hints will be reduced",
							"All Letter of the answer is highlighted at a time");
					buttonNo = 1;
				} else {
					Toast.makeText(GameScreenExpert.this, "No more hint",
							Toast.LENGTH_SHORT).show();
				}
			} else if (v.getId() == R.id.hint2) {

				if (hint >= 8) {
					handlehint("8 hints will be reduced",
							"All Letter of the answer is highlighted in a sequence");
					buttonNo = 2;
				} else {
					Toast.makeText(GameScreenExpert.this, "No more Hint",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * Moves between logos from the solved popup. The new logo's status comes from its character in
	 * the level's lock string: '1' gives "yes", '2' gives "onetime", and anything else plays
	 * normally.
	 */
	View.OnClickListener nextpoplistener = new View.OnClickListener() {
		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			if (v.getId() == R.id.previous) {
				if (id != 0) {
					id--;
					nextPoup.setVisibility(View.INVISIBLE);

					String str = refrenceWrapper.getRecordStore(GameScreenExpert.this,
							"LevelLockExpert" + refrenceWrapper.getLevel());

					String status = "no";
					char[] ch1 = str.toCharArray();
					if (ch1[id] == '1') {
						status = "yes";
					} else if (ch1[id] == '2') {
						status = "onetime";
					}

					init(id, status);
				} else {
					Toast.makeText(GameScreenExpert.this,
							"No Previous Logo", Toast.LENGTH_SHORT).show();
				}

			} else if (v.getId() == R.id.next) {
				if (id + 1 < games.size()) {
					id = id + 1;
					nextPoup.setVisibility(View.INVISIBLE);

					String str = refrenceWrapper.getRecordStore(GameScreenExpert.this,
							"LevelLockExpert" + refrenceWrapper.getLevel());

					String status = "no";
					char[] ch1 = str.toCharArray();
					if (ch1[id] == '1') {
						status = "yes";
					} else if (ch1[id] == '2') {
						status = "onetime";
					}
					init(id, status);

				} else if (nextlevel) {// moving to the next level
					// With the next level open, the level is advanced in refrenceWrapper before
					// init, so init reads the new level's file and play resumes at its first logo.
					int level = refrenceWrapper.getLevel() + 1;

					refrenceWrapper.setLevel(level);

					String str = refrenceWrapper.getRecordStore(GameScreenExpert.this,
							"LevelLockExpert" + refrenceWrapper.getLevel());
					char[] ch2 = str.toCharArray();
					String status = "";
					id = 0;
					if (ch2[id] == '1') {
						status = "yes";
					} else if (ch2[id] == '2') {
						status = "onetime";
					}
					init(id, status);

				} else {
					// Otherwise the level's last logo has no way forward yet.
					Toast.makeText(GameScreenExpert.this,
							"No Next Logo", Toast.LENGTH_SHORT).show();
				}
			}

		}
	};
	/**
	 * OK runs the hint chosen in buttonlistener through buttonNo, so it acts only after one of the
	 * hint buttons; while buttonNo is still 0, OK leaves the popup open.
	 */
	View.OnClickListener hintListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			if (v.getId() == R.id.okhint) {
				if (buttonNo == 1) {
					handleHint1();
				} else if (buttonNo == 2) {
					handleHint2();
				} else if (buttonNo == 3) {
					findViewById(R.id.hintpopup).setVisibility(View.INVISIBLE);
				}
			} else if (v.getId() == R.id.cancelhint) {
				findViewById(R.id.hintpopup).setVisibility(View.INVISIBLE);
			}
		}
	};
	/**
	 * OK on the already-answered panel spends 3 hints to close it and play this logo; with fewer
	 * than 3 the panel stays. Next closes it without cost and loads the following logo.
	 */
	View.OnClickListener answerdlistener = new View.OnClickListener() {
		public void onClick(View v) {
			if (refrenceWrapper.getSound() == 1) {
				refrenceWrapper.getSoundManager().playSound(1);
			}
			if (v.getId() == R.id.okbutton) {
				if (hint >= 3) {
					alreadyAnswerd.setVisibility(View.INVISIBLE);
					hint = hint - 3;
					hintTextView.setText("Hint\n" + hint);
					refrenceWrapper.addRecordStore(GameScreenExpert.this,
							"HINT", "" + hint);
				} else {
					Toast.makeText(GameScreenExpert.this, "No More Hint",
							Toast.LENGTH_SHORT).show();
				}
			} else if (v.getId() == R.id.nextbutton) {
				alreadyAnswerd.setVisibility(View.INVISIBLE);

				// On the last logo id stays, so the logo stays open to solve and no new logo is
				// shown.
				if (id + 1 < games.size()) {
					id = id + 1;
					nextPoup.setVisibility(View.INVISIBLE);

					String str = refrenceWrapper.getRecordStore(GameScreenExpert.this,
							"LevelLockExpert" + refrenceWrapper.getLevel());
					String status = "no";
					char[] ch1 = str.toCharArray();
					if (ch1[id] == '1') {
						status = "yes";
					} else if (ch1[id] == '2') {
						status = "onetime";
					}
					init(id, status);

				}
			}
		}
	};

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback and then
	 * emptying every view group, so no background drawable keeps a reference to its view.
	 */
	private void unbindDrawables(View view) { // for unbinding the draw able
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
		// Runs after super.onDestroy on the whole layout under rootview; System.gc only requests a
		// collection.
		unbindDrawables(findViewById(R.id.rootview));
		System.gc();

	}
}
