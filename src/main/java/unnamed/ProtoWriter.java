/*
 * Writes objects to an output stream in the protobuf wire format. Each field's tag number and
 * integer style come from a TagEncoding attribute on its FieldDescriptor. encodeValue picks an
 * encoding from the value's runtime type: scalars are written directly, collections and maps field
 * by field, and other objects through registered object encoders, value encoders, enum handling or
 * a fallback encoder. Nested objects pass through encodeNested. It swaps the shared out field to
 * measure their length, then encodes them again for real.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link TypedValueWriter} implementation that performs direct binary encoding using the
 * Protobuf wire format.
 */
public final class ProtoWriter implements TypedValueWriter {
  /** UTF-8 charset constant. */
  public static final Charset UTF8 = Charset.forName("UTF-8");
  /** Field descriptor for map keys. */
  public static final FieldDescriptor keyDescriptor;
  /** Field descriptor for map values. */
  public static final FieldDescriptor valueDescriptor;
  /** Encoder for the entries of map-valued fields. */
  public static final EncoderLambdas entryEncoder;

  static {
    // Map entries use tag 1 for the key and tag 2 for the value, the layout of protobuf map
    // entries.
    HashMap keyAttributes = AnimatorValues.mapOf(TagEncoding.class, new IntTag(1));
    keyDescriptor = new FieldDescriptor("key", AnimatorValues.toAttributeMap(keyAttributes));
    HashMap valueAttributes = AnimatorValues.mapOf(TagEncoding.class, new IntTag(2));
    valueDescriptor = new FieldDescriptor("value", AnimatorValues.toAttributeMap(valueAttributes));
    entryEncoder = new EncoderLambdas(1);
  }

  public final HashMap objectEncoders;
  public final HashMap valueEncoders;
  /**
   * One context is shared by every value-encoder call, and its fields are overwritten before each
   * use.
   */
  public final ValueEncoderContext ctx = new ValueEncoderContext(this);
  /**
   * Not final, because encodeNested temporarily replaces it with a counting stream.
   */
  public OutputStream out;

  public ProtoWriter(OutputStream out, HashMap objectEncoders, HashMap valueEncoders) {
    this.out = out;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
  }

  /**
   * Throws EncodingException when the field carries no TagEncoding attribute.
   */
  public static int tagOf(FieldDescriptor field) {
    TagEncoding tag = (TagEncoding) field.attributes.get(TagEncoding.class);
    if (tag == null) throw new EncodingException("Field has no @Protobuf config");
    return tag.tag();
  }

  @Override
  public final TypedValueWriter addObject(FieldDescriptor field, Object value) throws IOException {
    encodeValue(field, value, true);
    return this;
  }

  public final void encodeInt(FieldDescriptor field, int value, boolean ignoreIfEqualToDefault) throws IOException {
    // When defaults are ignored, a zero value writes nothing at all.
    if (!ignoreIfEqualToDefault || value != 0) {
      TagEncoding tag = (TagEncoding) field.attributes.get(TagEncoding.class);
      if (tag == null) throw new EncodingException("Field has no @Protobuf config");
      // Ordinal 0 is a plain varint, 1 is zigzag and 2 is fixed 32-bit. Any other ordinal writes
      // nothing.
      int styleIndex = tag.intEncoding().ordinal();
      if (styleIndex == 0) {
        // Wire type 0 leaves the low three bits clear, so tag 3 gives the key byte 24.
        writeVarint32(tag.tag() << 3);
        // A negative int goes out as five bytes here; for example, -1 becomes FF FF FF FF 0F.
        writeVarint32(value);
      } else if (styleIndex == 1) {
        // zigzag encoding
        writeVarint32(tag.tag() << 3);
        // Zigzag maps small magnitudes to small codes: -1 becomes 1, 1 becomes 2 and -2 becomes 3.
        writeVarint32((value << 1) ^ (value >> 31));
      } else if (styleIndex == 2) {
        // wire type 5: fixed 32-bit
        writeVarint32((tag.tag() << 3) | 5);
        // The value is written as four little-endian bytes after the key.
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
      }
    }
  }

  public final void encodeLong(FieldDescriptor field, long _value, boolean ignoreIfEqualToDefault) throws IOException {
    if (!ignoreIfEqualToDefault || _value != 0L) {
      TagEncoding tag = (TagEncoding) field.attributes.get(TagEncoding.class);
      if (tag == null) throw new EncodingException("Field has no @Protobuf config");
      int styleIndex = tag.intEncoding().ordinal();
      if (styleIndex == 0) {
        writeVarint32(tag.tag() << 3);
        // A negative long takes ten varint bytes.
        writeVarint64(_value);
      } else if (styleIndex == 1) {
        // zigzag encoding
        writeVarint32(tag.tag() << 3);
        // Same zigzag rule as for ints, using a 63-bit shift to spread the sign.
        writeVarint64((_value << 1) ^ (_value >> 63));
      } else if (styleIndex == 2) {
        // wire type 1: fixed 64-bit
        writeVarint32((tag.tag() << 3) | 1);
        // The value is written as eight little-endian bytes after the key.
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(_value).array());
      }
    }
  }

  @Override
  public final TypedValueWriter addInt(FieldDescriptor field, int value) throws IOException {
    encodeInt(field, value, true);
    return this;
  }

  @Override
  public final TypedValueWriter addLong(FieldDescriptor field, long value) throws IOException {
    encodeLong(field, value, true);
    return this;
  }

  public final void encodeValue(FieldDescriptor field, Object _value, boolean ignoreIfEqualToDefault) throws IOException {
    // A null value writes nothing, whatever the flag says.
    if (_value == null) return;
    if (_value instanceof CharSequence) {
      CharSequence string = (CharSequence) _value;
      if (!ignoreIfEqualToDefault || string.length() != 0) {
        // The length prefix counts UTF-8 bytes, not chars, so "é" is one char but a length of 2.
        writeVarint32((tagOf(field) << 3) | 2);
        byte[] bytes = string.toString().getBytes(UTF8);
        writeVarint32(bytes.length);
        out.write(bytes);
      }
    } else if (_value instanceof Collection) {
      // emit each value as a separate field (repeated values, packed=false)
      for (Object entry : (Collection<?>) _value) encodeValue(field, entry, false);
    } else if (_value instanceof Map) {
      // emit each value as a separate nested object
      Map<?, ?> map = (Map<?, ?>) _value;
      // Each entry is written with defaults not ignored, so entries whose content is empty still
      // appear.
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        encodeNested(ProtoWriter.entryEncoder, field, entry, false);
      }
    } else if (_value instanceof Double) {
      double d = (Double) _value;
      // Because -0.0 equals 0.0 under !=, negative zero is skipped as well.
      if (!ignoreIfEqualToDefault || d != 0D) {
        writeVarint32((tagOf(field) << 3) | 1);
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
      }
    } else if (_value instanceof Float) {
      float f = (Float) _value;
      if (!ignoreIfEqualToDefault || f != 0F) {
        writeVarint32((tagOf(field) << 3) | 5);
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
      }
    } else if (_value instanceof Number) {
      // all other numeric types are encoded as longs
      encodeLong(field, ((Number) _value).longValue(), ignoreIfEqualToDefault);
    } else if (_value instanceof Boolean) {
      // true is written as 1 and false as 0. false is dropped when defaults are ignored.
      encodeInt(field, ((Boolean) _value) ? 1 : 0, ignoreIfEqualToDefault);
    } else if (_value instanceof byte[]) {
      byte[] bytes = (byte[]) _value;
      if (!ignoreIfEqualToDefault || bytes.length != 0) {
        writeVarint32((tagOf(field) << 3) | 2);
        writeVarint32(bytes.length);
        out.write(bytes);
      }
    } else {
      // if this is a complex object, check if there's an encoder for it
      ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(_value.getClass());
      if (encoder != null) {
        encodeNested(encoder, field, _value, ignoreIfEqualToDefault);
        return;
      }
      BaseEncoder valueEncoder = (ValueEncoder) valueEncoders.get(_value.getClass());
      if (valueEncoder != null) {
        // The shared context is reset for this call: the field, the skip flag and nested set to
        // false.
        ctx.nested = false;
        ctx.descriptor = field;
        ctx.skipDefault = ignoreIfEqualToDefault;
        valueEncoder.encode(_value, ctx);
        return;
      }
      if (_value instanceof ProtoEnum) { // ProtoEnum has special support
        ProtoEnum protoEnum = (ProtoEnum) _value;
        // Enums always ignore the default, whatever the caller asked, so an enum number of 0 is
        // never written.
        encodeInt(field, protoEnum.getNumber(), true); // enums are always integers
      } else if (_value instanceof Enum) { // non-ProtoEnum falls back to `ordinal()`
        encodeInt(field, ((Enum<?>) _value).ordinal(), true);
      } else {
        // Used when no encoder is registered and the value is not an enum.
        encodeNested(EncoderConfig.FALLBACK_ENCODER, field, _value, ignoreIfEqualToDefault);
      }
    }
  }

  public final void encodeNested(ObjectEncoder enc, FieldDescriptor field, Object _value, boolean ignoreIfEqualToDefault) throws IOException {
    // first, encode the object into a counting stream so we can get the object's length
    long length;
    // The encoder runs twice: once into a counting stream to learn the byte length, and once for
    // real. It must produce the same bytes both times, and each level of nesting repeats this
    // measuring.
    try (CountingOutputStream size = new CountingOutputStream()) {
      size.count = 0L;
      OutputStream old = out;
      out = size;
      try {
        enc.encode(_value, this);
      } finally {
        // The real stream is restored even when the encoder throws.
        out = old;
      }
      length = size.count;
    }
    // if we're doing an object-or-null, and there are no fields, skip this
    if (ignoreIfEqualToDefault && length == 0) return;
    // now the length is known, so we can write the tag, length, and content
    writeVarint32((tagOf(field) << 3) | 2);
    // The length is written as a varint right after the key, followed by the second, real
    // encoding.
    writeVarint64(length);
    enc.encode(_value, this);
  }

  public final void writeVarint32(int _value) throws IOException {
    int value = _value;
    while (true) {
      // The mask tests for any bits above the low seven. For 300, the bytes written are AC then
      // 02.
      if ((value & 0xFFFFFF80) == 0L) {
        out.write(value & 0x7F);
        return;
      } else {
        out.write((value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }

  public final void writeVarint64(long _value) throws IOException {
    long value = _value;
    while (true) {
      // Same seven-bits-per-byte loop as writeVarint32, but over 64 bits.
      if ((value & 0xFFFFFFFFFFFFFF80L) == 0L) {
        out.write((int) value & 0x7F);
        return;
      } else {
        out.write(((int) value & 0x7F) | 0x80);
        value >>>= 7;
      }
    }
  }
}
