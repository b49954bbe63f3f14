/*
 * Holds two untyped slots, logger and level, whose meaning depends on which constructor or caller
 * filled them. With a java.util.logging Logger and Level, the log methods format frames such as
 * GO_AWAY, SETTINGS, PING, RST_STREAM, DATA and WINDOW_UPDATE into one line each, after checking
 * isEnabled. Other methods treat the same slots as a platform name and version, a style map plus
 * tag attributes for reading SVG values, Resources plus a package name, a WebView and its
 * activity, or stack-trace trimmers. Each method casts the slots to the types it expects, so
 * calling it on an instance built for another use fails with ClassCastException.
 */
package io.grpc.okhttp

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.provider.`FontRequestWorker$TypefaceResult`
import androidx.datastore.preferences.`PreferencesProto$Value$ValueCase$EnumUnboxingSharedUtility`
import androidx.fragment.app.FragmentManagerImpl
import com.google.android.datatransport.runtime.backends.CreationContextFactory
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.tasks.zza
import com.google.android.gms.tasks.zzc
import com.google.android.gms.tasks.zzs
import com.google.common.base.Preconditions
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.sessions.SessionDatastoreImpl
import com.larvalabs.svgandroid.SVG
import com.larvalabs.svgandroid.SVGColors
import de.lordetor.activity.BaseActivity
import de.lordetor.activity.`MainScreen$15`
import de.lordetor.activity.`MainScreen$3$1`
import de.lordetor.activity.`WebViewActivity$5`
import de.lordetor.activity.MapWebChromeClient
import de.lordetor.application.LordetorApplication
import de.lordetor.common.GPSStatusHolder
import de.lordetor.common.OptionsHolder
import de.lordetor.common.`StatsHolder$Mode$EnumUnboxingLocalUtility`
import de.lordetor.common.UniqueIdProvider
import de.lordetor.requests.config.JsonConfig
import io.grpc.`Attributes$Builder`
import io.grpc.okhttp.internal.framed.ErrorCode
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.ResultKt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.`FlowKt__ErrorsKt$catchImpl$2`
import net.jodah.failsafe.SyncFailsafe
import okio.Buffer
import okio.ByteString
import org.xml.sax.Attributes

class OkHttpFrameLogger : Factory<Any>, StackTraceTrimmingStrategy, Flow<Any?> {
    /**
     * First slot: a Logger, platform name, style map, listener list, Resources, activity, strategy
     * array or other object, depending on how the instance was built.
     */
    @JvmField var logger: Any? = null
    /**
     * Second slot, paired with logger: a Level, version string, tag attributes, fragment manager,
     * Handler, WebView, package name or fallback trimmer.
     */
    @JvmField var level: Any? = null

    /**
     * Stores both slots as given, unchecked; get(), collect(), create(), getString() and the
     * dispatch methods rely on callers filling them with the types they cast to.
     */
    constructor(logger: Any?, level: Any?) {
        this.logger = logger
        this.level = level
    }

    /**
     * The Logger is named after OkHttpClientTransport, so frame logs share that transport's logger
     * configuration; checkNotNull throws with the message "level" or "logger" if either is null.
     */
    constructor(level: Level) {
        val logger = Logger.getLogger(OkHttpClientTransport::class.java.name)
        Preconditions.checkNotNull(level, "level")
        this.level = level
        Preconditions.checkNotNull(logger, "logger")
        this.logger = logger
    }

    // Detects the development platform (Unity or Flutter) from the app's resources and assets
    constructor(failsafe: SyncFailsafe) {
        // getResourcesIdentifier yields 0 when the resource is absent, so any nonzero value means
        // the Unity version string resource exists.
        val identifier = CommonUtils.getResourcesIdentifier(
            failsafe.retryPolicy as Context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        val context = failsafe.retryPolicy as Context
        if (identifier != 0) {
            this.logger = "Unity"
            // logger becomes the platform name and level its version, the pair read back by
            // callers of this instance.
            val version = context.resources.getString(identifier)
            this.level = version
            val message = "Unity Editor version is: " + version
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            var isFlutter = false
            if (context.assets != null) {
                try {
                    // Opening the asset only proves it exists; the stream is closed at once, and
                    // an IOException leaves isFlutter false.
                    context.assets.open("flutter_assets/NOTICES.Z")?.close()
                    isFlutter = true
                } catch (e: IOException) {
                }
            }
            if (isFlutter) {
                this.logger = "Flutter"
                // No version is read for Flutter, so level stays null.
                this.level = null
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                // No platform detected: both slots stay null.
                this.logger = null
                this.level = null
            }
        }
    }

    // Parses the "style" attribute into a map of name/value pairs
    constructor(attributes: Attributes) {
        this.logger = null
        this.level = attributes
        // Without a style attribute logger stays null, which makes getAttr go straight to the tag
        // attributes.
        val style = ResultKt.getStringAttr("style", attributes)
        if (style != null) {
            val styles = zza()
            styles.zza = HashMap<String, String>()
            // Example: "fill:#fff;stroke:none;" splits into "fill:#fff" and "stroke:none", the
            // trailing empty piece being dropped; keys and values are stored exactly as split,
            // with no trimming.
            val entries = style.split(";").dropLastWhile { it.isEmpty() }
            for (entry in entries) {
                val parts = entry.split(":").dropLastWhile { it.isEmpty() }
                // Entries that do not split into exactly two parts, such as "fill" or "a:b:c", are
                // skipped.
                if (parts.size == 2) {
                    @Suppress("UNCHECKED_CAST")
                    (styles.zza as HashMap<String, String>).put(parts[0], parts[1])
                }
            }
            this.logger = styles
        }
    }

    /**
     * Leaves both slots null; getInstance builds its shared instance this way.
     */
    constructor()

    /**
     * Builds a new MetadataBackendRegistry on each call, from the Context held in the zza field of
     * the object in logger and the CreationContextFactory returned by get() on the object in
     * level.
     */
    override fun get(): Any {
        val context = (this.logger as zzs).zza as Context
        val d = (this.level as com.squareup.okhttp.Headers).get()
        return MetadataBackendRegistry(context, d as CreationContextFactory)
    }

    /**
     * Wraps the downstream collector together with the SessionDatastoreImpl from level, then
     * collects the flow held in logger into that wrapper, so every upstream value reaches
     * collector through it.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val catchCollector = `FlowKt__ErrorsKt$catchImpl$2`(
            collector,
            this.level as SessionDatastoreImpl,
            1
        )
        (this.logger as `Attributes$Builder`).collect(catchCollector)
    }

    /**
     * logger holds the marker file name and level supplies its directory through zac;
     * createNewFile leaves an existing file as is, and an IOException is logged, not rethrown.
     */
    fun create() {
        val markerName = this.logger as String
        try {
            val fileStore = this.level as ClientSettings
            File(fileStore.zac as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e)
        }
    }

    /**
     * Forwards the event to the parent fragment manager's dispatcher first, passing true, so
     * registrations at each ancestor level are reached before the list in logger is examined.
     */
    fun dispatchOnFragmentActivityCreated(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentActivityCreated(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Same parent-first order as dispatchOnFragmentActivityCreated; level must hold a
     * FragmentManagerImpl and logger a CopyOnWriteArrayList.
     */
    fun dispatchOnFragmentAttached(z: Boolean) {
        val fragmentManager = this.level as FragmentManagerImpl
        val context = fragmentManager.mHost.mContext
        val parent = fragmentManager.mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentAttached(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentCreated(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentCreated(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Follows the same parent-first pattern as the other dispatch methods.
     */
    fun dispatchOnFragmentDestroyed(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentDestroyed(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentDetached(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentDetached(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentPaused(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPaused(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Parent-first forwarding, as in dispatchOnFragmentAttached.
     */
    fun dispatchOnFragmentPreAttached(z: Boolean) {
        val fragmentManager = this.level as FragmentManagerImpl
        val context = fragmentManager.mHost.mContext
        val parent = fragmentManager.mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPreAttached(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentPreCreated(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentPreCreated(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentResumed(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentResumed(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Same pattern: the parent dispatcher runs before this level's list.
     */
    fun dispatchOnFragmentSaveInstanceState(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentSaveInstanceState(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentStarted(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentStarted(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchOnFragmentStopped(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentStopped(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Same parent-first pattern for view destruction.
     */
    fun dispatchOnFragmentViewDestroyed(z: Boolean) {
        val parent = (this.level as FragmentManagerImpl).mParent
        if (parent != null) {
            parent.parentFragmentManager.mLifecycleCallbacksDispatcher.dispatchOnFragmentViewDestroyed(true)
        }
        val iterator = (this.logger as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (z) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Returns before any formatting when the level is not loggable, so disabled logging costs only
     * the isEnabled check.
     */
    fun logGoAway(direction: Int, lastGoodStreamId: Int, errorCode: ErrorCode?, debugData: ByteString) {
        if (!this.isEnabled()) return

        val length = debugData.size
        val debugBuffer = Buffer()
        // debugData is copied into a fresh Buffer because toString(Buffer) reads a Buffer; the
        // ByteString itself stays unchanged.
        debugBuffer.write(debugData)

        val sb = StringBuilder()
        sb.append(`StatsHolder$Mode$EnumUnboxingLocalUtility`.`stringValueOf$4`(direction))
        sb.append(" GO_AWAY: lastStreamId=")
        sb.append(lastGoodStreamId)
        sb.append(" errorCode=")
        // A null errorCode prints as "null" through Kotlin's nullable toString.
        sb.append(errorCode.toString())
        sb.append(" length=")
        sb.append(length)
        sb.append(" bytes=")
        // Debug data longer than 64 bytes is cut to the first 64 in hex followed by "...".
        sb.append(OkHttpFrameLogger.toString(debugBuffer))

        (this.logger as Logger).log(this.level as Level, sb.toString())
    }

    fun logSettings(direction: Int, settings: GPSStatusHolder) {
        if (!this.isEnabled()) return

        val sb = StringBuilder()
        sb.append(`StatsHolder$Mode$EnumUnboxingLocalUtility`.`stringValueOf$4`(direction))
        sb.append(" SETTINGS: ack=false settings=")

        // EnumMap keeps keys in enum declaration order, so the printed form lists settings in that
        // order as {KEY=value, ...}, and {} when no bit is set.
        val enumMap = EnumMap<`OkHttpFrameLogger$SettingParams`, Int>(`OkHttpFrameLogger$SettingParams`::class.java)
        for (key in `OkHttpFrameLogger$SettingParams`.values()) {
            // Only settings whose bit is set appear; each value is read from the IntArray in
            // lastGPSStatusDate at that same bit index.
            if (settings.isSet(key.bit)) {
                enumMap[key] = (settings.lastGPSStatusDate as IntArray)[key.bit]
            }
        }
        sb.append(enumMap.toString())

        (this.logger as Logger).log(this.level as Level, sb.toString())
    }

    /**
     * The ping payload is printed as a decimal long, not as hex bytes.
     */
    fun logPing(direction: Int, data: Long) {
        if (!this.isEnabled()) return

        val sb = StringBuilder()
        sb.append(`StatsHolder$Mode$EnumUnboxingLocalUtility`.`stringValueOf$4`(direction))
        sb.append(" PING: ack=false bytes=")
        sb.append(data)

        (this.logger as Logger).log(this.level as Level, sb.toString())
    }

    fun logRstStream(direction: Int, streamId: Int, errorCode: ErrorCode?) {
        if (!this.isEnabled()) return

        val sb = StringBuilder()
        sb.append(`StatsHolder$Mode$EnumUnboxingLocalUtility`.`stringValueOf$4`(direction))
        sb.append(" RST_STREAM: streamId=")
        sb.append(streamId)
        sb.append(" errorCode=")
        // Appending a nullable ErrorCode prints "null" when it is absent.
        sb.append(errorCode)

        (this.logger as Logger).log(this.level as Level, sb.toString())
    }

    /**
     * byteCount is logged as given, while bytes shows the buffer's contents; snapshot does not
     * consume the buffer, so the caller can still use its data.
     */
    fun logData(direction: Int, streamId: Int, buffer: Buffer, byteCount: Int, endStream: Boolean) {
        if (!this.isEnabled()) return

        val sb = StringBuilder()
        sb.append(`StatsHolder$Mode$EnumUnboxingLocalUtility`.`stringValueOf$4`(direction))
        sb.append(" DATA: streamId=")
        sb.append(streamId)
        sb.append(" endStream=")
        sb.append(endStream)
        sb.append(" length=")
        sb.append(byteCount)
        sb.append(" bytes=")
        sb.append(OkHttpFrameLogger.toString(buffer))

        (this.logger as Logger).log(this.level as Level, sb.toString())
    }

    /**
     * delta is printed as the raw increment the caller passes.
     */
    fun logWindowsUpdate(direction: Int, streamId: Int, delta: Long) {
        if (!this.isEnabled()) return

        val sb = StringBuilder()
        sb.append(`StatsHolder$Mode$EnumUnboxingLocalUtility`.`stringValueOf$4`(direction))
        sb.append(" WINDOW_UPDATE: streamId=")
        sb.append(streamId)
        sb.append(" windowSizeIncrement=")
        sb.append(delta)

        (this.logger as Logger).log(this.level as Level, sb.toString())
    }

    /**
     * Every log method calls this first; it requires logger to be a Logger and level a Level.
     */
    fun isEnabled(): Boolean = (this.logger as Logger).isLoggable(this.level as Level)

    /**
     * mResult 0 posts a runnable carrying the typeface; any other code posts one carrying that
     * code, so the callback in logger always runs on the Handler's thread.
     */
    fun onTypefaceResult(result: `FontRequestWorker$TypefaceResult`) {
        val resultCode = result.mResult
        val handler = this.level as Handler
        val callback = this.logger as com.squareup.okhttp.Headers
        if (resultCode == 0) {
            handler.post(zzc(callback, result.mTypeface, 2, false))
        } else {
            handler.post(`MainScreen$3$1`(callback, resultCode))
        }
    }

    /**
     * Remembers the activity in logger and keeps one WebView in level across calls, so later calls
     * reuse it instead of creating a new one.
     */
    fun getWebView(activity: BaseActivity): WebView {
        this.logger = activity
        // A View can have only one parent, so a WebView still attached elsewhere is removed by
        // clearing its old parent before it can be added to a new layout.
        val current: View? = this.level as WebView?
        if (current != null && current.parent != null && (this.level as WebView).parent is ViewGroup) {
            ((this.level as WebView).parent as ViewGroup).removeAllViews()
        }
        // Configured once, on first creation: cached content is preferred over the network,
        // JavaScript and DOM storage are enabled, and file and content access are off.
        if ((this.level as WebView?) == null) {
            val webView = WebView(this.logger as BaseActivity)
            this.level = webView
            webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = false
            webView.settings.allowContentAccess = false
            webView.setWebChromeClient(MapWebChromeClient())
            webView.setWebViewClient(`MainScreen$15`(2, this))
            // Geolocation data is kept under the application's files directory.
            webView.settings.setGeolocationDatabasePath(LordetorApplication.getInstance().filesDir.path)
            if (`PreferencesProto$Value$ValueCase$EnumUnboxingSharedUtility`.equals(1, 1)) {
                webView.settings.useWideViewPort = false
                webView.settings.setSupportZoom(true)
                webView.settings.builtInZoomControls = false
            } else {
                webView.settings.loadWithOverviewMode = true
                webView.settings.setSupportZoom(true)
                webView.settings.builtInZoomControls = true
            }
            // The attach-state listener receives this instance, so it can reach the stored
            // activity and WebView.
            webView.addOnAttachStateChangeListener(`WebViewActivity$5`(3, this))
        }
        // Config comes from the SVG singleton's picture cast to JsonConfig; any null link in the
        // chain selects the fallback address.
        val picture = SVG.getInstance().picture as JsonConfig?
        val url: String
        if (`PreferencesProto$Value$ValueCase$EnumUnboxingSharedUtility`.equals(1, 1)) {
            if (picture != null && picture.config != null && picture.config.mapTrafficURL != null) {
                // Adds t= with the start of the next hour, so the address stays the same within an
                // hour and changes at each hour boundary; an address without "?geoloc=1" is used
                // unchanged.
                url = picture.config.mapTrafficURL.replace("?geoloc=1", "?geoloc=1&t=" + garvidexTimestamp())
            } else {
                url = "https://map.example/"
            }
        } else if (picture != null && picture.config != null && picture.config.mapURL != null) {
            url = picture.config.mapURL.replace("?geoloc=1", "?geoloc=1&t=" + garvidexTimestamp())
        } else {
            url = "https://map.example/"
        }
        // Loads only when online and the address is not a file URL; otherwise the WebView keeps
        // whatever it showed before.
        if (OptionsHolder.getInstance().isOnline && !url.startsWith("file://")) {
            (this.level as WebView).loadUrl(url)
        }
        return this.level as WebView
    }

    /**
     * Returns null both for a missing attribute and for text that does not parse, for example
     * "10px".
     */
    fun getFloat(key: String): Float? {
        val value = getAttr(key) ?: return null
        try {
            val value2 = value.toFloat()
            return value2
        } catch (e: NumberFormatException) {
            return null
        }
    }

    /**
     * Hex values need "#" and 3 or 6 digits: "#abc" becomes 0xAABBCC and "#ff0000" becomes
     * 0xFF0000, with no alpha bits; anything else is looked up as a color name, and unknown names
     * give null.
     */
    fun getColorValue(key: String): Int? {
        val value = getAttr(key) ?: return null;

        if (value.startsWith("#") && (value.length == 4 || value.length == 7)) {
            try {
                // Digits that are not hex, as in "#ggg", raise NumberFormatException and give null
                // rather than a name lookup.
                val i = Integer.parseInt(value.substring(1), 16)
                if (value.length == 4) {
                    // Expand the short #RGB form to #RRGGBB
                    return i and 3840 shl 12 or (i and 3840 shl 8) or (i and 240 shl 4) or (i and 240 shl 8) or (i and 15 shl 4) or (i and 15)
                }
                return i
            } catch (e: java.lang.NumberFormatException) {
                return null
            }
        }

        return SVGColors.colors[value] as Int?
    }

    fun getAttr(key: String): String? {
        // Check the style attribute first - if the attribute is present here then it overrides
        // the same attribute set directly on the tag
        val zzaVar = this.logger as zza?
        val value: String? = if (zzaVar != null) (zzaVar.zza as HashMap<*, *>)[key] as String? else null
        if (value != null) {
            return value
        }

        // otherwise check the tag attributes and return whatever is present there (maybe null)
        return ResultKt.getStringAttr(key, this.level as Attributes)
    }

    fun getString(key: String): String? {
        // level must hold the package name and logger the Resources to search in.
        val packageName = this.level as String
        val resources = this.logger as Resources
        val identifier = resources.getIdentifier(key, "string", packageName)
        // getIdentifier returns 0 for an unknown name, so missing strings give null instead of a
        // resource lookup exception.
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    override fun getTrimmedStackTrace(stacktrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned unchanged.
        if (stacktrace.size <= 1024) {
            return stacktrace
        } else {
            var result: Array<StackTraceElement> = stacktrace
            val strategies = this.logger as Array<StackTraceTrimmingStrategy>

            // The loop covers index 0 only, so just the first strategy in logger is applied, and
            // the array must not be empty.
            for (i in 0 until 1) {
                val strategy = strategies[i]

                if (result.size <= 1024) {
                    break
                }

                result = strategy.getTrimmedStackTrace(stacktrace)
            }

            // Example: 5000 frames trimmed by the first strategy to 1500 still exceed 1024, so the
            // trimmer in level makes the last pass.
            if (result.size > 1024) {
                return (this.level as UniqueIdProvider).getTrimmedStackTrace(result)
            }

            return result
        }
    }

    companion object {
        /**
         * Shared instance, created lazily by getInstance.
         */
        @JvmField var instance: OkHttpFrameLogger? = null

        // Start of the next full hour, in seconds
        @JvmStatic
        fun garvidexTimestamp(): String {
            // Example: at 14:25:37.500 local time, adding an hour gives 15:25:37.500, zeroing
            // minutes, seconds and milliseconds gives 15:00:00.000, and that instant is returned
            // as epoch seconds in decimal.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.add(Calendar.HOUR, 1)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return (calendar.timeInMillis / 1000L).toString()
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): OkHttpFrameLogger {
            if (instance == null) {
                instance = OkHttpFrameLogger()
            }
            return instance!!
        }

        @JvmStatic
        fun toString(buf: Buffer): String {
            val size = buf.size
            // Buffers of at most 64 bytes are printed whole as hex, two characters per byte.
            if (size <= 64L) {
                return buf.snapshot().hex()
            }
            // Example: a 100-byte buffer prints its first 64 bytes as 128 hex characters plus
            // "..."; snapshot leaves the buffer's contents unread.
            val len = minOf(size, 64L).toInt()
            return buf.snapshot(len).hex() + "..."
        }
    }
}
