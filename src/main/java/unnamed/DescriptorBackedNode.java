/*
 * Stores the descriptor and passes the constant 10 to BaseSeekableExtractor; the owner and context
 * arguments are ignored.
 */
package unnamed;

public final class DescriptorBackedNode extends BaseSeekableExtractor {
    public final NodeDescriptor descriptor;

    public DescriptorBackedNode(NodeOwner owner, NodeDescriptor descriptor, SerializerContext context) {
        super(10);
        this.descriptor = descriptor;
    }
}
