/*
 * Interface supplying a list of items and a count, each selected by an int index.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemsSource {

    ArrayList getItems(int index);

    int getItemCount(int index);
}
