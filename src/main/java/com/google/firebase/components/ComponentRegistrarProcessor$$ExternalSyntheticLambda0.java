/*
 * Implements two unrelated callbacks on one class. apply turns a CrashlyticsReport into JSON text
 * through the shared Crashlytics JSON encoder and returns that text as UTF-8 bytes.
 * processRegistrar hands back a registrar's component list unchanged.
 */
package com.google.firebase.components;

import com.google.android.datatransport.Transformer;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;

public final class ComponentRegistrarProcessor$$ExternalSyntheticLambda0 implements ComponentRegistrarProcessor, Transformer {
    // Serializes a crash report to UTF-8 encoded JSON bytes.
    public final Object apply(Object obj) {
        StringWriter writer = new StringWriter();
        try {
            // The cast requires obj to be a CrashlyticsReport; any other type throws
            // ClassCastException before encoding starts.
            CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER.encode((CrashlyticsReport) obj, writer);
        } catch (IOException e) {
        }
        return writer.toString().getBytes(Charset.forName("UTF-8"));
    }

    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }
}
