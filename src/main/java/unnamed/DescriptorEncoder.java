/*
 * DataSourceTask subclass that also keeps its serializer context as descriptor; both SerialElement
 * arguments are ignored.
 */
package unnamed;

public final class DescriptorEncoder extends DataSourceTask {
    public final SerializerContext descriptor;

    public DescriptorEncoder(SerializerContext serializerContext, SerialElement serialElement, SerialElement serialElement2) {
        super(serializerContext);
        this.descriptor = serializerContext;
    }
}
