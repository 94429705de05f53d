package belsara.add.watermarkonvideo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery in tests, in place of the media store: a file added here is what the user picks.
 * Its uri answers a query with the file's path and opens to the file's bytes.
 */
public class Gallery extends ContentProvider {
    private final List<File> files = new ArrayList<>();
    /** Set, a query answers as a provider without the file-path column does. */
    boolean withoutPaths;

    Uri add(File file) {
        files.add(file);
        return Uri.parse("content://media/external/file/" + (files.size() - 1));
    }

    private File file(Uri uri) {
        return files.get(Integer.parseInt(uri.getLastPathSegment()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (withoutPaths)
            return new MatrixCursor(new String[]{"_id"});
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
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
