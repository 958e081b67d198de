// Stand-in for androidx.loader.content.CursorLoader: loadInBackground queries the ContentResolver with the given arguments.
package androidx.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader {
    private final Context mContext;
    private final Uri mUri;
    private final String[] mProjection;
    private final String mSelection;
    private final String[] mSelectionArgs;
    private final String mSortOrder;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        mContext = context;
        mUri = uri;
        mProjection = projection;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        mSortOrder = sortOrder;
    }

    public Cursor loadInBackground() {
        // No cancellation signal or content observer is set up, unlike the library.
        return mContext.getContentResolver().query(mUri, mProjection, mSelection, mSelectionArgs, mSortOrder);
    }
}
