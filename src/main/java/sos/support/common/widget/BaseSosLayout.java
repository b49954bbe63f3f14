package sos.support.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Frame of the SOS views (SosStrap, SosTile), which add their content in their constructors. */
public class BaseSosLayout extends FrameLayout
{
    public BaseSosLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
