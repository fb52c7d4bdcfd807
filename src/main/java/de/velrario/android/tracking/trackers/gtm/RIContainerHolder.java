/*
 * Process-wide static slot holding a single Tag Manager ContainerHolder; the private constructor
 * prevents instances.
 */
package de.velrario.android.tracking.trackers.gtm;

import com.google.android.gms.tagmanager.ContainerHolder;

public class RIContainerHolder
{
    private static ContainerHolder containerHolder;

    private RIContainerHolder()
    {
    }

    /**
     * Returns null until setContainerHolder is first called; each later call replaces the stored
     * holder.
     */
    public static ContainerHolder getContainerHolder()
    {
        return containerHolder;
    }

    public static void setContainerHolder(ContainerHolder containerHolder)
    {
        RIContainerHolder.containerHolder = containerHolder;
    }
}
