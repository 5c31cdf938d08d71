/*
 * Opens or creates the local SQLite database "appdatas" and defines its one table, "clients",
 * which has two text columns: a name and an address.
 */
package biz.ei6.android.fr_215_03_01;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {
    private static final String NOM="nom";
    private  static  final String ADRESSE="adresse";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "appdatas";
    private static final String CLIENT_TABLE_NAME = "clients";
    private static final String CLIENT_TABLE_CREATE =
            "CREATE TABLE " + CLIENT_TABLE_NAME + " ("+NOM+" TEXT, "+ADRESSE+" TEXT);";
    DataHelper (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CLIENT_TABLE_CREATE);
    }
    /**
     * A version change drops the table and recreates it empty, so all stored clients are lost on
     * upgrade.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CLIENT_TABLE_NAME);
        onCreate(db);
    }
}
