/*
 * Bundles several unrelated roles in one class through the single Object field list, whose real
 * type depends on the constructor: an ArrayList for the capacity constructor, a
 * TaskCompletionSource, a Context, a zaar client, DeserializationComponents built from module
 * parts, or a HashMap or HashSet chosen by kind. Each method casts list to the type it expects, so
 * an instance works only with the methods that match its constructor, and other calls throw
 * ClassCastException. The list role gathers elements and spread arguments, the map role answers
 * nested float lookups, and the set role exposes registered library versions.
 */
package kotlin.jvm.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.internal.zak;
import com.google.android.gms.location.ConstructorMarker;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.platforminfo.LibraryVersion;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.kotlin.BinaryClassAnnotationAndConstantLoaderImpl;
import kotlin.reflect.jvm.internal.impl.load.kotlin.JavaClassDataFinder;
import kotlin.reflect.jvm.internal.impl.load.kotlin.JavaFlexibleTypeDeserializer;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ContractDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationConfiguration;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.LocalClassifierTypeSettings;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker;

public class SpreadBuilder implements zak, ResultHolder {

    public static volatile SpreadBuilder instance = null;

    /**
     * Public and untyped, so every method re-casts it on each call, and replacing it from outside
     * changes which methods work.
     */
    public Object list;

    public SpreadBuilder(int intialCapacity){
        list = new ArrayList<>(intialCapacity);
    }

    public SpreadBuilder(TaskCompletionSource source) {
        this.list = source;
    }

    public SpreadBuilder(Context context) {
        this.list = context;
    }

    /**
     * Works only on an instance made with the capacity constructor.
     */
    public void add(Object element) {
        ((ArrayList)list).add(element);
    }

    /**
     * Null is ignored. Collection is tested before Iterable because every Collection is also
     * Iterable, so the bulk addAll path wins; an Iterator is drained and cannot be reused. A
     * primitive array such as int[] is not an Object[] and reaches the exception.
     */
    public void addSpread(Object spreadArgument) {
        if (spreadArgument == null) {
            return;
        }

        if (spreadArgument instanceof Object[]) {
            Object[] elements = (Object[]) spreadArgument;
            // Example: three elements added to a list of size 2 reserve room for 5 once, then
            // append all three; an empty array adds nothing.
            if (elements.length > 0) {
                ((ArrayList)list).ensureCapacity(((ArrayList)list).size() + elements.length);
                Collections.addAll(((ArrayList)list), elements);
            }
        }
        else if (spreadArgument instanceof Collection<?>) {
            Collection<?> elements = (Collection<?>) spreadArgument;
            ((ArrayList)list).addAll(elements);
        }
        else if (spreadArgument instanceof Iterable<?>) {
            for (Object element : (Iterable<?>) spreadArgument) {
                ((ArrayList)list).add(element);
            }
        }
        else if (spreadArgument instanceof Iterator<?>) {
            for (Iterator<?> elements = (Iterator<?>) spreadArgument; elements.hasNext(); ) {
                ((ArrayList)list).add(elements.next());
            }
        }
        else {
            throw new UnsupportedOperationException("Don't know how to spread " + spreadArgument.getClass());
        }
    }

    public int size() {
        return ((ArrayList)list).size();
    }

    /**
     * Returns null whatever list holds.
     */
    public Bundle getConnectionHint() {
        return null;
    }

    public boolean isConnected() {
        return ((zaar)list).isConnected();
    }

    /**
     * Uses the Context role: the directory is created under the app's files directory if absent,
     * and if mkdirs fails a warning is logged and null is returned, so callers must handle null.
     */
    public File getFilesDir() {
        File file = new File(((Context)list).getFilesDir(), ".com.google.firebase.crashlytics");
        if (!file.exists() && !file.mkdirs()) {
            Log.w("FirebaseCrashlytics", "Couldn't create file", null);
            return null;
        }
        return file;
    }

    /**
     * Uses the HashMap role, mapping key to an inner map of sensorEvent to float[]; each miss,
     * including a key mapped to null, a null array or an offset past the end, returns NaN.
     * Example: values {1.0, 2.0} give 2.0 at offset 1 and NaN at offset 2. offset must not be
     * negative, since a negative one passes the length check and indexes the array.
     */
    public float getFloatValue(Object key, String sensorEvent, int offset) {
        if(!((HashMap)list).containsKey(key)) {
            return Float.NaN;
        }

        HashMap<String,float[]> coordMap = (HashMap)((HashMap)list).get(key);
        if(coordMap==null || coordMap.containsKey(sensorEvent)==false) {
            return Float.NaN;
        }

        float[] values = coordMap.get(sensorEvent);
        if(values==null) {
            return Float.NaN;
        }

        if(values.length>offset) {
            return values[offset];
        }
        return Float.NaN;
    }

    /**
     * Requires the TaskCompletionSource role and a Status argument; null is passed as the second
     * argument.
     */
    public void setResult(Object result) {
        TaskUtil.setResultOrApiException((Status) result, null, (TaskCompletionSource)list);
    }

    /**
     * Builds the deserialization components for a JVM module.
     */
    public SpreadBuilder(StorageManager storageManager, ModuleDescriptor moduleDescriptor, DeserializationConfiguration configuration, JavaClassDataFinder classDataFinder, BinaryClassAnnotationAndConstantLoaderImpl annotationAndConstantLoader, LazyJavaPackageFragmentProvider packageFragmentProvider, NotFoundClasses notFoundClasses, ErrorReporter errorReporter, LookupTracker lookupTracker, ContractDeserializer contractDeserializer, NewKotlinTypeChecker kotlinTypeChecker) {

        LocalClassifierTypeSettings.Default localClassifierTypeSettings;
        JavaFlexibleTypeDeserializer flexibleTypeDeserializer;
        List fictitiousClassDescriptorFactories;
        AdditionalClassPartsProvider additionalClassPartsProvider;
        PlatformDependentDeclarationFilter platformDependentDeclarationFilter;

        ExtensionRegistryLite extensionRegistryLite;

        // Only kotlinTypeChecker is checked here; a null moduleDescriptor fails at the next call.
        Intrinsics.checkParameterIsNotNull(kotlinTypeChecker, "kotlinTypeChecker");

        KotlinBuiltIns kotlinBuiltIns = moduleDescriptor.getBuiltIns();

        // Built-ins of any other type count as absent, so the cast below sees only a JvmBuiltIns
        // or null.
        if (!(kotlinBuiltIns instanceof JvmBuiltIns)) {
            kotlinBuiltIns = null;
        }

        JvmBuiltIns jvmBuiltIns = (JvmBuiltIns) kotlinBuiltIns;

        localClassifierTypeSettings = LocalClassifierTypeSettings.Default.INSTANCE;
        flexibleTypeDeserializer = JavaFlexibleTypeDeserializer.INSTANCE;
        fictitiousClassDescriptorFactories = EmptyList.INSTANCE;
        // The empty branch keeps the value assigned inside the condition; getSettings() supplies
        // both the parts provider and, below, the declaration filter, with None and
        // NoPlatformDependent as fallbacks when built-ins or settings are missing.
        if (jvmBuiltIns != null && (additionalClassPartsProvider = jvmBuiltIns.getSettings()) != null) {

        } else {
            additionalClassPartsProvider = AdditionalClassPartsProvider.None.INSTANCE;
        }
        if (jvmBuiltIns != null && (platformDependentDeclarationFilter = jvmBuiltIns.getSettings()) != null) {

        } else {
            platformDependentDeclarationFilter = PlatformDependentDeclarationFilter.NoPlatformDependent.INSTANCE;
        }
        JvmProtoBufUtil protoBufUtil = JvmProtoBufUtil.INSTANCE;
        extensionRegistryLite = JvmProtoBufUtil.EXTENSION_REGISTRY;

        // Arguments must follow the DeserializationComponents constructor's order; the result
        // becomes list and gives this instance the deserialization role.
        list = new DeserializationComponents(storageManager, moduleDescriptor, configuration, classDataFinder, annotationAndConstantLoader, packageFragmentProvider, localClassifierTypeSettings, errorReporter, lookupTracker, flexibleTypeDeserializer, fictitiousClassDescriptorFactories, notFoundClasses, contractDeserializer, additionalClassPartsProvider, platformDependentDeclarationFilter, extensionRegistryLite, kotlinTypeChecker);
    }

    public SpreadBuilder(zaar client) {
        list = client;
    }

    // kind 2 holds a map, kind 5 leaves the list unset, any other kind holds a set
    public SpreadBuilder(int kind, ConstructorMarker marker) {
        // marker is not read. With kind 5, list stays null, so getRegisteredVersions would throw
        // NullPointerException when taking the lock.
        if (kind != 2) {
            if (kind != 5) {
                list = new HashSet<>();
                return;
            }
            return;
        }
        list = new HashMap<>();
    }

    /**
     * Locks on the set itself and returns an unmodifiable view rather than a copy, so later
     * additions show through it, and iterating the view after return is not covered by the lock.
     */
    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (list) {
            return Collections.unmodifiableSet(((Set<LibraryVersion>)list));
        }
    }
}
