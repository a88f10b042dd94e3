package de.talnolor.android;

import android.content.Context;

import java.util.ArrayList;

/**
 * Reads the device's contacts through one of the contacts APIs.
 */
public abstract class ContactAccessorBase {
    /**
     * @return one map a contact, with the keys "n" (name), "a" (address) and "p"
     */
    public abstract ArrayList loadContacts(Context context);
}
