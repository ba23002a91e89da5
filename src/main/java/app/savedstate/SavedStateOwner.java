package app.savedstate;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Returns the {@link SavedStateRegistry} associated with this owner.
     *
     * @return The owner's {@code SavedStateRegistry} which is responsible for
     *      saving state and restoring when needed.
     */
    @NonNull
    SavedStateRegistry getSavedStateRegistry();
}
