/*
 * Lets the user pick one option from a radio group in a dialog and stores the chosen button's
 * index as the integer noWarningGraphic in the default shared preferences. When the dialog view is
 * bound, the stored index checks the matching button and the choose button gets a
 * DialogClickListener with id 4. The preview is also loaded from the app-private file
 * no_warning.graphic. setPreviewImage is public, so the preview can be reloaded after that file
 * changes. rg and previewImage are filled in onBindDialogView and read later by onClick and
 * setPreviewImage.
 */
package de.lordetor.activity.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.lordetor.R;
import de.lordetor.activity.DialogClickListener;
import de.lordetor.application.LordetorApplication;

import java.io.FileInputStream;

/**
 * Dialog for the graphic shown on the main screen while there is no warning: 0 = default icon,
 * 1 = smiley, 2 = own picture (file no_warning.graphic, picked with the button and stored by
 * Options.onActivityResult).
 */
public class NoWarningGraphicRadiogroup extends DialogPreference {

    /**
     * Both fields stay null until the dialog view has been bound for the first time.
     */
    public RadioGroup rg;
    public ImageView previewImage;

    public NoWarningGraphicRadiogroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDialogLayoutResource(R.layout.no_warning_graphic_layout);
    }

    public NoWarningGraphicRadiogroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.no_warning_graphic_layout);
    }

    @Override
    public final void onBindView(View view) {
        // Same row adjustment as LordetorCheckBoxPreference: text views wrap and the menu line
        // background is set on every bind.
        super.onBindView(view);
        makeMultiline(view);
        view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.menu_line_states));
    }

    @Override
    protected final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        rg = (RadioGroup) view.findViewById(R.id.no_warning_graphic_group);
        previewImage = (ImageView) view.findViewById(R.id.no_warning_graphic_preview);

        // The index of a radio button in the group is the stored value.
        int noWarningGraphic = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).getInt("noWarningGraphic", 0);
        // A stored value outside 0 to childCount minus 1, for example 5 with three buttons, leaves
        // every button unchecked instead of throwing.
        if (noWarningGraphic >= 0 && noWarningGraphic < rg.getChildCount()) {
            ((RadioButton) rg.getChildAt(noWarningGraphic)).setChecked(true);
        }

        Button chooseButton = (Button) view.findViewById(R.id.no_warning_graphic_choose_button);
        chooseButton.setOnClickListener(new DialogClickListener(4, this));

        setPreviewImage();
    }

    /**
     * Shows the stored own picture in the dialog, if there is one.
     */
    public void setPreviewImage() {
        // Before the dialog has been bound there is no image view to update, so the call does
        // nothing.
        if (previewImage == null) {
            return;
        }
        FileInputStream fis = null;
        try {
            // A missing file makes openFileInput throw, which lands in the catch and clears the
            // preview. A file that is not a decodable image makes decodeStream return null, which
            // also leaves the image empty.
            fis = LordetorApplication.getInstance().openFileInput("no_warning.graphic");
            Bitmap bm = BitmapFactory.decodeStream(fis);
            previewImage.setImageBitmap(bm);
        } catch (Exception e) {
            previewImage.setImageDrawable(null);
        }
        // The stream is closed after the try on both paths. When openFileInput itself failed, fis
        // is still null and there is nothing to close.
        if (fis != null) {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button saves.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The saved value is the checked button's position among the group's children, the
            // same index onBindDialogView uses to restore it.
            int selected = rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId()));
            // With nothing checked, getCheckedRadioButtonId gives -1, findViewById finds no child
            // and indexOfChild returns -1. The stored value then stays as it was.
            if (selected < 0) {
                return;
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LordetorApplication.getInstance()).edit();
            editor.putInt("noWarningGraphic", selected);
            // apply writes to disk in the background, but the new value is visible in memory at
            // once, for example to the next onBindDialogView.
            editor.apply();
        }
    }

    /**
     * Recursively lets every text view in the row wrap instead of ellipsizing.
     */
    public final void makeMultiline(View view) {
        // Same walk as in LordetorCheckBoxPreference: groups are descended into, and text views
        // are set to wrap.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                makeMultiline(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setSingleLine(false);
            textView.setEllipsize(null);
        }
    }
}
