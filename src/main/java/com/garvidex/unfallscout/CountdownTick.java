/*
 * UI-thread step of the dashboard countdown: shows the seconds left and calls rotateCounter; at
 * zero it stops the task and its timer and closes the dashboard.
 */
package com.garvidex.unfallscout;

public class CountdownTick implements Runnable
{
    public final CountdownTask task;

    public CountdownTick(CountdownTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        String seconds = String.valueOf(task.secondsLeft);
        task.activity.cancelCounter.setText(seconds);

        // When the countdown reaches zero, stop the timers and close the dashboard.
        if (task.secondsLeft == 0)
        {
            task.activity.rotateCounter(task.activity.cancelCounter, 360);
            task.cancel();
            task.activity.countdownTimer.cancel();
            task.activity.finish();
        }
        else
        {
            // (20 - secondsLeft) * 18 gives 0 at 20, 180 at 10 and 342 at 1, before the final 360.
            task.activity.rotateCounter(task.activity.cancelCounter, (20 - task.secondsLeft) * 18);
            task.secondsLeft--;
        }
    }
}
