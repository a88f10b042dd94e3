/*
 * Callback told when a journey's route changes and whether a snapping request was sent.
 */
package de.talnolor.main;

import de.talnolor.data.Journey;

public interface RouteListener {
    public void onRouteChanged(Journey journey, boolean snappingRequestSent);
}
