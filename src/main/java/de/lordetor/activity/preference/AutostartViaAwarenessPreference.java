/*
 * Shows a dialog with two checkboxes for awareness-based autostart. One holds the app flag, stored
 * through SharedPreferenceReader, and the other holds the Bluetooth flag, stored under its own
 * key. onCreateDialogView reads both flags into the public fields and builds the checkboxes from
 * them. Their listeners write every change at once, and the app box also starts or disconnects the
 * AwarenessApiHandler singleton. onClick reads those same fields, which no listener updates, so
 * the negative button writes back the values seen when the dialog opened. onBindView restyles the
 * preference row through makeMultiline.
 */
package de.lordetor.activity.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;


import de.lordetor.R;
import de.lordetor.util.AwarenessApiHandler;
import de.lordetor.util.Common;

public class AutostartViaAwarenessPreference extends DialogPreference {



    /**
     * Snapshot of the stored app flag, taken in onCreateDialogView; the checkbox listener changes
     * the stored flag but never this field.
     */
    public boolean checkBoxStartAppChecked;
    /**
     * Same snapshot for the Bluetooth flag, written back to its key on the negative button.
     */
    public boolean checkBoxStartBluetoothChecked;



    public AutostartViaAwarenessPreference(Context context, AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both constructors set the same summary, replacing any summary given in XML attributes.
        this.setSummary(context.getString(R.string.onlyAvailableInPlusVersion));
    }

    public AutostartViaAwarenessPreference(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
        this.setSummary(ctxt.getString(R.string.onlyAvailableInPlusVersion));
    }



    /**
     * Walks the view tree depth first. Every TextView found becomes multi-line without ellipsis
     * and gets a 12dp left padding with the other three sides zeroed. All but the summary view
     * also take the large text appearance.
     */
    public final void makeMultiline(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                makeMultiline(vg.getChildAt(i));
            }
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setSingleLine(false);
            tv.setEllipsize(null);
            tv.setPadding((int) Common.convertDpToPixel(12, getContext()), 0, 0, 0);
            if (v.getId() != android.R.id.summary) {
                tv.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
            }
        }

    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);

        // Runs after super so that the framework has already filled the title and summary views
        // being restyled.
        makeMultiline(view);
        view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        // Only the negative button restores state. For example, opening with the app flag off,
        // ticking it (which starts the handler) and then pressing negative writes false again and
        // disconnects. Any other button leaves what the listeners wrote.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            SharedPreferenceReader.getInstance().setAutostartAppViaAwarenessPreference(checkBoxStartAppChecked);
            (SharedPreferenceReader.getInstance().prefs).edit()
                    .putBoolean("autostartBluetoothViaAwarenessPreference", checkBoxStartBluetoothChecked).apply();

            // Starting or tearing down follows the cached app flag. Teardown holds the handler
            // instance's monitor, the same lock the checkbox listener takes.
            if (checkBoxStartAppChecked) {
                AwarenessApiHandler.getInstance().start();
            }
            else {
                AwarenessApiHandler triangle = AwarenessApiHandler.getInstance();
                synchronized (triangle) {
                    triangle.disconnectApiAndUnregisterFence();
                }
            }


        }

    }

    @Override
    public final View onCreateDialogView() {

        // Both reads default to false when the key has never been written.
        checkBoxStartAppChecked = (SharedPreferenceReader.getInstance().prefs)
                .getBoolean("autostartAppViaAwarenessPreference", false);

        checkBoxStartBluetoothChecked = (SharedPreferenceReader.getInstance().prefs)
                .getBoolean("autostartBluetoothViaAwarenessPreference", false);


        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);


        CheckBox checkBoxStartApp = new CheckBox(getContext());
        checkBoxStartApp.setChecked(checkBoxStartAppChecked);
        checkBoxStartApp.setText(getContext().getString(R.string.active));

        checkBoxStartApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Checking stores true and starts the handler immediately, without waiting for the
                // dialog to be confirmed.
                if (isChecked) {
                    SharedPreferenceReader.getInstance().setAutostartAppViaAwarenessPreference(true);
                    AwarenessApiHandler.getInstance().start();

                    if (buttonView != null) {
                        buttonView.postDelayed(
                                new Runnable() {
                                    public void run() {
                                    }
                                }, 2000);
                    }
                }
                else {

                    // Unchecking stores false and disconnects while holding the handler instance's
                    // monitor, the same lock onClick takes for its teardown.
                    SharedPreferenceReader.getInstance().setAutostartAppViaAwarenessPreference(false);
                    AwarenessApiHandler triangle = AwarenessApiHandler.getInstance();
                    synchronized (triangle) {
                        triangle.disconnectApiAndUnregisterFence();
                    }
                }


            }
        });

        CheckBox checkBoxStartBluetooth = new CheckBox(getContext());
        checkBoxStartBluetooth.setChecked(checkBoxStartBluetoothChecked);
        checkBoxStartBluetooth.setText(getContext().getString(R.string.automaticStartAwarenessBluetooth));

        // No handler call here; the Bluetooth flag is only persisted, immediately on each toggle.
        checkBoxStartBluetooth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                (SharedPreferenceReader.getInstance().prefs).edit()
                        .putBoolean("autostartBluetoothViaAwarenessPreference", isChecked).apply();


            }
        });

        ll.addView(checkBoxStartApp);
        ll.addView(checkBoxStartBluetooth);



        // Guarded because no dialog may exist yet while the view is being built.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return ll;
    }


    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);


    }


}
