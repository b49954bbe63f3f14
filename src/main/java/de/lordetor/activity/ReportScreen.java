/*
 * Report screen where the user picks a group (mobile camera, fixed camera or danger), a sub-type
 * and, for camera types, a speed, then builds a report URI from a property template and hands it
 * to the report service binder. The selection lives in the public boolean flags and
 * currentSpeedToReport; each click handler changes flags and then redraws the views from them
 * through setMiddleReportLines and setRedLightSpeedDistancePlusAndMinusButtons. initViews reads
 * the flags, so it must run after they are set. A Timer running CloseTimeTask closes the screen
 * after an idle period, and resetTimer restarts that period on interaction.
 */
package de.lordetor.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.OptionsHolder;
import de.lordetor.common.PropertyHelper;
import de.lordetor.common.UniqueIdProvider;
import de.lordetor.common.VersionHolder;
import de.lordetor.common.ViewElementsHolder;

import java.util.Properties;
import java.util.Timer;

public class ReportScreen extends BaseActivity implements View.OnTouchListener { 	
	
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper;
     * CloseTimeTask posts through it to get off its Timer thread before touching views.
     */
    public final Handler viewHandler = new Handler();
	/**
	 * Given to the report service binder in onClickReport together with a LordetorReportRunnable.
	 */
	public final Handler reportLordetorServiceHandler = new Handler();
	
    /**
     * These view references are reassigned on every initViews call, so they are null until it
     * first runs and point at the newest inflated layout afterwards.
     */
    public RelativeLayout speedDisplayLayout;
    public RelativeLayout plusSpeedLayout;
    public RelativeLayout minusSpeedLayout;
	public LinearLayout reportMobileSpeedTableRow;
	public LinearLayout reportDangerTableRow;
    
	public TextView mobileCamTV1;
	public TextView mobileCamTV2;
	public RelativeLayout reportMobileRelativeLayout;
	
	public TextView fixedCamTV1;
	public TextView fixedCamTV2;
	public RelativeLayout reportFixedRelativeLayout;
	
    public Button reportDangerButton;
	
	public LinearLayout reportRedLightLayout;
	public LinearLayout reportDistanceLayout;
	public LinearLayout reportEndOfTrafficJamLayout;
	public LinearLayout reportSpeedLayout;
	public LinearLayout reportMobileSpeedLayout;
	public LinearLayout reportMobileLongSpeedLayout;
	public LinearLayout reportAccidentLayout;
	public LinearLayout reportConstructionLayout;
	public LinearLayout reportConstructionPermanentLayout;
	public LinearLayout reportBarrierLayout;
	public LinearLayout reportSleeknessLayout;
	public LinearLayout reportLineofsightobstructionLayout;
	  
	public Button buttonReportRedLight;
	public Button buttonReportDistance;
	public Button buttonReportEndOfTrafficJam;
	public Button buttonReportSpeed;
	public Button buttonReportMobileSpeed;
	public Button buttonReportMobileLongSpeed;
	public Button buttonReportAccident;
	public Button buttonReportConstruction;
	public Button buttonReportConstructionPermanent;
	
	public Button buttonReportBarrier;
	public Button buttonReportSleekness;
	public Button buttonReportLineOfSightObstruction;
	  
    /**
     * Speed to report in the user's display unit, kept as a multiple of ten: onCreate presets it
     * between 10 and 130 from the location, the plus and minus handlers keep it between 10 and
     * 140, and 110 is used when no location arrives.
     */
    public Integer currentSpeedToReport = 110;
    
    public TextView speedTextView;
	public TextView kmhTextView;
	
    /**
     * Plus and minus buttons; setRedLightSpeedDistancePlusAndMinusButtons sets whether they are
     * enabled, and CloseTimeTask restores their background after a pressed-look click.
     */
    public ImageButton buttonMinus;
    public ImageButton buttonPlus;
    
	/**
	 * Runs CloseTimeTask.CLOSE_SCREEN after the configured idle time; resetTimer replaces it on
	 * interaction and onDestroy cancels it.
	 */
	public Timer timerClose;
	/**
	 * Non-null only while a reset of the plus/minus pressed look is pending; CloseTimeTask nulls
	 * it after it runs.
	 */
	public Timer timerResetPlusMinusBackground;
	/**
	 * Loaded first in onCreate; supplies the idle-close delay and the report URI template.
	 */
	public Properties properties;
	/**
	 * Stays null when the intent carries no extras; then the speed keeps its default and the URI
	 * gets zero coordinates.
	 */
	public Location location;
    
	/**
	 * The group click handlers always set these three together with exactly one true; the defaults
	 * start in the mobile group.
	 */
	public boolean mobileSelected = true;
	public boolean fixSelected = false;
	public boolean dangerSelected = false;
	
	/**
	 * Camera sub-type flags, followed by the danger sub-type flags from endOfTrafficJamSelected
	 * on; each sub-type click handler sets its own flag and clears the others in the same set.
	 */
	public boolean redLightSelected = false;
	public boolean speedSelected = false;
	public boolean speedMobileSelected = true;
	public boolean speedMobileLongSelected = false;
	public boolean distanceSelected = false;
	public boolean endOfTrafficJamSelected = false;
	public boolean accidentSelected = false;
	public boolean constructionSelected = false;
	public boolean constructionPermanentSelected = false;
	public boolean barrierSelected = false;
	public boolean sleeknessSelected = false;
	public boolean lineofsightobstructionSelected = false;
	  
    @Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		properties = PropertyHelper.getProperties(getResources());
	    
		// The extra is read with an unchecked cast; when the intent or its extras are absent,
		// location stays null.
		if (getIntent() != null && getIntent().getExtras() != null) {
			location = (Location) getIntent().getExtras().get("LOCATION_EXTRA");
		}	
		// The properties must already be loaded here, because the delay is read from them.
		timerClose = new Timer();
		// Delay is the property's seconds times 1000, so 30 gives 30000 ms; Long.valueOf throws
		// NumberFormatException if the property is missing or not a number.
		timerClose.schedule(new CloseTimeTask(this, CloseTimeTask.CLOSE_SCREEN), 1000L * Long.valueOf((String) properties.get("REPORT_AUTOMATIC_CLOSE_OF_ACTIVITY_IN_SECONDS")));
		// Here we set already selected Values
		if (savedInstanceState != null && savedInstanceState.getBoolean("alreadyStarted")) {
	        // Only a bundle written by onSaveInstanceState has alreadyStarted set, so a fresh
	        // start takes the else branch; the keys must match those written there, including the
	        // capitalised lineOfSightObstructionSelected.
	        mobileSelected = savedInstanceState.getBoolean("mobileSelected");
	        fixSelected = savedInstanceState.getBoolean("fixSelected");
	        dangerSelected = savedInstanceState.getBoolean("dangerSelected");
	        currentSpeedToReport = savedInstanceState.getInt("currentSpeed");
	        redLightSelected = savedInstanceState.getBoolean("redLightSelected");
	        speedSelected = savedInstanceState.getBoolean("speedSelected");
	        speedMobileSelected = savedInstanceState.getBoolean("speedMobileSelected");
	        speedMobileLongSelected = savedInstanceState.getBoolean("speedMobileLongSelected");
	        distanceSelected = savedInstanceState.getBoolean("distanceSelected");
        	endOfTrafficJamSelected = savedInstanceState.getBoolean("endOfTrafficJamSelected");
        	accidentSelected = savedInstanceState.getBoolean("accidentSelected");
        	constructionSelected = savedInstanceState.getBoolean("constructionSelected");
        	constructionPermanentSelected = savedInstanceState.getBoolean("constructionPermanentSelected");
        	barrierSelected = savedInstanceState.getBoolean("barrierSelected");
        	sleeknessSelected = savedInstanceState.getBoolean("sleeknessSelected");
        	lineofsightobstructionSelected = savedInstanceState.getBoolean("lineOfSightObstructionSelected");
		} else {
			if (location != null) {
				// getSpeed is in m/s; 3.6 converts to km/h and 2.237 to mph, and integer division
				// drops the ones digit. Example: 25 m/s gives 90 km/h, then 9, then 10 after the
				// increment, so 100 is preset; 40 m/s gives 144, 14, 15, capped at 13, so 130;
				// standing still gives 10.
				if (OptionsHolder.getInstance().getSpeedDisplay() == 0) {
					currentSpeedToReport = ((int) (location.getSpeed() * 3.6)) / 10;
				} else {
					currentSpeedToReport = ((int) (location.getSpeed() * 2.237)) / 10;
				}
				currentSpeedToReport++;
				if (currentSpeedToReport > 13) {
					currentSpeedToReport = 13;
				}
				currentSpeedToReport = currentSpeedToReport * 10;
				
			}
		}
		// Views are built only after the flags and speed are final, because initViews reads them
		// to set selection, visibility and the speed text.
		initViews();
	}
	  
	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		// Marker that onCreate checks to tell a restored bundle from a fresh start.
		outState.putBoolean("alreadyStarted", true);
	    outState.putInt("currentSpeed", currentSpeedToReport);
	    outState.putBoolean("mobileSelected", mobileSelected);
	    outState.putBoolean("fixSelected", fixSelected);
	    outState.putBoolean("dangerSelected", dangerSelected);
	    outState.putBoolean("distanceSelected", distanceSelected);
	    outState.putBoolean("redLightSelected", redLightSelected);
	    outState.putBoolean("speedSelected", speedSelected);
	    outState.putBoolean("speedMobileSelected", speedMobileSelected);
	    outState.putBoolean("speedMobileLongSelected", speedMobileLongSelected);
	    outState.putBoolean("endOfTrafficJamSelected", endOfTrafficJamSelected);
	    outState.putBoolean("accidentSelected", accidentSelected);
	    outState.putBoolean("constructionSelected", constructionSelected);
	    outState.putBoolean("constructionPermanentSelected", constructionPermanentSelected);
	    outState.putBoolean("barrierSelected", barrierSelected);
	    outState.putBoolean("sleeknessSelected", sleeknessSelected);
	    outState.putBoolean("lineOfSightObstructionSelected", lineofsightobstructionSelected);
	
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onDestroy() {
		// Both timers are cancelled so neither fires again after the screen is destroyed.
		if (timerResetPlusMinusBackground != null) {
			timerResetPlusMinusBackground.cancel();
		}
		if (timerClose != null) {
			timerClose.cancel();
		}
		BaseActivity.unbindDrawables(findViewById(R.id.reportScreenTableLayout));
		super.onDestroy();
		// One-shot flag in ViewElementsHolder: it is cleared before the task is moved to the back,
		// so only the first destroy after it was set does this.
		if (ViewElementsHolder.getInstance().afterContributeFromPanelMoveTaskToBack) {
			ViewElementsHolder.getInstance().afterContributeFromPanelMoveTaskToBack = false;
			moveTaskToBack(true);
		}
	}
	
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
    	// When this callback runs, the activity instance and its flags are kept, so initViews only
    	// re-inflates the layout for the new orientation and redraws from the current state.
    	super.onConfigurationChanged(newConfig);
        initViews();       
    }
    
	public final void initViews() {
		// Each call replaces the content view, so every view field is looked up again below;
		// references from an earlier inflation are no longer on screen.
		if (isLandscape()) {
			setContentView(R.layout.reportscreen_landscape);
		} else {
			setContentView(R.layout.reportscreen);
		}
		
		reportMobileRelativeLayout = (RelativeLayout) findViewById(R.id.button_report_mobile_rl);
		mobileCamTV1 = (TextView) findViewById(R.id.mobileCamTV1);
		mobileCamTV2 = (TextView) findViewById(R.id.mobileCamTV2);
		reportFixedRelativeLayout = (RelativeLayout) findViewById(R.id.button_report_fixed_rl);
		fixedCamTV1 = (TextView) findViewById(R.id.fixedCamTV1);
		fixedCamTV2 = (TextView) findViewById(R.id.fixedCamTV2);
		reportDangerButton = (Button) findViewById(R.id.button_report_danger);
		reportRedLightLayout = (LinearLayout) findViewById(R.id.reportRedLightLayout);
		reportEndOfTrafficJamLayout = (LinearLayout) findViewById(R.id.reportEndOfTrafficJamLayout);
		reportConstructionLayout = (LinearLayout) findViewById(R.id.reportConstructionLayout);
		reportConstructionPermanentLayout = (LinearLayout) findViewById(R.id.reportConstructionPermanentLayout);
		reportAccidentLayout = (LinearLayout) findViewById(R.id.reportAccidentLayout);
		reportSpeedLayout = (LinearLayout) findViewById(R.id.reportSpeedLayout);
		reportMobileSpeedTableRow = (LinearLayout) findViewById(R.id.reportMobileSpeedTableRow);
		reportDangerTableRow = (LinearLayout) findViewById(R.id.reportDangerTableRow);
		LinearLayout reportCamTableRow = (LinearLayout) findViewById(R.id.reportCamTableRow);
		LinearLayout reportButtonTableRow = (LinearLayout) findViewById(R.id.reportButtonTableRow);
		reportMobileSpeedLayout = (LinearLayout) findViewById(R.id.reportMobileSpeedLayout);
		reportMobileLongSpeedLayout = (LinearLayout) findViewById(R.id.reportMobileLongSpeedLayout);
		reportDistanceLayout = (LinearLayout) findViewById(R.id.reportDistanceLayout);
		reportBarrierLayout = (LinearLayout) findViewById(R.id.reportBarrierLayout);
		reportSleeknessLayout = (LinearLayout) findViewById(R.id.reportSleeknessLayout);
		reportLineofsightobstructionLayout = (LinearLayout) findViewById(R.id.reportLineOfSightObstruction);
		speedDisplayLayout = (RelativeLayout) findViewById(R.id.speedDisplayRelativeLayout);
		plusSpeedLayout = (RelativeLayout) findViewById(R.id.plusSpeedRelativeLayout);
		minusSpeedLayout = (RelativeLayout) findViewById(R.id.minusSpeedRelativeLayout);
		
		// If none of the three group flags is set, the views keep their layout defaults.
		if (mobileSelected) {
		    // A freshly inflated layout starts from its XML defaults, so the same group
		    // highlighting that onClickMobile applies is rebuilt here.
		    reportMobileRelativeLayout.setSelected(true);
		    mobileCamTV1.setTextColor(Color.WHITE);
		    mobileCamTV2.setTextColor(Color.WHITE);
		    reportFixedRelativeLayout.setSelected(false);
		    fixedCamTV1.setTextColor(Color.LTGRAY);
		    fixedCamTV2.setTextColor(Color.LTGRAY);
		    reportDangerButton.setSelected(false);
		    reportDangerButton.setTextColor(Color.LTGRAY);
		    // setMiddleReportLines only uses layouts already looked up above, so it can run before
		    // the sub-type buttons below are fetched.
		    setMiddleReportLines();
		} else if (fixSelected) {
		    // Same highlighting that onClickFixed applies.
		    reportMobileRelativeLayout.setSelected(false);
		    mobileCamTV1.setTextColor(Color.LTGRAY);
		    mobileCamTV2.setTextColor(Color.LTGRAY);
		    reportFixedRelativeLayout.setSelected(true);
		    fixedCamTV1.setTextColor(Color.WHITE);
		    fixedCamTV2.setTextColor(Color.WHITE);
		    reportDangerButton.setSelected(false);
		    reportDangerButton.setTextColor(Color.LTGRAY);
		    setMiddleReportLines();
		} else if (dangerSelected) {
		    // Same highlighting that onClickDanger applies.
		    reportMobileRelativeLayout.setSelected(false);
		    mobileCamTV1.setTextColor(Color.LTGRAY);
		    mobileCamTV2.setTextColor(Color.LTGRAY);
		    reportFixedRelativeLayout.setSelected(false);
		    fixedCamTV1.setTextColor(Color.LTGRAY);
		    fixedCamTV2.setTextColor(Color.LTGRAY);
		    reportDangerButton.setSelected(true);
		    reportDangerButton.setTextColor(Color.WHITE);
		    setMiddleReportLines();
		}
		
		buttonReportRedLight = (Button) findViewById(R.id.button_report_red_light);
	    
		buttonMinus = (ImageButton) findViewById(R.id.button_minus); 
		// Plus and minus start enabled here; setRedLightSpeedDistancePlusAndMinusButtons below
		// sets their final state from the flags.
		buttonMinus.setEnabled(true);
		buttonPlus = (ImageButton) findViewById(R.id.button_plus); 
		buttonPlus.setEnabled(true);
		
		buttonReportSpeed = (Button) findViewById(R.id.button_report_speed);
		buttonReportMobileSpeed = (Button) findViewById(R.id.button_mobile_speed_report);
		buttonReportMobileLongSpeed = (Button) findViewById(R.id.button_mobile_long_speed_report);
		buttonReportDistance = (Button) findViewById(R.id.button_report_distance);
		
		buttonReportEndOfTrafficJam = (Button) findViewById(R.id.button_report_end_of_traffic_jam);
		buttonReportBarrier = (Button) findViewById(R.id.button_report_barrier);
		buttonReportAccident = (Button) findViewById(R.id.button_report_accident);
		buttonReportConstruction = (Button) findViewById(R.id.button_report_Construction);
		buttonReportConstructionPermanent = (Button) findViewById(R.id.button_report_construction_permanent);
		buttonReportSleekness = (Button) findViewById(R.id.button_report_sleekness);
		buttonReportLineOfSightObstruction = (Button) findViewById(R.id.button_report_LineOfSightObstruction);
				
		speedTextView = (TextView) findViewById(R.id.tv_speed_to_report);
		// The touch listeners here and on the speed area and whole table only restart the idle
		// timer; see onTouch.
		speedTextView.setText(currentSpeedToReport.toString());
		speedTextView.setOnTouchListener(this);
		kmhTextView = (TextView) findViewById(R.id.tv_kmh);
		kmhTextView.setOnTouchListener(this);
	
		// These calls use the buttons and speed text views, so every lookup above must come first.
		setRedLightSpeedDistancePlusAndMinusButtons();
		setReportSpeedButton(speedSelected);
		setReportMobileSpeedButton(speedMobileSelected);
		setReportMobileLongSpeedButton(speedMobileLongSelected);
		
		speedDisplayLayout.setOnTouchListener(this);
		TableLayout reportScreenTV = (TableLayout) findViewById(R.id.reportScreenTableLayout);
		reportScreenTV.setOnTouchListener(this);
		// Speed display 0 means km/h, matching the 3.6 factor in onCreate; any other value means
		// mph.
		if (OptionsHolder.getInstance().getSpeedDisplay() == 0) {
			kmhTextView.setText(getString(R.string.speedKMH));
		} else {
			kmhTextView.setText(getString(R.string.speedMPH));
		}
	}
	
    /**
     * Closes without a report and without setting a result.
     */
    public void onClickBack(final View view) {
    	finish();
    }
  	  
    public void onClickReport(final View view) {
    	resetTimer();
    	// Without a bound report service nothing is sent, but the screen still returns result 1
    	// and closes.
    	if (LordetorApplication.mReportLordetorServiceBinder != null) {
			LordetorApplication.mReportLordetorServiceBinder.setCallbackHandler(reportLordetorServiceHandler);
			LordetorApplication.mReportLordetorServiceBinder.setCallbackRunnable(new LordetorReportRunnable(LordetorReportRunnable.TYPE_REPORTED));
			// The template is filled by replacing bracketed placeholders; replace does nothing for
			// a placeholder the template lacks.
			String lordetorReportUri = (String) properties.get("LORDETOR_REPORT_URI");
			String appVersion = VersionHolder.getInstance().getAppVersion();
			lordetorReportUri = lordetorReportUri.replace("[ver]", appVersion);
			if (location != null) {
			    lordetorReportUri = lordetorReportUri.replace("[lat]", Double.valueOf(location.getLatitude()).toString());
				lordetorReportUri = lordetorReportUri.replace("[lon]", Double.valueOf(location.getLongitude()).toString());
				// Bearing in degrees is rounded to a whole number, so 179.6 becomes 180.
				lordetorReportUri = lordetorReportUri.replace("[direction]", String.valueOf(Long.valueOf(Math.round((double) location.getBearing())).intValue()));
			} else {
			    // Without a location, coordinates are sent as 0 and the direction as an empty
			    // value.
			    lordetorReportUri = lordetorReportUri.replace("[lat]", "0");
			    lordetorReportUri = lordetorReportUri.replace("[lon]", "0");
				lordetorReportUri = lordetorReportUri.replace("[direction]", "");
			}
			lordetorReportUri = lordetorReportUri.replace("[imei]", UniqueIdProvider.getInstance().getUniqueId());
			// Only this local is converted; the field and the shown speed keep the display unit.
			Integer currentSpeedForReportURI = currentSpeedToReport;
			// The value sent is in km/h: 60 mph gives 96.54, then 9.654 + 1 = 10.654, truncated to
			// 10, so 100; 50 mph gives 80.45 and then 90.
			if (OptionsHolder.getInstance().getSpeedDisplay() != 0) {
				// mph to km/h, rounded up to the next multiple of ten
				currentSpeedForReportURI = ((int) (currentSpeedToReport * 1.609 / 10.0 + 1.0)) * 10;
			}
			lordetorReportUri = lordetorReportUri.replace("[speed]", currentSpeedForReportURI.toString());
			// cspeed is the measured speed converted to km/h and rounded, so 25.1 m/s gives 90;
			// without a location the chosen speed is sent instead, in the display unit.
			if (location != null) {
				lordetorReportUri = lordetorReportUri.replace("[cspeed]",
						String.valueOf(Long.valueOf(Math.round(location.getSpeed() * 3.6)).intValue()));
			} else {
				lordetorReportUri = lordetorReportUri.replace("[cspeed]", currentSpeedToReport.toString());
			}
			// Art comes from the group flag and type from the first set sub-type flag in the order
			// tested; if none matches, [type] stays in the URI.
			if (mobileSelected || fixSelected) {
				if (mobileSelected) {
					lordetorReportUri = lordetorReportUri.replace("[art]", "0");  // mobile
				} else {
					lordetorReportUri = lordetorReportUri.replace("[art]", "1"); // fix
				}
				if (redLightSelected) {
					if (mobileSelected) {
						lordetorReportUri = lordetorReportUri.replace("[type]", "2");  // mobileRedLight
					} else {
						lordetorReportUri = lordetorReportUri.replace("[type]", "11");  // fixRedLight
					}
				} else if (distanceSelected) {
					if (mobileSelected) {
						lordetorReportUri = lordetorReportUri.replace("[type]", "6");  // mobileDistance
					} else {
						lordetorReportUri = lordetorReportUri.replace("[type]", "12");  // fixDistance
					}
				} else if (speedSelected) {
					if (mobileSelected) {
						lordetorReportUri = lordetorReportUri.replace("[type]", "1");  // mobileSpeed
					} else {
						lordetorReportUri = lordetorReportUri.replace("[type]", "7");  // fixSpeed
					}
				} else if (speedMobileSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "1");  // CAM_DRIVING
				} else if (speedMobileLongSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "7"); // CAM_DRIVING_LONG
				}
			} else if (dangerSelected) {
				lordetorReportUri = lordetorReportUri.replace("[art]", "2");  // danger
				if (endOfTrafficJamSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "20");  // endoftrafficjam
				} else if (accidentSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "21");  // accident
				} else if (constructionSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "22");  // construction
				} else if (barrierSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "23");  // barrier
				} else if (sleeknessSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "24");  // sleekness
				} else if (lineofsightobstructionSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "25");  // lineofsightobstruction
				} else if (constructionPermanentSelected) {
					lordetorReportUri = lordetorReportUri.replace("[type]", "26");  // constructionPermanent
				}		
			}
			// A report already in progress makes this one be dropped rather than queued; the
			// screen still closes.
			if (!LordetorApplication.mReportLordetorServiceBinder.getIsReportBusy()) {
				LordetorApplication.mReportLordetorServiceBinder.runReporting(lordetorReportUri);
			}
    	}
    	// Result 1 is set whether or not a report was sent.
    	setResult(1);
    	finish();
   	}
    
	public void onClickMobile(final View view) {
     	resetTimer();
	    // View highlighting is changed directly before the flags; setMiddleReportLines and the
	    // button redraw then read the new flags.
	    reportMobileRelativeLayout.setSelected(true);
	    mobileCamTV1.setTextColor(Color.WHITE);
	    mobileCamTV2.setTextColor(Color.WHITE);
	    reportFixedRelativeLayout.setSelected(false);
	    fixedCamTV1.setTextColor(Color.LTGRAY);
	    fixedCamTV2.setTextColor(Color.LTGRAY);
	    reportDangerButton.setSelected(false);
	    reportDangerButton.setTextColor(Color.LTGRAY);
    	mobileSelected = true;
    	fixSelected = false;
    	dangerSelected = false;
    	setMiddleReportLines();
    	// Makes sure a mobile sub-type is chosen, defaulting to mobile speed. speedSelected is not
    	// counted, so after a fixed selection it can stay true alongside speedMobileSelected;
    	// onClickReport tests it first and gets the same type.
    	if (!speedMobileSelected && !speedMobileLongSelected && !redLightSelected && !distanceSelected) {
	    	speedMobileSelected = true;
    	} 
    	setRedLightSpeedDistancePlusAndMinusButtons();
    }
	
	public void onClickFixed(final View view) {
    	resetTimer();
	    reportMobileRelativeLayout.setSelected(false);
	    mobileCamTV1.setTextColor(Color.LTGRAY);
	    mobileCamTV2.setTextColor(Color.LTGRAY);
	    reportFixedRelativeLayout.setSelected(true);
	    fixedCamTV1.setTextColor(Color.WHITE);
	    fixedCamTV2.setTextColor(Color.WHITE);
	    reportDangerButton.setSelected(false);
	    reportDangerButton.setTextColor(Color.LTGRAY);
    	mobileSelected = false;
    	fixSelected = true;
    	dangerSelected = false;
    	setMiddleReportLines();
    	// Makes sure a fixed sub-type is chosen, defaulting to speed; a mobile speed flag left
    	// over is not counted and stays set, but onClickReport tests speedSelected before it.
    	if (!redLightSelected && !speedSelected && !distanceSelected) {
	    	speedSelected = true;
    	}
    	setRedLightSpeedDistancePlusAndMinusButtons();
    }
	
	public void onClickDanger(final View view) {
    	resetTimer();
	    // set Cam report Drawable not selected!
	    reportMobileRelativeLayout.setSelected(false);
	    mobileCamTV1.setTextColor(Color.LTGRAY);
	    mobileCamTV2.setTextColor(Color.LTGRAY);
	    reportFixedRelativeLayout.setSelected(false);
	    fixedCamTV1.setTextColor(Color.LTGRAY);
	    fixedCamTV2.setTextColor(Color.LTGRAY);
	    // set danger selected!
	    reportDangerButton.setSelected(true);
	    reportDangerButton.setTextColor(Color.WHITE);
   		mobileSelected = false;
    	fixSelected = false;
    	dangerSelected = true;
    	setMiddleReportLines();
    	// Defaults the danger sub-type to end of traffic jam when none is chosen; camera flags
    	// stay set, so plus and minus may stay enabled, but setMiddleReportLines has hidden them.
    	if (!endOfTrafficJamSelected && !accidentSelected && !constructionSelected && !constructionPermanentSelected
		    && !barrierSelected && !sleeknessSelected && !lineofsightobstructionSelected) {
   			endOfTrafficJamSelected = true;
    	}
    	setRedLightSpeedDistancePlusAndMinusButtons();
    }
    
    /**
     * Returns an ARGB_8888 copy when the input is immutable, otherwise draws into and returns the
     * given bitmap itself. With grey set, SRC_ATOP with opaque white turns every visible pixel
     * white while keeping its alpha. DST_IN with a colour whose alpha is opacity then scales each
     * pixel's alpha by opacity/255: 210 keeps about 82 percent, 128 about half. Only the low eight
     * bits of opacity count, so 256 acts as 0.
     */
    public static Bitmap adjustOpacity(final Bitmap bitmap, final int opacity, final boolean grey) {
        Bitmap mutableBitmap;
        if (!bitmap.isMutable()) {
            mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            mutableBitmap = bitmap;
        }
        Canvas canvas = new Canvas(mutableBitmap);
        if (grey) {
            canvas.drawColor(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        }
        canvas.drawColor((opacity & 0xff) << 24, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }
    
    /**
     * Selected shows the active drawable unchanged; unselected decodes the inactive bitmap and
     * fades it to opacity 210. Landscape picks the _ls variants. The button and its surrounding
     * layout both get the selected state.
     */
    public final void setReportSpeedButton(final boolean selected) {
    	if (selected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_speed_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_speed_report_act);
    		}
   			buttonReportSpeed.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			buttonReportSpeed.setTextColor(Color.WHITE);
        } else {
			Bitmap bitmap;
			if (isLandscape()) {
				bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_speed_report_inact_ls), 210, false);
			} else {
	        	bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_speed_report_inact), 210, false);
			}
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			buttonReportSpeed.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			buttonReportSpeed.setTextColor(Color.LTGRAY);
    	}
    	buttonReportSpeed.setSelected(selected);
    	reportSpeedLayout.setSelected(selected);
    }
    
    /**
     * Both states use vector drawables through VectorDrawableCompat, with no fading and no
     * landscape variant.
     */
    public final void setReportMobileSpeedButton(final boolean selected) {
    	if (selected) {
	        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_mobile_speed_report_act, null);
	        buttonReportMobileSpeed.setCompoundDrawablesWithIntrinsicBounds(null, vectorDrawable, null, null);
			buttonReportMobileSpeed.setTextColor(Color.WHITE);
        } else {
	        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_mobile_speed_report_inact, null);
	        buttonReportMobileSpeed.setCompoundDrawablesWithIntrinsicBounds(null, vectorDrawable, null, null);
			buttonReportMobileSpeed.setTextColor(Color.LTGRAY);
    	}
    	buttonReportMobileSpeed.setSelected(selected);
    	reportMobileSpeedLayout.setSelected(selected);
    }
    
    public final void setReportMobileLongSpeedButton(final boolean selected) {
    	if (selected) {
	        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_mobile_long_speed_report_act, null);
	        buttonReportMobileLongSpeed.setCompoundDrawablesWithIntrinsicBounds(null, vectorDrawable, null, null);
			buttonReportMobileLongSpeed.setTextColor(Color.WHITE);
        } else {
	        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_mobile_long_speed_report_inact, null);
	        buttonReportMobileLongSpeed.setCompoundDrawablesWithIntrinsicBounds(null, vectorDrawable, null, null);
			buttonReportMobileLongSpeed.setTextColor(Color.LTGRAY);
    	}
    	buttonReportMobileLongSpeed.setSelected(selected);
    	reportMobileLongSpeedLayout.setSelected(selected);
    }
    
    /**
     * Label and icon depend on the group: fixed shows the section-control text and icons, mobile
     * the distance ones. In the danger group neither branch runs and only the selected state
     * changes.
     */
    public final void setReportDistanceButton(final boolean selected) {
    	if (fixSelected) {
    		buttonReportDistance.setText(getString(R.string.scReport));
	    	if (selected) {
	    		Drawable drawable;
	    		if (isLandscape()) {
	    			drawable = getResources().getDrawable(R.drawable.ic_section_control_report_act_ls);
	    		} else {
	    			drawable = getResources().getDrawable(R.drawable.ic_section_control_report_act);
	    		}
				buttonReportDistance.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			    buttonReportDistance.setTextColor(Color.WHITE);
	    	} else {
    			Bitmap bitmap;
    			if (isLandscape()) {
    				bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_section_control_report_inact_ls), 210, false);
    			} else {
    				bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_section_control_report_inact), 210, false);
    			}
    			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    			buttonReportDistance.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	    		buttonReportDistance.setTextColor(Color.LTGRAY);
	    	} 
    	} else if (mobileSelected) {
    		buttonReportDistance.setText(getString(R.string.distanceReport));
	    	if (selected) {
	    		Drawable drawable;
	    		if (isLandscape()) {
	    			drawable = getResources().getDrawable(R.drawable.ic_distance_report_act_ls);
	    		} else {
	    			drawable = getResources().getDrawable(R.drawable.ic_distance_report_act);
	    		}
	    		buttonReportDistance.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	    		buttonReportDistance.setTextColor(Color.WHITE);        
	    	} else {
    			Bitmap bitmap;
    			if (isLandscape()) {
    				bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_distance_report_inact_ls), 210, false);
    			} else {
    				bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_distance_report_inact), 210, false);
    			}
    			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    			buttonReportDistance.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	    		buttonReportDistance.setTextColor(Color.LTGRAY);
	    	}
    	}
    	buttonReportDistance.setSelected(selected);
    	reportDistanceLayout.setSelected(selected);
    }
    
    /**
     * Redraws each camera and danger sub-type button from its flag, then sets plus, minus and the
     * speed text colours from whether a speed can be chosen; called after each flag change and
     * from initViews.
     */
    public final void setRedLightSpeedDistancePlusAndMinusButtons() {
    	setReportDistanceButton(distanceSelected);
    	if (redLightSelected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_red_light_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_red_light_report_act);
    		}
			buttonReportRedLight.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportRedLight.setTextColor(Color.WHITE);
    	} else {
    		Bitmap bitmap;
    		if (isLandscape()) {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_red_light_report_inact_ls), 210, false);
    		} else {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_red_light_report_inact), 210, false);
    		}
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		buttonReportRedLight.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportRedLight.setTextColor(Color.LTGRAY);
    	}
    	buttonReportRedLight.setSelected(redLightSelected);
    	reportRedLightLayout.setSelected(redLightSelected);
		setReportDistanceButton(distanceSelected);
		setReportSpeedButton(speedSelected);
		setReportMobileSpeedButton(speedMobileSelected);
		setReportMobileLongSpeedButton(speedMobileLongSelected);
		
    	// Inactive danger icons are faded with grey set, so they show as white silhouettes at
    	// opacity 210, unlike the camera icons above.
    	if (endOfTrafficJamSelected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_stauende_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_stauende_report_act);
    		}
			buttonReportEndOfTrafficJam.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportEndOfTrafficJam.setTextColor(Color.WHITE);        
    	} else {
    		Bitmap bitmap;
    		if (isLandscape()) {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_stauende_report_inact_ls), 210, true);
    		} else {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_stauende_report_inact), 210, true);
    		}
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		buttonReportEndOfTrafficJam.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportEndOfTrafficJam.setTextColor(Color.LTGRAY);
    	}
    	buttonReportEndOfTrafficJam.setSelected(endOfTrafficJamSelected);
    	reportEndOfTrafficJamLayout.setSelected(endOfTrafficJamSelected);
    	
    	if (accidentSelected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_unfall_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_unfall_report_act);
    		}
    		buttonReportAccident.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			buttonReportAccident.setTextColor(Color.WHITE);         
    	} else {
    		Bitmap bitmap;
    		if (isLandscape()) {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_unfall_report_inact_ls), 210, true);
    		} else {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_unfall_report_inact), 210, true);
    		}
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		buttonReportAccident.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportAccident.setTextColor(Color.LTGRAY);
    	}
    	buttonReportAccident.setSelected(accidentSelected);
    	reportAccidentLayout.setSelected(accidentSelected);
    	
    	if (constructionSelected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_baustelle_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_baustelle_report_act);
    		}
			buttonReportConstruction.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			buttonReportConstruction.setTextColor(Color.WHITE);         
    	} else {
    		Bitmap bitmap;
    		if (isLandscape()) {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_baustelle_report_inact_ls), 210, true);
    		} else {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_baustelle_report_inact), 210, true);
    		}
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		buttonReportConstruction.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportConstruction.setTextColor(Color.LTGRAY);
    	}
    	buttonReportConstruction.setSelected(constructionSelected);
    	reportConstructionLayout.setSelected(constructionSelected);
    	
    	if (constructionPermanentSelected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_baustelle_permanent_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_baustelle_permanent_report_act);
    		}
			buttonReportConstructionPermanent.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			buttonReportConstructionPermanent.setTextColor(Color.WHITE);         
    	} else {
    		Bitmap bitmap;
    		if (isLandscape()) {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_baustelle_permanent_report_inact_ls), 210, true);
    		} else {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_baustelle_permanent_report_inact), 210, true);
    		}
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		buttonReportConstructionPermanent.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportConstructionPermanent.setTextColor(Color.LTGRAY);
    	}
    	buttonReportConstructionPermanent.setSelected(constructionPermanentSelected);
    	reportConstructionPermanentLayout.setSelected(constructionPermanentSelected);
    	
    	if (barrierSelected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_hindernis_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_hindernis_report_act);
    		}
			buttonReportBarrier.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			buttonReportBarrier.setTextColor(Color.WHITE);        
    	} else {
    		Bitmap bitmap;
    		if (isLandscape()) {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_hindernis_report_inact_ls), 210, true);
    		} else {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_hindernis_report_inact), 210, true);
    		}
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		buttonReportBarrier.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportBarrier.setTextColor(Color.LTGRAY);
    	}
    	buttonReportBarrier.setSelected(barrierSelected);
    	reportBarrierLayout.setSelected(barrierSelected);
    	
    	if (sleeknessSelected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_glaette_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_glaette_report_act);
    		}
    		buttonReportSleekness.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			buttonReportSleekness.setTextColor(Color.WHITE);         
    	} else {
    		Bitmap bitmap;
    		if (isLandscape()) {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_glaette_report_inact_ls), 210, true);
    		} else {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_glaette_report_inact), 210, true);
    		}
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		buttonReportSleekness.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportSleekness.setTextColor(Color.LTGRAY);
    	}
    	buttonReportSleekness.setSelected(sleeknessSelected);
    	reportSleeknessLayout.setSelected(sleeknessSelected);
    	
    	if (lineofsightobstructionSelected) {
    		Drawable drawable;
    		if (isLandscape()) {
    			drawable = getResources().getDrawable(R.drawable.ic_sichtbehin_report_act_ls);
    		} else {
    			drawable = getResources().getDrawable(R.drawable.ic_sichtbehin_report_act);
    		}
    		buttonReportLineOfSightObstruction.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			buttonReportLineOfSightObstruction.setTextColor(Color.WHITE);         
    	} else {
    		Bitmap bitmap;
    		if (isLandscape()) {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_sichtbehin_report_inact_ls), 210, true);
    		} else {
    			bitmap = adjustOpacity(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_sichtbehin_report_inact), 210, true);
    		}
    		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    		buttonReportLineOfSightObstruction.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    		buttonReportLineOfSightObstruction.setTextColor(Color.LTGRAY);
    	}
    	buttonReportLineOfSightObstruction.setSelected(lineofsightobstructionSelected);
    	reportLineofsightobstructionLayout.setSelected(lineofsightobstructionSelected);
    	    	
    	// A speed applies to the three speed types and, outside the mobile group, to distance:
    	// fixed with distance enables plus and minus, mobile with distance disables them.
    	buttonMinus.setEnabled(speedSelected || speedMobileSelected || speedMobileLongSelected || (!mobileSelected && distanceSelected));
    	buttonPlus.setEnabled(speedSelected || speedMobileSelected || speedMobileLongSelected || (!mobileSelected && distanceSelected));
    	    
    	boolean buttonsEnabled = speedSelected || speedMobileSelected || speedMobileLongSelected || (!mobileSelected && distanceSelected);
    	Bitmap bitmap;
		if (isLandscape()) {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_plus_ls);
		} else {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_plus);
		}
		// When disabled, the freshly decoded plus and minus images are faded to opacity 128 and
		// the speed and unit texts turn grey.
		if (!buttonsEnabled) {
			bitmap = adjustOpacity(bitmap, 128, false);
			speedTextView.setTextColor(Color.LTGRAY);
			kmhTextView.setTextColor(Color.LTGRAY);
	 	} else {
			speedTextView.setTextColor(Color.WHITE);
			kmhTextView.setTextColor(Color.WHITE);
	 	}
 		buttonPlus.setImageBitmap(bitmap);
		
		if (isLandscape()) {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_minus_ls);
		} else {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_minus);
		}
		if (!buttonsEnabled) {
			bitmap = adjustOpacity(bitmap, 128, false);			
		}
		buttonMinus.setImageBitmap(bitmap);
    }
    
    /**
     * Shows the camera rows or the danger rows for the current group; with no group flag set
     * nothing changes.
     */
    public final void setMiddleReportLines() {
		if (mobileSelected || fixSelected) {
			reportRedLightLayout.setVisibility(View.VISIBLE);
			reportSpeedLayout.setVisibility(View.VISIBLE);
			reportDistanceLayout.setVisibility(View.VISIBLE);
			reportEndOfTrafficJamLayout.setVisibility(View.GONE);
			reportAccidentLayout.setVisibility(View.GONE);
			reportConstructionLayout.setVisibility(View.GONE);
			reportConstructionPermanentLayout.setVisibility(View.GONE);
			plusSpeedLayout.setVisibility(View.VISIBLE);
			speedDisplayLayout.setVisibility(View.VISIBLE);
			minusSpeedLayout.setVisibility(View.VISIBLE);
			reportBarrierLayout.setVisibility(View.GONE);
			reportSleeknessLayout.setVisibility(View.GONE);
			reportLineofsightobstructionLayout.setVisibility(View.GONE);
			// Mobile hides the fixed speed button and gives red light and distance weight 0.5
			// each; fixed keeps it and uses 0.3 each. reportSpeedLayout is made visible above and
			// hidden here, so this order decides the mobile result.
			if (mobileSelected) {
				reportMobileSpeedTableRow.setVisibility(View.VISIBLE);
				reportDangerTableRow.setVisibility(View.GONE);
				LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)reportRedLightLayout.getLayoutParams();
				linearLayoutParams.weight = 0.5f;
				linearLayoutParams = (LinearLayout.LayoutParams)reportDistanceLayout.getLayoutParams();
				linearLayoutParams.weight = 0.5f;
				reportSpeedLayout.setVisibility(View.GONE);

			} else {
				reportMobileSpeedTableRow.setVisibility(View.GONE);
				reportDangerTableRow.setVisibility(View.GONE);
				LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)reportRedLightLayout.getLayoutParams();
				linearLayoutParams.weight = 0.3f;
				linearLayoutParams = (LinearLayout.LayoutParams)reportDistanceLayout.getLayoutParams();
				linearLayoutParams.weight = 0.3f;
			}
		} else if (dangerSelected) {
			// Danger hides the camera rows and the speed controls and shows the seven danger rows.
			reportMobileSpeedTableRow.setVisibility(View.GONE);
			reportDangerTableRow.setVisibility(View.VISIBLE);
			reportRedLightLayout.setVisibility(View.GONE);
			reportSpeedLayout.setVisibility(View.GONE);
			reportDistanceLayout.setVisibility(View.GONE);
			reportEndOfTrafficJamLayout.setVisibility(View.VISIBLE);
			reportAccidentLayout.setVisibility(View.VISIBLE);
			reportConstructionLayout.setVisibility(View.VISIBLE);
			reportConstructionPermanentLayout.setVisibility(View.VISIBLE);
			plusSpeedLayout.setVisibility(View.GONE);
			speedDisplayLayout.setVisibility(View.GONE);
			minusSpeedLayout.setVisibility(View.GONE);
			reportBarrierLayout.setVisibility(View.VISIBLE);
			reportSleeknessLayout.setVisibility(View.VISIBLE);
			reportLineofsightobstructionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each danger handler sets its flag and clears the other six, so one danger sub-type is
	 * selected, then redraws.
	 */
	public void onClickEndOfTrafficJam(final View view) {
		resetTimer();
		endOfTrafficJamSelected = true;
		accidentSelected = false;
		constructionSelected = false;
		constructionPermanentSelected = false;
		barrierSelected = false;
		sleeknessSelected = false;
    	lineofsightobstructionSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
    
	public void onClickAccident(final View view) {
		resetTimer();
		endOfTrafficJamSelected = false;
		accidentSelected = true;
		constructionSelected = false;
		constructionPermanentSelected = false;
		barrierSelected = false;
		sleeknessSelected = false;
    	lineofsightobstructionSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	
	public void onClickConstruction(final View view) {
		resetTimer();
		endOfTrafficJamSelected = false;
		accidentSelected = false;
		constructionSelected = true;
		constructionPermanentSelected = false;
		barrierSelected = false;
		sleeknessSelected = false;
    	lineofsightobstructionSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	
	public void onClickConstructionPermanent(final View view) {
		resetTimer();
		endOfTrafficJamSelected = false;
		accidentSelected = false;
		constructionSelected = false;
		constructionPermanentSelected = true;
		barrierSelected = false;
		sleeknessSelected = false;
    	lineofsightobstructionSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	
	public void onClickBarrier(final View view) {
		resetTimer();
		endOfTrafficJamSelected = false;
		accidentSelected = false;
		constructionSelected = false;
		constructionPermanentSelected = false;
		barrierSelected = true;
		sleeknessSelected = false;
    	lineofsightobstructionSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	public void onClickSleekness(final View view) {
		resetTimer();
		endOfTrafficJamSelected = false;
		accidentSelected = false;
		constructionSelected = false;
		constructionPermanentSelected = false;
		barrierSelected = false;
		sleeknessSelected = true;
    	lineofsightobstructionSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	public void onClickLineOfSightObstruction(final View view) {
		resetTimer();
		endOfTrafficJamSelected = false;
		accidentSelected = false;
		constructionSelected = false;
		constructionPermanentSelected = false;
		barrierSelected = false;
		sleeknessSelected = false;
    	lineofsightobstructionSelected = true;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
    
	/**
	 * Each camera sub-type handler sets its flag and clears the other four, then redraws, which
	 * also updates whether plus and minus are enabled.
	 */
	public void onClickSpeed(final View view) {
		resetTimer();
		distanceSelected = false;
		speedSelected = true;
		speedMobileSelected = false;
		speedMobileLongSelected = false;
		redLightSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	
	public void onClickDistance(final View view) {
		resetTimer();
		distanceSelected = true;
		speedSelected = false;
		speedMobileSelected = false;
		speedMobileLongSelected = false;
		redLightSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	
	public void onClickMobileSpeed(final View view) {
		resetTimer();
		distanceSelected = false;
		speedSelected = false;
		speedMobileSelected = true;
		speedMobileLongSelected = false;
		redLightSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	
	public void onClickMobileLongSpeed(final View view) {
		resetTimer();
		distanceSelected = false;
		speedSelected = false;
		speedMobileSelected = false;
		speedMobileLongSelected = true;
		redLightSelected = false;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	
	public void onClickRedLight(final View view) {
		resetTimer();
		distanceSelected = false;
		speedSelected = false;
		speedMobileSelected = false;
		speedMobileLongSelected = false;
		redLightSelected = true;
		setRedLightSpeedDistancePlusAndMinusButtons();
	}
	
	/**
	 * Does nothing while plus is disabled. A click from a view that is not an ImageButton shows
	 * plus as pressed and calls performClick on it. A click from an ImageButton steps the speed up
	 * by ten and stops at 140: 130 becomes 140, 140 stays.
	 */
	public void onClickPlusSpeed(final View view) {
		if (buttonPlus.isEnabled()) {
		    if (!(view instanceof ImageButton)) {
		        buttonPlus.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_square_pressed));
		        buttonPlus.setPressed(true);
		        buttonPlus.performClick();  
		        // Only one reset timer exists at a time; while one is pending, further presses
		        // reuse it, so the pressed look can clear sooner than 300 ms after the latest
		        // press.
		        if (timerResetPlusMinusBackground == null) {
		            timerResetPlusMinusBackground = new Timer();
		            timerResetPlusMinusBackground.schedule(new CloseTimeTask(this, CloseTimeTask.REPORT_SCREEN_PLUS_MINUS_BACKGROUND), 300L);
		        }
		    } else{
		    	resetTimer();
		        if (currentSpeedToReport < 140) {
					currentSpeedToReport = currentSpeedToReport + 10;
				}
				speedTextView.setText(currentSpeedToReport.toString());
		    }
		}
	}

	/**
	 * Mirror of onClickPlusSpeed that steps down by ten with 10 as the floor: 20 becomes 10, and
	 * 10 stays.
	 */
	public void onClickMinusSpeed(final View view) {
		if (buttonMinus.isEnabled()) {
		    if (!(view instanceof ImageButton)) {
		        buttonMinus.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_square_pressed));
		        buttonMinus.setPressed(true);
		        buttonMinus.performClick();  
		        if (timerResetPlusMinusBackground == null) {
		            timerResetPlusMinusBackground = new Timer();
		            timerResetPlusMinusBackground.schedule(new CloseTimeTask(this, CloseTimeTask.REPORT_SCREEN_PLUS_MINUS_BACKGROUND), 300L);
		        }
		    } else {
		    	resetTimer();
				if (currentSpeedToReport > 10) {
					currentSpeedToReport = currentSpeedToReport - 10;
				}
			    speedTextView.setText(currentSpeedToReport.toString()); 
		    }
		}
	}
	
	/**
	 * Returning true consumes the touch, so the views this listens on skip their own touch and
	 * click handling; the only effect is restarting the idle timer.
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		resetTimer();
		return true;
	}

	/**
	 * Cancels the pending close and schedules a new one with the full delay, so the screen closes
	 * only after that many seconds without interaction. Each call creates a new Timer, and with it
	 * a new background thread.
	 */
	public final void resetTimer() {
		if (timerClose != null) {
			timerClose.cancel();
		}
		timerClose = new Timer();
		timerClose.schedule(new CloseTimeTask(this, CloseTimeTask.CLOSE_SCREEN), 1000L * Long.valueOf((String) properties.get("REPORT_AUTOMATIC_CLOSE_OF_ACTIVITY_IN_SECONDS")));
	}
	
}
