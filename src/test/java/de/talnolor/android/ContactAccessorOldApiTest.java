/*
 * Tests ContactAccessorOldApi against an in-memory content provider registered under the authority
 * "contacts". That provider's contact_methods table holds five rows, and only two of them are
 * expected back. The provider keeps the last cursor it handed out in a static field, so a test can
 * check that loadContacts closed it. The second test removes the app's requested permissions and
 * expects an empty list instead of an exception.
 */
package de.talnolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

/**
 * ContactAccessorOldApi reading the host's contacts provider, here one with a few contact methods.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactAccessorOldApiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, so each test gets a newly created provider whose onCreate builds
        // a fresh database.
        Robolectric.setupContentProvider(Contacts.class, "contacts");
    }

    /**
     * Builds the map expected for one contact. Because HashMap equality compares keys, the "p" key
     * must be present with a null value, not merely absent.
     */
    private static HashMap<String, String> contact(String name, String address) {
        HashMap<String, String> contact = new HashMap<>();
        contact.put("n", name);
        contact.put("a", address);
        contact.put("p", null);
        return contact;
    }

    @Test
    public void loadsNamedPostalAddressesSortedByName() {
        // The manifest asks for READ_CONTACTS; Robolectric grants what the manifest asks for.
        assertEquals(Arrays.asList(contact("Anna", "Ringstrasse 5"), contact("Zoe", "Main Street 1")),
                new ContactAccessorOldApi().loadContacts(app));
        // The static cursor holds what the last query returned, so this checks that loadContacts
        // closed the cursor it read.
        assertTrue(Contacts.cursor.isClosed());
    }

    @Test
    public void withoutPermissionListIsEmpty() {
        // An empty requestedPermissions array in the shadow package info leaves READ_CONTACTS
        // ungranted for the rest of this test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .requestedPermissions = new String[0];
        assertTrue(new ContactAccessorOldApi().loadContacts(app).isEmpty());
    }

    /** The contact methods table of the old contacts provider: kind 2 is a postal address. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so the test can reach the cursor of the provider instance Robolectric created;
         * each query overwrites it.
         */
        static Cursor cursor;
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that vanishes with the provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contact_methods (person INTEGER, display_name TEXT, data TEXT, kind INTEGER)");
            // Only Zoe and Anna are expected back, with their padding and newline trimmed. Row 3
            // has no name, row 4 has no address and row 5 is kind 1, so each is expected to be
            // left out.
            Object[][] rows = {{1, "Zoe", " Main Street 1 ", 2}, {2, "Anna", "Ringstrasse 5\n", 2},
                {3, null, "Nowhere 3", 2}, {4, "Bob", null, 2}, {5, "Carl", "carl@example.org", 1}};
            for (Object[] row : rows) {
                db.execSQL("INSERT INTO contact_methods VALUES (?, ?, ?, ?)", row);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The caller's projection, selection, arguments and sort order go straight to SQLite,
            // so the accessor's own query decides filtering and order; the uri is ignored.
            cursor = db.query("contact_methods", projection, selection, args, null, null, sortOrder);
            return cursor;
        }

        /**
         * The remaining overrides only satisfy ContentProvider; the accessor is only expected to
         * read.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
