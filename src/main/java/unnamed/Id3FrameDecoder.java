/*
 * Runs media3's Id3Decoder over a byte buffer and wraps each decoded Metadata.Entry in a Frame,
 * collecting them into a TimedEntryList. The frame predicate passed to the constructor decides
 * which frames the decoder keeps. Frame forwards its format, its media-metadata population and its
 * payload bytes to the wrapped entry, and it parcels by writing that entry itself.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import java.util.ArrayList;

/**
 * Decodes a whole ID3 tag (header included) with the media3 ID3 decoder into this app's metadata
 * list, one entry per decoded frame; null when the data is not a valid tag. NO_FRAMES decodes no
 * frames at all.
 */
public final class Id3FrameDecoder {
    public static final Id3Decoder.FramePredicate NO_FRAMES = Id3Decoder.NO_FRAMES_PREDICATE;

    private final Id3Decoder decoder;

    public Id3FrameDecoder(Id3Decoder.FramePredicate framePredicate) {
        // A null predicate falls back to the no-argument decoder and its default. Passing
        // NO_FRAMES still parses the tag header but drops every frame.
        this.decoder = framePredicate == null ? new Id3Decoder() : new Id3Decoder(framePredicate);
    }

    public TimedEntryList decode(int size, byte[] data) {
        // Only the first size bytes of data are parsed.
        Metadata metadata = decoder.decode(data, size);
        // An invalid tag is passed on as null rather than as an empty list.
        if (metadata == null) {
            return null;
        }
        ArrayList<ParcelableWithData> frames = new ArrayList<>();
        for (int i = 0; i < metadata.length(); i++) {
            // The entries keep the decoder's order, with one Frame per entry.
            frames.add(new Frame(metadata.get(i)));
        }
        return new TimedEntryList(frames);
    }

    /** One decoded ID3 frame as an entry of the app's metadata list. */
    public static final class Frame implements ParcelableWithData {
        public static final Parcelable.Creator<Frame> CREATOR = new Parcelable.Creator<Frame>() {
            @Override
            public Frame createFromParcel(Parcel source) {
                // Reads back the entry that writeToParcel wrote, using this class's loader to
                // resolve the entry's class.
                return new Frame((Metadata.Entry) source.readParcelable(Frame.class.getClassLoader()));
            }

            @Override
            public Frame[] newArray(int size) {
                return new Frame[size];
            }
        };

        public final Metadata.Entry frame;

        public Frame(Metadata.Entry frame) {
            this.frame = frame;
        }

        @Override
        public Format getExtras() {
            // This is the wrapped entry's embedded format, which may be null when the entry
            // carries none.
            return frame.getWrappedMetadataFormat();
        }

        @Override
        public void setSubtitle(MediaMetadata.Builder builder) {
            frame.populateMediaMetadata(builder);
        }

        @Override
        public byte[] getPayload() {
            return frame.getWrappedMetadataBytes();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(frame, flags);
        }

        @Override
        public boolean equals(Object obj) {
            // Equality and hashCode both delegate to the wrapped entry, so two Frames around equal
            // entries are equal and hash alike.
            return obj instanceof Frame && frame.equals(((Frame) obj).frame);
        }

        @Override
        public int hashCode() {
            return frame.hashCode();
        }

        @Override
        public String toString() {
            return frame.toString();
        }
    }
}
