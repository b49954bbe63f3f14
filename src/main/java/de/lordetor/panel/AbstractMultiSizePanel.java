/*
 * Base Android panel view that reads seek distances, warning distances and timing values from the
 * app properties. It registers itself with the confirm, contribute, speed, reachability and GPS
 * observers, and draws its own rounded background behind its child views. The drawable getters
 * choose size-specific resources from the selected widget size. init must run after the panel's
 * views exist, because it looks up the star icon and the section-control layout. While section
 * control is shown, a Timer-driven SectionControlLayoutTimerTask posts work through viewHandler,
 * and hideSectionControl tears that timer down and restores the layout's saved background.
 */
package de.lordetor.panel;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import de.lordetor.R;
import de.lordetor.activity.ConnectivityChangeReceiver;
import de.lordetor.activity.ContributeButtonDispatcher;
import de.lordetor.activity.ContributeButtonDispatcher.IContributeableObserverActivity;
import de.lordetor.activity.preference.WidgetSizeHolder;
import de.lordetor.activity.IConfirmableObserverActivity;
import de.lordetor.activity.ShowConfirmViewDispatcher;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.InternetReachability;
import de.lordetor.common.InternetReachability.IInternetReachabilityObserver;
import de.lordetor.common.OptionsHolder;
import de.lordetor.common.PropertyHelper;
import de.lordetor.database.MiscDB;
import de.lordetor.location.LordetorGPSListener;
import de.lordetor.location.LordetorGPSListener.ILordetorGPSListenerObserver;
import de.lordetor.location.GPSSpeedDetector;
import de.lordetor.location.GPSSpeedDetector.IGPSSpeedDetectorObservable;
import de.lordetor.location.LastLordetor;
import de.lordetor.logging.L;
import de.lordetor.util.SpeedCheckTask;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Timer;

public abstract class AbstractMultiSizePanel extends LinearLayout
		implements
			IConfirmableObserverActivity,
			IContributeableObserverActivity,
			IGPSSpeedDetectorObservable,
			ILordetorGPSListenerObserver,
			IInternetReachabilityObserver {

	/**
	 * Bound to the looper of the thread that constructs the panel; SectionControlLayoutTimerTask
	 * posts through it so its ticks reach that thread instead of the Timer thread.
	 */
	public final Handler viewHandler = new Handler();

	// fixed distance
	public double fixedDistance;

	// mobile distance
	public double mobileDistance;
	/**
	 * Parsed from the ANGLE property in init.
	 */
	public float angle;

	// RectF
	public RectF drawRect;

	// Paint
	public Paint innerPaint, borderPaint;

	// last lordetor
	public LastLordetor lastLordetor;

	// DB-connect
	public static MiscDB miscDB, lordetorDB;

	// LordetorGPSListener
	public static LordetorGPSListener bgl;

	// Star on the Panel
	public ImageView starIV;

	// optical warning distance
	public double minimumDistanceForWarning;

	// task that cleans the confirm views
	public SpeedCheckTask cleanConfirmViewsTask;
	/**
	 * Set by showConfirmView; volatile so a write is seen by threads other than the writer.
	 */
	public volatile boolean confirmBlocking = false;

	// Timer for mobile cam stays open
	public Timer keepMobileCamTimer;

	public volatile boolean lastInternetAvailableState = false;

	// optical warning distances
	public int OPTICAL_FIRST_WARNING_IN_METERS, OPTICAL_SECOND_WARNING_IN_METERS, OPTICAL_THIRD_WARNING_IN_METERS, OPTICAL_FOURTH_WARNING_IN_METERS, OPTICAL_FIFTH_WARNING_IN_METERS, OPTICAL_SIXTH_WARNING_IN_METERS;

	/**
	 * Parsed as a double from the property of the same name in init.
	 */
	public double SHOW_FEEDBACK_MIN_DISTANCE_IN_METERS;
	/**
	 * Seconds the confirm view is kept before cleanConfirmViewsTask runs; showConfirmView
	 * multiplies it by 1000 to get milliseconds.
	 */
	public int confirmCamRetain;

	/**
	 * Listens only for ACTION_SCREEN_ON, per the filter built in the constructor.
	 */
	public final ConnectivityChangeReceiver screenOnOffReceiver;

	// Section Control
	public ViewGroup sectionControlLayout;
	/**
	 * Background the layout has at init, kept so hideSectionControl can put it back after it has
	 * been replaced.
	 */
	public Drawable sectionControlBackground;
	/**
	 * Nulled by hideSectionControl and recreated on demand by startSectionControlTimer, as is the
	 * task below.
	 */
	public Timer sectionControlLayoutTimer;
	public SectionControlLayoutTimerTask sectionControlLayoutTimerTask;

	/**
	 * Registers the screen-on receiver as not exported, so only the system or this app can deliver
	 * to it; init must still be called before the panel is drawn, since dispatchDraw uses the
	 * paints and rectangle it creates.
	 */
	public AbstractMultiSizePanel(LordetorApplication context) {
		super(context);

		IntentFilter screenStateFilter = new IntentFilter(
				Intent.ACTION_SCREEN_ON);
		screenOnOffReceiver = new ConnectivityChangeReceiver(2, this);
		ContextCompat.registerReceiver(getContext(), screenOnOffReceiver, screenStateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	public void init() {

		// instantiate Database
		lordetorDB = new MiscDB(getContext(), 1);
		// Both connections are static, so each init call replaces the ones seen by every panel
		// instance.
		miscDB = new MiscDB(getContext(), 0);

		// Every value read below is a string parsed with valueOf; a missing or non-numeric key
		// makes init throw.
		Properties p = PropertyHelper.getProperties(getContext().getResources());

		// initialise mobile seek distance
		mobileDistance = Double.valueOf((String) p
				.get("MOBILE_SEEK_DISTANCE_IN_METERS"));
		angle = Float.valueOf((String) p.get("ANGLE"));

		// initialise distance for seek
		fixedDistance = Double.valueOf((String) p
				.get("FIX_SEEK_DISTANCE_IN_METERS"));

		// initialise optical warning distance
		minimumDistanceForWarning = Double.valueOf((String) p
				.get("OPTICAL_FIRST_WARNING_IN_METERS"));

		int minDistance = Integer.valueOf((String) p
				.get("MIN_DISTANCE_FOR_GPS"));
		// The property values are in seconds; multiplying by 1000 gives milliseconds, e.g. 5
		// becomes 5000.
		int minInterval = Integer.valueOf((String) p
				.get("MIN_INTERVAL_VALUE")) * 1000;
		int minoos = (Integer.valueOf((String) p
				.get("MINUS_MINUS_INTERVAL_VALUE")) * 1000);

		// register observer
		ArrayList confirmObservers = ShowConfirmViewDispatcher.instance.observers;
		// Checking contains first keeps a repeated init from registering this panel twice.
		if (!confirmObservers.contains(this)) {
			confirmObservers.add(this);
		}

		ArrayList taskObservers = ContributeButtonDispatcher.getInstance().observers;
		if (!taskObservers.contains(this)) {
			taskObservers.add(this);
		}

		// initialise GpsSpeedDetector
		GPSSpeedDetector gsd = GPSSpeedDetector.getInstance();
		gsd.initBgl();

		// add to observers
		ArrayList speedObservers = gsd.observers;
		if (!speedObservers.contains(this)) {
			speedObservers.add(this);
		}

		// Reachability registration goes through addObserver rather than a contains check on a
		// list.
		InternetReachability.getInstance().addObserver(this);

		try {

			// obtain the one and only LordetorGPSListener (careful
			// initialisation)
			LordetorGPSListener existing = LordetorGPSListener.instance;
			// Reuses an existing LordetorGPSListener, so the distance and interval arguments only
			// take effect when none exists yet.
			bgl = existing != null ? existing : (LordetorGPSListener.getInstance(minDistance,
					minInterval, minoos));

			bgl.addObserver(this);
		} catch (Exception e) {
			L.e("Exception during startup at trying to obtain a GPS Provider: ", e);
		}

		// initiate the paints..
		this.innerPaint = new Paint();
		// Nearly opaque dark-gray fill for the panel background.
		innerPaint.setARGB(225, 75, 75, 75);
		innerPaint.setAntiAlias(true);

		borderPaint = new Paint();
		// Opaque white 2-pixel outline drawn over the fill.
		borderPaint.setARGB(255, 255, 255, 255);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);

		// to be reused..
		drawRect = new RectF();

		// optical warning distances
		OPTICAL_FIRST_WARNING_IN_METERS = Integer.valueOf((String) p
				.get("OPTICAL_FIRST_WARNING_IN_METERS"));
		OPTICAL_SECOND_WARNING_IN_METERS = Integer.valueOf((String) p
				.get("OPTICAL_SECOND_WARNING_IN_METERS"));
		OPTICAL_THIRD_WARNING_IN_METERS = Integer.valueOf((String) p
				.get("OPTICAL_THIRD_WARNING_IN_METERS"));
		OPTICAL_FOURTH_WARNING_IN_METERS = Integer.valueOf((String) p
				.get("OPTICAL_FOURTH_WARNING_IN_METERS"));
		OPTICAL_FIFTH_WARNING_IN_METERS = Integer.valueOf((String) p
				.get("OPTICAL_FIFTH_WARNING_IN_METERS"));
		OPTICAL_SIXTH_WARNING_IN_METERS = Integer.valueOf((String) p
				.get("OPTICAL_SIXTH_WARNING_IN_METERS"));

		SHOW_FEEDBACK_MIN_DISTANCE_IN_METERS = Double.valueOf((String) p
				.get("SHOW_FEEDBACK_MIN_DISTANCE_IN_METERS"));
		confirmCamRetain = Integer.valueOf((String) p
				.get("MOBILE_CAM_RETAINED_IN_SECONDS"));

		// Any value other than "true" in any letter case, including a missing key, turns the
		// option off.
		OptionsHolder.getInstance().contributeWhenNotMoving = "true".equalsIgnoreCase(p.getProperty("CONTRIBUTE_WHEN_NOT_MOVING"));

		// These lookups need the views already in this panel's hierarchy; if the section-control
		// layout is absent, getBackground throws.
		starIV = findViewById(R.id.ic_star_panel);
		sectionControlLayout = findViewById(R.id.panel_section_control_layout);
		sectionControlBackground = sectionControlLayout.getBackground();

		sectionControlLayoutTimer = new Timer();
		// The task is created here but not scheduled; startSectionControlTimer does that.
		sectionControlLayoutTimerTask = new SectionControlLayoutTimerTask(this);
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		// Reuses the same RectF on every frame, sized from the last measure pass.
		drawRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		canvas.drawRoundRect(drawRect, 5, 5, innerPaint);
		canvas.drawRoundRect(drawRect, 5, 5, borderPaint);

		// Calling super last paints the children on top of the background and border.
		super.dispatchDraw(canvas);
	}

	@Override
	public void showConfirmView() {

		// confirmBlocking is set and the distance bars are hidden on every call; only the retain
		// timer depends on the panel having been started directly.
		confirmBlocking = true;
		if (BackgroundInfoHolder.getInstance().panelStartedDirectly) {
			// A non-null timer means a cleanup is already pending, so a repeat call does not push
			// back the deadline.
			if (keepMobileCamTimer == null) {
				keepMobileCamTimer = new Timer();
				// instantiate cleanConfirmViewsTask --> clean the panel
				cleanConfirmViewsTask = new SpeedCheckTask(4, this);
				// The long literal keeps the product in long arithmetic; with confirmCamRetain 30
				// the task runs once, after 30000 ms.
				keepMobileCamTimer.schedule(cleanConfirmViewsTask,
						confirmCamRetain * 1000L);
			}
		}
		hideDistanceBars();
	}

	public Drawable getRedDistanceBar() {

		// Portrait and landscape variants of a size share one drawable; any other size string
		// throws NoSuchElementException.
		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE") || WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE"))
			return getResources().getDrawable(R.drawable.panel_large_distancebar_red);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM") || WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM"))
			return getResources().getDrawable(R.drawable.panel_medium_distancebar_red);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL") || WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL"))
			return getResources().getDrawable(R.drawable.panel_small_distancebar_red);

		throw new NoSuchElementException("Cannot find proper red distance drawable");
	}

	public Drawable getGreenDistanceBar() {

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE") || WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE"))
			return getResources().getDrawable(R.drawable.panel_large_distancebar_green);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM") || WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM"))
			return getResources().getDrawable(R.drawable.panel_medium_distancebar_green);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL") || WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL"))
			return getResources().getDrawable(R.drawable.panel_small_distancebar_green);

		throw new NoSuchElementException("Cannot find proper green distance drawable");
	}

	public Drawable getDisabledContributeButton() {

		// Unlike the distance bars, each portrait variant has its own drawable; any other size
		// string throws.
		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE"))
			return getResources().getDrawable(R.drawable.panel_portrait_large_plus_black);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE"))
			return getResources().getDrawable(R.drawable.panel_large_plus_black);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM"))
			return getResources().getDrawable(R.drawable.panel_portrait_medium_plus_black);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM"))
			return getResources().getDrawable(R.drawable.panel_medium_plus_black);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL"))
			return getResources().getDrawable(R.drawable.panel_portrait_small_plus_black);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL"))
			return getResources().getDrawable(R.drawable.panel_small_plus_black);

		throw new NoSuchElementException("Cannot find proper disabled contribute button drawable");
	}

	public Drawable getEnabledContributeButton() {

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE"))
			return getResources().getDrawable(R.drawable.panel_portrait_large_plus_white);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE"))
			return getResources().getDrawable(R.drawable.panel_large_plus_white);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM"))
			return getResources().getDrawable(R.drawable.panel_portrait_medium_plus_white);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM"))
			return getResources().getDrawable(R.drawable.panel_medium_plus_white);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL"))
			return getResources().getDrawable(R.drawable.panel_portrait_small_plus_white);

		if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL"))
			return getResources().getDrawable(R.drawable.panel_small_plus_white);

		throw new NoSuchElementException("Cannot find proper enabled contribute button drawable");
	}

	@Override
	public final void gpsEnabled() {

	}

	@Override
	public final void gpsDisabled() {

	}

	@Override
	public abstract void hideConfirmView();

	public abstract void stopTimers();

	public abstract void hideDistanceBars();

	/**
	 * Creates a fresh timer and task when hideSectionControl has cleared them, then schedules the
	 * task to run at once and every 1000 ms after, unless hasStarted is already set.
	 */
	public final void startSectionControlTimer() {

		if (sectionControlLayoutTimer == null)
			sectionControlLayoutTimer = new Timer();

		if (sectionControlLayoutTimerTask == null)
			sectionControlLayoutTimerTask = new SectionControlLayoutTimerTask(this);

		if (!sectionControlLayoutTimerTask.hasStarted) {
			sectionControlLayoutTimer.schedule(sectionControlLayoutTimerTask, 0, 1000);
		}
	}

	public final void hideSectionControl() {

		if (sectionControlLayoutTimer != null) {
			// A cancelled Timer cannot schedule again, so both references are nulled for
			// startSectionControlTimer to rebuild.
			sectionControlLayoutTimer.cancel();
			sectionControlLayoutTimer = null;
		}
		if (sectionControlLayoutTimerTask != null) {
			sectionControlLayoutTimerTask.cancel();
			sectionControlLayoutTimerTask = null;
		}

		// Swaps the section-control layout for the star icon and restores the background saved in
		// init.
		sectionControlLayout.setVisibility(GONE);
		starIV.setVisibility(VISIBLE);
		ViewCompat.setBackground(sectionControlLayout, sectionControlBackground);
	}
}
