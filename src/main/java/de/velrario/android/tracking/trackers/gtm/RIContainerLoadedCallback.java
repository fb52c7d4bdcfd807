/*
 * Listener that, when Tag Manager reports a loaded container, publishes its holder to the shared
 * RIContainerHolder slot for the rest of the app.
 */
package de.velrario.android.tracking.trackers.gtm;

import com.google.android.gms.tagmanager.ContainerHolder;

public class RIContainerLoadedCallback implements
        ContainerHolder.ContainerAvailableListener
{

    /**
     * Called when container loading is finished.
     *
     * @param containerHolder ContainerHolder provided.
     */
    @Override
    public void onContainerAvailable(ContainerHolder containerHolder,
                                     String containerVersion)
    {
        // Storing the holder here is what lets getContainerHolder return non-null; any earlier
        // holder is overwritten.
        RIContainerHolder.setContainerHolder(containerHolder);
    }
}
