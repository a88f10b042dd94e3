package de.talnolor.android;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads contacts through the old android.provider.Contacts API.
 */
public class ContactAccessorOldApi extends ContactAccessorBase {
    @Override
    public ArrayList loadContacts(Context context) {
        ArrayList localArrayList = new ArrayList();
        if (context.getPackageManager().checkPermission("android.permission.READ_CONTACTS", context.getPackageName()) == 0) {
            Cursor localCursor = null;
            try {
                // Only "kind=2" contact methods are read, sorted by display name.
                localCursor = context.getContentResolver().query(Contacts.ContactMethods.CONTENT_URI, new String[]{"person", "display_name", "data"}, "kind=2", null, "display_name");
                if ((localCursor != null) && (localCursor.moveToFirst())) {
                    do {
                        localCursor.getLong(localCursor.getColumnIndex("person"));
                        String str1 = localCursor.getString(localCursor.getColumnIndex("display_name"));
                        String str2 = localCursor.getString(localCursor.getColumnIndex("data"));
                        // Rows missing a name or data are skipped; continue still reaches
                        // moveToNext in the loop condition.
                        if ((str1 == null) || (str2 == null)) {
                            continue;
                        }
                        HashMap localHashMap = new HashMap();
                        localHashMap.put("n", str1);
                        localHashMap.put("a", str2.trim());
                        // "p" is always null from this accessor.
                        localHashMap.put("p", null);
                        localArrayList.add(localHashMap);
                    } while (localCursor.moveToNext());
                }
            } catch (Exception localException) {
                {
                }
            } finally {
                if (localCursor != null) {
                    localCursor.close();
                }
            }
        }
        // Empty if the permission check does not return 0, the query throws, or there are no rows.
        return localArrayList;
    }
}
