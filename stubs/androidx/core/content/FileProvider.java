/*
 * Stand-in for androidx.core's FileProvider, whose AAR Maven can't put on the class path here.
 * getUriForFile maps a file to a content URI by the provider's paths meta-data, as the real one
 * does for cache-path and files-path roots; serving the file is left to the system's installer.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileProvider extends ContentProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try (XmlResourceParser paths = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            String target = file.getCanonicalPath();
            while (paths.next() != XmlPullParser.END_DOCUMENT) {
                if (paths.getEventType() != XmlPullParser.START_TAG) continue;
                // Only cache-path and files-path are read, and the first matching root wins.
                // androidx also maps external and root paths and picks the longest match.
                File base = paths.getName().equals("cache-path") ? context.getCacheDir()
                        : paths.getName().equals("files-path") ? context.getFilesDir() : null;
                if (base == null) continue;
                String path = paths.getAttributeValue(null, "path");
                String root = new File(base, path != null ? path : "").getCanonicalPath();
                if (target.startsWith(root + File.separator)) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(paths.getAttributeValue(null, "name"))
                            .appendEncodedPath(Uri.encode(target.substring(root.length() + 1), "/")).build();
                }
            }
        } catch (IOException | XmlPullParserException | NullPointerException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Gives null in this stub; androidx answers a cursor with the file's name and size.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 0 without deleting; androidx deletes the file.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
