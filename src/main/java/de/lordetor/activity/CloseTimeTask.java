/*
 * Timer task for ReportScreen whose run executes on the Timer's own thread and posts the UI work
 * to screen.viewHandler. CLOSE_SCREEN finishes the screen; any other type value restores the plus
 * and minus buttons to their unpressed look.
 */
package de.lordetor.activity;

import java.util.TimerTask;

import de.lordetor.R;

public final class CloseTimeTask extends TimerTask {
	public final static int CLOSE_SCREEN = 0;
	public final static int REPORT_SCREEN_PLUS_MINUS_BACKGROUND = 1;
	private final int type;
	final ReportScreen screen;
	
	public CloseTimeTask(final ReportScreen screen, final int type) {
		this.type = type;
		this.screen = screen;		
	}

    @Override
	public final void run() {
    	switch (type) {
    	case CLOSE_SCREEN:
    		screen.viewHandler.post(new Runnable() { public void run() {
    			screen.finish();
    		}; 
    		});
    		break;
    	default:
	      	screen.viewHandler.post(new Runnable() { public void run() {
			    screen.buttonPlus.setBackgroundDrawable(screen.getResources().getDrawable(R.drawable.button_square));
			    screen.buttonMinus.setBackgroundDrawable(screen.getResources().getDrawable(R.drawable.button_square));
			    screen.buttonPlus.setPressed(false);
			    screen.buttonMinus.setPressed(false);
			    // Clearing the field lets a later plus or minus press schedule a new reset,
			    // because those handlers only create a timer while it is null.
			    if (screen.timerResetPlusMinusBackground != null) {
			    	screen.timerResetPlusMinusBackground.cancel();
			    	screen.timerResetPlusMinusBackground = null;
			    }
	      	}});
	      	break;	
    	}
	}
}
