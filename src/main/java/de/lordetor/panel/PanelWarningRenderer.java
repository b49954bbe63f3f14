/*
 * Each run refreshes the warning view from the list head: it syncs panel.lastLordetor, draws the
 * image, stars and street for the panel type chosen by classId, colours the five distance bars
 * against the panel's optical thresholds, may flag the lordetor for feedback and then unhides the
 * panel.
 */
package de.lordetor.panel;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.LordetorHelper;
import de.lordetor.location.Calculator;
import de.lordetor.location.LastLordetor;
import de.lordetor.location.Lordetor;
import de.lordetor.util.Common;

import java.util.LinkedList;

/**
 * Draws the warning for the first lordetor of the list on the panel. Posted by the panels on each
 * fix while the first lordetor is within the optical warning distance: classId 6 for
 * MultiSizePanel, 7 for MultiSizePanelPortrait.
 */
public final class PanelWarningRenderer implements Runnable {
    public final AbstractMultiSizePanel panel;
    public final LinkedList<Lordetor> list;
    public final Location location;
    public final int classId;

    public PanelWarningRenderer(final AbstractMultiSizePanel panel, final LinkedList<Lordetor> list, final Location location, final int classId) {
        this.panel = panel;
        this.list = list;
        this.location = location;
        this.classId = classId;
    }

    @Override
    public void run() {
        // getFirst throws NoSuchElementException on an empty list, so the list must hold at least
        // one lordetor.
        final Lordetor first = list.getFirst();
        // a new lordetor on top of the list becomes the last lordetor
        if (panel.lastLordetor == null || panel.lastLordetor.id != first.id) {
            // Matching by id keeps one LastLordetor across runs for the same lordetor, so its
            // feedback flag survives; a different id starts a fresh one.
            panel.lastLordetor = new LastLordetor(first);
        }
        final double distance = first.getRoundedDistanceAsMetres();

        final TextView[] bars;
        // 6 selects the landscape MultiSizePanel; every other classId is cast to the portrait
        // panel.
        if (classId == 6) {
            final MultiSizePanel p = (MultiSizePanel) panel;
            p.panelgfxStatusIV.clearColorFilter();
            p.panelgfxStatusIV.setImageDrawable(LordetorHelper.getLordetorImageForPanel(first, p.getContext()));
            // A star value outside 1 to 3, including 0, shows the empty rating.
            switch (first.stars) {
                case 1:
                    p.starIV.setImageDrawable(p.getResources().getDrawable(R.drawable.ic_star_1_3_vertical));
                    break;
                case 2:
                    p.starIV.setImageDrawable(p.getResources().getDrawable(R.drawable.ic_star_2_3_vertical));
                    break;
                case 3:
                    p.starIV.setImageDrawable(p.getResources().getDrawable(R.drawable.ic_star_3_3_vertical));
                    break;
                default:
                    p.starIV.setImageDrawable(p.getResources().getDrawable(R.drawable.ic_star_0_3_vertical));
            }
            p.panelNextCamNameTV.setText(first.getStreet());
            bars = new TextView[]{p.distance1TV, p.distance2TV, p.distance3TV, p.distance4TV, p.distance5TV};
        } else {
            final MultiSizePanelPortrait p = (MultiSizePanelPortrait) panel;
            p.panelgfxStatusIV.clearColorFilter();
            p.panelgfxStatusIV.setImageDrawable(LordetorHelper.getLordetorImageForPanel(first, p.getContext()));
            switch (first.stars) {
                case 1:
                    // The portrait panel shows rotated bitmaps of the star images rather than the
                    // vertical drawables.
                    p.starIV.setImageBitmap(Common.rotateBitmap(R.drawable.ic_star_1_3));
                    break;
                case 2:
                    p.starIV.setImageBitmap(Common.rotateBitmap(R.drawable.ic_star_2_3));
                    break;
                case 3:
                    p.starIV.setImageBitmap(Common.rotateBitmap(R.drawable.ic_star_3_3));
                    break;
                default:
                    p.starIV.setImageBitmap(Common.rotateBitmap(R.drawable.ic_star_0_3));
            }
            // While confirmBlocking is set the street row is left as it is.
            if (!p.confirmBlocking) {
                p.panelStreetTR.setVisibility(View.VISIBLE);
                p.setStreetInfoText(first.getStreet());
            }
            bars = new TextView[]{p.distance1TV, p.distance2TV, p.distance3TV, p.distance4TV, p.distance5TV};
        }

        // all bars green, then 1 to 5 of them red as the distance passes OPTICAL_SECOND..SIXTH
        int red = 0;
        // Tested from the smallest threshold outward, so the nearest band wins provided the
        // thresholds shrink from SECOND to SIXTH; with SECOND at 400 m and THIRD at 300 m, a
        // distance of 350 m gives one red bar.
        if (distance <= panel.OPTICAL_SIXTH_WARNING_IN_METERS) {
            red = 5;
        } else if (distance <= panel.OPTICAL_FIFTH_WARNING_IN_METERS) {
            red = 4;
        } else if (distance <= panel.OPTICAL_FOURTH_WARNING_IN_METERS) {
            red = 3;
        } else if (distance <= panel.OPTICAL_THIRD_WARNING_IN_METERS) {
            red = 2;
        } else if (distance <= panel.OPTICAL_SECOND_WARNING_IN_METERS) {
            red = 1;
        }
        // The first bars turn red: red = 2 colours distance1TV and distance2TV, the other three
        // green.
        for (int i = 0; i < bars.length; i++) {
            bars[i].setBackground(i < red ? panel.getRedDistanceBar() : panel.getGreenDistanceBar());
        }
        // Colours are set even under confirmBlocking; only making the bars visible is skipped.
        if (!panel.confirmBlocking) {
            if (classId == 6) {
                for (final TextView bar : bars) {
                    bar.setVisibility(View.VISIBLE);
                }
            } else {
                ((MultiSizePanelPortrait) panel).showDistanceBars();
            }
        }

        // a mobile lordetor that came close enough may be confirmed once it is passed
        if (first.mobile && Calculator.getDistanceVincenty(location.getLatitude(), location.getLongitude(), first.lati,
                first.longi) <= panel.SHOW_FEEDBACK_MIN_DISTANCE_IN_METERS / 1000.0) {
            // The distance here is the geodesic one from the current location, in kilometres, so
            // the metre threshold is divided by 1000: 150 m becomes 0.15. Nothing here sets the
            // flag back.
            panel.lastLordetor.canBeShownForFeedback = Boolean.TRUE;
        }

        // Runs on every call, so a hidden panel comes back whenever a warning is drawn.
        LordetorApplication.getInstance().unhidePanel();
    }
}
