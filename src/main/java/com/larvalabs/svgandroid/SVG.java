/*
 * Holds a picture object and wraps it in a PictureDrawable; getInstance lazily builds one shared
 * instance, under the class lock, whose picture starts as null.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/**
 * A parsed SVG image: picture holds the rendered Picture (see SVGParser).
 */
public final class SVG {
    public Object picture;
    public static SVG instance;

    public SVG(Object picture) {
        this.picture = picture;
    }

    public SVG() {}

    public static synchronized SVG getInstance() {
        if (instance == null) {
            instance = new SVG();
        }
        return instance;
    }

    public PictureDrawable createPictureDrawable() {
        // The cast throws ClassCastException unless picture holds a Picture.
        return new PictureDrawable((Picture) picture);
    }
}
