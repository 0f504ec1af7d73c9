package unnamed;

import java.util.List;
import java.util.Map;

/** An emoji category: its emoji (TreeNode) and its name per language code ("en" -> "Flags"). */
public interface LocalizedListProvider {
    List getEmojis();

    Map getNames();
}
