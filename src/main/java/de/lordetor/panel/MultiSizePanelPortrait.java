/*
 * Shows the portrait warning panel in one of three sizes, picked by the setting in
 * WidgetSizeHolder, and rebuilds its state on creation from shared singletons: options, confirm
 * state, GPS status and the last known location. Each new location updates the speed readout and
 * asks Calculator for the Lordetor entries ahead. The panel then either posts a
 * PanelWarningRenderer, or offers the confirm view for a passed mobile entry, or resets to the
 * idle graphic and hides the panel. Changes in internet state and speed resets are posted to
 * viewHandler as PanelPortraitTask or PanelFixRunnable. The timers started here must be released
 * through stopTimers.
 */
package de.lordetor.panel;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.View;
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

public final class MultiSizePanelPortrait extends AbstractMultiSizePanel {
    public final TextView distance1TV, distance2TV, distance3TV, distance4TV,
            distance5TV, kmhmphTV, speedTV;

    public final ImageButton contributeIB;

    public final TableRow panelgfxStatusTR;
    public final ImageView panelgfxStatusIV;

    public final TableRow panelConfirmPostiveTR;
    public final TableRow panelConfirmNegativeTR;
    public final TableRow panelStreetTR;
    public final TableRow panelDistanceTR;
    public final TextView panelNextCamNameTV;
    /**
     * Holds the location last passed to updateWithNewLocation; it is stored before any other check
     * runs.
     */
    public Location mLocation = null;
    /**
     * Text last written by setStreetInfoText, so that a repeated call with the same text skips
     * setText and setSelected.
     */
    public String lastStreetName = "";
    /**
     * True while a warning is shown. hideConfirmView reads it to decide whether to restore the
     * distance bars, and updateNoWarningGraphic does nothing while it is set.
     */
    public boolean lordetorActive = false;

    /**
     * Together with reportButtonTimer, created only when the panel was started directly;
     * stopTimers cancels both.
     */
    public SpeedCheckTask checkSpeedTask;
    public Timer reportButtonTimer;

    public MultiSizePanelPortrait(final LordetorApplication app) {
        super(app);

        // Schiebt das richtige Layout in this
        if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL")) {
            View.inflate(getContext(), R.layout.panelportraitsmall, this);
        } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM")) {
            View.inflate(getContext(), R.layout.panelportraitmedium, this);
        } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE")) {
            View.inflate(getContext(), R.layout.panelportraitlarge, this);
        }

        init();

        // Initialisierung
        OptionsHolder settigsOptions = OptionsHolder.getInstance();
        distance1TV = findViewById(R.id.distance1TV);
        distance2TV = findViewById(R.id.distance2TV);
        distance3TV = findViewById(R.id.distance3TV);
        distance4TV = findViewById(R.id.distance4TV);
        distance5TV = findViewById(R.id.distance5TV);
        kmhmphTV = findViewById(R.id.kmhmphTV);
        speedTV = findViewById(R.id.speedTV);

        contributeIB = findViewById(R.id.contributeIB);

        panelgfxStatusTR = findViewById(R.id.panelgfxStatusTR);
        panelgfxStatusIV = findViewById(R.id.panelgfxStatusIV);

        panelConfirmPostiveTR = findViewById(R.id.panelConfirmPostiveTR);
        panelConfirmNegativeTR = findViewById(R.id.panelConfirmNegativeTR);
        panelStreetTR = findViewById(R.id.panelStreetTR);
        panelDistanceTR = findViewById(R.id.panelDistanceTR);
        panelNextCamNameTV = findViewById(R.id.panelNextCamName);

        speedTV.setText("0");
        // A speed display value of 0 selects the km/h label and any other value selects mph;
        // updateWithNewLocation applies the same rule.
        if (settigsOptions.getSpeedDisplay() == 0) {
            kmhmphTV.setText(getContext().getString(R.string.speedKMH));
        } else {
            kmhmphTV.setText(getContext().getString(R.string.speedMPH));
        }

        // The distance bars start hidden, and hideConfirmView shows them again only while a
        // warning is active.
        hideDistanceBars();

        if (settigsOptions.reportButtonAvailable) {
            contributeIB.setImageDrawable(getEnabledContributeButton());
            contributeIB.setClickable(true);
        } else {
            contributeIB.setImageDrawable(getDisabledContributeButton());
            contributeIB.setClickable(false);
        }

        ConfirmStateHolder instance = ConfirmStateHolder.instance;

        // If a confirm was still pending when the panel was recreated, the confirm rows are
        // restored right away.
        if (instance.inConfirmMode) {
            showConfirmView();
        }

        // With GPS status 1 the street row is hidden. Any other status marks the panel inactive
        // and shows the seeking-GPS text instead.
        if (GPSStatusHolder.getInstance().lastGPSStatus == 1) {
            panelStreetTR.setVisibility(View.GONE);
        } else {
            lordetorActive = false;
            speedTV.setText("0");
            panelStreetTR.setVisibility(View.VISIBLE);
            setStreetInfoText(getResources().getString(R.string.seekingGPS));
        }

        updateNoWarningGraphic(GPSStatusHolder.getInstance().lastGPSStatus);

        // Bei einem restart des Panels, wenn bereits eine gültige Position bekannt ist.
        if (LocationHolder.getInstance().location != null) {
            updateWithNewLocation(LocationHolder.getInstance().location);
        }

        // The first SpeedCheckTask run comes after one second and then once every second; the 6 is
        // passed to the task unchanged.
        if (BackgroundInfoHolder.getInstance().panelStartedDirectly) {
            reportButtonTimer = new Timer();
            checkSpeedTask = new SpeedCheckTask(6, this);
            reportButtonTimer.schedule(checkSpeedTask, 1000, 1000);
        }
    }

    /**
     * Writes the text only when it differs from lastStreetName, so calling this on every location
     * update with the same street causes no view work.
     */
    public void setStreetInfoText(final String streetName) {
        if (!streetName.equals(lastStreetName)) { // value is DIFFERENT
            panelNextCamNameTV.setText(streetName);
            panelNextCamNameTV.setSelected(true);
            lastStreetName = streetName;
        }
    }

    @Override
    public void disableContributeButton() {
        contributeIB.setImageDrawable(getDisabledContributeButton());
        contributeIB.setClickable(OptionsHolder.getInstance().contributeWhenNotMoving);
    }

    @Override
    public void enableContributeButton() {
        contributeIB.setImageDrawable(getEnabledContributeButton());
        contributeIB.setClickable(true);
    }

    @Override
    public void hideConfirmView() {
        // Clearing confirmBlocking and canBeShownForFeedback keeps updateWithNewLocation, which
        // requires both to allow it, from reopening the confirm view for the same lastLordetor.
        confirmBlocking = false;

        if (lastLordetor != null) {
            lastLordetor.canBeShownForFeedback = false;
        }

        panelConfirmPostiveTR.setVisibility(View.GONE);
        panelConfirmNegativeTR.setVisibility(View.GONE);

        panelgfxStatusTR.setVisibility(View.VISIBLE);

        if (lordetorActive) {
            panelStreetTR.setVisibility(View.VISIBLE);
            showDistanceBars();
        } else {
            // Both branches remove the warning notification; only a GPS status other than 1 also
            // brings back the street row with the seeking-GPS text.
            if (GPSStatusHolder.getInstance().lastGPSStatus == 1) {
                WarningNotificationHelper.removeNotification();
            } else {
                WarningNotificationHelper.removeNotification();
                panelStreetTR.setVisibility(View.VISIBLE);
                setStreetInfoText(getResources().getString(R.string.seekingGPS));
            }
        }
    }

    @Override
    public void hideDistanceBars() {
        panelDistanceTR.setVisibility(View.GONE);
        distance1TV.setVisibility(View.INVISIBLE);
        distance2TV.setVisibility(View.INVISIBLE);
        distance3TV.setVisibility(View.INVISIBLE);
        distance4TV.setVisibility(View.INVISIBLE);
        distance5TV.setVisibility(View.INVISIBLE);
    }

    @Override
    public void internetIsAvailable() {
        // The lastInternetAvailableState flag makes this edge-triggered, so a run of "available"
        // calls posts only one task. Id 2 falls into PanelPortraitTask's default branch, which
        // redraws the idle graphic.
        if (!lastInternetAvailableState) {
            lastInternetAvailableState = true;
            // muss im UI-Thread laufen
            viewHandler.post(new PanelPortraitTask(this, 2));
        }
    }

    @Override
    public void internetIsNotAvailable() {
        if (lastInternetAvailableState) {
            lastInternetAvailableState = false;
            // muss im UI-Thread laufen
            viewHandler.post(new PanelPortraitTask(this, 1));
        }
    }

    @Override
    public void setSpeedToZero() {
        // muss im UI-Thread laufen
        viewHandler.post(new PanelPortraitTask(this, 0));
    }

    @Override
    public void showConfirmView() {
        // Swaps the status and street rows for the two confirm rows; hideConfirmView undoes this.
        super.showConfirmView();
        panelConfirmPostiveTR.setVisibility(View.VISIBLE);
        panelConfirmNegativeTR.setVisibility(View.VISIBLE);
        panelStreetTR.setVisibility(View.GONE);
        panelgfxStatusTR.setVisibility(View.GONE);
    }

    public void showDistanceBars() {
        panelDistanceTR.setVisibility(View.VISIBLE);
        distance1TV.setVisibility(View.VISIBLE);
        distance2TV.setVisibility(View.VISIBLE);
        distance3TV.setVisibility(View.VISIBLE);
        distance4TV.setVisibility(View.VISIBLE);
        distance5TV.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopTimers() {
        // Each timer is null-checked because they exist only on some paths; for example,
        // reportButtonTimer is created only when panelStartedDirectly is set.
        if (cleanConfirmViewsTask != null) {
            cleanConfirmViewsTask.cancel();
        }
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
    public void updateGPSFix(final int gpsFixProviderStatus) {
        viewHandler.post(new PanelFixRunnable(this, gpsFixProviderStatus, 4));
    }

    /**
     * Draws the idle image only when no warning is active. Status 3 shows the size-specific GPS
     * icon. Otherwise the noWarningGraphic setting selects one of three images: 2 loads a stored
     * file, 0 shows the distance icon, and 1 shows a smiley.
     */
    public void updateNoWarningGraphic(final int gpsFixProviderStatus) {
        OptionsHolder instance = OptionsHolder.getInstance();

        if (!lordetorActive) {
            // The gray filter from the offline case would otherwise stay on whatever image is set
            // next.
            panelgfxStatusIV.clearColorFilter();
            starIV.setImageBitmap(Common
                    .rotateBitmap(R.drawable.ic_star_0_3));

            if (gpsFixProviderStatus == 3) {
                if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE")) {
                    panelgfxStatusIV.setImageDrawable(getResources()
                            .getDrawable(R.drawable.panel_large_gps));
                } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM")) {
                    panelgfxStatusIV.setImageDrawable(getResources()
                            .getDrawable(R.drawable.panel_medium_gps));
                } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL")) {
                    panelgfxStatusIV.setImageDrawable(getResources()
                            .getDrawable(R.drawable.panel_small_gps));
                }
            } else {
                if (instance.getNoWarningGraphic() == 2) {
                    // fis stays null when openFileInput throws, so the close below is skipped in
                    // that case.
                    FileInputStream fis = null;
                    try {
                        fis = LordetorApplication.getInstance()
                                .openFileInput("no_warning.graphic");
                        panelgfxStatusIV.setImageBitmap(Common
                                .scaleBitmapDown(getContext(), fis));
                    } catch (final Exception | OutOfMemoryError e) {
                        L.e("Set 'no_warning.graphic' from sdcard to panelgfxStatusIV failed: ", e);

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                                LordetorApplication.getInstance());
                        SharedPreferences.Editor prefsEditor = preferences.edit();
                        prefsEditor.putInt("noWarningGraphic", 0);
                        prefsEditor.apply(); // apply damit uebernommen wird
                    }
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (final IOException e) {
                        }
                    }
                }
                if (instance.getNoWarningGraphic() == 0) {
                    if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE")) {
                        panelgfxStatusIV.setImageDrawable(getResources()
                                .getDrawable(R.drawable.panel_large_distance_icon));
                    } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM")) {
                        panelgfxStatusIV.setImageDrawable(getResources()
                                .getDrawable(R.drawable.panel_medium_distance_icon));
                    } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL")) {
                        panelgfxStatusIV.setImageDrawable(getResources()
                                .getDrawable(R.drawable.panel_small_distance_icon));
                    }

                    // The icon is grayed when either the online option is off or no network is
                    // reachable.
                    if (!OptionsHolder.getInstance().isOnline() || !InternetReachability.isNetworkAvailable()) {
                        panelgfxStatusIV.setColorFilter(
                                getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
                    }
                } else if (instance.getNoWarningGraphic() == 1) {
                    if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITLARGE")) {
                        panelgfxStatusIV.setImageDrawable(getResources()
                                .getDrawable(R.drawable.ic_smiley_large));
                    } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITMEDIUM")) {
                        panelgfxStatusIV.setImageDrawable(getResources()
                                .getDrawable(R.drawable.ic_smiley_medium));
                    } else if (WidgetSizeHolder.getInstance().getSelectedWidgetSize().equals("PORTRAITSMALL")) {
                        panelgfxStatusIV.setImageDrawable(getResources()
                                .getDrawable(R.drawable.ic_smiley_small));
                    }
                }
            }
        }
    }

    @Override
    public void updateWithNewLocation(final Location loc) {
        mLocation = loc;

        if (OptionsHolder.getInstance().getSpeedDisplay() == 0) {
            kmhmphTV.setText(getContext().getString(R.string.speedKMH));
            // Location.getSpeed is in m/s, so it is multiplied by 3.6 for km/h or by 2.237 for
            // mph. For example, 10 m/s shows as 36 km/h, or as 22.37 formatted with no digits, 22
            // mph.
            speedTV.setText(
                    Constants.dfSpeed0DigitNoThousandSeperator
                            .format(loc.getSpeed() * 3.6));
        } else {
            kmhmphTV.setText(getContext().getString(R.string.speedMPH));
            speedTV.setText(
                    Constants.dfSpeed0DigitNoThousandSeperator
                            .format(loc.getSpeed() * 2.237));
        }

        // Coordinate takes longitude first, then latitude.
        final Coordinate curLocation = new Coordinate(loc.getLongitude(),
                loc.getLatitude());

        final LinkedList<Lordetor> locs = Calculator.calculateLordetorInTargetArea(
                loc, curLocation, mobileDistance, fixedDistance, this.angle,
                lordetorDB, miscDB);

        // The section-control timer starts once the nearest camera is no longer a section start
        // (or none is left ahead) but the last one passed was.
        if ((locs.size() == 0) || !locs.getFirst().isSectionControlStart()) {
            // am Lordetor vorbei von einer Abschnittskontrolle
            if ((lastLordetor != null) && lastLordetor.isSectionControlStart()) {
                startSectionControlTimer();
            }
        }

        // The first list entry is treated as the nearest. With a rounded distance of 480 m and
        // minimumDistanceForWarning at 500, the warning is rendered on the UI thread and the panel
        // is marked active.
        if ((locs.size() > 0) && (locs.getFirst().getRoundedDistanceAsMetres() <= minimumDistanceForWarning)) {
            viewHandler.post(new PanelWarningRenderer(this, locs, loc, 7));
            lordetorActive = true;
        } else {
            if (BackgroundInfoHolder.getInstance().panelStartedDirectly) {
                // A passed mobile entry that still allows feedback is handed to the confirm
                // holder. The early return skips the idle reset below, so lastLordetor is kept for
                // the confirm view.
                if (lastLordetor != null &&
                        lastLordetor.type != -1 &&
                        lastLordetor.mobile &&
                        !confirmBlocking &&
                        lastLordetor.canBeShownForFeedback) {
                    PanelLastLordetorToConfirmHolder.instance.lastLordetorForConfirmView = lastLordetor;

                    showConfirmView();
                    return;
                }
            }

            // No entry is near enough, so the panel drops back to its idle state.
            hideDistanceBars();
            setStreetInfoText("");
            WarningNotificationHelper.removeNotification();

            final int lastGPSStatus = GPSStatusHolder.getInstance().lastGPSStatus;
            // Status 1 hides the street row and status 3 shows the seeking-GPS text; any other
            // status leaves the row as it is. While a confirm is blocking, the confirm layout's
            // rows are not touched.
            if (lastGPSStatus == 1) {
                if (!confirmBlocking) {
                    panelStreetTR.setVisibility(View.GONE);
                }
            } else if (lastGPSStatus == 3) {
                if (!confirmBlocking) {
                    panelStreetTR.setVisibility(View.VISIBLE);
                    setStreetInfoText(getResources().getString(R.string.seekingGPS));
                }
            }
            // This must run before lastLordetor is cleared, because it reads that field.
            if ((lastLordetor != null) && lastLordetor.isSectionControlEnd()) {
                hideSectionControl();
            }
            lastLordetor = null;
            OptionsHolder.getInstance().soundStatus.clear();
            // lordetorActive must be false before updateNoWarningGraphic, which returns without
            // drawing while a warning is active.
            lordetorActive = false;
            updateNoWarningGraphic(lastGPSStatus);

            // The panel stays visible while a confirm is blocking.
            if (!confirmBlocking) {
                PanelHelper.hidePanel();
            }
        }
    }
}
