/*
 * Static view helpers shared by the screens: one keeps a root view padded clear of the system
 * bars, one walks a view tree to set a font, and one converts dp to pixels. Nothing is stored
 * between calls. applyInsets registers a listener that the framework calls again on every inset
 * change.
 */
package app.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Layout helpers of the UnfallScout screens (the callers imported them from four packages: the
 * app.common.base, app.common.ui, app.core.common and sos.support.common LayoutUtils).
 */
public final class LayoutUtils
{
    private LayoutUtils()
    {
    }

    /** Pads the root by the system bars, so that edge-to-edge content stays clear of them. */
    public static void applyInsets(Activity activity, ViewGroup root)
    {
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Replaces the root's own padding rather than adding to it, so padding set in XML on
            // this root is lost.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returned unconsumed, so child views still receive the same insets.
            return insets;
        });
        // Asks for a fresh dispatch, so the padding applies even if insets were dispatched before
        // the listener was set.
        ViewCompat.requestApplyInsets(root);
    }

    /** The same job as applyInsets under its other name. */
    public static void applyLayout(Activity activity, ViewGroup root)
    {
        applyInsets(activity, root);
    }

    /** Sets the VerbComp font on every TextView below the root. */
    public static void setFonts(Activity activity, ViewGroup root)
    {
        // A new Typeface is read from the asset on each call.
        setFont(Typeface.createFromAsset(activity.getAssets(), "fonts/VerbCompRegular.otf"), root);
    }

    private static void setFont(Typeface typeface, View view)
    {
        // Button and EditText are TextViews too, so they get the font, and the recursion stops at
        // them.
        if (view instanceof TextView)
        {
            ((TextView) view).setTypeface(typeface);
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                setFont(typeface, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static float dpToPx(Context context, float dp)
    {
        // With a display density of 2.0, 16 dp gives 32.0 px; the float is returned unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
