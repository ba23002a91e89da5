package app.savedstate;

import androidx.annotation.NonNull;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends SavedStateRegistryOwner {

    /**
     * Returns the {@link SavedStateRegistry} associated with this owner.
     *
     * @return The owner's {@code SavedStateRegistry} which is responsible for
     *      saving state and restoring when needed.
     */
    @NonNull
    SavedStateRegistry getSavedStateRegistry();
}
