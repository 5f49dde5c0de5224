package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * Stand-in for the phone's contacts (the device's part): the contacts provider that the app
 * queries for phone numbers, holding a few contacts with the account each is synced through.
 * A query with a selection of the form "account_type = ?" keeps the contacts of that account.
 * Installed by the phone stand-in and the tests through Robolectric's content provider support.
 */
public class ContactsStandIn extends ContentProvider {

    /** Id, name, number and account type of each contact. */
    private static final String[][] CONTACTS = {
            {"1", "Omar Saleh", "+962 79 555 1234", "com.whatsapp"},
            {"2", "Rana Khoury", "077-765-4321", "com.whatsapp"},
            {"3", "Plumber", "0799 000 111", "com.google"},
    };

    public static void install() {
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] contact : CONTACTS) {
            if (selectionArgs != null && selectionArgs.length > 0 && !contact[3].equals(selectionArgs[0])) continue;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case ContactsContract.Contacts._ID:
                    case ContactsContract.CommonDataKinds.Phone.CONTACT_ID:
                        row[i] = contact[0];
                        break;
                    case ContactsContract.Contacts.DISPLAY_NAME:
                        row[i] = contact[1];
                        break;
                    case ContactsContract.CommonDataKinds.Phone.NUMBER:
                        row[i] = contact[2];
                        break;
                    default:
                        row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
