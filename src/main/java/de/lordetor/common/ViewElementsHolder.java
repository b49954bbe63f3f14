/*
 * Lazily created singleton for state shared across screens: drawables, badge totals and
 * contribute-panel flags. Creation is synchronized, and the first creation sets the stars
 * visibility to 1 and the badge count to 0.
 */
package de.lordetor.common;

import android.graphics.drawable.Drawable;

public final class ViewElementsHolder
{

    public static ViewElementsHolder instance;

    public boolean doContributeFromPanel;

    public boolean afterContributeFromPanelMoveTaskToBack;

    public Drawable lordetorStarsDrawable;

    public Drawable lordetorImageDrawable;

    public Drawable lordetorImageConfirmDrawable;

    public int lordetorStarsVisibility;

    public int numberOfTotalBadges;

    /**
     * Count of successful speed signals.
     */
    public volatile int speedCountSuccess;

    public synchronized static ViewElementsHolder getInstance()
    {
        if (instance == null)
        {
            instance = new ViewElementsHolder();

            instance.lordetorStarsVisibility = 1;
            instance.numberOfTotalBadges = 0;
        }

        return instance;
    }

}
