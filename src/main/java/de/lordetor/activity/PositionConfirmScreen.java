/*
 * Shows a title-less confirmation layout and, two seconds after creation, runs a SpeedCheckTask
 * built with 1 and this activity on a Timer held in a static field. onDestroy cancels that timer
 * so the pending task does not run after the activity is destroyed.
 */
package de.lordetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.util.SpeedCheckTask;

import java.util.Timer;

public class PositionConfirmScreen extends Activity {

	public final static Handler viewHandler = new Handler();

	public static Timer closeTimer;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getWindow() != null) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LordetorApplication.getInstance().setLanguageApplication(this);
		
		setContentView(R.layout.positionconfirmscreen);
		
		closeTimer = new Timer();
		closeTimer.schedule(new SpeedCheckTask(1, this), 2000);				
		
	}

	@Override
	public final void onDestroy() {
		
		if (closeTimer != null) {
			closeTimer.cancel();
			closeTimer = null;
		}
		super.onDestroy();
	}	
	
	
}
