/*
 * Timer job holding the dashboard countdown: it starts with 20 seconds left and, on every firing,
 * posts a CountdownTick to the UI thread.
 */
package com.garvidex.unfallscout;

import java.util.TimerTask;

public class CountdownTask extends TimerTask
{
    public final  DashboardActivity  activity;
    public  int              secondsLeft;

    public CountdownTask(DashboardActivity activity)
    {
        this.activity     = activity;
        this.secondsLeft  = 20;
    }

    @Override
    public void run()
    {
        activity.runOnUiThread(new CountdownTick(this));
    }
}
