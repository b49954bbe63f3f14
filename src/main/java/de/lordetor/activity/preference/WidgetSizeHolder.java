/*
 * Lazily created singleton that lists the six widget panel sizes with localized labels and codes,
 * and reads the selected size code from the default shared preferences. toString combines the
 * current selection with the full list.
 */
package de.lordetor.activity.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;
import de.lordetor.common.WidgetSize;

import java.util.ArrayList;

public final class WidgetSizeHolder {
    public static WidgetSizeHolder instance;
    public final ArrayList allWidgetSizes = new ArrayList();
    public final SharedPreferences prefs;

    @Override
    public final String toString() {
        // Reads the preference on every call, so the text reflects the current selection; the list
        // prints through ArrayList.toString and each WidgetSize's own toString.
        return "WidgetSizeHolder{selectedWidgetSize='" + getSelectedWidgetSize() + "', allWidgetSizes=" + this.allWidgetSizes + '}';
    }

    /**
     * Both the method modifier and the inner block lock the class, so concurrent first calls
     * create only one instance; the constructor needs the application instance to exist.
     */
    public static synchronized WidgetSizeHolder getInstance() {
        WidgetSizeHolder widgetSizeHolder;
        synchronized (WidgetSizeHolder.class) {
            if (instance == null) {
                instance = new WidgetSizeHolder();
            }
            widgetSizeHolder = instance;
        }
        return widgetSizeHolder;
    }

    public WidgetSizeHolder() {
        // The numeric ids do not follow list order, since SMALL is 2 and MEDIUM is 1, so look
        // entries up by id or code rather than by position.
        this.allWidgetSizes.add(new WidgetSize(2, LordetorApplication.getInstance().getString(R.string.panelSizeSmall), "SMALL"));
        this.allWidgetSizes.add(new WidgetSize(1, LordetorApplication.getInstance().getString(R.string.panelSizeMedium), "MEDIUM"));
        this.allWidgetSizes.add(new WidgetSize(3, LordetorApplication.getInstance().getString(R.string.panelSizeLarge), "LARGE"));
        this.allWidgetSizes.add(new WidgetSize(4, LordetorApplication.getInstance().getString(R.string.panelSizePortraitSmall), "PORTRAITSMALL"));
        this.allWidgetSizes.add(new WidgetSize(5, LordetorApplication.getInstance().getString(R.string.panelSizePortraitMedium), "PORTRAITMEDIUM"));
        this.allWidgetSizes.add(new WidgetSize(6, LordetorApplication.getInstance().getString(R.string.panelSizePortraitLarge), "PORTRAITLARGE"));
        this.prefs = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance());
    }

    public final String getSelectedWidgetSize() {
        // With nothing stored, the default is MEDIUM, the entry whose id is 1.
        return this.prefs.getString("widgetSize", "MEDIUM");
    }
}
