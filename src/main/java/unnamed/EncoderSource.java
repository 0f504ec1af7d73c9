/*
 * Empty interface that only extends ProtoInterface and adds no members.
 */
package unnamed;

public interface EncoderSource extends ProtoInterface
{
}
