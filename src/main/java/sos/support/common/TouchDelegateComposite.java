package sos.support.common;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A parent's touch delegate that offers each touch to all delegates in the list. */
public class TouchDelegateComposite extends TouchDelegate
{
    public final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchDelegateComposite(View view)
    {
        super(new Rect(), view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = false;
        float x = event.getX();
        float y = event.getY();
        for (TouchDelegate delegate : delegates)
        {
            // A delegate moves the event into its view's coordinates, so each one gets the original.
            event.setLocation(x, y);
            handled = delegate.onTouchEvent(event) || handled;
        }
        return handled;
    }
}
