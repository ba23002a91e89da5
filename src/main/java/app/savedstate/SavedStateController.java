/*
 * Wraps an AndroidX SavedStateRegistryController built for a SavedStateOwner and adds a lifecycle
 * check before restoring. Callers obtain it through create, restore while the owner is still
 * initializing, and later save into a Bundle they supply; the registry it exposes is the wrapped
 * controller's own.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateController {

    private final SavedStateOwner owner;
    private final SavedStateRegistryController controller;

    private SavedStateController(SavedStateOwner savedStateOwner) {
        this.owner = savedStateOwner;
        this.controller = SavedStateRegistryController.create(savedStateOwner);
    }

    @NonNull
    public static SavedStateController create(@NonNull SavedStateOwner owner) {
        return new SavedStateController(owner);
    }

    @NonNull
    public SavedStateRegistry getSavedStateRegistry() {
        return controller.getSavedStateRegistry();
    }

    @MainThread
    public void performRestore(@Nullable Bundle savedState) {
        Lifecycle lifecycle = owner.getLifecycle();
        // Restore is allowed only while the owner's lifecycle is still INITIALIZED; once it has
        // moved to CREATED or beyond, this throws and nothing is restored.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only "
                    + "during owner's initialization stage");
        }

        controller.performRestore(savedState);
    }

    @MainThread
    public void performSave(@NonNull Bundle outBundle) {
        controller.performSave(outBundle);
    }
}
