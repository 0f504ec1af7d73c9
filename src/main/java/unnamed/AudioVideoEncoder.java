/*
 * Bundles many unrelated roles behind the interfaces it implements, choosing its state by
 * constructor: each constructor sets mode and usually fills primary and secondary with what one
 * role needs. The roles include picking and configuring audio and video encoders, converting JSON
 * bodies with Gson, adapting OkHttp callbacks to Retrofit callbacks, adding glyph spans to text,
 * reading and writing WorkManager preferences, writing CEA caption samples, completing a deferred
 * result from listeners, and supplying injected objects. Methods cast primary and secondary to the
 * types their matching constructor stored, so calling a method built for another role usually
 * fails with a ClassCastException.
 */
package unnamed;

import androidx.media3.common.util.Util;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Size;

import androidx.work.impl.WorkDatabase;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.welvilin.resalaty.R;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;
import java.lang.reflect.Type;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Callback;
import androidx.media3.common.util.Assertions;
import com.google.android.material.resources.MaterialResources;

public final class AudioVideoEncoder implements
        ResponseParser,
        AsyncRequestHandler,
        TextFilter,
        BodyConverter,
        okhttp3.Callback,
        Supplier {

    /**
     * Role code set by each constructor; among the methods only get() switches on it, while the
     * others rely on what primary and secondary hold.
     */
    public final int mode;

    public static final KeyHolder CALENDAR_KEYS = new KeyHolder();
    public static final ValueHolder CALENDAR_VALUES = new ValueHolder();

    /**
     * Role-specific state whose type depends on the constructor, for example the Context for the
     * encoder methods, the Gson for convert or the WorkDatabase for the preference methods.
     */
    public Object primary;

    /**
     * Companion to primary, e.g. the TypeAdapter for convert, the WorkSpecDao in mode 0, the
     * encoder settings in mode 7 or the caption track outputs in mode 19.
     */
    public Object secondary;

    /**
     * Mode 4: reads the attributes of the theme's Material calendar style and builds style objects
     * from several of its resource ids, but stores only the ones at indexes 9 and 10, as primary
     * and secondary.
     */
    public AudioVideoEncoder(Context context) {
        this.mode = 4;

        // The resolved attribute's data is the style resource whose values fill the attribute set;
        // the index numbers below are positions in AttrIds.attrSet21.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                CollectionUtils.resolveOrThrow(R.attr.materialCalendarStyle, context, com.google.android.material.datepicker.MaterialCalendar.class.getCanonicalName()).data,
                AttrIds.attrSet21);
        PesPayloadFactory.create(
                obtainStyledAttributes.getResourceId(4, 0),
                context);
        PesPayloadFactory.create(
                obtainStyledAttributes.getResourceId(2, 0),
                context);
        PesPayloadFactory.create(
                obtainStyledAttributes.getResourceId(3, 0),
                context);
        PesPayloadFactory.create(
                obtainStyledAttributes.getResourceId(5, 0),
                context);

        ColorStateList colors = MaterialResources.getColorStateList(context, obtainStyledAttributes, 7);
        StyledFeedOption primaryStyle = PesPayloadFactory.create(obtainStyledAttributes.getResourceId(9, 0), context);
        PesPayloadFactory.create(obtainStyledAttributes.getResourceId(8, 0), context);
        this.primary = primaryStyle;
        this.secondary = PesPayloadFactory.create(
                obtainStyledAttributes.getResourceId(10, 0),
                context);
        new Paint().setColor(colors.getDefaultColor());
        obtainStyledAttributes.recycle();
    }

    /**
     * Mode 0: the database and a WorkSpecDao over it back getLongPreference and insertWork.
     */
    public AudioVideoEncoder(WorkDatabase database) {
        this.mode = 0;
        this.primary = database;
        this.secondary = new WorkSpecDao(database);
    }

    /**
     * Builds the error thrown when no suitable encoder exists: the message goes into an
     * IllegalArgumentException with error code 4003, together with a CancellationSignal2 holding
     * the format's text form and whether its MIME type is video.
     */
    public static RendererException createCodecException(ChunkData chunk, String errorString) {
        return RendererException.create(
                new IllegalArgumentException(errorString), 4003,
                new CancellationSignal2(
                        chunk.toString(), androidx.media3.common.MimeTypes.isVideo(chunk.sampleMimeType), false, null));
    }

    /**
     * Keeps, in input order, the codecs with the lowest score from the strategy, treating
     * Integer.MAX_VALUE as rejected. For scores 5, 3, MAX_VALUE, 3 the first codec is kept,
     * cleared when 3 is seen, and the result holds the second and fourth; empty input or all
     * rejected gives an empty list.
     */
    public static ImmutableList filterBestCodecs(
            ImmutableList codecInfos, ItemLayoutable strategy) {
        ArrayList arrayList = new ArrayList(codecInfos.size());
        int score = Integer.MAX_VALUE;
        for (int i = 0; i < codecInfos.size(); i++) {
            MediaCodecInfo codecInfo = (MediaCodecInfo) codecInfos.get(i);
            int e = strategy.score(codecInfo);
            if (e != Integer.MAX_VALUE) {
                if (e < score) {
                    arrayList.clear();
                    arrayList.add(codecInfo);
                    score = e;
                } else if (e == score) {
                    arrayList.add(codecInfo);
                }
            }
        }
        return ImmutableList.copyOf(arrayList);
    }

    /**
     * Reads the ItemState stored by the mode 7 constructor; any settings other than ItemState.NONE
     * count as enabled.
     */
    @Override
    public boolean isEnabled() {
        return !((ItemState) this.secondary).equals(ItemState.NONE);
    }

    /**
     * Creates an audio encoder queue: fills in a default bitrate, builds the MediaFormat and uses
     * the first encoder listed for the MIME type, with no scoring. primary must be a Context.
     */
    @Override
    public CodecSampleQueue fetch(ChunkData chunkData) throws RendererException {
        // -1 means unset; it is replaced with 131072 before the MediaFormat is built so the format
        // carries a bitrate.
        if (chunkData.averageBitrate == -1) {
            FormatBuilder builder = chunkData.buildUpon();
            builder.averageBitrate = 131072;
            chunkData = new ChunkData(builder);
        }
        String sampleMimeType = Objects.requireNonNull(chunkData.sampleMimeType);
        MediaFormat format = CollectionUtil.createMediaFormat(chunkData);

        ImmutableList encoderInfos = CodecSizes.getEncoders(sampleMimeType);
        if (encoderInfos.isEmpty()) {
            throw createCodecException(chunkData, "No audio media codec found");
        }
        return new CodecSampleQueue(
                (Context) this.primary, chunkData, format, ((MediaCodecInfo) encoderInfos.get(0)).getName(), false, null);
    }

    /**
     * Body converter: primary is the Gson and secondary the TypeAdapter for the target type, and
     * the body must hold a single JSON value.
     */
    @Override
    public Object convert(Object value) {
        try {
            ResponseBody baseSource = (ResponseBody) value;
            Gson gson = (Gson) this.primary;
            // charStream() caches its reader on the body, so a later conversion of the same body
            // reuses it instead of opening a second one. It falls back to UTF-8 when there is no
            // content type or it names no charset.
            Reader reader = baseSource.charStream();

            JsonReader newJsonReader = gson.newJsonReader(reader);
            Object result;
            try {
                result = ((TypeAdapter) this.secondary).read(newJsonReader);

                // Rejects trailing content: for a body of two objects, the adapter reads the first
                // and peek finds another token, so conversion fails.
                if (newJsonReader.peek() != JsonToken.END_DOCUMENT) {

                    throw new JsonIOException("JSON document was not fully consumed.");
                }
            } finally {
                baseSource.close();
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the original throwable, including a checked IOException, without wrapping,
            // although convert declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the holder that matches creates lazily; it is null until a matches call gets past
     * its flag check.
     */
    @Override
    public SpannableHolder getItem() {
        return (SpannableHolder) this.primary;
    }

    /**
     * Adapts an OkHttp callback to a Retrofit callback: primary is that callback and secondary the
     * request, which is reported as the call. A parsed response goes to onResponse and a parse
     * failure to onFailure.
     */
    @Override
    public void onResponse(okhttp3.Call cancellable, okhttp3.Response response) {
        Response success;
        Callback callback = (Callback) this.primary;
        RequestModel request = (RequestModel) this.secondary;
        try {
            // Response parsing and client transform errors
            success = request.parseResponse(response);
        } catch (Throwable cause) {
            // Anything not rethrown by throwIfFatal is passed to onFailure; the return below means
            // onResponse is never called after a parse failure.
            CollectionUtil.throwIfFatal(cause);
            try {
                callback.onFailure(request, cause);
            } catch (Throwable cause1) {
                CollectionUtil.throwIfFatal(cause1);

                cause1.printStackTrace();
            }

            return;
        }

        // Errors thrown by the callback after a successful parse are printed, not redirected to
        // onFailure, unless throwIfFatal rethrows them.
        try {
            callback.onResponse(request, success);
        } catch (Throwable cause) {
            CollectionUtil.throwIfFatal(cause);

            cause.printStackTrace();
        }
    }

    /**
     * Forwards the network IOException to the callback's onFailure with the request as the call;
     * errors from the callback are printed unless fatal.
     */
    @Override
    public void onFailure(okhttp3.Call cancellable, IOException e) {
        try {
            ((Callback) this.primary).onFailure(((RequestModel) this.secondary), e);
        } catch (Throwable th) {
            CollectionUtil.throwIfFatal(th);
            th.printStackTrace();
        }
    }

    /**
     * Mode 7: the Context and encoder settings used by fetch, fetchFresh and isEnabled.
     */
    public AudioVideoEncoder(TimestampSource2 source) {
        this.mode = 7;
        this.primary = (Context) source.context;
        this.secondary = (ItemState) source.settings;
    }

    /**
     * Mode 13: primary is a ModelRequest holding an empty list, an empty set and the given model,
     * and secondary a new CacheHolder.
     */
    public AudioVideoEncoder(CryptoHolder metaModel) {
        this.mode = 13;
        ModelRequest request = new ModelRequest();
        request.first = new ArrayList();
        request.second = new HashSet();
        request.third = metaModel;
        this.secondary = new CacheHolder();
        this.primary = request;
    }

    /**
     * Stores the given state as passed; the caller must supply the types the chosen role's methods
     * cast to.
     */
    public AudioVideoEncoder(Object primary, int mode, Object secondary) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Here the first object becomes secondary and the second becomes primary; the flag is ignored.
     */
    public AudioVideoEncoder(int mode, Object secondary, Object primary, boolean ignored) {
        this.mode = mode;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Adds a GlyphSpan from tagURL up to tagURLEnd for the given options and always returns true;
     * with bit 4 of the flags set nothing is added. The first call that reaches the span wraps its
     * text, reusing it when already Spannable and copying it otherwise, and later calls add spans
     * to that first text.
     */
    @Override
    public boolean matches(CharSequence style, int tagURL, int tagURLEnd, GlyphRasterizer styleOpts) {
        if ((styleOpts.flags & 4) > 0) {
            return true;
        }
        if (((SpannableHolder) this.primary) == null) {
            this.primary = new SpannableHolder(style instanceof Spannable ? (Spannable) style : new SpannableString(style));
        }

        ((TimestampAdjuster2) this.secondary).getClass();
        // Text typed at either edge does not extend the span.
        GlyphSpan span = new GlyphSpan(styleOpts);
        ((SpannableHolder) this.primary).setSpan(span, tagURL, tagURLEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Mode 12: a Handler on the given looper whose messages go to a CallbackHandler bound to this
     * object; postEvent posts through it.
     */
    public AudioVideoEncoder(PlayerState player, Looper looper) {
        this.mode = 12;
        this.secondary = player;

        Handler handler = new Handler(looper, new CallbackHandler(1, this));
        this.primary = handler;
    }

    /**
     * Returns the call unchanged when no executor is stored, otherwise wraps it in a CallRequest
     * bound to that executor.
     */
    @Override
    public Object parse(retrofit2.Call requestModel) {
        Executor grpcCallProvider = (Executor) this.secondary;
        return grpcCallProvider == null ? requestModel : new CallRequest(grpcCallProvider, requestModel);
    }

    @Override
    public Type getType() {
        return (Type) this.primary;
    }

    /**
     * Builds empty state for modes 2, 5 and 9; mode 18 leaves both fields null, and any other mode
     * gets a ListenerSet with a Deferred and registers CALENDAR_VALUES.
     */
    public AudioVideoEncoder(int mode) {
        this.mode = mode;
        switch (mode) {
            case 2:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            case 5:
                this.primary = new HashMap();
                this.secondary = new ArrayList();
                return;
            case 9:
                this.primary = new ArrayList();
                this.secondary = new ArrayList();
                return;
            case 18:
                return;
            default:
                this.primary = new ListenerSet();
                this.secondary = new Deferred();
                // addListener casts both fields, so it has to run after they are assigned.
                addListener(CALENDAR_VALUES);
                return;
        }
    }

    /**
     * Mode 19: the caption formats, plus one output slot per format that createCaptionTracks fills
     * and parseSeiData writes to.
     */
    public AudioVideoEncoder(List list) {
        this.mode = 19;
        this.primary = list;
        this.secondary = new MessageSink[list.size()];
    }

    /**
     * Creates a video encoder queue: normalizes the frame rate, checks the input is landscape or
     * square with no rotation, chooses an encoder through several scoring passes, then fills
     * encoder-specific MediaFormat keys. It throws when no encoder fits or HDR is requested
     * without support.
     */
    @Override
    public CodecSampleQueue fetchFresh(ChunkData unsupportedChunkData) throws RendererException {
        ChunkData chunkData = unsupportedChunkData;
        // An unset frame rate, or any rate on the named device below API 30, is replaced with 30
        // fps.
        if (unsupportedChunkData.frameRate == -1.0f
                || (Util.SDK_INT < 30 && Util.DEVICE.equals("joyeuse"))) {
            FormatBuilder builder = unsupportedChunkData.buildUpon();
            builder.frameRate = 30.0f;
            chunkData = new ChunkData(builder);
        }

        ColorInfo colorInfo = chunkData.colorInfo;
        String sampleMimeType = chunkData.sampleMimeType;
        int height = chunkData.height;
        int width = chunkData.width;
        Assertions.checkArgument(width != -1);
        Assertions.checkArgument(height != -1);
        // The size must be landscape or square: a 720x1280 portrait input fails this check.
        Assertions.checkArgument(height <= width);
        Assertions.checkArgument(chunkData.rotationDegrees == 0);
        Objects.requireNonNull(sampleMimeType);

        ItemState settings = (ItemState) this.secondary;
        float frameRate = chunkData.frameRate;

        ImmutableList encoderInfos = CodecSizes.getEncoders(sampleMimeType);

        MimeTypePredicate mimeTypePredicate = new MimeTypePredicate(1, sampleMimeType);
        Objects.requireNonNull(encoderInfos);
        FilteringIterable filtered = new FilteringIterable(encoderInfos, mimeTypePredicate);
        ImmutableList filteredInfos;
        // Copies the filtered encoders into an ImmutableList, using copyOf for a Collection and
        // otherwise iterating, with shortcuts for zero or one match.
        if ((Object) filtered instanceof Collection) {
            filteredInfos = ImmutableList.copyOf((Collection) (Object) filtered);
        } else {
            FilteringIterator iterator = (FilteringIterator) filtered.iterator();
            if (!iterator.hasNext()) {
                filteredInfos = ImmutableList.of();
            } else {
                Object first = iterator.next();
                if (!iterator.hasNext()) {
                    filteredInfos = ImmutableList.of(first);
                } else {
                    ImmutableList.Builder listBuilder = ImmutableList.builderWithExpectedSize(4);
                    listBuilder.add(first);
                    while (iterator.hasNext()) {
                        listBuilder.add(iterator.next());
                    }
                    filteredInfos = listBuilder.build();
                }
            }
        }

        // If the MIME predicate leaves nothing, all encoders for the type are kept instead.
        if (!filteredInfos.isEmpty()) {
            encoderInfos = filteredInfos;
        }

        ModelRequest mediaCodecListConfig = null;
        // Leaving this block through break search keeps the config null, which leads to the
        // unsupported-format error below.
        search:
        {
            if (!encoderInfos.isEmpty()) {
                CodecSizeScorer codecSizeScorer =
                        new CodecSizeScorer(sampleMimeType, width, height);
                // The first of the codecs that best fit the size decides the encoded size, which
                // may differ from the requested width and height.
                ImmutableList bestCodecs = filterBestCodecs(encoderInfos, codecSizeScorer);
                if (!bestCodecs.isEmpty()) {
                    MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) bestCodecs.get(0);
                    Size size = CodecSizes.findSize(mediaCodecInfo, sampleMimeType, width, height);
                    Objects.requireNonNull(size);
                    // Settings map as: expanded for high quality, end for level, start for profile
                    // and index for bitrate, with -1 meaning unset.
                    boolean highQuality = settings.expanded;
                    int level = settings.end;
                    int profile = settings.start;
                    int bitrate = settings.index;
                    if (!highQuality) {
                        // Bitrate comes from the settings, then the input format, then an estimate
                        // from the encoded size: 1280x720 at 30 fps gives 1280*720*30*0.07*2,
                        // about 3,870,720.
                        if (bitrate == -1) {
                            bitrate = chunkData.bitrate;
                            if (bitrate == -1) {
                                int sizeWidth = size.getWidth();
                                bitrate = (int)
                                        (size.getHeight() * sizeWidth * frameRate * 0.07 * 2.0);
                            }
                        }
                        DispatchingListener dispatchingListener = new DispatchingListener(sampleMimeType, bitrate, 1);
                        // Keeps the codecs that score best for this bitrate; if none remain, the
                        // search ends with no config.
                        bestCodecs = filterBestCodecs(bestCodecs, dispatchingListener);
                        if (bestCodecs.isEmpty()) {
                            break search;
                        }
                    } else {
                        bitrate = -1;
                    }
                    ImmutableList bestCodecs2 = filterBestCodecs(bestCodecs, new ActionDispatcher4(11, sampleMimeType));
                    if (!bestCodecs2.isEmpty()) {
                        FormatBuilder builder = chunkData.buildUpon();
                        builder.sampleMimeType = androidx.media3.common.MimeTypes.normalizeMimeType(sampleMimeType);
                        builder.width = size.getWidth();
                        builder.height = size.getHeight();
                        MediaCodecInfo mediaCodecInfo2 = (MediaCodecInfo) bestCodecs2.get(0);
                        if (highQuality) {
                            String codecName = mediaCodecInfo2.getName();
                            bitrate =
                                    CodecUtils.estimateBitrate(frameRate, size.getWidth(), size.getHeight(), codecName);
                            // High quality is cleared once the bitrate is estimated, so the state
                            // check below passes and the stored settings carry false.
                            highQuality = false;
                        }
                        // Clamps to the codec's video bitrate range: with a range of 1 to
                        // 20,000,000, a value of 50,000,000 becomes 20,000,000 and 3,870,720
                        // stays.
                        int clampedBitrate = mediaCodecInfo2.getCapabilitiesForType(sampleMimeType)
                                .getVideoCapabilities().getBitrateRange().clamp(bitrate);
                        builder.averageBitrate = clampedBitrate;
                        // Profile and level are kept only as a pair and only when the level does
                        // not exceed the codec's maximum for that profile; otherwise both become
                        // -1.
                        if (profile == -1 || level == -1
                                || level > CodecSizes.getMaxLevel(mediaCodecInfo2, sampleMimeType, profile)) {
                            level = -1;
                            profile = -1;
                        }
                        ChunkData chunkData2 = new ChunkData(builder);

                        Assertions.checkState(!highQuality || clampedBitrate == -1,
                                "Bitrate can not be set if enabling high quality targeting.");
                        ItemState itemState = new ItemState(clampedBitrate, profile, level, highQuality);
                        mediaCodecListConfig = new ModelRequest(mediaCodecInfo2, chunkData2, itemState);
                    }
                }
            }
        }

        if (mediaCodecListConfig == null) {
            throw createCodecException(
                    chunkData,
                    "The requested video encoding format is not supported.");
        }

        MediaCodecInfo mediaCodecInfo3 = (MediaCodecInfo) mediaCodecListConfig.first;
        ChunkData chunkData3 = (ChunkData) mediaCodecListConfig.second;
        ItemState configuredFormat = (ItemState) mediaCodecListConfig.third;
        String sampleMimeType2 = Objects.requireNonNull(chunkData3.sampleMimeType);
        int configuredBitrate = configuredFormat.index;
        FormatBuilder configuredFormatBuilder = chunkData3.buildUpon();
        configuredFormatBuilder.averageBitrate = configuredBitrate;
        ChunkData configuredChunkData = new ChunkData(configuredFormatBuilder);
        MediaFormat mediaFormat = CollectionUtil.createMediaFormat(configuredChunkData);

        int configuredLevel = configuredFormat.end;

        mediaFormat.setInteger(
                MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, Math.round(configuredChunkData.frameRate));

        int configuredProfile = configuredFormat.start;
        // Profile and level keys are set only on API 23 and up when both were kept; the AVC branch
        // below may overwrite them.
        if (configuredProfile != -1 && configuredLevel != -1 && Util.SDK_INT >= 23) {
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, configuredProfile);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, configuredLevel);
        }

        // AVC profile and level depend on API level and device: from API 29, profile 8 or the
        // first profile listed for the color transfer, with the codec's maximum level; on API 24,
        // 25 and the named API 27 devices, profile 1, which must report a level; on the remaining
        // API 26 to 28 cases, profile 8 plus low latency.
        if (sampleMimeType2.equals("video/avc")) {
            int sdkInt = Util.SDK_INT;

            int avcProfile = 8;

            if (sdkInt >= 29) {
                if (colorInfo != null) {

                    ImmutableList profiles =
                            CodecSizes.getProfiles(colorInfo.colorTransfer, "video/avc");
                    if (!profiles.isEmpty()) {
                        avcProfile = (Integer) profiles.get(0);
                    }
                }
                int maxLevel = CodecSizes.getMaxLevel(mediaCodecInfo3, "video/avc", avcProfile);
                if (maxLevel != -1) {
                    mediaFormat.setInteger(MediaFormat.KEY_PROFILE, avcProfile);
                    mediaFormat.setInteger(MediaFormat.KEY_LEVEL, maxLevel);
                }
            } else if (sdkInt < 26
                    || (sdkInt == 27
                    && (Util.DEVICE.equals("ASUS_X00T_3") || Util.DEVICE.equals("TC77")))) {

                if (sdkInt >= 24) {
                    int baselineLevel = CodecSizes.getMaxLevel(mediaCodecInfo3, sampleMimeType2, 1);
                    Assertions.checkState(baselineLevel != -1);
                    mediaFormat.setInteger(MediaFormat.KEY_PROFILE, 1);
                    mediaFormat.setInteger(MediaFormat.KEY_LEVEL, baselineLevel);
                }
            } else {
                int highLevel = CodecSizes.getMaxLevel(mediaCodecInfo3, sampleMimeType2, 8);
                if (highLevel != -1) {
                    mediaFormat.setInteger(MediaFormat.KEY_PROFILE, 8);
                    mediaFormat.setInteger(MediaFormat.KEY_LEVEL, highLevel);
                    mediaFormat.setInteger(MediaFormat.KEY_LATENCY, 1);
                }
            }
        }

        int sdk = Util.SDK_INT;

        // Below API 31 or for non-HDR input the encoder takes surface input; for HDR the codec
        // must list the given color format or encoding fails.
        if (sdk < 31 || !ColorInfo.isHdr(colorInfo)) {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        } else {
            MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo3.getCapabilitiesForType(sampleMimeType2);
            ImmutableList colorFormats = ImmutableList.copyOf(com.google.common.primitives.Ints.asList(codecCapabilities.colorFormats));

            if (!colorFormats.contains(2130750114)) {
                throw createCodecException(
                        chunkData, "Encoding HDR is not supported on this device.");
            }
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 2130750114);
        }

        // Sets a one-second key frame interval, as a float from API 25 and as an integer before.
        if (sdk >= 25) {
            mediaFormat.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, 1.0f);
        } else {
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        }

        // Both checks together mean API 25 and up.
        if (sdk >= 23 && sdk >= 25) {
            mediaFormat.setInteger("priority", 1);

            // Operating rate is 30 on API 26, 1000 on API 31 to 34 for the listed SoC models, and
            // Integer.MAX_VALUE otherwise.
            if (sdk == 26) {

                mediaFormat.setInteger("operating-rate", 30);
            } else if (sdk < 31 || sdk > 34 || (!(Build.SOC_MODEL.equals("SM8550")
                    || Build.SOC_MODEL.equals("T612")
                    || Build.SOC_MODEL.equals("SM7450")
                    || Build.SOC_MODEL.equals("SM6450")))) {
                mediaFormat.setInteger("operating-rate", Integer.MAX_VALUE);
            } else {

                mediaFormat.setInteger("operating-rate", 1000);
            }
        }

        if (sdk >= 35) {
            mediaFormat.setInteger("importance", Math.max(0, 2000));
        }

        return new CodecSampleQueue(
                (Context) this.primary,
                configuredChunkData,
                mediaFormat,
                mediaCodecInfo3.getName(),
                false,
                null);
    }

    /**
     * Posts a TaskRunnable7 with code 5 carrying the counters to the stored handler; with no
     * handler nothing is posted.
     */
    public void postEvent(androidx.media3.exoplayer.DecoderCounters pendingEvent) {
        synchronized (pendingEvent) {
        }

        Handler handler = (Handler) this.primary;
        if (handler != null) {
            handler.post(new TaskRunnable7(
                    this,
                    5,
                    pendingEvent));
        }
    }

    /**
     * Mode 5: stores the value under the key, replacing any earlier one, and removes the key from
     * the list; a null value throws before the map changes.
     */
    public void putError(Object value, String key) {
        HashMap hashMap = (HashMap) this.primary;
        Objects.requireNonNull(value);
        hashMap.put(key, value);
        ((ArrayList) this.secondary).remove(key);
    }

    /**
     * Reads a 4-byte country code, a 4-byte provider code and a 1-byte user identifier, nine bytes
     * in all, and only for the expected triple passes the rest to outputCeaSamples with the
     * outputs from createCaptionTracks. Shorter payloads are left unread.
     */
    public void parseSeiData(long presentationTime, ParsableByteArray parsableByteArray) {

        if (parsableByteArray.bytesLeft() >= 9) {
            int countryCode = parsableByteArray.readInt();
            int providerCode = parsableByteArray.readInt();
            int userIdentifier = parsableByteArray.readUnsignedByte();

            if (countryCode == 434 && providerCode == 1195456820 && userIdentifier == 3) {
                ThemeAndResourceUtils.outputCeaSamples(presentationTime, parsableByteArray, (MessageSink[]) this.secondary);
            }
        }
    }

    /**
     * Returns the long_value for the key, or null when no row exists or the value is NULL; the
     * cursor and statement are released in every case.
     */
    public Long getLongPreference(String str) {
        Long result = null;
        WorkDatabase workDatabase = (WorkDatabase) this.primary;
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(
                "SELECT long_value FROM Preference where `key`=?", 1);
        statement.bindString(1, str);
        workDatabase.assertNotSuspendingTransaction();
        Cursor cursor = workDatabase.query(statement);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = Long.valueOf(cursor.getLong(0));
            }

            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * The transaction is marked successful only if the insert returns normally, so a failing
     * insert is rolled back by endTransaction.
     */
    public void insertWork(androidx.work.impl.model.Preference settingEntry) {
        WorkDatabase workDatabase = (WorkDatabase) this.primary;
        workDatabase.assertNotSuspendingTransaction();
        workDatabase.beginTransaction();
        try {
            ((WorkSpecDao) this.secondary).insert(settingEntry);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }

    /**
     * Adds the listener to the set; a KeyHolder also completes the Deferred with itself as the
     * result and a FailureResult completes it with its cause, while other listeners only join the
     * set.
     */
    public void addListener(Object listener) {

        Deferred status = (Deferred) this.secondary;

        ListenerSet provider = (ListenerSet) this.primary;
        provider.add(listener);

        if (listener instanceof KeyHolder) {

            status.setResult((KeyHolder) listener);
        } else if (listener instanceof FailureResult) {

            status.setException(((FailureResult) listener).cause);
        }
    }

    /**
     * For each caption format, creates a track of type 3 with a fresh id, checks the MIME type is
     * CEA-608 or CEA-708, sends a format copying flags, language, accessibility channel and
     * initialization data, and stores the track in the matching slot.
     */
    public void createCaptionTracks(ExtractorOutput output, IdGenerator generator) {
        for (int i = 0; i < ((MessageSink[]) this.secondary).length; i++) {
            generator.generateNewId2();
            generator.checkIdGenerated();
            MessageSink trackOutput = output.track(generator.currentId, 3);
            ChunkData chunkData = (ChunkData) ((List) this.primary).get(i);
            String str = chunkData.sampleMimeType;
            Assertions.checkArgument("application/cea-608".equals(str) || "application/cea-708".equals(str),
                    "Invalid closed caption MIME type provided: " + str);
            FormatBuilder builder = new FormatBuilder();
            generator.checkIdGenerated();
            builder.id = generator.currentIdString;
            builder.sampleMimeType = androidx.media3.common.MimeTypes.normalizeMimeType(str);
            builder.selectionFlags = chunkData.selectionFlags;
            builder.language = chunkData.language;
            builder.accessibilityChannel = chunkData.accessibilityChannel;
            builder.initializationData = chunkData.initializationData;
            trackOutput.handleFrame(new ChunkData(builder));
            ((MessageSink[]) this.secondary)[i] = trackOutput;
        }
    }

    /**
     * Builds by mode: 15 an RTCEngine, 16 a ClosableResource, any other mode a network callback
     * manager factory. Suppliers are read on every call, so each call builds a new object.
     */
    @Override
    public Object get() {
        switch (mode) {
            case 15: {
                io.livekit.android.room.SignalClient engine = (io.livekit.android.room.SignalClient) ((Supplier) this.primary).get();
                io.livekit.android.room.PeerConnectionTransport.Factory options = (io.livekit.android.room.PeerConnectionTransport.Factory) ((CollectionItemInfoHolder) this.secondary).value;
                // The IO dispatcher.
                kotlinx.coroutines.CoroutineDispatcher dispatcher = PlayerDefaults.defaultLevel;
                io.livekit.android.room.RTCEngine room;
                if (dispatcher != null) {
                    room = new io.livekit.android.room.RTCEngine(engine, options, dispatcher);
                } else {
                    NullChecks.reportNull("Cannot return null from a non-@Nullable @Provides method");
                    room = null;
                }
                return room;
            }
            case 16:
                // The secondary supplier itself is passed, not its value, while primary's value
                // supplies the ThreadHolder.
                return new ClosableResource(new LoadSizeSpec(21),
                        new RequestParams(18),
                        EventStoreConfig.DEFAULT,
                        (ThreadHolder) ((Supplier) this.primary).get(),
                        ((Supplier) this.secondary));
            default: {
                // The factory of network-callback managers: each manager it creates registers
                // through the callback registry and is closed with the closeable registry.
                io.livekit.android.memory.CloseableManager registry = (io.livekit.android.memory.CloseableManager) ((Supplier) this.primary).get();
                io.livekit.android.room.network.NetworkCallbackRegistry runnable = (io.livekit.android.room.network.NetworkCallbackRegistry) ((Supplier) this.secondary).get();
                Objects.requireNonNull(registry);
                return io.livekit.android.dagger.WebModule.INSTANCE.networkCallbackManagerFactory(registry, runnable);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
