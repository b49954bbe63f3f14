package com.larvalabs.svgandroid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.viewsintegration.EmojiKeyListener;
import androidx.emoji2.viewsintegration.EmojiTextWatcher;
import androidx.emoji2.viewsintegration.EmojiTextWatcher$InitCallbackImpl;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager$LaunchedFragmentInfo;
import androidx.fragment.app.FragmentManagerImpl;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolder$ListenerKey;
import com.google.android.gms.common.api.internal.ListenerHolder$Notifier;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.internal.location.zzcw;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.zzr;
import com.google.android.gms.tasks.zzs;
import com.google.android.gms.tasks.zzw;

import de.lordetor.location.Edge;

import io.grpc.Attributes$Builder;
import io.grpc.Attributes$Key;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import okio.Okio;

/**
 * Holds one untyped payload in picture; each callback below casts it to the type that callback
 * needs, so an instance only works for the callbacks matching what it was built with.
 */
public final class SVG implements ActivityResultCallback, Factory, ListenerHolder$Notifier, OnCompleteListener {
    public Object picture;
    public static SVG instance;

    public SVG(Object picture) {
        this.picture = picture;
    }

    /**
     * Kind 4 wraps the view in an Attributes$Builder; any other kind nests a kind-4 SVG, which is
     * the shape setEnabled expects.
     */
    public SVG(AppCompatAutoCompleteTextView view, int kind) {
        switch (kind) {
            case 4:
                picture = new Attributes$Builder(view);
                break;
            default:
                picture = new SVG(view, 4);
                break;
        }
    }

    public SVG() {}

    /**
     * Returns the listener unchanged when it is null, a NumberKeyListener or already an
     * EmojiKeyListener, so wrapping never stacks; otherwise it wraps it once.
     */
    public final KeyListener getKeyListener(KeyListener keyListener) {
        if (!(keyListener instanceof NumberKeyListener) && !(keyListener instanceof EmojiKeyListener)) {
            return keyListener == null ? null : keyListener instanceof NumberKeyListener ? keyListener : new EmojiKeyListener(keyListener);
        }
        return keyListener;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // picture must be a FragmentManagerImpl here, or this cast throws ClassCastException.
        FragmentManagerImpl fragmentManager = (FragmentManagerImpl) picture;
        ActivityResult activityResult = (ActivityResult) obj;
        // Results are matched to launches in first-in, first-out order by polling the oldest
        // pending entry.
        FragmentManager$LaunchedFragmentInfo launchedFragmentInfo = (FragmentManager$LaunchedFragmentInfo) fragmentManager.mLaunchedFragments.pollFirst();
        if (launchedFragmentInfo == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launchedFragmentInfo.mWho;
        Edge edge = fragmentManager.mFragmentStore;
        // The fragment may be gone by the time the result arrives; that case is logged and the
        // result dropped.
        Fragment fragment = edge.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        int resultCode = activityResult.mResultCode;
        Intent intent = activityResult.mData;
        fragment.onActivityResult(launchedFragmentInfo.mRequestCode, resultCode, intent);
    }

    @Override
    public final Object get() {
        // picture must be a zzs whose zza is a Context.
        String packageName = ((Context) ((zzs) picture).zza).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        // A null package name is turned into an exception instead of being returned as the value.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns null rather than false when the key is absent, so callers can tell not set from
     * disabled.
     */
    public final Boolean getSessionEnabled() {
            Bundle bundle = (Bundle) picture;
            if (bundle.containsKey("firebase_sessions_enabled")) {
                return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
            }
        return null;
    }

    @Override
    public final void notifyListener(Attributes$Key attributesKey) {
        zzr source = ((zzcw) picture).zza;
        ListenerHolder$ListenerKey listenerKey;
            // The flag reset and the key read happen under one lock on source; the unregister call
            // runs after the lock is released.
            synchronized (source) {
            source.zzc_2 = false;
            listenerKey = ((ListenerHolder) source.zza).zac;
        }
        if (listenerKey != null) {
            ((zzbp) source.zzb).doUnregisterEventListener(listenerKey, 2441);
        }
    }

    @Override
    public final void onComplete(zzw task) {
            Exception exception = task.getException();
        if (exception == null) {
                if (task.zzd) {
                    ((CancellableContinuationImpl) picture).cancel(null);
            } else {
                ((CancellableContinuationImpl) picture).resumeWith(task.getResult());
            }
        } else {
                ((CancellableContinuationImpl) picture).resumeWith(ResultKt.createFailure(exception));
        }
    }

    public final void setEnabled(boolean enabled) {
        // Expects picture to be an SVG built with the two-argument constructor, whose own picture
        // holds an EmojiTextWatcher in newdata.
        EmojiTextWatcher watcher = (EmojiTextWatcher) ((Attributes$Builder) ((SVG) picture).picture).newdata;
        if (watcher.mEnabled != enabled) {
            // Drops any pending init callback under EmojiCompat's write lock so it cannot fire
            // after the state changes.
            if (watcher.mInitCallback != null) {
                EmojiCompat emojiCompat = EmojiCompat.get();
                EmojiTextWatcher$InitCallbackImpl initCallback = watcher.mInitCallback;
                emojiCompat.getClass();
                Okio.checkNotNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock reentrantReadWriteLock = emojiCompat.mInitLock;
                ((ReadWriteLock) reentrantReadWriteLock).writeLock().lock();
                // The lock is released on both the normal and the exception path before the
                // throwable is rethrown.
                try {
                    emojiCompat.mInitCallbacks.remove(initCallback);
                    ((ReadWriteLock) reentrantReadWriteLock).writeLock().unlock();
                } catch (Throwable th) {
                    ((ReadWriteLock) reentrantReadWriteLock).writeLock().unlock();
                    throw th;
                }
            }
            watcher.mEnabled = enabled;
            // On enabling, existing text is reprocessed using the current EmojiCompat load state.
            if (enabled) {
                int state = EmojiCompat.get().getLoadState();
                EmojiTextWatcher.processTextOnEnablingEvent(watcher.mEditText, state);
            }
        }
    }

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls still get the
     * same object.
     */
    public static synchronized SVG getInstance() {
        if (instance == null) {
            instance = new SVG();
        }
        return instance;
    }


    /**
     * picture must be a Picture here.
     */
    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable((Picture) picture);
    }
}
