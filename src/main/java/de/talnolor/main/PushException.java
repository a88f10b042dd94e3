package de.talnolor.main;

/**
 * A call to the push server failed: it could not be reached or refused the request.
 */
public class PushException extends Exception {
    public PushException(String message, Throwable cause) {
        super(message, cause);
    }
}
