package unnamed;

import java.util.Comparator;

public final class ByKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        AudioNote ab = (AudioNote) a;
        AudioNote bb = (AudioNote) b;
        return CodecUtils.compareValues(ab.getT(), bb.getT());
    }
}
