/*
 * Abstract base holding a serializer context; it passes 10 to the CollectionUtils constructor.
 */
package unnamed;

public abstract class DataSourceTask extends CollectionUtils {
    public final SerializerContext dataSource;

    public DataSourceTask(SerializerContext serializerContext) {
        super(10);
        this.dataSource = serializerContext;
    }
}
