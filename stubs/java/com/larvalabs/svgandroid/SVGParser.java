/*
 * Renders once per call; androidsvg's checked parse failure is rethrown unchecked, naming resId
 * and keeping the cause.
 */
package com.larvalabs.svgandroid;

import android.content.res.Resources;

import com.caverock.androidsvg.SVGParseException;

/**
 * STAND-IN, not the svg-android library (com.larvalabs.svgandroid is not served): only the one
 * member the app calls. Parsing and rendering are handed on to the served androidsvg library
 * (com.caverock.androidsvg); the result is the app's SVG type, whose createPictureDrawable() wraps
 * the rendered Picture.
 */
public final class SVGParser {

    private SVGParser() {
    }

    /**
     * Parses the SVG raw resource and renders it to a Picture.
     *
     * @throws IllegalArgumentException when the resource is no valid SVG (svg-android throws an
     *                                  unchecked exception here too)
     */
    public static SVG getSVGFromResource(Resources resources, int resId) {
        try {
            com.caverock.androidsvg.SVG svg = com.caverock.androidsvg.SVG.getFromResource(resources, resId);
            return new SVG(svg.renderToPicture());
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("Cannot parse SVG resource " + resId, e);
        }
    }
}
