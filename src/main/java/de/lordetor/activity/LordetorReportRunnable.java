/*
 * Callback handed to the report service binder by ReportScreen.onClickReport; for TYPE_REPORTED it
 * logs and shows a short confirmation toast, and any other type does nothing.
 */
package de.lordetor.activity;

import android.widget.Toast;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.logging.L;

public final class LordetorReportRunnable implements Runnable {
	public final static int TYPE_REPORTED = 0;
	private final int type;
	
	public LordetorReportRunnable(final int type) {
		this.type = type;
	}

	@Override
	public final void run() {
		switch(type) {
			case TYPE_REPORTED:
				L.i("Cam has been reported");
				Toast.makeText(LordetorApplication.getInstance(), R.string.lordetorReportedText, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
