/*
 * Shows the current level's logos as a grid of tiles and sends a tapped tile to the game screen.
 * onCreate gets the shared RefrenceWrapper, then logoScreeninit reads the level's game list and
 * its stored status string and builds rows of up to four tiles, each with a right or wrong badge.
 * Each tile's view id is its index in the list, and its tag is its status character; imagelistener
 * turns these into the "id" and "answered" extras for GameScreen. The back button and the system
 * back key both return to LevelScreen, and a banner ad is added only when no "Adfree" record is
 * stored.
 */
package com.brariria.logoquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brariria.dbhelper.Game;
import com.brariria.dbhelper.ReadGames;
import com.brariria.dbhelper.RefrenceWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LogoScreen extends Activity {
    /**
     * Set in onCreate before any other method runs; the sound setting, level and stored records
     * are all read through it.
     */
    RefrenceWrapper refrenceWrapper;
    /**
     * The layout must be inflated first, because logoScreeninit, backButton and myAdd all look up
     * views inside it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_screen);
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        logoScreeninit();
        backButton();
        myAdd();
    }

    private void myAdd() {
        String str= refrenceWrapper.getRecordStore(LogoScreen.this,"Adfree");
        // A null "Adfree" record means the banner is shown; any stored value, even an empty one,
        // skips the ad.
        if(str==null)
        {

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
            LinearLayout layout = (LinearLayout) findViewById(R.id.logoscreenAdd);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
        }

    }

    private void backButton() {
        Button back = (Button) findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // The click sound plays only when the stored sound setting equals 1.
                if(refrenceWrapper.getSound()==1) {
                    refrenceWrapper.getSoundManager().playSound(1);
                }
                Intent i = new Intent(LogoScreen.this,
                        LevelScreen.class);
                startActivity(i);
                // Finishing here keeps LevelScreen from being stacked on top of this screen.
                finish();

            }
        });

    }


    /**
     * Same navigation as the on-screen back button, but without the click sound.
     */
    public void onBackPressed()
    {

        Intent i = new Intent(LogoScreen.this, LevelScreen.class);
        startActivity(i);
        finish();

    }


    /**
     * Shared by every tile. Tag "1" sends answered "yes", tag "2" sends "onetime", and any other
     * character, for example '0', sends "no".
     */
    View.OnClickListener imagelistener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(refrenceWrapper.getSound()==1)
            refrenceWrapper.getSoundManager().playSound(1);
            String tag=v.getTag().toString();
            if(tag.equalsIgnoreCase("1")==true)
            {
                // The view id is the tile's index k in the level's game list, so GameScreen
                // receives the logo's position.
                int id=v.getId();
                Intent intent=new Intent(LogoScreen.this,GameScreen.class);
                intent.putExtra("id",id);
                intent.putExtra("answered", "yes");
                startActivity(intent);
                finish();
            }
            else if(tag.equalsIgnoreCase("2")==true)
            {int id=v.getId();
                Intent intent=new Intent(LogoScreen.this,GameScreen.class);
                intent.putExtra("answered", "onetime");
                intent.putExtra("id",id);
                startActivity(intent);
                finish();}
            else
            {int id=v.getId();
                Intent intent=new Intent(LogoScreen.this,GameScreen.class);
                intent.putExtra("answered", "no");
                intent.putExtra("id",id);
                startActivity(intent);
                finish();}

        }
    };

    private void logoScreeninit(){
        int color = 0;
        int level=refrenceWrapper.getLevel();

        // The level number picks the asset name; for example, level 3 reads "level3.txt".
        ArrayList<Game> mGame = ReadGames.getGame(LogoScreen.this, "level"+level+".txt");
        // Levels 0 to 13 cycle blue, red, yellow and green by level mod 4, so level 6 gives
        // yellow. Any other level keeps 0, which setBackgroundResource treats as no background.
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

    String str= refrenceWrapper.getRecordStore(LogoScreen.this,"LevelLock"+level);
    // Holds one status character per logo, in list order. ch[k] is read for every logo, so the
    // string must be at least as long as the game list.
    char ch[]=str.toCharArray();
    DisplayMetrics metrics = this.getResources().getDisplayMetrics();
    int width=metrics.widthPixels;
    // The tile side is the screen width divided by 5.25, truncated. For example, 1080 px gives 205
    // px, and four tiles with a 51 px left margin each take 1024 px.
    int height=  (int) (width/(5.25));
    LinearLayout layout=(LinearLayout)findViewById(R.id.logolayout);
    int k=0;
    // one row of up to four logo cells per pass
    while(k!=mGame.size())
    {
        LinearLayout pContainer = new LinearLayout(this);
        // The row is twice the tile height, which leaves room for the tile's half-tile top margin.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, height+height);
        params3.rightMargin=height/4;
        pContainer.setLayoutParams(params3);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(height, height);
        // The badge is a quarter of the tile and sits at the tile's right edge. One params object
        // is shared by every badge in the row.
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
            // The status character stored as a one-character string is what imagelistener
            // compares.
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
            // The drawable is looked up by the logo name from the game list.
            int id=getResources().getIdentifier(mGame.get(k).getLogoname(), "drawable", getPackageName());
            iv.setBackgroundResource(id);
            rl.addView(iv);
            rl.addView(im);
            pContainer.addView(rl);
            k++;
            // Leaves the row early on the last logo; the outer while condition then ends the loop.
            if(k==mGame.size())
                break;

        }
        layout.addView(pContainer);
    }
}

    /**
     * Works depth-first: it clears each view's background callback, recurses into the children,
     * and only then empties each group.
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
        // Starts the cleanup at the layout's rootview, after the superclass has finished its own
        // teardown.
        unbindDrawables(findViewById(R.id.rootview));
        System.gc();
    }

}
