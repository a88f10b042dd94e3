package de.talnolor.tracking;

/**
 * A parameter sent with a tracked event.
 */
public class TrackingParameter {
}
