package unnamed;

import java.util.Comparator;

/** Orders audio notes by their time in the recording (AudioNote.getT()), earliest first. */
public final class NoteComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return Integer.compare(((AudioNote) a).getT(), ((AudioNote) b).getT());
    }
}
