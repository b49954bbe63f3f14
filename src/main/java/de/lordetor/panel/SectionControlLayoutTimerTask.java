/*
 * Timer task that, on each tick, posts a CounterTask to the panel's view handler so the work runs
 * on that handler's thread.
 */
package de.lordetor.panel;

import java.util.TimerTask;

public final class SectionControlLayoutTimerTask extends TimerTask {

	public final AbstractMultiSizePanel panel;
	public boolean hasStarted = false;
	public int count = 0;

	public SectionControlLayoutTimerTask(AbstractMultiSizePanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.viewHandler.post(new CounterTask(this, 2));
	}
}
