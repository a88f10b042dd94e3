/*
 * Reads email-kind contact-method rows from the legacy Contacts provider, sorted by display name.
 * Each row that has both a name and a data value becomes a map with the keys "n" (the name), "a"
 * (the trimmed data) and "p" (always null). If READ_CONTACTS is not granted, the result is an
 * empty list. If the query fails partway through, the result holds the rows collected before the
 * failure.
 */
package de.talnolor.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Contacts;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactAccessorOldApi extends ContactAccessorBase {
    @Override
    public ArrayList loadContacts(Context context) {
        ArrayList contacts = new ArrayList();
        // The permission is checked before the query so that the query is never run without it.
        // When it is denied, the empty list is returned.
        if (context.getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Contacts.ContactMethods.CONTENT_URI, new String[]{"person", "display_name", "data"}, "kind=2", null, "display_name");
                if ((cursor != null) && (cursor.moveToFirst())) {
                    do {
                        cursor.getLong(cursor.getColumnIndex("person"));
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                        String address = cursor.getString(cursor.getColumnIndex("data"));
                        // A row with no name or no data is skipped. Inside a do-while, continue
                        // still runs the moveToNext condition, so the loop advances to the next
                        // row.
                        if ((name == null) || (address == null)) {
                            continue;
                        }
                        HashMap contact = new HashMap();
                        contact.put("n", name);
                        contact.put("a", address.trim());
                        contact.put("p", null);
                        contacts.add(contact);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                // This runs after a normal finish and after a swallowed exception, so the cursor
                // is closed on both paths.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return contacts;
    }
}
