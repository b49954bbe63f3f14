/*
 * Turns a raw SVG resource into a PictureDrawable for the image code in Verify. As a Firebase
 * ComponentFactory, it also supplies the shared UiExecutor.
 */
package com.google.common.base;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.larvalabs.svgandroid.SVGParser;

import java.util.concurrent.ScheduledExecutorService;

public final class Verify$$ExternalSyntheticOutline0 implements ComponentFactory {
    /**
     * Parses the raw resource through SVGParser on each call, so resource must name an SVG that
     * SVGParser can read.
     */
    public static PictureDrawable loadSvgDrawable(Context context, int resource) {
        return SVGParser.getSVGFromResource(context.getResources(), resource).createPictureDrawable();
    }

    @Override
    public Object create(RestrictedComponentContainer container) {
        Lazy<ScheduledExecutorService> lazy = ExecutorsRegistrar.BG_EXECUTOR;
        // Returns the same UiExecutor.INSTANCE for every container, and the container argument is
        // never read.
        return UiExecutor.INSTANCE;
    }
}
