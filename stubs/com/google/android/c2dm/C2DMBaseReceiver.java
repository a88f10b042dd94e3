package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for com.google.android.c2dm.C2DMBaseReceiver of Google's C2DM client library, which no
 * package registry serves (the C2DM service is shut down). A service that the host starts with a
 * C2DM intent; on its worker thread it hands a received message to {@link #onMessage} and a
 * registration result to {@link #onRegistered}, {@link #onError} or {@link #onUnregistered}.
 */
public abstract class C2DMBaseReceiver extends IntentService {
    /** Action of an intent that carries a pushed message in its extras. */
    public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /** Action of an intent that carries the result of a (un)registration. */
    public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    public C2DMBaseReceiver() {
        super("C2DMBaseReceiver");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (RECEIVE.equals(intent.getAction())) {
            onMessage(this, intent);
        } else if (REGISTRATION.equals(intent.getAction())) {
            String error = intent.getStringExtra("error");
            String id = intent.getStringExtra("registration_id");
            if (error != null) {
                onError(this, error);
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(this);
            } else if (id != null) {
                onRegistered(this, id);
            }
        }
    }

    /** Called with the intent of a pushed message; its extras are the message's data. */
    protected abstract void onMessage(Context context, Intent intent);

    /** Called when registering failed, with the error code that C2DM sent. */
    protected abstract void onError(Context context, String errorId);

    /** Called with the registration id that C2DM gave this device. */
    protected abstract void onRegistered(Context context, String registrationId);

    /** Called when this device is no longer registered. */
    protected abstract void onUnregistered(Context context);
}
