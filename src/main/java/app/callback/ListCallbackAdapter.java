/*
 * Gives every ListCallback method an empty body, so a subclass overrides only the list events it
 * needs to react to.
 */
package app.callback;

import java.util.List;

public abstract class ListCallbackAdapter implements ListCallback {

    @Override
    public void onItemsAdded(int currentSize, List<String> items) {
    }

    @Override
    public void onItemsUpdated(int index, List<String> items) {
    }

    @Override
    public void onItemsRemoved(int index, List<String> items) {
    }

    @Override
    public void onCleared() {
    }
}
