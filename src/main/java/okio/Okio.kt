/*
 * Collects unrelated static helpers on one companion object: blocking waits and combinators for
 * GMS tasks, DataStore migration running, gRPC and Firebase component glue, Okio socket sources
 * and sinks, vector path-data parsing, Volley cache-header parsing, lenient string formatting, and
 * picking icons for Lordetor entries by type, speed and screen size. The helpers call each other
 * only in small chains. Path parsing goes createNodesFromPathData to nextStart, getFloats and
 * findFloatEndPosition. Icon lookups send speed types to getSpeedDrawable or
 * getSpeedDrawableForPanel and test screen size through hasSizeQualifier. Shared state is
 * ResourcesCompat's color-state cache under its lock, the singletons read by retrieveStats and the
 * two mutable companion fields. The blocking awaits refuse the main thread, and retrieveStats does
 * synchronous network I/O.
 */
package okio

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.core.content.res.ColorStateListInflaterCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.PathParser.PathDataNode
import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi
import com.android.volley.Cache
import com.android.volley.NetworkResponse
import com.android.volley.VolleyLog
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.zzaf
import com.google.android.gms.tasks.zzc
import com.google.android.gms.tasks.zzh
import com.google.android.gms.tasks.zzt
import com.google.android.gms.tasks.zzw
import com.google.common.base.Preconditions
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Dependency
import com.google.firebase.platforminfo.AutoValue_LibraryVersion
import com.google.firebase.platforminfo.LibraryVersionComponent
import de.lordetor.R
import de.lordetor.activity.MainScreen
import de.lordetor.application.LordetorApplication
import de.lordetor.common.BackgroundInfoHolder
import de.lordetor.common.OptionsHolder
import de.lordetor.common.StatsHolder
import de.lordetor.common.UniqueIdProvider
import de.lordetor.common.VersionHolder
import de.lordetor.location.Lordetor
import ixdavel.traffic.probe.input.v1.ProbeService
import io.grpc.Attributes
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.grpc.internal.CallTracer
import io.grpc.stub.StreamObserver
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.math.BigDecimal
import java.net.Socket
import java.net.URL
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Properties
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.ResultKt
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import net.ixdavel.multiplatform.core.logging.GMLog
import net.ixdavel.telemetry.model.Probe
import org.json.JSONObject

/**
 * Abstract holder: the companion carries the static helpers, and every concrete subclass must
 * implement the three abstract members declared at the end.
 */
abstract class Okio {
    companion object {
        @JvmField
        var zza: Context? = null

        /**
         * Nullable Boolean, so it has three states (null, true, false); like zza it is a raw
         * static field for Java code.
         */
        @JvmField
        var zzb: Boolean? = null

        /**
         * Blocks the calling thread until the task is done, then returns its outcome through
         * zza(task), which also rethrows failure or cancellation. It first rejects the main looper
         * thread with IllegalStateException and lets zzah reject the API handler thread. An
         * already complete task returns at once without listeners. Otherwise one listener object
         * is registered for success, failure and cancellation on TaskExecutors.zza, and the thread
         * waits with no time limit on the CountDownLatch exposed through that listener's
         * debugString.
         */
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun await(task: zzw<*>): Any? {
            // A thread without a Looper gets null from myLooper, which never equals the main
            // Looper, so plain worker threads pass this check.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException("Must not be called on the main application thread")
            }
            zzah.checkNotGoogleApiHandlerThread()
            // Fast path: a finished task needs no listener and no latch, and is reported exactly
            // as after a wait.
            if (task.isComplete) {
                return zza(task)
            }
            // The same object is passed as success, failure and cancel listener, so whichever of
            // the three outcomes happens reaches this one listener and its latch.
            val listener = Attributes.Key<Any>(9)
            val executor: zzt = TaskExecutors.zza
            task.addOnSuccessListener(executor, listener)
            task.addOnFailureListener(executor, listener)
            // The cancel listener is wrapped in zzh with the same executor and handed to
            // task.zzb.zza directly instead of going through a public add method; task.zzi()
            // follows the registrations in the same way in both awaits and in whenAll.
            val cancelListener = zzh(executor, listener as OnCanceledListener)
            task.zzb.zza(cancelListener)
            task.zzi()
            (listener.debugString as CountDownLatch).await()
            // Uses the same conversion as the fast path, so a waited task and an already finished
            // task report success, cancellation and failure identically.
            return zza(task)
        }

        /**
         * Turns a finished task into a value or an exception: success returns task.result, the zzd
         * flag produces CancellationException, and anything else wraps task.exception in
         * ExecutionException. Success is tested first, so a successful task never reaches the
         * cancellation check.
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun zza(task: zzw<*>): Any? {
            return if (task.isSuccessful) {
                task.result
            } else if (task.zzd) {
                throw CancellationException("Task is already canceled")
            } else {
                throw ExecutionException(task.exception)
            }
        }

        /**
         * Null-tolerant equality: identical references, including two nulls, are equal; a null a
         * with a non-null b is not; otherwise a.equals(b) decides. Example: zza(null, null) is
         * true, zza(null, "x") is false, and two distinct but equal strings compare true through
         * equals.
         */
        @JvmStatic
        fun zza(a: Any?, b: Any?): Boolean {
            return a === b || a != null && a == b
        }

        /**
         * Same flow as the untimed await, with explicit null checks on task and unit. The wait
         * length is fixed at 10000 in the caller's unit, so TimeUnit.MILLISECONDS waits ten
         * seconds while TimeUnit.SECONDS waits 10000 seconds. If that time passes first,
         * TimeoutException is thrown; otherwise the outcome goes through zza(task).
         */
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun await(task: zzw<*>, unit: TimeUnit): Any? {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException("Must not be called on the main application thread")
            }
            zzah.checkNotGoogleApiHandlerThread()
            // These null checks come after the thread checks, so a null task passed on the main
            // thread still reports the thread error first.
            zzah.checkNotNull(task, "Task must not be null")
            zzah.checkNotNull(unit, "TimeUnit must not be null")
            if (task.isComplete) {
                return zza(task)
            }
            val listener = Attributes.Key<Any>(9)
            val executor: zzt = TaskExecutors.zza
            task.addOnSuccessListener(executor, listener)
            task.addOnFailureListener(executor, listener)
            val cancelListener = zzh(executor, listener as OnCanceledListener)
            task.zzb.zza(cancelListener)
            task.zzi()
            // CountDownLatch.await(long, TimeUnit) returns false instead of throwing when time
            // runs out; this branch turns that into TimeoutException, and the task is not
            // cancelled here.
            if (!(listener.debugString as CountDownLatch).await(10000L, unit)) {
                throw TimeoutException("Timed out waiting for Task")
            }
            return zza(task)
        }

        /**
         * Applies every migration whose shouldMigrate accepts the current data inside a single
         * updateData call, handing each migrate result to the next migration's check. After
         * updateData returns, cleanUp runs for each migration that migrated. A failing cleanUp
         * does not stop later ones: the first throwable is kept, later ones go to
         * Timeout.addSuppressed with it, and the first is thrown at the end. Example: with A and B
         * where only B applies, data becomes B.migrate(start) and only B.cleanUp runs.
         */
        @JvmStatic
        suspend fun runMigrations(migrations: List<DataMigration<Any?>>, scope: InitializerApi<Any?>) {
            // Despite its name, the list holds deferred cleanUp calls, in the order their
            // migrations ran.
            val migrationsThrowables = mutableListOf<suspend () -> Unit>()
            scope.updateData { startingData ->
                var data = startingData
                for (migration in migrations) {
                    if (migration.shouldMigrate(data)) {
                        // The cleanup is queued before migrate runs; if migrate throws, updateData
                        // fails and this method exits before the cleanup loop below is reached.
                        migrationsThrowables.add { migration.cleanUp() }
                        data = migration.migrate(data)
                    }
                }
                data
            }
            // Holds the first cleanup failure; it stays null when no cleanup threw, including when
            // no migration applied.
            var throwable = null as Throwable?
            migrationsThrowables.forEach {
                try {
                    it()
                } catch (error: Throwable) {
                    if (throwable == null) {
                        throwable = error
                    } else {
                        Timeout.addSuppressed(throwable!!, error)
                    }
                }
            }
            // Thrown only after every queued cleanup has been attempted.
            if (throwable != null)
                throw throwable!!
        }

        /**
         * Answers a gRPC call to an unimplemented method by failing the observer with
         * Status.UNIMPLEMENTED whose description holds the full method name, e.g. "Method
         * pkg.Service/Foo is unimplemented". Both arguments are checked first, so a null argument
         * raises NullPointerException from Preconditions instead of reaching onError.
         */
        @JvmStatic
        fun asyncUnimplementedUnaryCall(methodDescriptor: MethodDescriptor<*, *>, responseObserver: StreamObserver<*>) {
            Preconditions.checkNotNull(methodDescriptor, "methodDescriptor")
            Preconditions.checkNotNull(responseObserver, "responseObserver")
            responseObserver.onError(Status.UNIMPLEMENTED.withDescription("Method ${methodDescriptor.fullMethodName} is unimplemented").asRuntimeException())
        }

        /**
         * Creates a new task, schedules a zzc runnable built from that task and the callable on
         * the given executor, and returns the same task at once, before the executor has
         * necessarily run anything. The caller observes the callable's outcome through the
         * returned task.
         */
        @JvmStatic
        fun call(executor: Executor, callable: Callable<*>): zzw<Any?> {
            zzah.checkNotNull(executor, "Executor must not be null")
            val task = zzw<Any?>()
            executor.execute(zzc(task, callable, 10, false))
            return task
        }

        /**
         * Throws NullPointerException with the given message when value is null and otherwise does
         * nothing; since it returns Unit and declares no contract, Kotlin callers get no smart
         * cast from it.
         */
        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Closes a resource at the end of a use-style block. With no pending cause, a close
         * failure propagates normally. With a pending cause, a close failure is passed to
         * Timeout.addSuppressed together with that cause and not rethrown here, so the caller can
         * go on to throw the original cause. A null closeable is ignored.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        Timeout.addSuppressed(cause, closeException)
                    }
                }

            }
        }

        /**
         * Maps a telemetry Probe to the ProbeService protobuf. Position and the session,
         * originator and device ids are always copied, software id and both version fields are
         * fixed strings, and both timezone offset fields get the same timezoneOffset argument.
         * timestampUnixUtcMs is the clock reading at conversion time, while
         * creationTimestampUnixUtcMs is the probe's own timestamp. Optional accuracy, altitude,
         * heading and speed are set only when non-null, and tags become additionalData entries.
         */
        @JvmStatic
        fun convert(probe: Probe, timezoneOffset: Int): ProbeService.Probe =
                ProbeService.Probe.newBuilder().setLatitudeInDegrees(probe.position.latitude).setLongitudeInDegrees(probe.position.longitude)
                        .setSessionId(probe.sessionId).setOriginatorId(probe.originatorId).setDeviceId(probe.deviceId)
                        .setSoftwareId("de.lordetor").setSoftwareVersion("3.9.3").setTelemetryVersion("1.1.5")
                        .setTimezoneOffsetSeconds(timezoneOffset).setTimestampUnixUtcMs(System.currentTimeMillis()).setCreationTimestampUnixUtcMs(probe.timestamp)
                        .setCreationTimezoneOffsetSeconds(timezoneOffset)
                        .apply {
                            // The single accuracy value fills both the horizontal and the vertical
                            // field with the same meters number.
                            probe.accuracy?.run {
                                setAccuracyHorizontalInMeters(ProbeService.DoubleValue.newBuilder().setValue(this.meters))
                                setAccuracyVerticalInMeters(ProbeService.DoubleValue.newBuilder().setValue(this.meters))
                            }
                            probe.altitude?.run {
                                setAltitudeInMeters(ProbeService.DoubleValue.newBuilder().setValue(this.meters))
                            }
                            probe.heading?.run {
                                // Heading passes through Float before Double; if it holds a Double
                                // such as 0.1, the field receives 0.10000000149011612 because
                                // Float precision is lost on the way.
                                setHeadingInDegrees(ProbeService.DoubleValue.newBuilder().setValue(this.toFloat().toDouble()))
                            }
                            probe.speed?.run {
                                setSpeedInMps(ProbeService.DoubleValue.newBuilder().setValue(this.metersPerSecond))
                            }
                            // Tags are dispatched on runtime type: Int, Long and String go to
                            // their own Primitive fields, Double and Float both go to doubleValue,
                            // and any other type, Boolean included, is skipped with a warning
                            // instead of failing the whole conversion.
                            probe.tags.forEach { (key, value) ->
                                when (value) {
                                    is Int -> putAdditionalData(key, ProbeService.Primitive.newBuilder().setIntValue(value).build())
                                    is Double -> putAdditionalData(key, ProbeService.Primitive.newBuilder().setDoubleValue(value).build())
                                    is Float -> putAdditionalData(key, ProbeService.Primitive.newBuilder().setDoubleValue(value.toDouble()).build())
                                    is Long -> putAdditionalData(key, ProbeService.Primitive.newBuilder().setLongValue(value).build())
                                    is String -> putAdditionalData(key, ProbeService.Primitive.newBuilder().setStringValue(value).build())
                                    else -> {
                                        GMLog.w("tag [${key}] " +
                                                "contains unsupported value of type [${value.javaClass.name}] " +
                                                "- only primitives allowed")
                                    }
                                }
                            }
                        }
                        .build()

        /**
         * Returns a new array of length newLength holding the first min(newLength, original.size)
         * values, zero-padded after that; copying [1, 2, 3] to length 5 gives [1, 2, 3, 0, 0] and
         * to length 2 gives [1, 2]. A negative newLength throws IllegalArgumentException.
         * getFloats uses it to trim its buffer and deepCopyNodes for full copies.
         */
        @JvmStatic
        fun copyOfRange(original: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0)
                throw IllegalArgumentException()
            else {
                val originalLength = original.size
                if (originalLength < 0) {
                    throw ArrayIndexOutOfBoundsException()
                } else {
                    // Copying only the smaller of the two lengths keeps arraycopy inside both
                    // arrays whether the array shrinks or grows.
                    val size = Math.min(newLength, originalLength)
                    val result = FloatArray(newLength)
                    System.arraycopy(original, 0, result, 0, size)
                    return result
                }
            }
        }

        /**
         * Builds a Firebase component whose factory ignores the container and returns one
         * AutoValue_LibraryVersion created here from the given name and version, so every
         * resolution yields that same instance. It declares no dependencies, unlike fromContext,
         * and sets type 1 the same way.
         */
        @JvmStatic
        fun create(libraryName: String, version: String): Component<*> {
            val libraryVersion = AutoValue_LibraryVersion(libraryName, version)
            val builder = Component.builder(AutoValue_LibraryVersion::class.java)
            builder.type = 1
            builder.factory = ComponentFactory { libraryVersion }
            return builder.build()
        }

        /**
         * Splits path data into PathDataNode commands. Each segment runs from one command letter
         * up to the next one found by nextStart, is trimmed, and its first character becomes the
         * node type while getFloats parses the numbers. For "M1,2L3,4z" the loop adds "M1,2" and
         * "L3,4", and the check after the loop adds the final bare "z" with no params. Null input
         * returns null and an empty string returns an empty array.
         */
        @JvmStatic
        fun createNodesFromPathData(pathData: String?): Array<PathDataNode>? {
            if (pathData == null) {
                return null
            }
            var start = 0
            var end = 1
            val list: MutableList<PathDataNode> = ArrayList()
            // end starts at 1 so the opening command letter at index 0 is not found again as the
            // next command.
            while (end < pathData.length) {
                end = nextStart(pathData, end)
                val s = pathData.substring(start, end).trim { it <= ' ' }
                // A segment can be empty only before the first command, e.g. leading spaces in "
                // M1,2"; it is dropped here instead of producing a node.
                if (s.isNotEmpty()) {
                    val `val`: FloatArray = getFloats(s)
                    addNode(list, s[0], `val`)
                }
                start = end
                // Moving end past the command letter at the new start lets nextStart find the
                // following command rather than this one.
                end++
            }
            // After the loop end has reached the length; a last segment that began exactly one
            // character before the end is a lone command letter the loop never added, while a
            // longer last segment was already added inside the loop.
            if (end - start == 1 && start < pathData.length) {
                addNode(list, pathData[start], FloatArray(0))
            }
            return list.toTypedArray()
        }

        /**
         * Copies each node into a new PathDataNode with its own params array, so changing the
         * copy's mParams leaves the source untouched. Null input returns null and an empty array
         * returns an empty array.
         */
        @JvmStatic
        fun deepCopyNodes(source: Array<PathDataNode>?): Array<PathDataNode>? {
            if (source == null) {
                return null
            }
            val copy = arrayOfNulls<PathDataNode>(source.size)
            for (i in source.indices) {
                val node = PathDataNode()
                node.mType = source[i].mType
                val params = source[i].mParams
                node.mParams = copyOfRange(params, params.size)
                copy[i] = node
            }
            // The loop fills every slot, so requireNoNulls only narrows the element type from
            // PathDataNode? to PathDataNode.
            return copy.requireNoNulls()
        }

        /**
         * Returns a new task on which zzb(result) has already been called; whenAll returns such a
         * task for a null or empty list.
         */
        @JvmStatic
        fun forResult(result: Any?): zzw<Any?> {
            val task = zzw<Any?>()
            task.zzb(result)
            return task
        }

        /**
         * Like create, but the version string is produced when the factory runs: the component
         * declares a required Context dependency, and its factory takes that Context from the
         * container and passes it to extractor. The library name is captured when the component is
         * built.
         */
        @JvmStatic
        fun fromContext(libraryName: String, extractor: LibraryVersionComponent.VersionExtractor<Context>): Component<*> {
            val builder = Component.builder(AutoValue_LibraryVersion::class.java)
            builder.type = 1
            builder.add(Dependency.required(Context::class.java))
            builder.factory = ComponentFactory { container ->
                AutoValue_LibraryVersion(libraryName, extractor.extract(container.get(Context::class.java)))
            }
            return builder.build()
        }

        /**
         * Chooses the main-screen icon for a Lordetor by its numeric type, loading it through
         * loadRawDrawable on every call. Types 7, 12 and 13 defer to getSpeedDrawable; type 10
         * picks a speed-numbered variant from spd and falls back to the plain one; type 11 always
         * gets that plain one. Unlisted types, such as 16 or 98, share the fallback icon with type
         * 0.
         */
        @JvmStatic
        fun getLordetorImageDrawable(lordetor: Lordetor, mainScreen: MainScreen): PictureDrawable =
                when (lordetor.type) {
                    -1 -> loadRawDrawable(mainScreen, R.raw.msp_kinder) // Children
                    0 -> loadRawDrawable(mainScreen, R.raw.msp_unbekannt)
                    1 -> loadRawDrawable(mainScreen, R.raw.msp_abstand) // Distance control
                    2 -> loadRawDrawable(mainScreen, R.raw.msp_atrappe) // Lordetor Attrappe
                    3 -> loadRawDrawable(mainScreen, R.raw.msp_kontrolle) // Controls
                    4 -> loadRawDrawable(mainScreen, R.raw.msp_bus) // Buses
                    5 -> loadRawDrawable(mainScreen, R.raw.msp_durchfahrt)
                    6 -> loadRawDrawable(mainScreen, R.raw.msp_fussgaenger) // Pedestrians
                    7 -> getSpeedDrawable(lordetor, mainScreen)
                    8 -> loadRawDrawable(mainScreen, R.raw.msp_gewicht) // Weight restriction
                    9 -> loadRawDrawable(mainScreen, R.raw.msp_hoehe) // Height restriction
                    // spd is compared as a string, so only exact values like "50" match; "050" or
                    // "50 " fall to the else branch, and a null spd reaches the same plain icon
                    // through the elvis.
                    10 -> lordetor.spd?.let { // Traffic light
                        when (it) {
                            "10" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_10)
                            "20" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_20)
                            "30" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_30)
                            "40" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_40)
                            "50" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_50)
                            "60" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_60)
                            "70" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_70)
                            "80" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_80)
                            "90" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_90)
                            "100" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_100)
                            "110" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_110)
                            "120" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_120)
                            "130" -> loadRawDrawable(mainScreen, R.raw.msp_ampel_130)
                            else -> loadRawDrawable(mainScreen, R.raw.msp_ampel)
                        }
                    } ?: loadRawDrawable(mainScreen, R.raw.msp_ampel)
                    11 -> loadRawDrawable(mainScreen, R.raw.msp_ampel)
                    12 -> getSpeedDrawable(lordetor, mainScreen)
                    13 -> getSpeedDrawable(lordetor, mainScreen)
                    14 -> loadRawDrawable(mainScreen, R.raw.msp_tunnel) // Tunnel
                    15 -> loadRawDrawable(mainScreen, R.raw.msp_ueberholverbot) // Overtaking ban
                    20 -> loadRawDrawable(mainScreen, R.raw.msp_stauende) // Traffic jam end
                    21 -> loadRawDrawable(mainScreen, R.raw.msp_unfall) // Accident
                    22 -> loadRawDrawable(mainScreen, R.raw.msp_baustelle) // Construction site
                    23 -> loadRawDrawable(mainScreen, R.raw.msp_hindernis) // Obstacle
                    24 -> loadRawDrawable(mainScreen, R.raw.msp_glaette) // Slippy
                    25 -> loadRawDrawable(mainScreen, R.raw.msp_sichtbehin) // Poor visibility
                    99 -> loadRawDrawable(mainScreen, R.raw.msp_alkohol) // Alcohol control
                    else -> loadRawDrawable(mainScreen, R.raw.msp_unbekannt)
                }

        // Get the right image for the panel
        @JvmStatic
        fun getLordetorImageForPanel(lordetor: Lordetor, context: Context): Drawable =
                when {
                    // The size bucket is decided before the type: the medium test matches a normal
                    // screen layout in either orientation, the small test matches small layouts,
                    // and everything else, including large, xlarge and undefined sizes, uses the
                    // large set. In every bucket type -1 loads the raw main-screen icon instead of
                    // a panel drawable.
                    context.hasSizeQualifier("MEDIUM") || context.hasSizeQualifier("PORTRAITMEDIUM") ->
                        when (lordetor.type) {
                            -1 -> loadRawDrawable(context, R.raw.msp_kinder) // Children
                            0 -> context.resources.getDrawable(R.drawable.panel_medium_cam_unknown)
                            1 -> context.resources.getDrawable(R.drawable.panel_medium_abstand) // Distance control
                            2 -> context.resources.getDrawable(R.drawable.panel_medium_atrappe) // Lordetor Attrappe
                            3 -> context.resources.getDrawable(R.drawable.panel_medium_kontrolle) // Controls
                            4 -> context.resources.getDrawable(R.drawable.panel_medium_bus) // Buses
                            5 -> context.resources.getDrawable(R.drawable.panel_medium_durchfahrt)
                            6 -> context.resources.getDrawable(R.drawable.panel_medium_fussgaenger) // Pedestrians
                            // Speed types go to getSpeedDrawableForPanel, which repeats the
                            // screen-size test with its own default bucket.
                            7 -> getSpeedDrawableForPanel(lordetor, context)
                            8 -> context.resources.getDrawable(R.drawable.panel_medium_gewicht) // Weight restriction
                            9 -> context.resources.getDrawable(R.drawable.panel_medium_hoehe) // Height restriction
                            10 -> lordetor.spd?.let { // Traffic light
                                when (it) {
                                    "10" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_10)
                                    "20" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_20)
                                    "30" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_30)
                                    "40" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_40)
                                    "50" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_50)
                                    "60" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_60)
                                    "70" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_70)
                                    "80" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_80)
                                    "90" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_90)
                                    "100" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_100)
                                    "110" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_110)
                                    "120" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_120)
                                    "130" -> context.resources.getDrawable(R.drawable.panel_medium_ampel_130)
                                    else -> context.resources.getDrawable(R.drawable.panel_medium_ampel)
                                }
                            } ?: context.resources.getDrawable(R.drawable.panel_medium_ampel)
                            11 -> context.resources.getDrawable(R.drawable.panel_medium_ampel)
                            12 -> getSpeedDrawableForPanel(lordetor, context)
                            13 -> getSpeedDrawableForPanel(lordetor, context)
                            14 -> context.resources.getDrawable(R.drawable.panel_medium_tunnel) // Tunnel
                            15 -> context.resources.getDrawable(R.drawable.panel_medium_ueberholverbot) // Overtaking ban
                            20 -> context.resources.getDrawable(R.drawable.panel_medium_stauende) // Traffic jam end
                            21 -> context.resources.getDrawable(R.drawable.panel_medium_unfall) // Accident
                            22 -> context.resources.getDrawable(R.drawable.panel_medium_baustelle) // Construction site
                            23 -> context.resources.getDrawable(R.drawable.panel_medium_hindernis) // Obstacle
                            24 -> context.resources.getDrawable(R.drawable.panel_medium_glaette) // Slippy
                            25 -> context.resources.getDrawable(R.drawable.panel_medium_sichtbehin) // Poor visibility
                            99 -> context.resources.getDrawable(R.drawable.panel_medium_alkohol) // Alcohol control
                            else -> context.resources.getDrawable(R.drawable.panel_medium_cam_unknown)
                        }
                    // Reached only after the medium test failed; the PORTRAITSMALL test matches a
                    // subset of the SMALL test.
                    context.hasSizeQualifier("SMALL") || context.hasSizeQualifier("PORTRAITSMALL") ->
                        when (lordetor.type) {
                            -1 -> loadRawDrawable(context, R.raw.msp_kinder) // Children
                            0 -> context.resources.getDrawable(R.drawable.panel_small_cam_unknown)
                            1 -> context.resources.getDrawable(R.drawable.panel_small_abstand) // Distance control
                            2 -> context.resources.getDrawable(R.drawable.panel_small_atrappe) // Lordetor Attrappe
                            3 -> context.resources.getDrawable(R.drawable.panel_small_kontrolle) // Controls
                            4 -> context.resources.getDrawable(R.drawable.panel_small_bus) // Buses
                            5 -> context.resources.getDrawable(R.drawable.panel_small_durchfahrt)
                            6 -> context.resources.getDrawable(R.drawable.panel_small_fussgaenger) // Pedestrians
                            7 -> getSpeedDrawableForPanel(lordetor, context)
                            8 -> context.resources.getDrawable(R.drawable.panel_small_gewicht) // Weight restriction
                            9 -> context.resources.getDrawable(R.drawable.panel_small_hoehe) // Height restriction
                            10 -> lordetor.spd?.let { // Traffic light
                                when (it) {
                                    "10" -> context.resources.getDrawable(R.drawable.panel_small_ampel_10)
                                    "20" -> context.resources.getDrawable(R.drawable.panel_small_ampel_20)
                                    "30" -> context.resources.getDrawable(R.drawable.panel_small_ampel_30)
                                    "40" -> context.resources.getDrawable(R.drawable.panel_small_ampel_40)
                                    "50" -> context.resources.getDrawable(R.drawable.panel_small_ampel_50)
                                    "60" -> context.resources.getDrawable(R.drawable.panel_small_ampel_60)
                                    "70" -> context.resources.getDrawable(R.drawable.panel_small_ampel_70)
                                    "80" -> context.resources.getDrawable(R.drawable.panel_small_ampel_80)
                                    "90" -> context.resources.getDrawable(R.drawable.panel_small_ampel_90)
                                    "100" -> context.resources.getDrawable(R.drawable.panel_small_ampel_100)
                                    "110" -> context.resources.getDrawable(R.drawable.panel_small_ampel_110)
                                    "120" -> context.resources.getDrawable(R.drawable.panel_small_ampel_120)
                                    "130" -> context.resources.getDrawable(R.drawable.panel_small_ampel_130)
                                    else -> context.resources.getDrawable(R.drawable.panel_small_ampel)
                                }
                            } ?: context.resources.getDrawable(R.drawable.panel_small_ampel)
                            11 -> context.resources.getDrawable(R.drawable.panel_small_ampel)
                            12 -> getSpeedDrawableForPanel(lordetor, context)
                            13 -> getSpeedDrawableForPanel(lordetor, context)
                            14 -> context.resources.getDrawable(R.drawable.panel_small_tunnel) // Tunnel
                            15 -> context.resources.getDrawable(R.drawable.panel_small_ueberholverbot) // Overtaking ban
                            20 -> context.resources.getDrawable(R.drawable.panel_small_stauende) // Traffic jam end
                            21 -> context.resources.getDrawable(R.drawable.panel_small_unfall) // Accident
                            22 -> context.resources.getDrawable(R.drawable.panel_small_baustelle) // Construction site
                            23 -> context.resources.getDrawable(R.drawable.panel_small_hindernis) // Obstacle
                            24 -> context.resources.getDrawable(R.drawable.panel_small_glaette) // Slippy
                            25 -> context.resources.getDrawable(R.drawable.panel_small_sichtbehin) // Poor visibility
                            99 -> context.resources.getDrawable(R.drawable.panel_small_alkohol) // Alcohol control
                            else -> context.resources.getDrawable(R.drawable.panel_small_cam_unknown)
                        }

                    else -> // LARGE
                        when (lordetor.type) { // Large is the default
                            -1 -> loadRawDrawable(context, R.raw.msp_kinder) // Children
                            0 -> context.resources.getDrawable(R.drawable.panel_large_cam_unknown)
                            1 -> context.resources.getDrawable(R.drawable.panel_large_abstand) // Distance control
                            2 -> context.resources.getDrawable(R.drawable.panel_large_atrappe) // Lordetor Attrappe
                            3 -> context.resources.getDrawable(R.drawable.panel_large_kontrolle) // Controls
                            4 -> context.resources.getDrawable(R.drawable.panel_large_bus) // Buses
                            5 -> context.resources.getDrawable(R.drawable.panel_large_durchfahrt)
                            6 -> context.resources.getDrawable(R.drawable.panel_large_fussgaenger) // Pedestrians
                            7 -> getSpeedDrawableForPanel(lordetor, context)
                            8 -> context.resources.getDrawable(R.drawable.panel_large_gewicht) // Weight restriction
                            9 -> context.resources.getDrawable(R.drawable.panel_large_hoehe) // Height restriction
                            10 -> lordetor.spd?.let { // Traffic light
                                when (it) {
                                    "10" -> context.resources.getDrawable(R.drawable.panel_large_ampel_10)
                                    "20" -> context.resources.getDrawable(R.drawable.panel_large_ampel_20)
                                    "30" -> context.resources.getDrawable(R.drawable.panel_large_ampel_30)
                                    "40" -> context.resources.getDrawable(R.drawable.panel_large_ampel_40)
                                    "50" -> context.resources.getDrawable(R.drawable.panel_large_ampel_50)
                                    "60" -> context.resources.getDrawable(R.drawable.panel_large_ampel_60)
                                    "70" -> context.resources.getDrawable(R.drawable.panel_large_ampel_70)
                                    "80" -> context.resources.getDrawable(R.drawable.panel_large_ampel_80)
                                    "90" -> context.resources.getDrawable(R.drawable.panel_large_ampel_90)
                                    "100" -> context.resources.getDrawable(R.drawable.panel_large_ampel_100)
                                    "110" -> context.resources.getDrawable(R.drawable.panel_large_ampel_110)
                                    "120" -> context.resources.getDrawable(R.drawable.panel_large_ampel_120)
                                    "130" -> context.resources.getDrawable(R.drawable.panel_large_ampel_130)
                                    else -> context.resources.getDrawable(R.drawable.panel_large_ampel)
                                }
                            } ?: context.resources.getDrawable(R.drawable.panel_large_ampel)
                            11 -> context.resources.getDrawable(R.drawable.panel_large_ampel)
                            12 -> getSpeedDrawableForPanel(lordetor, context)
                            13 -> getSpeedDrawableForPanel(lordetor, context)
                            14 -> context.resources.getDrawable(R.drawable.panel_large_tunnel) // Tunnel
                            15 -> context.resources.getDrawable(R.drawable.panel_large_ueberholverbot) // Overtaking ban
                            20 -> context.resources.getDrawable(R.drawable.panel_large_stauende) // Traffic jam end
                            21 -> context.resources.getDrawable(R.drawable.panel_large_unfall) // Accident
                            22 -> context.resources.getDrawable(R.drawable.panel_large_baustelle) // Construction site
                            23 -> context.resources.getDrawable(R.drawable.panel_large_hindernis) // Obstacle
                            24 -> context.resources.getDrawable(R.drawable.panel_large_glaette) // Slippy
                            25 -> context.resources.getDrawable(R.drawable.panel_large_sichtbehin) // Poor visibility
                            99 -> context.resources.getDrawable(R.drawable.panel_large_alkohol) // Alcohol control
                            else -> context.resources.getDrawable(R.drawable.panel_large_cam_unknown)
                        }
                }

        /**
         * Returns a themed ColorStateList for id, trying ResourcesCompat's static cache keyed by
         * Resources and theme, then the compat XML inflater, then the framework. A cached entry
         * counts only if its stored Configuration equals the current one and its theme hash
         * matches, with 0 standing for no theme; a mismatching entry is removed so a fresh result
         * can take its place. Cache reads and writes each hold sColorStateCacheLock, while
         * inflation runs outside the lock.
         */
        @JvmStatic
        fun getColorStateList(context: Context, id: Int): ColorStateList? {
            val resources: Resources = context.resources
            val theme = context.theme
            val key = ResourcesCompat.ColorStateListCacheKey(resources, theme)
            var csl: ColorStateList?
            synchronized(ResourcesCompat.sColorStateCacheLock) {
                val `val` = ResourcesCompat.sColorStateCaches[key]
                csl = null
                if (`val` != null) {
                    if (`val`.size() > 0) {
                        val entry = `val`[id] as ResourcesCompat.ColorStateListCacheEntry?
                        if (entry != null) {
                            // Example: an entry cached in portrait fails this test after rotation
                            // to landscape, because the Configuration differs, and is removed from
                            // the cache.
                            if (entry.mConfiguration == resources.configuration && (theme == null && entry.mThemeHash == 0 ||
                                            theme != null && entry.mThemeHash == theme.hashCode())) {
                                return entry.mValue
                            }
                            `val`.remove(id)
                        }
                    }
                }
            }
            if (csl == null) {
                // ResourcesCompat.sTempTypedValue holds one TypedValue per thread; it is created
                // and stored on the first call on each thread and reused afterwards.
                val value: TypedValue = ResourcesCompat.sTempTypedValue.get()?: TypedValue().also {
                    ResourcesCompat.sTempTypedValue.set(it)
                }
                // resolveRefs is true, so value.type describes the final resource after references
                // are followed.
                resources.getValue(id, value, true)
                // Types 28 through 31 are TypedValue's color-integer types; a plain color literal
                // has no XML to parse, so only other types go to the compat inflater.
                if (value.type < 28 || value.type > 31) {
                    val parser = resources.getXml(id)
                    try {
                        csl = ColorStateListInflaterCompat.createFromXml(resources, parser, theme)
                    } catch (e: Exception) {
                        // A failed inflation is only logged; csl stays null, so the framework call
                        // below handles the id.
                        Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
                    }
                }
                // Only lists inflated by the compat path are cached; the framework result is
                // returned without caching.
                if (csl != null) {
                    synchronized(ResourcesCompat.sColorStateCacheLock) {
                        // The map may not yet hold a SparseArray for this key, so one is created
                        // and registered before the entry is appended.
                        val cachedCsls = ResourcesCompat.sColorStateCaches[key]
                                ?: SparseArray<ResourcesCompat.ColorStateListCacheEntry>().also {
                                    ResourcesCompat.sColorStateCaches[key] = it
                                }
                        // The entry stores key.mResources' configuration and the theme, which the
                        // lookup above compares on later calls.
                        cachedCsls.append(id, ResourcesCompat.ColorStateListCacheEntry(csl!!, key.mResources.configuration, theme))
                    }
                } else {
                    csl = ResourcesCompat.Api23Impl.getColorStateList(resources, id, theme)
                }
            }
            return csl
        }

        /**
         * Formats the rounded distance: below 1000 as whole metres cut by toInt, e.g. 850 gives
         * "850m"; from 1000 on as kilometres, rounding the metre value half up to one decimal and
         * then dividing by 1000. Because the rounding applies to metres, 1250 gives "1.25km", 2000
         * gives "2.0km" and 1234 gives "1.234km".
         */
        @JvmStatic
        fun getDistanceAsText(lordetor: Lordetor) =
                if (lordetor.getRoundedDistanceAsMetres() < 1000)
                {
                    "${lordetor.getRoundedDistanceAsMetres().toInt()}m"
                }
                else
                {
                    "${BigDecimal(lordetor.getRoundedDistanceAsMetres().toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble() / 1000}km"
                }

        /**
         * Resolves id for context through the AppCompat ResourceManagerInternal singleton and
         * returns its result, which may be null.
         */
        @JvmStatic
        fun getDrawable(context: Context, id: Int): Drawable? {
            return ResourceManagerInternal.get().getDrawable(context, id)
        }

        /**
         * Picks the main-screen speed icon from spd: exact strings "10" through "130" in steps of
         * ten get their numbered icon, and any other string or null gets the variable icon. The
         * "10" test before the when gives the same result a branch inside it would.
         */
        @JvmStatic
        fun getSpeedDrawable(lordetor: Lordetor, mainScreen: MainScreen) =
                if (lordetor.spd == "10") {
                    loadRawDrawable(mainScreen, R.raw.msp_geschw_10)
                } else {
                    lordetor.spd?.let {
                        when (it) {
                            "20" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_20)
                            "30" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_30)
                            "40" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_40)
                            "50" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_50)
                            "60" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_60)
                            "70" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_70)
                            "80" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_80)
                            "90" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_90)
                            "100" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_100)
                            "110" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_110)
                            "120" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_120)
                            "130" -> loadRawDrawable(mainScreen, R.raw.msp_geschw_130)
                            else -> loadRawDrawable(mainScreen, R.raw.msp_geschw_variabel)
                        }
                    } ?: loadRawDrawable(mainScreen, R.raw.msp_geschw_variabel)
                }

        /**
         * Panel version of getSpeedDrawable: medium and large screen layouts, in either
         * orientation, get their own sets and every other layout falls to the small set. A null
         * spd matches no string branch and gets the variable icon of the chosen size.
         */
        @JvmStatic
        fun getSpeedDrawableForPanel(lordetor: Lordetor, context: Context) =
                when {
                    // The PORTRAITMEDIUM test matches a subset of the MEDIUM test, so normal
                    // layouts land here in both orientations.
                    context.hasSizeQualifier("MEDIUM") || context.hasSizeQualifier("PORTRAITMEDIUM") ->
                        if (lordetor.spd == "10") {
                            context.resources.getDrawable(R.drawable.panel_medium_geschw_10)
                        } else {
                            when (lordetor.spd) {
                                "20" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_20)
                                "30" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_30)
                                "40" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_40)
                                "50" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_50)
                                "60" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_60)
                                "70" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_70)
                                "80" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_80)
                                "90" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_90)
                                "100" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_100)
                                "110" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_110)
                                "120" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_120)
                                "130" -> context.resources.getDrawable(R.drawable.panel_medium_geschw_130)
                                else -> context.resources.getDrawable(R.drawable.panel_medium_geschw_variabel)
                            }
                        }


                    // Only layouts whose size class is exactly large land here; xlarge is a
                    // separate size class and falls to the small default below.
                    context.hasSizeQualifier("LARGE") || context.hasSizeQualifier("PORTRAITLARGE") ->
                        if (lordetor.spd == "10") {
                            context.resources.getDrawable(R.drawable.panel_large_geschw_10)
                        } else {
                            when (lordetor.spd) {
                                "20" -> context.resources.getDrawable(R.drawable.panel_large_geschw_20)
                                "30" -> context.resources.getDrawable(R.drawable.panel_large_geschw_30)
                                "40" -> context.resources.getDrawable(R.drawable.panel_large_geschw_40)
                                "50" -> context.resources.getDrawable(R.drawable.panel_large_geschw_50)
                                "60" -> context.resources.getDrawable(R.drawable.panel_large_geschw_60)
                                "70" -> context.resources.getDrawable(R.drawable.panel_large_geschw_70)
                                "80" -> context.resources.getDrawable(R.drawable.panel_large_geschw_80)
                                "90" -> context.resources.getDrawable(R.drawable.panel_large_geschw_90)
                                "100" -> context.resources.getDrawable(R.drawable.panel_large_geschw_100)
                                "110" -> context.resources.getDrawable(R.drawable.panel_large_geschw_110)
                                "120" -> context.resources.getDrawable(R.drawable.panel_large_geschw_120)
                                "130" -> context.resources.getDrawable(R.drawable.panel_large_geschw_130)
                                else -> context.resources.getDrawable(R.drawable.panel_large_geschw_variabel)
                            }
                        }

                    else -> if (lordetor.spd == "10") { // Small is the default
                        context.resources.getDrawable(R.drawable.panel_small_geschw_10)
                    } else {
                        when (lordetor.spd) {
                            "20" -> context.resources.getDrawable(R.drawable.panel_small_geschw_20)
                            "30" -> context.resources.getDrawable(R.drawable.panel_small_geschw_30)
                            "40" -> context.resources.getDrawable(R.drawable.panel_small_geschw_40)
                            "50" -> context.resources.getDrawable(R.drawable.panel_small_geschw_50)
                            "60" -> context.resources.getDrawable(R.drawable.panel_small_geschw_60)
                            "70" -> context.resources.getDrawable(R.drawable.panel_small_geschw_70)
                            "80" -> context.resources.getDrawable(R.drawable.panel_small_geschw_80)
                            "90" -> context.resources.getDrawable(R.drawable.panel_small_geschw_90)
                            "100" -> context.resources.getDrawable(R.drawable.panel_small_geschw_100)
                            "110" -> context.resources.getDrawable(R.drawable.panel_small_geschw_110)
                            "120" -> context.resources.getDrawable(R.drawable.panel_small_geschw_120)
                            "130" -> context.resources.getDrawable(R.drawable.panel_small_geschw_130)
                            else -> context.resources.getDrawable(R.drawable.panel_small_geschw_variabel)
                        }
                    }
                }

        /**
         * Maps a numeric status code to its constant name, with -1 as SUCCESS_CACHE; codes without
         * a branch, such as 1, 9, 11 or 12, return text like "unknown status code: 9" instead of
         * throwing.
         */
        @JvmStatic
        fun getStatusCodeString(i: Int): String {
            return when (i) {
                -1 -> "SUCCESS_CACHE"
                0 -> "SUCCESS"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                10 -> "DEVELOPER_ERROR"
                13 -> "ERROR"
                14 -> "INTERRUPTED"
                15 -> "TIMEOUT"
                16 -> "CANCELED"
                17 -> "API_NOT_CONNECTED"
                18 -> "DEAD_CLIENT"
                19 -> "REMOTE_EXCEPTION"
                20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> "RECONNECTION_TIMED_OUT"
                else -> "unknown status code: $i"
            }
        }

        /**
         * Fills each %s in template with the next argument, printing null arguments as "null".
         * Leftover arguments are appended in brackets and leftover placeholders stay literal:
         * ("a=%s b=%s", 1) gives "a=1 b=%s", and ("x=%s", 1, 2, 3) gives "x=1 [2, 3]". Only the
         * exact two characters %s count, so %d is copied as plain text.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun lenientFormat(template: String?, vararg args: Any?): String {
            // The parameter is shadowed by a local so that a null template can be replaced by its
            // string form, the text "null".
            var template: String? = template
            template = template.toString()
            var i = 0
            while (i < args.size) {
                // The arguments are replaced in place by their string forms
                (args as Array<Any?>)[i] = lenientToString(args[i] ?: "null")
                i++
            }
            // The builder is presized for the template plus 16 characters per argument; the
            // estimate only affects how often it grows.
            val builder = StringBuilder(template.length + 16 * args.size)
            i = 0
            var templateStart = 0
            while (i < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i])
                // Skipping the two placeholder characters makes the next search start after this
                // %s.
                templateStart = placeholderStart + "%s".length
                i++
            }
            builder.append(template, templateStart, template.length)
            // Arguments remain only when the template ran out of placeholders first.
            if (i < args.size) {
                builder.append(" [" as CharSequence).append(args[i++])
                while (i < args.size) {
                    builder.append(", " as CharSequence).append(args[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Calls toString and, if that throws an Exception, logs a warning and returns a marker
         * built from the class name and identity hash, e.g. "<com.example.Foo@1b6d3586 threw
         * java.lang.IllegalStateException>", so one failing argument cannot break the whole
         * message. Errors are not caught.
         */
        private fun lenientToString(obj: Any): String {
            return try {
                obj.toString()
            } catch (e: Exception) {
                val objectToString = obj.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(obj))
                Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }

        @JvmStatic
        fun logGeneral(message: String?) {
            val format = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS")
            val calendar = Calendar.getInstance()
            val currentTime = format.format(calendar.time)
        }

        @JvmStatic
        fun logHttpRequest(url: String?, connectionSuccessful: Boolean) {
            val props = OptionsHolder.getInstance().properties
            if (isPropertyEnabled(props, "LOG_HTTP_CONNECTIONS")) {
                val format = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS")
                val calendar = Calendar.getInstance()
                val currentTime = format.format(calendar.time)

            }
        }

        /**
         * Reports a request to logHttpRequest with connectionSuccessful set to true.
         */
        @JvmStatic
        fun logSucessfulHttpRequest(url: String?) {
            logHttpRequest(url, true)
        }

        /**
         * Reports a request to logHttpRequest with connectionSuccessful set to false.
         */
        @JvmStatic
        fun logUnsucessfulHttpRequest(url: String?) {
            logHttpRequest(url, false)
        }

        /**
         * Interleaves two strings character by character, starting with the first argument. Going
         * by the check rather than the parameter names, the first string must be as long as the
         * second or exactly one character longer, otherwise require throws
         * IllegalArgumentException. Example: ("ace", "bd") gives "abcde" and ("ab", "cd") gives
         * "acbd".
         */
        @JvmStatic
        fun mergeStrings(shorter: String, longer: String): String {
            val stringLength = shorter.length - longer.length
            require(stringLength in 0..1) { "Invalid input received" }
            val mergedString = StringBuilder(shorter.length + longer.length)
            for (i in shorter.indices) {
                mergedString.append(shorter[i])
                if (longer.length > i) {
                    mergedString.append(longer[i])
                }
            }
            return mergedString.toString()
        }

        /**
         * Builds a Volley Cache.Entry from HTTP caching headers, or returns null when
         * Cache-Control contains no-cache or no-store. When Cache-Control is present, max-age sets
         * the soft expiry from the local clock, and stale-while-revalidate extends the hard expiry
         * unless must-revalidate or proxy-revalidate appears. Without it, Expires minus Date is
         * added to the local clock, so the server's clock offset cancels out. Example: max-age=60,
         * stale-while-revalidate=30 at local time T gives softTtl T+60000 and ttl T+90000.
         */
        @JvmStatic
        fun parseCacheHeaders(response: NetworkResponse): Cache.Entry? {
            val now = System.currentTimeMillis()
            // A response without a header map yields null rather than an entry with zero expiry
            // times.
            val headers = response.headers ?: return null
            var serverDate = 0L
            var lastModified = 0L
            var serverExpires = 0L
            var softExpire = 0L
            var finalExpire: Long
            var maxAge: Long = 0
            var staleWhileRevalidate: Long = 0
            var hasCacheControl = false
            var mustRevalidate = false
            val serverEtag: String?
            var headerValue: String? = headers["Date"]
            if (headerValue != null) {
                serverDate = parseDateAsEpoch(headerValue)
            }
            headerValue = headers["Cache-Control"]
            if (headerValue != null) {
                val tokens = headerValue.split(",").toTypedArray()
                for (i in tokens.indices) {
                    // Tokens are trimmed, so "max-age=60, no-cache" matches both tokens; a
                    // malformed number such as max-age=abc is ignored and leaves maxAge at 0.
                    val token = tokens[i].trim { it <= ' ' }
                    if (token == "no-cache" || token == "no-store") {
                        return null
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // 8 is the length of the "max-age=" prefix, so the rest of the token
                            // is the number of seconds.
                            maxAge = token.substring(8).toLong()
                        } catch (ignored: Exception) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of the "stale-while-revalidate=" prefix.
                            staleWhileRevalidate = token.substring(23).toLong()
                        } catch (ignored: Exception) {
                        }
                    } else if (token == "must-revalidate" || token == "proxy-revalidate") {
                        mustRevalidate = true
                    }
                }
                // Any Cache-Control header, even one with no recognised token, selects the max-age
                // path below; "public" alone therefore gives softTtl and ttl equal to now.
                hasCacheControl = true
            }
            headerValue = headers["Expires"]
            if (headerValue != null) {
                serverExpires = parseDateAsEpoch(headerValue)
            }
            headerValue = headers["Last-Modified"]
            if (headerValue != null) {
                lastModified = parseDateAsEpoch(headerValue)
            }
            serverEtag = headers["ETag"]
            if (hasCacheControl) {
                softExpire = now + maxAge * 1000
                // With must-revalidate the stale window is ignored and both expiry times are
                // equal.
                finalExpire = if (mustRevalidate) softExpire else softExpire + staleWhileRevalidate * 1000
            } else if (serverDate > 0 && serverExpires >= serverDate) {
                softExpire = now + (serverExpires - serverDate)
                finalExpire = softExpire
            } else {
                finalExpire = 0
            }
            // The entry keeps the raw server Date and Last-Modified, 0 when absent or unparsable,
            // next to the computed expiry times.
            return Cache.Entry().apply {
                this.data = response.data
                this.etag = serverEtag
                this.softTtl = softExpire
                this.ttl = finalExpire
                this.serverDate = serverDate
                this.lastModified = lastModified
                this.responseHeaders = headers
                allResponseHeaders = response.allHeaders
            }
        }

        /**
         * Parses a date in the RFC 1123 pattern "EEE, dd MMM yyyy HH:mm:ss zzz" into epoch
         * milliseconds, using Locale.US so day and month names match whatever the device language.
         * On ParseException it returns 0; the placeholder values "0" and "-1" are logged at
         * verbose level only, any other bad value as an error.
         */
        @JvmStatic
        fun parseDateAsEpoch(dateStr: String): Long {
            return try {
                // Parse date in RFC1123 format if this header contains one
                val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                format.timeZone = TimeZone.getTimeZone("GMT")
                format.parse(dateStr).time
            } catch (e: ParseException) {
                // Date in invalid format, fallback to 0
                if ("0" != dateStr && "-1" != dateStr) {
                    Log.e("Volley", VolleyLog.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr), e)
                } else {
                    VolleyLog.v("Unable to parse dateStr: %s, falling back to 0", dateStr)
                }
                0L
            }
        }

        /**
         * Merges context2 into context: an empty context2 returns context unchanged, otherwise
         * each element of context2 is folded in with +, so an element whose key already exists in
         * context, such as a dispatcher, replaces the old one.
         */
        @JvmStatic
        fun plus(context: CoroutineContext, context2: CoroutineContext) =
                if (context2 === EmptyCoroutineContext) context else
                    context2.fold(context) { acc, element -> acc + element }

        /**
         * Fills the placeholders of the STATS_API_URL template, fetches that URL synchronously and
         * stores the user counts from the JSON reply in StatsHolder. Position, bearing and speed
         * come from the current location when one exists and are "0" otherwise, and the
         * nearby-user count is stored only when a location was used. Exceptions, network and JSON
         * errors included, are caught and reported through logHttpRequest with false, so none
         * reaches the caller. It blocks on network I/O, so it belongs on a worker thread.
         */
        @JvmStatic
        fun retrieveStats(detection: Int) {
            var mod = 2
            val props = StatsHolder.getInstance().properties
            var statsAPI = props.getProperty("STATS_API_URL")
            try {
                val currentLocation: Location? = Attributes.Builder.getInstance().location
                val hasGPSFix: Int
                // if we have no GPS signal, send cluster out of zero coords
                if (currentLocation != null) {
                    // we have a gps signal
                    statsAPI = statsAPI.replace("[lat]", currentLocation.latitude.toString())
                    statsAPI = statsAPI.replace("[lng]", currentLocation.longitude.toString())
                    // Bearing is rounded to whole degrees, e.g. 87.6 becomes 88; dividing and
                    // multiplying by 1.0 leaves the value unchanged.
                    statsAPI = statsAPI.replace("[dir]", (Math.round(currentLocation.bearing / 1.0) * 1.0).toInt().toString())
                    // Location speed is metres per second and 3.6 converts it to km/h, so 13.9 m/s
                    // becomes 50 after rounding.
                    statsAPI = statsAPI.replace("[csp]", (Math.round(currentLocation.speed * 3.6 / 1.0) * 1.0).toInt().toString())
                    hasGPSFix = 1
                } else {
                    // no gps signal
                    statsAPI = statsAPI.replace("[lat]", "0")
                    statsAPI = statsAPI.replace("[lng]", "0")
                    statsAPI = statsAPI.replace("[dir]", "0")
                    statsAPI = statsAPI.replace("[csp]", "0")
                    hasGPSFix = 0
                }
                statsAPI = statsAPI.replace("[ses]", UniqueIdProvider.getInstance().uniqueId)
                VersionHolder.getInstance()
                statsAPI = statsAPI.replace("[ave]", VersionHolder.getAppVersion())
                val det = when (detection) {
                    1 -> "default"
                    2 -> "min"
                    else -> throw NullPointerException()
                }
                statsAPI = statsAPI.replace("[det]", det)

                // [mod] encodes the app state: 1 while the activity counter is non-zero; otherwise
                // 2 by default, 3 when the background panel option is on and the panel view is
                // visible, and 4 when the option is on but the panel view is null or not visible.
                if (BackgroundInfoHolder.getInstance().activityCounter == 0) {
                    val showBackgroundPanel = BackgroundInfoHolder.getInstance().prefs.getBoolean("panelForBackgroundModus", false)
                    if (showBackgroundPanel) {
                        val panelView = LordetorApplication.getInstance().panelView
                        mod = if (panelView != null && panelView.visibility == View.VISIBLE) 3 else 4
                    }
                } else {
                    mod = 1
                }
                statsAPI = statsAPI.replace("[mod]", mod.toString())
                val url = URL(statsAPI)
                val conn = url.openConnection()
                // The request is logged as successful once the connection object exists, before
                // the stream is read; a later failure in this block logs it again as unsuccessful.
                logHttpRequest(statsAPI, true)
                // The whole reply is decoded as UTF-8 and collected in memory in 4096-character
                // chunks before parsing.
                val reader: Reader = InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)
                val writer = StringWriter()
                val cbuf = CharArray(4096)
                var n: Int
                while (-1 != reader.read(cbuf).also { n = it }) {
                    writer.write(cbuf, 0, n)
                }
                val content = writer.toString()
                // An empty body leaves the stored counts unchanged. tuser is stored before user is
                // read, so a reply without user still updates the total and then throws
                // JSONException into the catch.
                if (content != null && content.isNotEmpty()) {
                    val json = JSONObject(content)
                    val tUser = json.getInt("tuser")
                    StatsHolder.getInstance().setTotalNumberOfUsers(tUser)
                    val userJson = json.getJSONObject("user")
                    val cUser = userJson.getInt("cuser")
                    if (hasGPSFix == 1) {
                        StatsHolder.getInstance().setTotalNumberOfAroundUsers(cUser)
                    }
                }
            } catch (ex: Exception) {
                logHttpRequest(statsAPI, false)
            }
        }

        /**
         * Stores the surrounding text and the selection bounds in EditorInfo.extras under the
         * EditorInfoCompat key names, creating the Bundle when it is missing. The text is copied
         * into a SpannableStringBuilder, so later edits to the caller's text do not change what
         * was stored, and a null text stores null. selStart and selEnd are stored as given, with
         * no range check against the text.
         */
        @JvmStatic
        fun setSurroundingText(outAttrs: EditorInfo, text: CharSequence?,
                        selStart: Int, selEnd: Int) {
            if (outAttrs.extras == null) {
                outAttrs.extras = Bundle()
            }
            outAttrs.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                    if (text != null) SpannableStringBuilder(text) else null)
            outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                    selStart)
            outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                    selEnd)
        }

        /**
         * Returns the sink produced by timeout.sink, wrapping an OutputStreamSink over the
         * socket's output stream that was built with the same SocketAsyncTimeout; each call
         * creates its own timeout object.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun sink(socket: Socket): Sink {
            val timeout = SocketAsyncTimeout(socket)
            val sink = OutputStreamSink(socket.getOutputStream(), timeout)
            return timeout.sink(sink)
        }

        /**
         * Scrambles the bits of a hash: multiplies by one constant, rotates left by 15 bits and
         * multiplies by another, with Int overflow wrapping at each step. Equal inputs always give
         * equal outputs, and smear(0) is 0.
         */
        @JvmStatic
        fun smear(hashCode: Int) = 461845907 * Integer.rotateLeft(hashCode * -862048943, 15)

        /**
         * Reading counterpart of sink: the returned source is timeout.source over an
         * InputStreamSource built with the same SocketAsyncTimeout, and a sink and a source for
         * one socket each get a separate timeout.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun source(socket: Socket): Source {
            val timeout = SocketAsyncTimeout(socket)
            val source = InputStreamSource(socket.getInputStream(), timeout)
            return timeout.source(source)
        }

        /**
         * Creates the coroutine for suspendBlock with coroutine as receiver and nextCoroutine as
         * completion, intercepts it and starts it with a cancellable resume. If creation or the
         * synchronous part of the start throws, the failure is first delivered to nextCoroutine
         * and then rethrown, so both the completion and the caller see it.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun <T> startCoroutineCancellable(suspendBlock: suspend AbstractCoroutine<T>.() -> T, coroutine: AbstractCoroutine<T>, nextCoroutine: AbstractCoroutine<T>) {
            try {
                suspendBlock.createCoroutineUnintercepted(coroutine, nextCoroutine).intercepted()
                        .resumeCancellableWith(Result.success(Unit), null)
            } catch (e: Throwable) {
                nextCoroutine.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Returns one task tied to all the given tasks: a null or empty list gets a task from
         * forResult(null), a null element throws NullPointerException, and otherwise a single zzaf
         * listener, created with the task count and the returned task, is registered on every task
         * for success, failure and cancellation. The returned task is handed back at once.
         */
        @JvmStatic
        fun whenAll(tasks: List<zzw<*>?>?): zzw<Any?> {
            tasks ?: return forResult(null)
            if (tasks.isEmpty()) {
                return forResult(null)
            }
            // Every element is checked before any registration, so a list with a null leaves no
            // listener behind on the tasks before it.
            for (task in tasks) {
                if (task == null) {
                    throw NullPointerException("null tasks are not accepted")
                }
            }

            val barrier = zzw<Any?>()

            // The listener gets tasks.size, so a list holding the same task twice also registers
            // on that task twice.
            val listener = zzaf(tasks.size, barrier)

            for (task in tasks) {
                val executor: zzt = TaskExecutors.zza
                task!!.addOnSuccessListener(executor, listener)
                task.addOnFailureListener(executor, listener)
                val cancelListener = zzh(executor, listener as OnCanceledListener)
                task.zzb.zza(cancelListener)
                task.zzi()
            }

            return barrier
        }

        /**
         * True only for a value equal to "true" ignoring case, e.g. "TRUE"; a missing property is
         * null, and Kotlin's nullable String.equals returns false for it, so absent keys read as
         * disabled.
         */
        private fun isPropertyEnabled(props: Properties, name: String): Boolean {
            return props.getProperty(name).equals("true", ignoreCase = true)
        }

        /**
         * Stores the given params array itself, not a copy; createNodesFromPathData passes a new
         * array for each node.
         */
        private fun addNode(list: MutableList<PathDataNode>, cmd: Char, `val`: FloatArray) {
            val node = PathDataNode()
            node.mType = cmd
            node.mParams = `val`
            list.add(node)
        }

        /**
         * Returns the index of the next ASCII letter other than e or E at or after end, or
         * s.length if there is none. The product test is zero or negative exactly when c lies
         * within a letter range, e.g. for 'M' it is 12 * -13 = -156.
         */
        private fun nextStart(s: String, end: Int): Int {
            var next = end
            while (next < s.length) {
                val c = s[next]
                // Note that 'e' or 'E' are not valid path commands, but could be
                // used for floating point numbers' scientific notation.
                // Therefore, when searching for next command, we should ignore 'e'
                // and 'E'.
                if ((c - 'A') * (c - 'Z') <= 0 || (c - 'a') * (c - 'z') <= 0) {
                    if (c != 'e' && c != 'E') {
                        return next
                    }
                }
                next++
            }
            return next
        }

        /**
         * Parses the numbers after the command letter of one segment; z or Z returns an empty
         * array without parsing. Numbers may be separated by spaces, commas, a minus sign or a
         * second dot, so "l-1.5-2.5.5" yields -1.5, -2.5 and 0.5. The buffer has one slot per
         * character, which is at least the number count, and is trimmed by copyOfRange. A
         * malformed number becomes a RuntimeException naming the segment.
         */
        private fun getFloats(s: String): FloatArray {
            if (s[0] == 'z' || s[0] == 'Z') {
                return FloatArray(0)
            }
            return try {
                val results = FloatArray(s.length)
                var count = 0
                var startPosition = 1
                var endPosition: Int
                val len = s.length
                val endResult = IntArray(2)
                while (startPosition < len) {
                    findFloatEndPosition(s, startPosition, endResult)
                    endPosition = endResult[0]
                    // Neighbouring separators such as ", " produce an empty range, which adds no
                    // number.
                    if (startPosition < endPosition) {
                        val `val` = s.substring(startPosition, endPosition).toFloat()
                        results[count++] = `val`
                    }
                    // Keep the '-' or '.' sign with next number.
                    startPosition = if (endResult[1] != 0) endPosition else endPosition + 1
                }
                copyOfRange(results, count)
            } catch (e: NumberFormatException) {
                throw RuntimeException("error in parsing \"$s\"", e)
            }
        }

        /**
         * Calculate the position of the next comma or space or negative sign
         *
         * @param s the string to search
         * @param start the position to start searching
         * @param result holds the new end position in result[0] and in result[1] whether
         * the found '-' or '.' already belongs to the next number (1) or not (0).
         */
        private fun findFloatEndPosition(s: String, start: Int, result: IntArray) {
            var currentIndex = start
            var isExponential = false
            var foundDot = false
            var foundEnd = false
            var endWithNegOrDot = false
            while (currentIndex < s.length) {
                // isPrevExponential keeps a minus right after e or E inside the number, so "1e-5"
                // is read as one value while "1-5" splits into 1 and -5.
                val isPrevExponential = isExponential
                isExponential = false
                // A minus at the start position is the number's own sign; elsewhere it ends the
                // number, as does a second dot, and both set the flag that makes getFloats start
                // the next number on that character instead of skipping it.
                when (s[currentIndex]) {
                    ' ', ',' -> foundEnd = true
                    'E', 'e' -> isExponential = true
                    '-' -> if (currentIndex != start && !isPrevExponential) {
                        foundEnd = true
                        endWithNegOrDot = true
                    }
                    '.' -> if (!foundDot) {
                        foundDot = true
                    } else {
                        // A second dot starts the next number
                        foundEnd = true
                        endWithNegOrDot = true
                    }
                }
                if (foundEnd) {
                    break
                }
                currentIndex++
            }
            result[0] = currentIndex
            // 1 tells getFloats to restart at the character that ended the number, 0 to step past
            // a space or comma, or past the end of the string.
            result[1] = if (endWithNegOrDot) 1 else 0
        }

        /**
         * Compares the screen layout size bits with the requested name, and for the PORTRAIT names
         * also the orientation; MEDIUM corresponds to the normal size class. Unknown names and
         * size classes such as xlarge or undefined return false, which sends callers to their
         * default branch.
         */
        private fun Context.hasSizeQualifier(sizeQualifier: String): Boolean {
            val layoutSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            when (sizeQualifier) {
                "SMALL" -> if (layoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL) return true
                "PORTRAITSMALL" -> if (layoutSize == Configuration.SCREENLAYOUT_SIZE_SMALL &&
                        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) return true
                "MEDIUM" -> if (layoutSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) return true
                "PORTRAITMEDIUM" -> if (layoutSize == Configuration.SCREENLAYOUT_SIZE_NORMAL &&
                        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) return true
                "LARGE" -> if (layoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE) return true
                "PORTRAITLARGE" -> if (layoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE &&
                        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) return true
            }
            return false
        }

        /**
         * Loads the raw resource through ResultKt.getSVGFromResource and returns
         * createPictureDrawable of the result; this method keeps no cache, so each icon lookup
         * loads the resource again.
         */
        private fun loadRawDrawable(context: Context, id: Int): PictureDrawable {
            return ResultKt.getSVGFromResource(context.resources, id).createPictureDrawable()
        }
    }

    /**
     * Abstract callback every concrete subclass must implement; it receives a CallTracer.
     */
    abstract fun onLoaded(result: CallTracer)

    /**
     * Abstract callback every concrete subclass must implement; it receives the Throwable passed
     * by its caller.
     */
    abstract fun onFailed(cause: Throwable)

    /**
     * Third abstract member a concrete subclass must provide; it takes no arguments and returns
     * nothing.
     */
    abstract fun zaa()
}
