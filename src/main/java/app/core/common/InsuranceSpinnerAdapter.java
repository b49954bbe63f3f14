/*
 * Backs the insurance spinner with a fixed array of names, and applies the bundled font to both
 * the selected view and the drop-down rows that ArrayAdapter creates.
 */
package app.core.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** Spinner adapter of the insurances; its items are set in the VerbComp font. */
public class InsuranceSpinnerAdapter extends ArrayAdapter<CharSequence>
{
    /**
     * Loaded once when the adapter is built and shared by all rows.
     */
    public final Typeface typeface;

    public InsuranceSpinnerAdapter(Context context, Activity activity, int resource, CharSequence[] items)
    {
        // The row layout must have a TextView as its root, because both overrides cast
        // ArrayAdapter's row to TextView.
        super(context, resource, items);
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/VerbCompRegular.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Applied on each call, so a reused convertView keeps the font too.
        view.setTypeface(typeface);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // The drop-down list uses a separate row path, so it needs the font set here too.
        view.setTypeface(typeface);
        return view;
    }
}
