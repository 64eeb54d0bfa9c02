/*
 * Shows the current expert level's logos as a grid of tiles and opens GameScreenExpert for the
 * tapped one. onCreate gets the shared RefrenceWrapper, then logoScreeninit loads the "elevel"
 * game list and the "LevelLockExpert" status string and fills logolayout1 with rows of up to four
 * tiles with right or wrong badges. Each tile carries its list index as its view id and its status
 * character as its tag, which imagelistener forwards as the "id" and "answered" extras. Back
 * navigation goes to LevelScreenExpert, and a banner ad is loaded every time, without checking any
 * stored record.
 */
package com.brariria.logoquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brariria.dbhelper.Game1;
import com.brariria.dbhelper.ReadGames;
import com.brariria.dbhelper.RefrenceWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LogoScreenExpert extends Activity {
    /**
     * Assigned in onCreate before the other methods use it for sound, level and stored records.
     */
    RefrenceWrapper refrenceWrapper;
    /**
     * setContentView must run before the init, back-button and ad methods, since each one finds
     * views in this layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_screen_expert);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        logoScreeninit();
        backButton();
        myAdd();
    }

    private void myAdd() {
            // Unlike the ad logic that checks a stored flag, this adds the banner unconditionally
            // into the logoscreenAdd container.
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            LinearLayout layout = (LinearLayout) findViewById(R.id.logoscreenAdd);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);

    }

    private void backButton() {
        Button back = (Button) findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The click sound plays only when the stored sound setting is 1.
                if(refrenceWrapper.getSound()==1) {
                    refrenceWrapper.getSoundManager().playSound(1);
                }
                Intent i = new Intent(LogoScreenExpert.this,
                        LevelScreenExpert.class);
                startActivity(i);
                // Finishing here means the level list replaces this screen instead of sitting
                // above it.
                finish();

            }
        });

    }


    /**
     * Returns to the expert level list like the back button, but plays no sound.
     */
    public void onBackPressed()
    {

        Intent i = new Intent(LogoScreenExpert.this, LevelScreenExpert.class);
        startActivity(i);
        finish();

    }


    /**
     * One listener serves all tiles. The tag maps "1" to "yes", "2" to "onetime", and anything
     * else to "no".
     */
    View.OnClickListener imagelistener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(refrenceWrapper.getSound()==1)
            refrenceWrapper.getSoundManager().playSound(1);
            String tag=v.getTag().toString();
            if(tag.equalsIgnoreCase("1")==true)
            {
                // The view id equals the logo's index in the expert game list.
                int id=v.getId();
                Intent intent=new Intent(LogoScreenExpert.this,GameScreenExpert.class);
                intent.putExtra("id",id);
                intent.putExtra("answered", "yes");
                startActivity(intent);
                finish();
            }
            else if(tag.equalsIgnoreCase("2")==true)
            {int id=v.getId();
                Intent intent=new Intent(LogoScreenExpert.this,GameScreenExpert.class);
                intent.putExtra("answered", "onetime");
                intent.putExtra("id",id);
                startActivity(intent);
                finish();}
            else
            {int id=v.getId();
                Intent intent=new Intent(LogoScreenExpert.this,GameScreenExpert.class);
                intent.putExtra("answered", "no");
                intent.putExtra("id",id);
                startActivity(intent);
                finish();}

        }
    };

    private void logoScreeninit(){
        int color = 0;
        int level=refrenceWrapper.getLevel();
        // Logs the level and the list size at error level for tracing.
        Log.e("id",""+level);
        // The asset is chosen by level; for example, level 2 reads "elevel2.txt" through getGame1.
        ArrayList<Game1> mGame = ReadGames.getGame1(LogoScreenExpert.this, "elevel"+level+".txt");
        Log.e("size",""+mGame.size());
        // Tile colour repeats every four levels from 0 to 13; for example, level 9 (9 mod 4 = 1)
        // is red. Levels outside this range keep 0, which means no background.
        if(level==0 || level==4 ||level==8 ||level==12)
        {
            color=R.drawable.boxblue;
        }
        else if(level==1 || level==5 ||level==9 ||level==13)
        {
            color=R.drawable.boxred;
        }
        else if(level==2 ||level==6 ||level==10)
        {
            color=R.drawable.boxyellow;
        }
        else if(level==3 ||level==7 ||level==11)
        {
            color=R.drawable.boxgreen;
        }

        String str= refrenceWrapper.getRecordStore(LogoScreenExpert.this,"LevelLockExpert"+level);
        // One status character per logo in list order. Every logo reads ch[k], so the stored
        // string needs at least as many characters as there are games.
        char ch[]=str.toCharArray();
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int width=metrics.widthPixels;
        // The tile side is width / 5.25, truncated; a 720 px screen gives 137 px tiles with 34 px
        // margins.
        int height=  (int) (width/(5.25));
        LinearLayout layout=(LinearLayout)findViewById(R.id.logolayout1);
        int k=0;
        // one row of up to four logo cells per pass
        while(k!=mGame.size())
        {
            LinearLayout pContainer = new LinearLayout(this);
            // The row height is two tiles, which fits each tile plus its top margin of half a
            // tile.
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, height+height);
            params3.rightMargin=height/4;
            pContainer.setLayoutParams(params3);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(height, height);
            // The badge is a quarter-tile square pinned to the right edge. One instance is reused
            // for every badge in the row.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(height/4, height/4);
            params2.leftMargin=height/4;
            params2.topMargin=height/2;
            for(int j=0;j!=4;j++)
            {
                final RelativeLayout rl=new RelativeLayout(this);
                rl.setLayoutParams(params2);
                rl.setBackgroundResource(color);

                final ImageView im=new ImageView(this);
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                im.setLayoutParams(params1);

                final ImageView iv=new ImageView(this);
                iv.setId(k);

                iv.setLayoutParams(params);
                // Stored as a string so that imagelistener can compare the tag text.
                iv.setTag(""+ch[k]);
                if(ch[k]=='1')
                {
                    im.setBackgroundResource(R.drawable.right);
                }
                if(ch[k]=='2')
                {
                    im.setBackgroundResource(R.drawable.wrong);
                }
                iv.setOnClickListener(imagelistener);
                // The logo drawable is resolved by the name stored in the game entry.
                int id=getResources().getIdentifier(mGame.get(k).getLogoname(), "drawable", getPackageName());
                iv.setBackgroundResource(id);
                rl.addView(iv);
                rl.addView(im);
                pContainer.addView(rl);
                k++;
                // Stops filling the row at the last logo; the while test then fails and no further
                // row is added.
                if(k==mGame.size())
                    break;

            }
            layout.addView(pContainer);
        }
    }

    /**
     * Recursively clears each background's callback, descending into children before removing them
     * from their group.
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
        // Cleanup walks the whole tree under rootview once the activity is torn down.
        unbindDrawables(findViewById(R.id.rootview));
        System.gc();
    }

}
