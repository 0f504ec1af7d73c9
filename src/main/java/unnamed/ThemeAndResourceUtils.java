/*
 * Collects static helpers of several kinds. Some pick a path by SDK level for permissions,
 * broadcast receivers, foreground services and the main executor. Theme checks throw when a
 * component's required attributes are missing, and a ColorStateList lookup is backed by a shared
 * cache guarded by FontLoader2.LOCK. Others handle coroutine contexts and undispatched starts,
 * parse seek tables, SEI caption messages and leading ID3 tags from ParsableByteArray or
 * ExtractorInput, escape bytes and close resources. The instance side implements
 * MetadataBufferDecoder, and parseBuffer validates the buffer before handing it to parseChunk.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvilin.resalaty.R;

import java.io.EOFException;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import okhttp3.Handshake;
import androidx.media3.common.util.Util;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.util.Assertions;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Instance methods give MetadataBufferDecoder defaults, most of them empty; the other members are
 * static helpers usable without a subclass.
 */
public abstract class ThemeAndResourceUtils implements MetadataBufferDecoder {
    public static final SymbolToken RESUME_TOKEN = new SymbolToken("RESUME_TOKEN", 4);
    public static final DefaultCallback DEFAULT_CALLBACK = new DefaultCallback(28);
    public static final SymbolToken NULL = new SymbolToken("NULL", 4);
    public static final SymbolToken UNINITIALIZED = new SymbolToken("UNINITIALIZED", 4);
    public static final int[] COLOR_PRIMARY_ATTRS = {R.attr.colorPrimary};
    public static final int[] COLOR_PRIMARY_VARIANT_ATTRS = {R.attr.colorPrimaryVariant};

    /**
     * Tests min before max, so with min above max a value below min returns min and any other
     * out-of-range value returns max: clamp(5, 10, 3) gives 10, clamp(12, 10, 3) gives 3.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /** A thread-safe pool keeping up to maxSize released objects; the factory makes new ones. */
    public static CryptoHolder newBufferedChannel(int maxSize, PoolFactory factory) {
        return new CryptoHolder(maxSize, factory);
    }

    /**
     * Describes a component that provides only LibraryVersion and has no dependencies; the fixed
     * instance built from the two strings is handed out through InstanceFactory, and the sets are
     * passed as copies.
     */
    public static ComponentDescriptor libraryVersionComponent(String libraryName, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(QualifiedType.of(LibraryVersion.class));
        InstanceFactory instanceFactory = new InstanceFactory(0, libraryVersion);
        return new ComponentDescriptor(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, instanceFactory, hashSet3);
    }

    /**
     * Like libraryVersionComponent, but a ContextComponentFactory built from the name and the
     * extractor supplies the instance, and the component declares a required Context dependency.
     * The classes array is empty, so the loop adds no extra provided types.
     */
    public static ComponentDescriptor libraryVersionFromContext(String str, VersionExtractor versionExtractor) {
        Class[] classes = new Class[0];
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(QualifiedType.of(LibraryVersion.class));
        for (Class cls : classes) {
            Coroutines.checkNotNull(cls, "Null interface");
            hashSet.add(QualifiedType.of(cls));
        }
        Dependency dependency = Dependency.required(Context.class);
        // A component may not depend on a type it provides itself; that case throws instead of
        // building the descriptor.
        if (!hashSet.contains(dependency.type)) {
            hashSet2.add(dependency);
            ContextComponentFactory factory = new ContextComponentFactory(str, 10, versionExtractor);
            return new ComponentDescriptor(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, factory, hashSet3);
        }
        KeyParameterParser.throwIllegal("Components are not allowed to depend on interfaces they themselves provide.");
        return null;
    }

    /**
     * A null permission throws. Below API 33 POST_NOTIFICATIONS is not a runtime permission, so it
     * counts as granted (0) when notifications are enabled and denied (-1) otherwise; every other
     * permission is checked for this process's pid and uid.
     */
    public static int checkSelfPermission(Context context, String str) {
        if (str == null) {
            Unreachable.throwNullPointer("permission must be non-null");
            return 0;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            return !androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled() ? -1 : 0;
        }
        return context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Returns the empty context when the element's own key equals key, otherwise the element
     * unchanged; a null key fails at the getClass call.
     */
    public static CoroutineContextElement minusKey(CoroutineContext.Element element, JobContext key) {
        key.getClass();
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyContext.INSTANCE : (CoroutineContextElement) element;
    }

    public static CoroutineContextElement plus(CoroutineContext.Element element, CoroutineContextElement context) {
        context.getClass();
        CoroutineContextElement self = (CoroutineContextElement) element;
        // Adding the empty context leaves the element as it is; otherwise the other context is
        // folded onto it with FoldOperation.
        if (context == EmptyContext.INSTANCE) {
            return self;
        }
        return (CoroutineContextElement) context.fold(self, new FoldOperation(1));
    }

    /**
     * Runs block on the calling thread with receiver and coroutine as its continuation, turning
     * anything it throws into an ExceptionResult. If the block suspended, COROUTINE_SUSPENDED is
     * returned. Otherwise the coroutine is completed once with the result, and the caller gets
     * COROUTINE_SUSPENDED while children are still running, the thrown cause when the final state
     * is exceptional, or the unboxed value.
     */
    public static final Object startUndispatchedOrReturn(DelegatingSink coroutine, DelegatingSink receiver, Function2 block) {
        // checked exceptions from the block are passed on without being declared
        try {
            Object result;
            try {
                // Checks that block really takes two arguments before it is called.
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                result = block.invoke(receiver, coroutine);
            } catch (Throwable th) {
                result = new ExceptionResult(th, false);
            }
            Object returnValue = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != returnValue) {
                Object state = coroutine.makeCompletingOnce(result);
                if (state != kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof ExceptionResult) {
                        throw ((ExceptionResult) state).cause;
                    }
                    returnValue = kotlinx.coroutines.JobSupportKt.unboxState(state);
                }
            }
            return returnValue;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * The cast to T is erased, so the throwable leaves unchanged without a throws clause; the
     * RuntimeException return type only lets callers write throw rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Skips a one-byte header, reads a 24-bit body length and allows one point per 18 bytes: an
     * 8-byte sample number, an 8-byte offset and 2 skipped bytes. A length of 54 gives 3 points; a
     * length of 40 gives 2, and the last 4 bytes are skipped at the end.
     */
    public static TimestampSource2 parseSeekTable(ParsableByteArray data) {
        data.skipBytes(1);
        int length = data.readUnsignedInt24();
        long end = data.getPosition() + ((long) length);
        int count = length / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        for (int i = 0; i < count; i++) {
            long sampleNumber = data.readLong();
            // A sample number of -1 ends the table early; both arrays are cut to the i points
            // already read.
            if (sampleNumber == -1) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            sampleNumbers[i] = sampleNumber;
            offsets[i] = data.readLong();
            data.skipBytes(2);
        }
        // Moves to the computed end of the body whatever was read, covering both the early stop
        // and any leftover bytes.
        data.skipBytes((int) (end - data.getPosition()));
        return new TimestampSource2(sampleNumbers, 9, offsets);
    }

    public static Executor getMainExecutor(Context context) {
        // From API 28 the context supplies its own main-thread executor; earlier versions post to
        // a Handler on the main looper instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return context.getMainExecutor();
        }
        return new HandlerExecutor(new Handler(context.getMainLooper()), 2);
    }

    public static String getDynamicReceiverPermission(ContextWrapper contextWrapper) {
        String str = contextWrapper.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        // The permission is named after the app's package; if the app does not hold it, a runtime
        // exception is thrown instead of returning.
        if (ContextCompat.checkSelfPermission(contextWrapper, str) != 0) {
            Unreachable.throwRuntime("Permission " + str + " is required by your application to receive broadcasts, please add it to your manifest");
            return null;
        }
        return str;
    }

    /**
     * True only on SDK 34 for a NoSuchMethodError whose message names a ResourceBusyException
     * constructor; a null message gives false.
     */
    public static boolean isResourceBusyError(Throwable th) {
        return Util.SDK_INT == 34 && (th instanceof NoSuchMethodError) && th.getMessage() != null && th.getMessage().contains("Landroid/media/ResourceBusyException;.<init>(");
    }

    /**
     * Same test as isResourceBusyError, matching the NotProvisionedException constructor instead.
     */
    public static boolean isNotProvisionedError(Throwable th) {
        return Util.SDK_INT == 34 && (th instanceof NoSuchMethodError) && th.getMessage() != null && th.getMessage().contains("Landroid/media/NotProvisionedException;.<init>(");
    }

    /**
     * Escapes double quote, single quote and backslash with a backslash and bytes 7 to 13 with
     * their C letter escapes. Printable ASCII 32 to 126 is kept, and every other byte is written
     * as three octal digits.
     */
    public static String escapeBytes(ByteString byteString) {
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte b = byteString.byteAt(i);
            if (b == 34) {
                sb.append("\\\"");
            } else if (b == 39) {
                sb.append("\\'");
            } else if (b != 92) {
                switch (b) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        if (b >= 32 && b <= 126) {
                            sb.append((char) b);
                        } else {
                            // octal escape
                            sb.append('\\');
                            // The byte is signed, so the unsigned shift works on its sign-extended
                            // int; masking the top digit with 3 keeps only the byte's own high
                            // bits. Byte 0xFF (-1) becomes \377 and 0x80 (-128) becomes \200.
                            sb.append((char) (((b >>> 6) & 3) + 48));
                            sb.append((char) (((b >>> 3) & 7) + 48));
                            sb.append((char) ((b & 7) + 48));
                        }
                        break;
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * No-op default for this decoder hook; the other empty instance methods below likewise do
     * nothing.
     */
    public void reset() {
    }

    /**
     * True when the host ends with ".livekit.cloud" or ".livekit.run", compared case-sensitively.
     * "a.livekit.cloud" matches, but the bare "livekit.cloud" does not because the suffix includes
     * the leading dot. A URI without a host gives false.
     */
    public static final boolean isLivekitHost(URI uri) {
        if (uri.getHost() == null) {
            return false;
        }
        String host = uri.getHost();
        host.getClass();
        if (!StringsKt.endsWith(host, ".livekit.cloud", false)) {
            String host2 = uri.getHost();
            host2.getClass();
            if (!StringsKt.endsWith(host2, ".livekit.run", false)) {
                return false;
            }
        }
        return true;
    }

    public void onEnabledChanged(boolean enabled) {
    }

    public static Handshake parseHandshake(SSLSession sSLSession) throws IOException {
        // A missing cipher suite or protocol throws IllegalStateException. The NULL cipher suites
        // and protocol NONE throw IOException, because no real handshake took place. An unverified
        // peer yields an empty peer list instead of failing.
        return Handshake.get(sSLSession);
    }

    /**
     * Rejects the whole request when any entry is null or empty. Below API 33 it records the
     * positions of POST_NOTIFICATIONS entries, which need no runtime request there.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        HashSet hashSet = new HashSet();
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.isEmpty(permissions[i])) {
                StringBuilder sb = new StringBuilder("Permission request for permissions ");
                KeyParameterParser.throwIllegal(TextUtil.appendPair(Arrays.toString(permissions), " must not contain null or empty values", sb));
                return;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                    hashSet.add(Integer.valueOf(i));
                }
            }
        }
        int size = hashSet.size();
        String[] filteredPermissions = size > 0 ? new String[permissions.length - size] : permissions;
        if (size > 0) {
            // If every entry is POST_NOTIFICATIONS on an older platform, nothing is requested at
            // all.
            if (size == permissions.length) {
                return;
            }
            int filteredCount = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (!hashSet.contains(Integer.valueOf(i))) {
                    filteredPermissions[filteredCount] = permissions[i];
                    filteredCount++;
                }
            }
        }
        activity.requestPermissions(permissions, requestCode);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // From API 26 the platform foreground-service start is used through NotificationApi;
        // earlier versions fall back to startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationApi.startForegroundServiceCompat(context, intent);
        } else {
            context.startService(intent);
        }
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Same ordering as the int version; a NaN value fails both comparisons and is returned
     * unchanged.
     */
    public static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Looks up a cache keyed by Resources and theme that holds one entry per resource id. On a
     * miss it inflates the XML color list and caches it, and it falls back to
     * Resources.getColorStateList for plain colors or failed inflation.
     */
    public static ColorStateList getColorStateList(int resId, Context context) {
        ColorStateList colorStateListB;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesThemeKey resourcesThemeKey = new ResourcesThemeKey(resources, theme);
        // The cache is shared across threads; lookup and insertion take the lock separately, so
        // two threads may both inflate the same list.
        synchronized (FontLoader2.LOCK) {
            SparseArray sparseArray = (SparseArray) FontLoader2.CACHE.get(resourcesThemeKey);
            ColorStateList colorStateList = null;
            if (sparseArray != null && sparseArray.size() > 0) {
                CachedColorStateList cached = (CachedColorStateList) sparseArray.get(resId);
                if (cached != null) {
                    // An entry is reused only if it was made under an equal configuration and the
                    // same theme hash, with 0 standing for no theme; otherwise it is dropped so it
                    // is rebuilt below.
                    if (cached.configuration.equals(resources.getConfiguration()) && ((theme == null && cached.themeHash == 0) || (theme != null && cached.themeHash == theme.hashCode()))) {
                        colorStateList = cached.value;
                    } else {
                        sparseArray.remove(resId);
                    }
                }
            }
            colorStateListB = colorStateList;
        }
        if (colorStateListB != null) {
            return colorStateListB;
        }
        ThreadLocal threadLocal = FontLoader2.TYPED_VALUE;
        // One TypedValue per thread is reused for the lookup instead of allocating one each time.
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        // Resolving references means type describes the final value, not an intermediate
        // reference.
        resources.getValue(resId, typedValue, true);
        int valueType = typedValue.type;
        // plain color values are left to the framework
        if (valueType >= 28 && valueType <= 31) {
            colorStateListB = null;
        } else {
            XmlResourceParser xml = resources.getXml(resId);
            try {
                colorStateListB = androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                // Inflation failure is only logged; colorStateListB stays null and the framework
                // lookup below handles the id.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (colorStateListB != null) {
            synchronized (FontLoader2.LOCK) {
                WeakHashMap weakHashMap = FontLoader2.CACHE;
                SparseArray sparseArray2 = (SparseArray) weakHashMap.get(resourcesThemeKey);
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray();
                    weakHashMap.put(resourcesThemeKey, sparseArray2);
                }
                // The entry records the configuration and theme it was built under, so the check
                // above can tell when it is stale.
                sparseArray2.append(resId, new CachedColorStateList(colorStateListB, resourcesThemeKey.resources.getConfiguration(), theme));
            }
            return colorStateListB;
        }
        return resources.getColorStateList(resId, theme);
    }

    /**
     * Flags bit 2 marks the receiver exported and bit 4 marks it not exported; exactly one must be
     * set, or the method throws. API 33 and up pass the flags to the platform, and API 26 to 32
     * use the compat path.
     */
    public static void registerReceiver(ContextWrapper contextWrapper, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        boolean exported = (flags & 2) != 0;
        boolean notExported = (flags & 4) != 0;
        if (!exported && !notExported) {
            KeyParameterParser.throwIllegal("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
        } else if (exported && notExported) {
            KeyParameterParser.throwIllegal("Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationApi.registerReceiverUnchecked(contextWrapper, broadcastReceiver, intentFilter, flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationApi.registerReceiverCompat(contextWrapper, broadcastReceiver, intentFilter, flags);
        } else if (notExported) {
            contextWrapper.registerReceiver(broadcastReceiver, intentFilter, getDynamicReceiverPermission(contextWrapper), null);
        } else {
            contextWrapper.registerReceiver(broadcastReceiver, intentFilter, null, null);
        }
    }

    /**
     * Runs both theme checks first, so a misconfigured theme throws before attributes are read;
     * the caller owns the returned TypedArray and must recycle it.
     */
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr, int defStyleRes, int... textAppearanceResIndices) {
        checkThemeAttributes(context, attributeSet, defStyleAttr, defStyleRes);
        checkTextAppearanceAttrs(context, attributeSet, attrs, defStyleAttr, defStyleRes, textAppearanceResIndices);
        return context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes);
    }

    public void setMode(int i) {
    }

    /**
     * When index 1 of attrSet41 is true, colorPrimaryVariant must be in the theme unless
     * isMaterialTheme resolves to a non-false value; type 18 with data 0 is a boolean false.
     * colorPrimary is required in every case.
     */
    public static void checkThemeAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.attrSet41, defStyleAttr, defStyleRes);
        boolean materialCheck = typedArrayObtainStyledAttributes.getBoolean(1, false);
        typedArrayObtainStyledAttributes.recycle();
        if (materialCheck) {
            TypedValue typedValue = new TypedValue();
            if (!context.getTheme().resolveAttribute(R.attr.isMaterialTheme, typedValue, true) || (typedValue.type == 18 && typedValue.data == 0)) {
                checkStyleAttrs(context, COLOR_PRIMARY_VARIANT_ATTRS, "Theme.MaterialComponents");
            }
        }
        checkStyleAttrs(context, COLOR_PRIMARY_ATTRS, "Theme.AppCompat");
    }

    public static void checkTextAppearanceAttrs(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr, int defStyleRes, int... textAppearanceResIndices) {
        boolean valid;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.attrSet41, defStyleAttr, defStyleRes);
        // With index 2 of attrSet41 false, no text appearance check is made.
        if (!typedArrayObtainStyledAttributes.getBoolean(2, false)) {
            typedArrayObtainStyledAttributes.recycle();
            return;
        }
        // Given indices, each one must resolve to a resource id in attrs, and the first -1 fails;
        // without indices, index 0 of attrSet41 must hold one.
        if (textAppearanceResIndices.length != 0) {
            TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes);
            int length = textAppearanceResIndices.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    typedArrayObtainStyledAttributes2.recycle();
                    valid = true;
                    break;
                } else if (typedArrayObtainStyledAttributes2.getResourceId(textAppearanceResIndices[index], -1) == -1) {
                    typedArrayObtainStyledAttributes2.recycle();
                    valid = false;
                    break;
                } else {
                    index++;
                }
            }
        } else {
            valid = typedArrayObtainStyledAttributes.getResourceId(0, -1) != -1;
        }
        typedArrayObtainStyledAttributes.recycle();
        if (valid) {
            return;
        }
        KeyParameterParser.throwIllegal("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
    }

    /**
     * Throws, naming the required theme, when the current theme has no value for any attribute in
     * iArr; the array is recycled on both paths.
     */
    public static void checkStyleAttrs(Context context, int[] iArr, String str) {
        TypedArray typedArray = context.obtainStyledAttributes(iArr);
        for (int i = 0; i < iArr.length; i++) {
            if (!typedArray.hasValue(i)) {
                typedArray.recycle();
                KeyParameterParser.throwIllegal("The style on this component requires your app theme to be " + str + " (or a descendant).");
                return;
            }
        }
        typedArray.recycle();
    }

    public void seekTo(int i) {
    }

    public void skipTo(int i) {
    }

    /**
     * The header's 0x40 bit must be set, or only the header byte is consumed. Its low five bits
     * count three-byte entries after one skipped byte, so a header of 0x43 gives 9 bytes. Each
     * sink gets the same bytes by rewinding to the start position, and the timestamp must not be
     * the unset value.
     */
    public static void outputCeaSamples(long j, ParsableByteArray data, MessageSink[] messageSinkArr) {
        int header = data.readUnsignedByte();
        if ((header & 64) != 0) {
            data.skipBytes(1);
            int size = (header & 31) * 3;
            int startPosition = data.getPosition();
            for (MessageSink messageSink : messageSinkArr) {
                data.setPosition(startPosition);
                messageSink.sendHeader(data, size, 0);
                Assertions.checkState(j != -9223372036854775807L);
                messageSink.sendPacket(j, 1, size, 0, null);
            }
        }
    }

    public void setActive(boolean b) {
    }

    /**
     * An InterceptedContinuation is replaced by its intercepted() form; any other continuation is
     * returned as is, and null fails at getClass.
     */
    public static ContextHolder unwrapDelegate(ContextHolder continuation) {
        InterceptedContinuation interceptedContinuation;
        continuation.getClass();
        if (continuation instanceof InterceptedContinuation) {
            interceptedContinuation = (InterceptedContinuation) continuation;
        } else {
            interceptedContinuation = null;
        }
        return interceptedContinuation != null ? interceptedContinuation.intercepted() : continuation;
    }

    /**
     * Walks SEI messages until at most one byte is left, forwarding caption payloads to
     * outputCeaSamples. Type and size are each the sum of bytes read while the byte is 255, so FF
     * FF 05 gives 515. Running out of bytes mid-field yields -1.
     */
    public static void consumeSeiNalUnits(long j, ParsableByteArray data, MessageSink[] messageSinkArr) {
        while (true) {
            int bytesLeft = data.bytesLeft();
            int matches = 1;
            if (bytesLeft <= 1) {
                return;
            }
            int payloadType = 0;
            int typeByte;
            do {
                if (data.bytesLeft() == 0) {
                    payloadType = -1;
                    break;
                }
                typeByte = data.readUnsignedByte();
                payloadType += typeByte;
            } while (typeByte == 255);
            int payloadSize = 0;
            int sizeByte;
            do {
                if (data.bytesLeft() == 0) {
                    payloadSize = -1;
                    break;
                }
                sizeByte = data.readUnsignedByte();
                payloadSize += sizeByte;
            } while (sizeByte == 255);
            // The next message's start is fixed before the payload is parsed, so partial reads
            // inside it do not matter.
            int nextPosition = data.getPosition() + payloadSize;
            // A size of -1, or one longer than the remaining bytes, is malformed: the rest is
            // skipped by jumping to the limit, which ends the loop. A type cut short leaves no
            // bytes for the size, so it also lands here.
            if (payloadSize != -1 && payloadSize <= data.bytesLeft()) {
                // Only payload type 4 of at least 8 bytes is inspected; other messages are skipped
                // whole.
                if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = data.readUnsignedByte();
                    int providerCode = data.readUnsignedShort();
                    int userIdentifier = providerCode == 49 ? data.readInt() : 0;
                    int userDataTypeCode = data.readUnsignedByte();
                    if (providerCode == 47) {
                        data.skipBytes(1);
                    }
                    int isCaption;
                    // Only payloads carrying the fixed country, provider and data-type codes
                    // tested here count as captions. For provider 49 the four-byte user identifier
                    // must also match, and provider 47 skips one byte after the type code.
                    if (countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3) {
                        isCaption = 1;
                    } else {
                        isCaption = 0;
                    }
                    if (providerCode == 49) {
                        if (userIdentifier != 1195456820) {
                            matches = 0;
                        }
                        isCaption &= matches;
                    }
                    if (isCaption != 0) {
                        outputCeaSamples(j, data, messageSinkArr);
                    }
                }
            } else {
                Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPosition = data.limit();
            }
            data.setPosition(nextPosition);
        }
    }

    public TimedEntryList parseBuffer(SlotHolder slotHolder) {
        // parseChunk receives the same buffer, which must start at position 0 and be backed by an
        // array with no offset, so array indexes equal buffer positions.
        ByteBuffer byteBuffer = slotHolder.data;
        byteBuffer.getClass();
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return parseChunk(slotHolder, byteBuffer);
    }

    public TimedEntryList parseChunk(SlotHolder slotHolder, ByteBuffer byteBuffer) {
        // Decodes nothing in this base class.
        return null;
    }

    public static LimitedChannel createLimited(int capacity, ChannelSource source) {
        // Every channel built here shares DEFAULT_CALLBACK.
        CapacityLimit limit = new CapacityLimit(capacity);
        return new LimitedChannel(limit, source, DEFAULT_CALLBACK, false, 7);
    }

    public static void releasePoolingContainers(View view) {
        view.getClass();
        // The view itself, then every descendant (the ViewTreeWalker sequence).
        java.util.Iterator<View> iterator = ViewTreeWalkerKt.getViewTreeWalker(view).iterator();
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            // A holder is created and tagged on first visit, so each view keeps one holder across
            // calls.
            PoolingListenerHolder holder = (PoolingListenerHolder) child.getTag(R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new PoolingListenerHolder();
                child.setTag(R.id.pooling_container_listener_holder_tag, holder);
            }
            ArrayList arrayList = holder.listeners;
            int last = arrayList.size() - 1;
            if (-1 < last) {
                arrayList.get(last).getClass();
                SwitchDispatcher.throwClassCast();
                break;
            }
        }
    }

    /**
     * Peeks consecutive ID3 tags at the start of the input. Only the first tag is decoded; later
     * tags are skipped. When decodeFrames is false, NO_FRAMES is passed to the decoder.
     */
    public static TimedEntryList readId3Metadata(ExtractorInput extractorInput, boolean decodeFrames) {
        Id3Decoder.FramePredicate framePredicate = decodeFrames ? null : Id3FrameDecoder.NO_FRAMES;
        // Ten bytes hold one tag header: the three-byte marker, three bytes skipped below and a
        // four-byte synchsafe size.
        ParsableByteArray scratch = new ParsableByteArray(10);
        TimedEntryList metadata = null;
        int i = 0;
        while (true) {
            try {
                // peekFully ends the input with an EOFException it does not declare
                if (false) {
                    throw (EOFException) null;
                }
                extractorInput.peekFully(scratch.getData(), 0, 10);
            } catch (EOFException unused) {
                break;
            }
            scratch.setPosition(0);
            // "ID3" tag marker
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            scratch.skipBytes(3);
            // The size excludes the 10-byte header, so a size of 1000 gives a full tag of 1010
            // bytes.
            int tagLength = scratch.readSynchSafeInt();
            int fullLength = tagLength + 10;
            if (metadata == null) {
                byte[] bArr = new byte[fullLength];
                System.arraycopy(scratch.getData(), 0, bArr, 0, 10);
                // The header already peeked is copied in, and only the remaining body is peeked
                // after it.
                extractorInput.peekFully(bArr, 10, tagLength);
                metadata = new Id3FrameDecoder(framePredicate).decode(fullLength, bArr);
            } else {
                extractorInput.advancePeekPosition(tagLength);
            }
            i += fullLength;
        }
        // Peeking is rewound, then advanced by the total length of all tags, so the next peek
        // starts just after them while the read position is unchanged.
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(i);
        // A decoded tag with no entries is reported as no metadata.
        if (metadata != null && metadata.entries.length != 0) {
            return metadata;
        }
        return null;
    }

    /**
     * With a cause, a failure in close is attached to it as suppressed and not thrown, so the
     * original error stays primary. Without a cause, any close failure escapes through
     * rethrowUnchecked.
     */
    public static final void closeFinally(AutoCloseable closeable, Throwable cause) {
        // checked exceptions from close are passed on without being declared
        try {
            if (closeable != null) {
                if (cause != null) {
                    try {
                        closeable.close();
                        return;
                    } catch (Throwable closeException) {
                        kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                        return;
                    }
                }
                if (closeable instanceof AutoCloseable) {
                    closeable.close();
                } else if (closeable instanceof ExecutorService) {
                    ExecutorService service = (ExecutorService) closeable;
                    if (service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if (!terminated) {
                            service.shutdown();
                            int interrupted = 0;
                            while (!terminated) {
                                try {
                                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (interrupted == 0) {
                                        service.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                            if (interrupted != 0) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (closeable instanceof TypedArray) {
                    ((TypedArray) closeable).recycle();
                } else if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) closeable).release();
                } else {
                    if (!(closeable instanceof MediaDrm)) {
                        ErrorHelper.throwUnsupported();
                        return;
                    }
                    ((MediaDrm) closeable).release();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }
}
