/*
 * Protocol-buffer-lite message with an int version as field 1 and a byte-string key value as field
 * 2. Its default instance is registered with GeneratedMessageLite when the class loads, and i
 * answers the library's per-method requests such as creating instances, builders, schema info and
 * the parser.
 */
package unnamed;

public final class VersionedKeyValue2 extends GeneratedMessageLite
{
  private static final VersionedKeyValue2 DEFAULT_INSTANCE = new VersionedKeyValue2();
  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  private static volatile MessageParser PARSER;
  public static final int VERSION_FIELD_NUMBER = 1;
  private ByteString2 keyValue_;
  private int version_;

  static
  {
    GeneratedMessageLite.t (VersionedKeyValue2.class, DEFAULT_INSTANCE);
  }


  public VersionedKeyValue2 ()
  {
    // keyValue_ starts as ByteString2.EMPTY, so getKeyValue on a fresh instance returns EMPTY
    // rather than null.
    this.keyValue_ = ByteString2.EMPTY;
  }

  public static ProtoCloneableMessage newBuilder ()
  {
    return (ProtoCloneableMessage) DEFAULT_INSTANCE.h ();
  }

  public static VersionedKeyValue2 parseFrom (ByteString2 entry, ExtensionLookup arg)
  throws ProtoParseException
  {
    return (VersionedKeyValue2) GeneratedMessageLite.r (DEFAULT_INSTANCE, entry, arg);
  }

  public final void setKeyValue (KeyValueBytes information)
  {
    this.keyValue_ = information;
  }

  public final void clearVersion ()
  {
    this.version_ = 0;
  }

  @Override
  public final Object i (int methodToInvoke)
  {
    switch (ViewHelper.decrement (methodToInvoke))
    {
      case 0 :
        return Byte.valueOf ((byte) 1);
      case 1 :
        return null;
      case 2 :
        {
          // Field names are listed in field-number order, version_ then keyValue_.
          Object[] objectArr = new Object[] {
            "version_", "keyValue_"
          };
          VersionedKeyValue2 fileinfo = DEFAULT_INSTANCE;
          return new RawMessageInfo (fileinfo, "", objectArr);
        }
      case 3 :
        return new VersionedKeyValue2 ();
      case 4 :
        return new ProtoCloneableMessage (DEFAULT_INSTANCE);
      case 5 :
        return DEFAULT_INSTANCE;
      case 6 :
        {
          MessageParser parser = PARSER;
          if (parser == null)
          {
            // Double-checked locking: PARSER is volatile and reread under the class lock, so
            // concurrent callers share one LazyParser.
            synchronized (VersionedKeyValue2.class)
            {
              parser = PARSER;
              if (parser == null)
              {
                parser = new LazyParser ();
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      default :
        // Codes outside the handled cases end here; the final return null is reached only if
        // throwUnsupported returns.
        KeyParameterParser.throwUnsupported ();
        break;
    }
    return null;
  }

  public final ByteString2 getKeyValue ()
  {
    return this.keyValue_;
  }

  public final int getVersion ()
  {
    return this.version_;
  }
}
