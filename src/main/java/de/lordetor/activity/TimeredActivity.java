/*
 * Base class for activities that schedule a SpeedCheckTask, built with 2 and the activity, after
 * AUTOMATIC_CLOSE_OF_ACTIVITY_IN_SECONDS from the app properties. The timer starts in onCreate and
 * is cancelled and dropped in onPause and onDestroy. It is replaced in onRestart and on every
 * onClickScreen, which restarts the countdown.
 */
package de.lordetor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import de.lordetor.common.PropertyHelper;
import de.lordetor.util.SpeedCheckTask;

import java.util.Properties;
import java.util.Timer;

public abstract class TimeredActivity extends BaseActivity {
	
	public Timer timerClose;
	public final Handler viewHandler = new Handler();
	
	public Properties properties;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		properties = PropertyHelper.getProperties(this.getResources());		
        timerClose = new Timer();
        // The property counts seconds, so "30" gives a delay of 30000 ms; a missing or non-numeric
        // value makes Long.valueOf throw.
        timerClose.schedule(new SpeedCheckTask(2, this), Long.valueOf((String)properties.get("AUTOMATIC_CLOSE_OF_ACTIVITY_IN_SECONDS")).longValue() * 1000);	
	}

	@Override
	public final void onPause() {
		
		if (timerClose != null) {
			timerClose.cancel();
			timerClose = null;			
		}
				
		super.onPause();
	}	
	
	@Override
	public void onDestroy() {

		if (timerClose != null) {
			timerClose.cancel();
			timerClose = null;
		}
		
		super.onDestroy();
	}	
	
	@Override
	public final void onRestart() {				
		
		super.onRestart();		
		if (timerClose != null) timerClose.cancel();
		// A cancelled Timer cannot take new tasks, so a fresh one is created each time.
		timerClose = new Timer();
		timerClose.schedule(new SpeedCheckTask(2, this), Long.valueOf((String)properties.get("AUTOMATIC_CLOSE_OF_ACTIVITY_IN_SECONDS")).longValue() * 1000);		
	}
	
	public void onClickScreen(View view) {

		if (timerClose != null) timerClose.cancel();
        timerClose = new Timer();
        timerClose.schedule(new SpeedCheckTask(2, this), Long.valueOf((String)properties.get("AUTOMATIC_CLOSE_OF_ACTIVITY_IN_SECONDS")).longValue() * 1000);	
															
	}
	
}
