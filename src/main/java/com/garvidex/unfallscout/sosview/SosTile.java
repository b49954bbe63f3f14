/*
 * Builds a transparent vertical tile that centres a large "S O S" label above a localized
 * emergency-call caption. The constructor reads both labels' sizes and colours from the UscSosTile
 * attributes, recycles the array, and then adds both TextViews to a LinearLayoutCompat that
 * becomes the one child this constructor adds. The getters return the stored values, and the
 * setters replace them and invalidate.
 */
package com.garvidex.unfallscout.sosview;

import app.common.base.LayoutUtils;
import sos.support.common.widget.BaseSosLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.lordetor.R;

public class SosTile extends BaseSosLayout {

    public float textSosSize = 24f;
    public int textSosColor = Color.WHITE;

    public float textEmergencySize = 24f;
    public int textEmergencyColor = Color.WHITE;

    public SosTile(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 3 and 2 feed the SOS label, and 1 and 0 feed the caption. Sizes come back in
        // pixels with fallbacks of 24 and 14, and colours fall back to white.
        TypedArray tile = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UscSosTile, 0, 0);

        try {
            textSosSize = tile.getDimension(3, 24f);
            textSosColor = tile.getColor(2, Color.WHITE);

            textEmergencySize = tile.getDimension(1, 14f);
            textEmergencyColor = tile.getColor(0, Color.WHITE);

        } finally {
            tile.recycle();
        }

        LinearLayoutCompat container = new LinearLayoutCompat(context, attrs);
        container.setOrientation(LinearLayoutCompat.VERTICAL);
        container.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        container.setVerticalGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundColor(getContext().getColor(R.color.usc__transparent));

        TextView testView = new TextView(context, attrs);
        testView.setText("S O S");
        // Pixel units match getDimension, which already returns pixels, so the size is applied
        // without a second scaling.
        testView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSosSize);
        testView.setTextColor(textSosColor);
        testView.setGravity(Gravity.CENTER);
        // addView supplies the default layout params; only after it can the next line cast them
        // and add an 8dp gap below the label, for example 24px at density 3.
        container.addView(testView);
        ((LinearLayoutCompat.LayoutParams) testView.getLayoutParams()).setMargins(0, 0, 0, (int) LayoutUtils.dpToPx(context, 8f));

        TextView descriptionView = new TextView(context, attrs);
        descriptionView.setText(context.getString(R.string.usc__emergency_call));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textEmergencySize);
        descriptionView.setTextColor(textEmergencyColor);
        descriptionView.setGravity(Gravity.CENTER);
        container.addView(descriptionView);

        addView(container);
    }

    public int getTextEmergencyColor() { return textEmergencyColor; }
    public float getTextEmergencySize() { return textEmergencySize; }
    public int getTextSosColor() { return textSosColor; }
    public float getTextSosSize() { return textSosSize; }

    public void setTextEmergencyColor(int textEmergencyColor) {
        this.textEmergencyColor = textEmergencyColor;
        invalidate();
    }
    public void setTextEmergencySize(float textEmergencySize) {
        this.textEmergencySize = textEmergencySize;
        invalidate();
    }
    public void setTextSosColor(int textSosColor) {
        this.textSosColor = textSosColor;
        invalidate();
    }
    public void setTextSosSize(float textSosSize) {
        this.textSosSize = textSosSize;
        invalidate();
    }

}
