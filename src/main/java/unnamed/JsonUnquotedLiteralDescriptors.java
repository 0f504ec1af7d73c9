/*
 * Holds one shared inline-class serial descriptor named
 * kotlinx.serialization.json.JsonUnquotedLiteral, built by CollectionCommon.buildInline over
 * xb5.a.
 */
package unnamed;

import kotlinx.serialization.internal.InlineClassDescriptor;

public abstract class JsonUnquotedLiteralDescriptors {

    public static final InlineClassDescriptor JSON_UNQUOTED_LITERAL_DESCRIPTOR = CollectionCommon.buildInline("kotlinx.serialization.json.JsonUnquotedLiteral", xb5.a);
}
