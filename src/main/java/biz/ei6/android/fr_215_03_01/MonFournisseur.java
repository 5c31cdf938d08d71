/*
 * Content provider that exposes the "clients" table for query, insert, delete and update, going
 * through one DataHelper. onCreate must run first. It registers the only URI (authority "biz.ei6",
 * path "clients", code 1) and builds the helper that the other methods use. Any other URI gets
 * null or 0.
 */
package biz.ei6.android.fr_215_03_01;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;

public class MonFournisseur extends ContentProvider {

    @Override
    public boolean onCreate() {
        // The matcher is static and shared, so each onCreate adds this same mapping to it again.
        critere.addURI("biz.ei6","clients",1);
        db = new DataHelper(getContext());
        return false;
    }
    private static final UriMatcher critere = new UriMatcher(UriMatcher.NO_MATCH);
    // Un seul helper, donc une seule connexion à la base, pour toutes les requêtes
    private DataHelper db;
    @Override
    @Nullable
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (critere.match(uri)==1){
            SQLiteDatabase base = db.getReadableDatabase();
            // The table name comes from the last path segment, which is always "clients" here
            // because only the registered URI reaches this line.
            return base.query(uri.getLastPathSegment(),new String[]{"nom","adresse"},null,null,null,null,null);
        }
        else
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (critere.match(uri)==1){
            SQLiteDatabase base = db.getWritableDatabase();
            return ContentUris.withAppendedId(uri, base.insert(uri.getLastPathSegment(), null, values));
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (critere.match(uri)==1){
            SQLiteDatabase base = db.getWritableDatabase();
            // A null selection deletes every row, and the method returns how many rows were
            // removed.
            return base.delete(uri.getLastPathSegment(), selection, selectionArgs);
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (critere.match(uri)==1){
            SQLiteDatabase base = db.getWritableDatabase();
            return base.update(uri.getLastPathSegment(), values, selection, selectionArgs);
        }
        return 0;
    }
}
