/*
 * Drives an Android status panel that shows the current speed, five distance bars, a status
 * graphic and a contribute button for approaching cameras. The constructor inflates a small,
 * medium or large layout from the widget size setting, then primes the views from singleton
 * holders for options, GPS status, confirm state and the last known location. Each location fix
 * goes through updateWithNewLocation, which formats the speed and asks Calculator for cameras
 * ahead. It then posts a PanelWarningRenderer, offers the confirm view for a passed mobile camera,
 * or clears the warning and may hide the panel. Changes from other callers are posted to
 * viewHandler as PanelRefreshRunnable or PanelFixRunnable, and superclass state such as
 * lastLordetor, confirmBlocking and lastInternetAvailableState links these paths.
 */
package de.lordetor.panel;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.location.Location;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.activity.preference.WidgetSizeHolder;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.BackgroundInfoHolder;
import de.lordetor.common.ConfirmStateHolder;
import de.lordetor.common.Constants;
import de.lordetor.common.GPSStatusHolder;
import de.lordetor.common.InternetReachability;
import de.lordetor.common.LocationHolder;
import de.lordetor.common.OptionsHolder;
import de.lordetor.location.Calculator;
import de.lordetor.location.Lordetor;
import de.lordetor.location.Coordinate;
import de.lordetor.logging.L;
import de.lordetor.notification.WarningNotificationHelper;
import de.lordetor.util.SpeedCheckTask;
import de.lordetor.util.Common;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Timer;

public final class MultiSizePanel extends AbstractMultiSizePanel {
    /**
     * The confirm row alternates with the main and street rows: showConfirmView makes it visible
     * and hides the other two, and hideConfirmView reverses that.
     */
    public final TableRow panelConfirmTR, panelMainTR, panelStreetTR;

    public final TextView panelNextCamNameTV;
    public final ImageView panelgfxStatusIV;
    /**
     * The five distance views are always shown or hidden together; hiding uses INVISIBLE, so they
     * keep their layout space.
     */
    public final TextView distance1TV;
    public final TextView distance2TV;
    public final TextView distance3TV;
    public final TextView distance4TV;
    public final TextView distance5TV;
    public final TextView kmhmphTV;
    public final TextView speedTV;

    public final ImageButton contributeIB;

    /**
     * Created only when the panel was started directly; it runs checkSpeedTask once a second until
     * stopTimers cancels it and sets it to null.
     */
    public Timer reportButtonTimer;
    public SpeedCheckTask checkSpeedTask;

    /**
     * True while a camera warning is on screen; updateNoWarningGraphic does nothing while it is
     * set, and hideConfirmView uses it to choose between restoring the bars and clearing the
     * panel.
     */
    public boolean lordetorActive = false;

    /**
     * Holds the last location given to updateWithNewLocation, and stays null until the first one
     * arrives.
     */
    public Location mLocation = null;

    public MultiSizePanel(LordetorApplication application) {
        super(application);
        // Size names are compared exactly, so any other value falls back to the medium layout.
        if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL")) {
            inflate(getContext(), R.layout.panelsmall, this);
        } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM")) {
            inflate(getContext(), R.layout.panelmedium, this);
        } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE")) {
            inflate(getContext(), R.layout.panellarge, this);
        } else {
            inflate(getContext(), R.layout.panelmedium, this);
        }
        // super.init() runs only after a layout has been inflated, so it works on the inflated
        // children.
        super.init();

        panelConfirmTR = findViewById(R.id.panelConfirmTR);
        panelMainTR = findViewById(R.id.panelMainTR);
        panelStreetTR = findViewById(R.id.panelStreetTR);

        panelNextCamNameTV = findViewById(R.id.panelNextCamName);
        panelNextCamNameTV.setText("");
        panelgfxStatusIV = findViewById(R.id.panelgfxStatusIV);
        distance1TV = findViewById(R.id.distance1TV);
        distance2TV = findViewById(R.id.distance2TV);
        distance3TV = findViewById(R.id.distance3TV);
        distance4TV = findViewById(R.id.distance4TV);
        distance5TV = findViewById(R.id.distance5TV);
        kmhmphTV = findViewById(R.id.kmhmphTV);
        speedTV = findViewById(R.id.speedTV);
        contributeIB = findViewById(R.id.contributeIB);
        speedTV.setText("0");
        // Speed display 0 means km/h and any other value means mph; updateWithNewLocation applies
        // the same test on every fix.
        if (OptionsHolder.getInstance().getSpeedDisplay() == 0) {
            kmhmphTV.setText(getContext().getString(R.string.speedKMH));
        } else {
            kmhmphTV.setText(getContext().getString(R.string.speedMPH));
        }

        hideDistanceBars();

        // reportButtonAvailable picks both the drawable and clickability, but
        // contributeWhenNotMoving then forces the button to be clickable even when it looks
        // disabled, which matches disableContributeButton.
        if (OptionsHolder.getInstance().reportButtonAvailable) {
            contributeIB.setImageDrawable(getEnabledContributeButton());
            contributeIB.setClickable(true);
        } else {
            contributeIB.setImageDrawable(getDisabledContributeButton());
            contributeIB.setClickable(false);
        }
        if (OptionsHolder.getInstance().contributeWhenNotMoving)
            contributeIB.setClickable(true);

        // If the panel is rebuilt while confirm mode is active, the confirm row is restored at
        // once.
        if (ConfirmStateHolder.instance.inConfirmMode) {
            showConfirmView();
        }

        // Statuses 2 and 3 both get the GPS image for the current size; for status 2 the
        // updateNoWarningGraphic call below takes its non-seeking branch and can replace this
        // image.
        switch (GPSStatusHolder.getInstance().lastGPSStatus) {
            case 2:
            case 3:
                if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM")) {
                    panelgfxStatusIV.setImageResource(R.drawable.panel_medium_gps);
                } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE")) {
                    panelgfxStatusIV.setImageResource(R.drawable.panel_large_gps);
                } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL")) {
                    panelgfxStatusIV.setImageResource(R.drawable.panel_small_gps);
                }
                break;
        }

        updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus);
        // With a stored location the full update runs at once, so speed and any warning appear
        // before the next fix.
        if (LocationHolder.getInstance().location != null) {
            updateWithNewLocation(LocationHolder.getInstance().location);
        }

        if (BackgroundInfoHolder.getInstance().panelStartedDirectly) {
            reportButtonTimer = new Timer();
            // The speed check starts 1000 ms after construction and repeats every 1000 ms.
            this.checkSpeedTask = new SpeedCheckTask(5, this);
            reportButtonTimer.schedule(checkSpeedTask, 1000, 1000);
        }
    }

    @Override
    public final void disableContributeButton() {
        contributeIB.setImageDrawable(getDisabledContributeButton());
        // The disabled look does not block taps when contributeWhenNotMoving is set.
        contributeIB.setClickable(OptionsHolder.getInstance().contributeWhenNotMoving);
    }

    @Override
    public final void enableContributeButton() {
        contributeIB.setImageDrawable(getEnabledContributeButton());
        contributeIB.setClickable(true);
    }

    @Override
    public final void hideConfirmView() {
        // Clearing canBeShownForFeedback makes the confirm condition in updateWithNewLocation
        // false for this camera, so the confirm view is not reopened for it.
        confirmBlocking = false;
        if (lastLordetor != null)
            lastLordetor.canBeShownForFeedback = Boolean.FALSE;
        panelConfirmTR.setVisibility(GONE);
        panelMainTR.setVisibility(VISIBLE);
        // With no active warning the name, notification and bars are cleared; otherwise the bars
        // of the ongoing warning are made visible again.
        if (!lordetorActive) {
            panelNextCamNameTV.setText("");
            WarningNotificationHelper.removeNotification();
            hideDistanceBars();
        } else {
            distance1TV.setVisibility(VISIBLE);
            distance2TV.setVisibility(VISIBLE);
            distance3TV.setVisibility(VISIBLE);
            distance4TV.setVisibility(VISIBLE);
            distance5TV.setVisibility(VISIBLE);
        }

        panelStreetTR.setVisibility(VISIBLE);

    }

    @Override
    public final void hideDistanceBars() {
        distance1TV.setVisibility(INVISIBLE);
        distance2TV.setVisibility(INVISIBLE);
        distance3TV.setVisibility(INVISIBLE);
        distance4TV.setVisibility(INVISIBLE);
        distance5TV.setVisibility(INVISIBLE);
    }

    @Override
    public final void internetIsAvailable() {
        // Only a change of state posts a refresh, so repeated calls with the same state do
        // nothing.
        if (!lastInternetAvailableState) {
            lastInternetAvailableState = true;
            // Code 2 falls through to the default branch of PanelRefreshRunnable, which redraws the
            // idle graphic. The gray filter depends on being online.
            viewHandler.post(new PanelRefreshRunnable(this, 2));

        }
    }

    @Override
    public final void internetIsNotAvailable() {
        if (lastInternetAvailableState) {
            lastInternetAvailableState = false;
            // Code 1 is posted only on the change from online to offline.
            viewHandler.post(new PanelRefreshRunnable(this, 1));
        }
    }

    @Override
    public final void setSpeedToZero() {
        // The reset is posted as code 0 rather than done here, so PanelRefreshRunnable carries it
        // out through viewHandler.
        viewHandler.post(new PanelRefreshRunnable(this, 0));
    }

    @Override
    public final void showConfirmView() {
        // The superclass part runs first, then the rows are swapped; the street row is hidden as
        // well.
        super.showConfirmView();
        panelConfirmTR.setVisibility(VISIBLE);
        panelMainTR.setVisibility(GONE);
        panelStreetTR.setVisibility(GONE);
    }

    @Override
    public final void stopTimers() {
        // cleanConfirmViewsTask is cancelled but not set to null, while keepMobileCamTimer and
        // reportButtonTimer are set to null so that later checks see them gone; calling this twice
        // is harmless.
        if (cleanConfirmViewsTask != null)
            cleanConfirmViewsTask.cancel();
        if (keepMobileCamTimer != null) {
            keepMobileCamTimer.cancel();
            keepMobileCamTimer = null;
        }
        if (checkSpeedTask != null) {
            checkSpeedTask.cancel();
        }
        if (reportButtonTimer != null) {
            reportButtonTimer.cancel();
            reportButtonTimer = null;
        }
    }

    @Override
    public final void updateGPSFix(final int fixStatus) {
        // Mode 0 of PanelFixRunnable handles this fix change on the UI thread.
        viewHandler.post(new PanelFixRunnable(this, fixStatus, 0));
    }

    public final void updateNoWarningGraphic(final int fixStatus) {
        if (!lordetorActive) {
            // The color filter and star image are reset first, so a gray tint from an earlier
            // offline state does not carry over to a new graphic.
            panelgfxStatusIV.clearColorFilter();
            starIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_0_3_vertical));
            if (fixStatus == 3) {
                // SEEKING GPS
                if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE")) {
                    panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.panel_large_gps));
                } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM")) {
                    panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.panel_medium_gps));
                } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL")) {
                    panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.panel_small_gps));
                }
            } else {
                // Option 2 loads a user graphic from the app's private file and scales it down; on
                // any exception or OutOfMemoryError it logs and stores noWarningGraphic as 0 in
                // the default preferences.
                if (OptionsHolder.getInstance().getNoWarningGraphic() == 2) {
                    FileInputStream noWarning = null;
                    try {
                        noWarning = LordetorApplication.getInstance().openFileInput("no_warning.graphic");
                        panelgfxStatusIV.setImageBitmap(Common.scaleBitmapDown(getContext(), noWarning));
                    } catch (Exception | OutOfMemoryError e) {
                        L.e("Set 'no_warning.graphic' from sdcard to panelgfxStatusIV failed: ", e);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit();
                        editor.putInt("noWarningGraphic", 0);
                        editor.apply();
                    }
                    // The stream is closed after the try, and a failure to close is ignored.
                    if (noWarning != null) {
                        try {
                            noWarning.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // The default distance icon is tinted gray with SRC_ATOP when online mode is off
                // or no network is reachable.
                if (OptionsHolder.getInstance().getNoWarningGraphic() == 0) {
                    // default distance graphic
                    if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE")) {
                        panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.panel_large_distance_icon));
                    } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM")) {
                        panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.panel_medium_distance_icon));
                    } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL")) {
                        panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.panel_small_distance_icon));
                    }
                    if (!OptionsHolder.getInstance().isOnline()
                            || !InternetReachability.isNetworkAvailable())
                        panelgfxStatusIV.setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
                } else if (OptionsHolder.getInstance().getNoWarningGraphic() == 1) {
                    // smiley
                    if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("LARGE")) {
                        panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_smiley_large));
                    } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("MEDIUM")) {
                        panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_smiley_medium));
                    } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("SMALL")) {
                        panelgfxStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_smiley_small));
                    }
                }
            }
        }
    }

    @Override
    public final void updateWithNewLocation(Location location) {
        mLocation = location;

        if (OptionsHolder.getInstance().getSpeedDisplay() == 0) {
            kmhmphTV.setText(getContext().getString(R.string.speedKMH));
            // getSpeed() is in metres per second, so the factors 3.6 and 2.237 convert it; for
            // example, 25 m/s becomes 90 km/h or 55.925 mph before formatting.
            speedTV.setText(Constants.dfSpeed0DigitNoThousandSeperator.format(location.getSpeed() * 3.6));
        } else {
            kmhmphTV.setText(getContext().getString(R.string.speedMPH));
            speedTV.setText(Constants.dfSpeed0DigitNoThousandSeperator.format(location.getSpeed() * 2.237));
        }

        // Coordinate takes longitude first; only the first element of the returned list is checked
        // for the warning and for section control.
        LinkedList<Lordetor> approachingLordetor = Calculator.calculateLordetorInTargetArea(location,
                new Coordinate(location.getLongitude(), location.getLatitude()), mobileDistance,
                fixedDistance, angle, lordetorDB, miscDB);

        // Once the list's first camera (if any) is no longer a section-control start but the
        // previous one was, the start has been passed and the section timer begins.
        if (approachingLordetor.size() == 0 || !approachingLordetor.get(0).isSectionControlStart()) {
            if (lastLordetor != null
                    && lastLordetor.isSectionControlStart()) {
                startSectionControlTimer();
            }
        }

        // A warning starts when the first camera's rounded distance is within
        // minimumDistanceForWarning; for example, 400 m against a threshold of 500 posts the
        // renderer with mode 6, and lordetorActive is set before the renderer runs.
        if (approachingLordetor.size() > 0 && approachingLordetor.get(0).getRoundedDistanceAsMetres() <= minimumDistanceForWarning) {
            viewHandler.post(new PanelWarningRenderer(this, approachingLordetor, location, 6));
            lordetorActive = true;
        } else {
            // The confirm view is offered only for a directly started panel whose last camera is
            // mobile, has a type other than -1, is still showable and is not blocked by an open
            // confirm view.
            if (BackgroundInfoHolder.getInstance().panelStartedDirectly && lastLordetor != null && lastLordetor.type != -1
                    && lastLordetor.mobile && !confirmBlocking && lastLordetor.canBeShownForFeedback) {
                PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView = lastLordetor;
                showConfirmView();
            } else {
                // Otherwise the warning is torn down; lastLordetor is set to null so the section
                // timer and confirm checks above do not fire again for it.
                hideDistanceBars();
                panelNextCamNameTV.setText("");
                WarningNotificationHelper.removeNotification();
                if (lastLordetor != null && lastLordetor.isSectionControlEnd())
                    hideSectionControl();
                lastLordetor = null;
                // lordetorActive must be false before the next call, because
                // updateNoWarningGraphic does nothing while it is true.
                lordetorActive = false;
                updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus);
                // The panel stays up while the confirm view is blocking, and is hidden only when
                // it is not.
                if (!confirmBlocking) {
                    PanelHelper.hidePanel();
                }
            }
        }
    }


}
