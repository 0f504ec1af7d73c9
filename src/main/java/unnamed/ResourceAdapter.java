/*
 * Track adapter that keeps the source descriptor and data sink given at construction and returns
 * them unchanged from its getters.
 */
package unnamed;

public final class ResourceAdapter extends BaseTrackAdapter {

    public final SourceDescriptor dataSource;
    public final DataSinkBase dataSink;

    public ResourceAdapter(SourceDescriptor dataSource, DataSinkBase dataSink) {
        super(13);
        this.dataSource = dataSource;
        this.dataSink = dataSink;
    }

    @Override
    public final DataSinkBase getDataSink() {
        return dataSink;
    }

    @Override
    public final BaseItem getDataSource() {
        return dataSource;
    }
}
