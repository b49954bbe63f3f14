/*
 * Each tick works on state shared with its SectionControlLayoutTimerTask: it drops out if the
 * panel has moved on to another task, marks the task started, advances its count and uses that
 * count to pick removal, a bare background or the normal one.
 */
package de.lordetor.panel;

import android.view.View;

import androidx.core.view.ViewCompat;

import de.lordetor.common.PropertyHelper;

import java.util.Properties;

/**
 * One tick (once a second) of the section-control display on the panel, posted by
 * SectionControlLayoutTimerTask (classId 2). It shows the section-control layout in place of the
 * stars, blinks its background for SC_BLINKING_IN_SECONDS and removes it after
 * REMOVE_SC_ALERT_AUTOMCATICALLY_IN_SECONDS.
 */
public final class CounterTask implements Runnable {
    public final SectionControlLayoutTimerTask task;
    public final int classId;

    public CounterTask(final SectionControlLayoutTimerTask task, final int classId) {
        this.task = task;
        this.classId = classId;
    }

    @Override
    public void run() {
        final AbstractMultiSizePanel panel = task.panel;
        // the task may have been cancelled by hideSectionControl after this tick was posted
        if (panel.sectionControlLayoutTimerTask != task) {
            return;
        }
        task.hasStarted = true;
        task.count++;

        final Properties p = PropertyHelper.getProperties(panel.getResources());
        final int blinkSeconds = Integer.parseInt(p.getProperty("SC_BLINKING_IN_SECONDS"));
        final int removeSeconds = Integer.parseInt(p.getProperty("REMOVE_SC_ALERT_AUTOMCATICALLY_IN_SECONDS"));
        // Example: with a limit of 10, ticks 1 to 10 show the layout and tick 11 hides it.
        if (task.count > removeSeconds) {
            panel.hideSectionControl();
            return;
        }

        panel.starIV.setVisibility(View.GONE);
        panel.sectionControlLayout.setVisibility(View.VISIBLE);
        // Example: with 6 blink seconds, ticks 2, 4 and 6 clear the background and odd ticks
        // restore it; from tick 7 on it stays set.
        if (task.count <= blinkSeconds && task.count % 2 == 0) {
            ViewCompat.setBackground(panel.sectionControlLayout, null);
        } else {
            ViewCompat.setBackground(panel.sectionControlLayout, panel.sectionControlBackground);
        }
    }
}
