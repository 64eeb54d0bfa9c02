package com.brariria.logoquiz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.brariria.dbhelper.RefrenceWrapper;

/**
 * Sound and vibrate switches. A change is stored as "1" or "0" in the SOUND or VIBRATE record,
 * which HomeScreen reads back on its next start, and is applied to the wrapper at once.
 */
public class SettingScreen extends Activity {
	private RefrenceWrapper refrenceWrapper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_screen);
		refrenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
		Switch soundSwitch=(Switch)findViewById(R.id.soundswitch);
		Switch vibrateSwitch=(Switch)findViewById(R.id.vibrateswitch);
		// The switches start from the wrapper's in-memory values, not from the records.
		soundSwitch.setChecked(refrenceWrapper.getSound()==1);
		vibrateSwitch.setChecked(refrenceWrapper.getVibrate()==1);
		// The listener is attached after setChecked, so setting the starting state writes no
		// record.
		soundSwitch.setOnCheckedChangeListener(switchListener);
		vibrateSwitch.setOnCheckedChangeListener(switchListener);
	}

	CompoundButton.OnCheckedChangeListener switchListener=new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			int x=isChecked ? 1 : 0;
			// Any switch other than the sound switch counts as the vibrate switch.
			if(v.getId()==R.id.soundswitch)
			{
				// The record is written before the in-memory value is set; both use 1 for on and 0
				// for off.
				refrenceWrapper.addRecordStore(SettingScreen.this, "SOUND", ""+x);
				refrenceWrapper.setSound(x);
			}
			else
			{
				refrenceWrapper.addRecordStore(SettingScreen.this, "VIBRATE", ""+x);
				refrenceWrapper.setVibrate(x);
			}
		}
	};
}
