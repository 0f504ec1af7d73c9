package unnamed;

import java.util.ArrayList;

/**
 * The listeners a view holds (as a view tag) to be told when its pooling container releases it.
 */
public final class PoolingListenerHolder {
    public final ArrayList listeners = new ArrayList();
}
