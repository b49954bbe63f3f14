package de.lordetor.panel;

import android.view.View;
import android.widget.Toast;

import androidx.emoji2.text.EmojiCompat$InitCallback;

import com.android.volley.RequestQueue;
import com.google.android.gms.common.api.internal.zabq;
import com.google.common.base.Preconditions;
import com.google.firebase.tracing.ComponentMonitor;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;

import io.grpc.internal.ManagedChannelImpl$RealChannel$PendingCall;
import io.grpc.internal.MessageDeframer;
import io.grpc.okhttp.OkHttpClientStream$TransportState;
import io.perfmark.PerfMark;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;

import okio.Okio;

/**
 * Shared Runnable whose classId picks an unrelated action. For the panel modes, fixAcquired holds
 * the GPS status: 1 means acquired, 2 lost and 3 seeking.
 */
public final class MultiSizePanel$2 implements Runnable {
    public final int classId;
    public final Object target;
    public final int fixAcquired;

    public MultiSizePanel$2(Object panel, int fixAcquired, int i) {
        classId = i;
        target = panel;
        this.fixAcquired = fixAcquired;
    }

    /**
     * Always mode 1. It copies the callback list so that later changes to the caller's list do not
     * affect the loop.
     */
    public MultiSizePanel$2(List list, int i, Throwable obj) {
        classId = 1;
        Okio.checkNotNull(list, "initCallbacks cannot be null");
        target = new ArrayList(list);
        fixAcquired = i;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                MultiSizePanel panel = ((MultiSizePanel) target);
                int fixStatus = fixAcquired;
                // When a fix is acquired, stale camera info is cleared only if no camera is
                // active.
                if (fixStatus == 1) {
                    // FIX ACQUIRED
                    if (!panel.lordetorActive) {
                        panel.panelNextCamNameTV.setText("");
                        ComponentMonitor.getInstance().removeNotification();
                        panel.hideDistanceBars();
                    }
                } else if (fixStatus == 2) {
                    // FIX IS LOST
                    panel.lordetorActive = false;
                } else if (fixStatus == 3) {
                    // SEEKING GPS
                    panel.lordetorActive = false;
                    panel.speedTV.setText("0");
                    panel.panelNextCamNameTV.setText("");
                    ComponentMonitor.getInstance().removeNotification();
                    panel.hideDistanceBars();
                    panel.hideSectionControl();
                    ResultKt.hidePanel();
                }
                // Runs for every status. It does nothing while lordetorActive is still true.
                panel.updateNoWarningGraphic(fixStatus);
                break;
            case 1:
                ArrayList initCallbacks = (ArrayList) target;
                int initCallbacksSize = initCallbacks.size();
                int fixStatus1 = fixAcquired;
                // Only status 1 notifies the callbacks. Any other value only visits each one.
                if (fixStatus1 != 1) {
                    for (int i = 0; i < initCallbacksSize; i++) {
                        EmojiCompat$InitCallback callback = (EmojiCompat$InitCallback) initCallbacks.get(i);
                        callback.getClass();
                    }
                } else {
                    for (int i = 0; i < initCallbacksSize; i++) {
                        ((EmojiCompat$InitCallback) initCallbacks.get(i)).onInitialized();
                    }
                }
                break;
            case 2:
                zabq connection = (zabq) target;
                int code = fixAcquired;
                connection.zaH(code);
                break;
            case 3:
                // fixAcquired is used as a string resource id here.
                Toast.makeText(((LordetorApplication) ((RequestQueue) target).mCurrentRequests), fixAcquired, 1).show();
                break;
            case 4:
                MultiSizePanelPortrait panel1 = ((MultiSizePanelPortrait) target);
                int status = fixAcquired;
                if (status == 1) {
                    // FIX ACQUIRED
                    if (!((MultiSizePanelPortrait) target).confirmBlocking) {
                        if (!panel1.lordetorActive) {
                            panel1.panelStreetTR.setVisibility(View.GONE);
                            ComponentMonitor.getInstance().removeNotification();
                            ((MultiSizePanelPortrait) target).hideDistanceBars();
                        }
                    }
                } else if (status == 2) {
                    // FIX IS LOST
                    panel1.lordetorActive = false;
                } else if (status == 3) {
                    // SEEKING GPS
                    if (!((MultiSizePanelPortrait) target).confirmBlocking) {
                        panel1.lordetorActive = false;
                        panel1.speedTV.setText("0");
                        ((MultiSizePanelPortrait) target).panelStreetTR.setVisibility(View.VISIBLE);
                        ((MultiSizePanelPortrait) target).setStreetInfoText(
                                ((MultiSizePanelPortrait) target).getResources().getString(R.string.seekingGPS));
                        ComponentMonitor.getInstance().removeNotification();
                        ((MultiSizePanelPortrait) target).hideDistanceBars();
                        ((MultiSizePanelPortrait) target).hideSectionControl();
                        ResultKt.hidePanel();
                    }
                }
                panel1.updateNoWarningGraphic(status);
                break;
            case 5:
                MessageDeframer deframer;
                OkHttpClientStream$TransportState transportState = (OkHttpClientStream$TransportState) target;
                PerfMark.startTask$1();
                PerfMark.impl.getClass();
                try {
                    deframer = transportState.deframer;
                    int numMessages = fixAcquired;
                    deframer.getClass();
                    // Throws for zero or negative counts. The catch below passes that to
                    // deframeFailed.
                    Preconditions.checkArgument("numMessages must be > 0", numMessages > 0);
                    if (!deframer.isClosed()) {
                        deframer.pendingDeliveries += numMessages;
                        deframer.deliver();
                    }
                } catch (Throwable deframerF) {
                    try {
                        transportState.deframeFailed(deframerF);
                    } catch (Throwable failure) {
                        // stopTask is still called if deframeFailed throws. Otherwise it runs once
                        // after the try block.
                        PerfMark.stopTask$1();
                        throw failure;
                    }
                }
                PerfMark.stopTask$1();
                break;
            default:
                ((ManagedChannelImpl$RealChannel$PendingCall) target).realCall.request(fixAcquired);
        }
    }
}
