/*
 * Callback contract for reporting additions, updates, removals and the clearing of a list of
 * strings.
 */
package app.callback;

import java.util.List;

public interface ListCallback {

    void onItemsAdded(int currentSize, List<String> items);

    void onItemsUpdated(int index, List<String> items);

    void onItemsRemoved(int index, List<String> items);

    void onCleared();

}
