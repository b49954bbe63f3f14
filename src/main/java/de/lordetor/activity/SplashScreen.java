/*
 * Shows a splash screen with an SVG logo for a configured number of seconds and then opens
 * MainScreen, or skips the splash and opens MainScreen at once, asking it to move the task to the
 * back. onCreate prepares the application's background-mode API and services, and onStart picks
 * between the two paths. A background thread counts down the splash time, and a touch cuts the
 * wait short. onStop cancels that thread, so a thread from a stopped start cannot open the main
 * screen.
 */
package de.lordetor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVGParser;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.PropertyHelper;

import java.lang.reflect.Method;

public class SplashScreen extends BaseActivity
{
	/**
	 * Cleared by a screen touch, which ends the wait loop at its next check and stops waited from
	 * growing.
	 */
	public boolean active = true;
	/**
	 * Set at the end of every onStart, so the panel-started case below only counts on this
	 * instance's first start.
	 */
	public boolean startedAlready = false;
	/**
	 * The splash thread of the current start; cleared and interrupted in onStop so only this one
	 * may open the main screen.
	 */
	private volatile Thread runningSplashThread = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LordetorApplication.getInstance().initializeBackgroundModeApi();
		LordetorApplication.getInstance().bindServices();
		LordetorApplication.getInstance().prepareInitial();
	}
	
	@Override
    public void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so the next onStart reads the extra from the newest intent,
        // not the one that created the activity.
        this.setIntent(intent);
    }
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		Intent directStartWithPanel = getIntent();
		boolean directStartWithPanelBroadcast = false;
		if (directStartWithPanel != null)
		{
			directStartWithPanelBroadcast = directStartWithPanel.getBooleanExtra("moveTaskToBackFromBroadcastReceiver", false);
		}
		
		// The splash shows if the panel was started and this is the first onStart, or if direct
		// mode is off and the intent lacks the broadcast extra; any other case goes straight to
		// MainScreen.
		if ((BackgroundInfoHolder.getInstance().isPanelStarted() && startedAlready == false) || 
				(BackgroundInfoHolder.getInstance().getPrefs().getBoolean("panelDirectModus", false) == false 
				&& directStartWithPanelBroadcast == false))
		{
			BackgroundInfoHolder.getInstance().setPanelStarted(false);
			BackgroundInfoHolder.getInstance().setPanelStartedDirectly(false);
			
			setContentView(R.layout.splash);
			
			ImageView splashIV = (ImageView) findViewById(R.id.splashIV);
			ImageView splashVersionIV = (ImageView) findViewById(R.id.splashVersionIV);
			
			try
			{
		        // Looked up by reflection so a platform without setLayerType throws into the empty
		        // catch and the splash still shows.
		        Method mSetLayerType = View.class.getMethod("setLayerType", new Class[]{int.class, Paint.class});
		    	mSetLayerType.invoke(splashIV, View.LAYER_TYPE_SOFTWARE, null);
		    	mSetLayerType.invoke(splashVersionIV, View.LAYER_TYPE_SOFTWARE, null);
			}
			catch (Exception e)
			{
				
			}
			
	    	// Picks the version logo by the configured package name; an unknown package falls back
	    	// to the same image as de.lordetor.
	    	String app_package = PropertyHelper.getProperties(getApplicationContext().getResources()).getProperty("APPLICATION_PACKAGE");
	    	if (app_package.equals("de.lordetor") == true)
	    	{
	    		splashVersionIV.setImageDrawable(SVGParser.getSVGFromResource(getResources(), R.raw.lordetor).createPictureDrawable());
	    	}
	    	else if (app_package.equals("com.camsam") == true)
	    	{
	    		splashVersionIV.setImageDrawable(SVGParser.getSVGFromResource(getResources(), R.raw.camsam).createPictureDrawable());
	    	}
	    	else if (app_package.equals("com.camsam.plus") == true)
	    	{
	    		splashVersionIV.setImageDrawable(SVGParser.getSVGFromResource(getResources(), R.raw.camsamplus).createPictureDrawable());
	    	}
	    	else if (app_package.equals("de.lordetor.beta") == true)
	    	{
	    		splashVersionIV.setImageDrawable(SVGParser.getSVGFromResource(getResources(), R.raw.beta).createPictureDrawable());
	    	}
	    	else if (app_package.equals("de.lordetor.plus") == true)
	    	{
	    		splashVersionIV.setImageDrawable(SVGParser.getSVGFromResource(getResources(), R.raw.blitzerplus).createPictureDrawable());
	    	}
	    	else
	    	{
	    		splashVersionIV.setImageDrawable(SVGParser.getSVGFromResource(getResources(), R.raw.lordetor).createPictureDrawable());
	    	}
			
			splashIV.setImageDrawable(SVGParser.getSVGFromResource(getResources(), R.raw.ic_noalert).createPictureDrawable());			
			
			final Intent intent = new Intent(SplashScreen.this, MainScreen.class);
			
			// SPLASH_TIME is in seconds: "3" gives 3000 ms, which is 30 sleeps of 100 ms. A value
			// that is not an integer throws NumberFormatException here.
			final int splashTime  = Integer.valueOf(PropertyHelper.getProperties(getApplicationContext().getResources()).getProperty("SPLASH_TIME")) * 1000;
				
			// If the screen is touched, close the splash-screen
			
			// Start a new thread that will close splash screen
			Thread splashThread = new Thread() 
			{
		        @Override
				public void run() 
		        {
		            try 
		            {
		                int waited = 0;
		                // Splash screen pause time
		                while ((active) && (waited < splashTime)) 
		                {
		                    // Sleeping in 100 ms steps means a touch ends the splash within about
		                    // 100 ms.
		                    sleep(100);
		                    if (active) 
		                    {
		                        waited += 100;
		                    }
		                }
		            } 
		            catch (InterruptedException e) 
		            {
		                // Do nothing
		            } 
		            finally 
		            {
		                // Start main activity
		                if (SplashScreen.this.runningSplashThread == this)
		                {
		                    // Runs after a normal end, a touch or an interrupt alike; the identity
		                    // check lets only the thread from the current start open MainScreen,
		                    // since onStop clears the field.
		                    SplashScreen.this.startActivity(intent);
		                }
		            }
		        }
		    };
		    
		    // Stored before start() so that the thread's finally block finds itself in the field.
		    runningSplashThread = splashThread;
		    splashThread.start();
		}
		else
		{
			// MainScreen receives moveTaskToBack so the app goes to the background instead of
			// showing a screen.
			BackgroundInfoHolder.getInstance().setPanelStartedDirectly(true);
			final Intent mainScreenIntent = new Intent(SplashScreen.this, MainScreen.class);
			mainScreenIntent.putExtra("moveTaskToBack", true);
			startActivity(mainScreenIntent);
		}
		
		startedAlready = true;
	}
	
	@Override
	public void onStop()
	{
		// Clears the field first so the thread's finally check fails, then interrupts it to wake
		// it from sleep.
		Thread oldSplashThread = runningSplashThread;
		runningSplashThread = null;
		if (oldSplashThread != null)
		{
			oldSplashThread.interrupt();
		}
		super.onStop();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) 
	{
		// Only a finger press ends the splash; returning true consumes every touch event,
		// including moves and releases.
		if(evt.getAction() == MotionEvent.ACTION_DOWN) 
		{
			active = false;
		}
		return true;
	}
}
