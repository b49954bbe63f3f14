/*
 * Builds a vertical strip that shows the letters of "Service" one per line inside a padded box
 * with a rounded red background, styled from the UscSosStrap attributes. The constructor reads
 * size, colour and spacing from those attributes, assembles the letter TextViews in a
 * LinearLayoutCompat, and then posts a TouchAreaExpander so the tappable area grows after layout.
 * The public getters and setters read or replace the stored values, and each setter requests a
 * redraw.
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

public class SosStrap extends BaseSosLayout {

    /**
     * Text size in pixels; the constructor always overwrites this initial 24 with the styled
     * attribute, whose fallback is 16.
     */
    public float textSize = 24f;
    public int textColor = Color.WHITE;
    /**
     * Gap above each letter after the first, read from attribute index 2 and defaulting to 0,
     * which leaves the letters flush.
     */
    public float textSpace = 0;

    public SosStrap(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values come from the theme merged with the XML attrs, and indices 0, 1 and 2 address
        // entries of UscSosStrap. The array is recycled in finally, so it is released even if a
        // read throws.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UscSosStrap, 0, 0);
        try {
            textSize = arr.getDimension(1, 16f);
            textColor = arr.getColor(0, Color.WHITE);
            textSpace = arr.getDimension(2, 0f);
        } finally {
            arr.recycle();
        }

        // Converts 8dp to whole pixels for the container padding; at a density of 2.0 this gives
        // 16px on every side.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8,
                getResources().getDisplayMetrics()
        );
        LinearLayoutCompat container = new LinearLayoutCompat(context, attrs);
        container.setOrientation(LinearLayoutCompat.VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(padding, padding, padding, padding);
        container.setBackground(getContext().getDrawable(R.drawable.usc__rounded_red_background_2));

        // Vertical label, one letter per line
        TextView letterS = new TextView(context, attrs);
        letterS.setText("S");
        letterS.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letterS.setTextColor(textColor);
        letterS.setGravity(Gravity.CENTER);
        container.addView(letterS);

        // For this and each later letter, addView must come first because it gives the child
        // default LinearLayoutCompat params, which the following line casts to set a top margin
        // from textSpace. The first letter gets no margin, so the spacing appears only between
        // letters.
        TextView letterE = new TextView(context, attrs);
        letterE.setText("e");
        letterE.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letterE.setTextColor(textColor);
        letterE.setGravity(Gravity.CENTER);
        container.addView(letterE);
        ((LinearLayoutCompat.LayoutParams) letterE.getLayoutParams()).setMargins(0, (int) LayoutUtils.dpToPx(getContext(), textSpace), 0, 0);

        TextView letterR = new TextView(context, attrs);
        letterR.setText("r");
        letterR.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letterR.setTextColor(textColor);
        letterR.setGravity(Gravity.CENTER);
        container.addView(letterR);
        ((LinearLayoutCompat.LayoutParams) letterR.getLayoutParams()).setMargins(0, (int) LayoutUtils.dpToPx(getContext(), textSpace), 0, 0);

        TextView letterV = new TextView(context, attrs);
        letterV.setText("v");
        letterV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letterV.setTextColor(textColor);
        letterV.setGravity(Gravity.CENTER);
        container.addView(letterV);
        ((LinearLayoutCompat.LayoutParams) letterV.getLayoutParams()).setMargins(0, (int) LayoutUtils.dpToPx(getContext(), textSpace), 0, 0);

        TextView letterI = new TextView(context, attrs);
        letterI.setText("i");
        letterI.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letterI.setTextColor(textColor);
        letterI.setGravity(Gravity.CENTER);
        container.addView(letterI);
        ((LinearLayoutCompat.LayoutParams) letterI.getLayoutParams()).setMargins(0, (int) LayoutUtils.dpToPx(getContext(), textSpace), 0, 0);

        TextView letterC = new TextView(context, attrs);
        letterC.setText("c");
        letterC.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letterC.setTextColor(textColor);
        letterC.setGravity(Gravity.CENTER);
        container.addView(letterC);
        ((LinearLayoutCompat.LayoutParams) letterC.getLayoutParams()).setMargins(0, (int) LayoutUtils.dpToPx(getContext(), textSpace), 0, 0);

        TextView letterLastE = new TextView(context, attrs);
        letterLastE.setText("e");
        letterLastE.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        letterLastE.setTextColor(textColor);
        letterLastE.setGravity(Gravity.CENTER);
        container.addView(letterLastE);
        ((LinearLayoutCompat.LayoutParams) letterLastE.getLayoutParams()).setMargins(0, (int) LayoutUtils.dpToPx(getContext(), textSpace), 0, 0);

        addView(container);
        // Posted rather than run now, so the expander runs from the message queue after the strap
        // is attached and laid out, when its parent and hit rectangle are available.
        post(new TouchAreaExpander(this));
    }

    public int getTextColor() { return textColor; }
    public float getTextSize() { return textSize; }
    public float getTextSpace() { return textSpace; }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }
    public void setTextSpace(int textSpace) {
        this.textSpace = textSpace;
        invalidate();
    }
}
