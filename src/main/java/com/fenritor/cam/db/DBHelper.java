/*
 * Lazily created SQLiteOpenHelper for the app database. onCreate and onUpgrade both walk schema
 * versions one step at a time through upgradeTo.
 */
package com.fenritor.cam.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrovo.framework.base.BaseApp;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "edwin_ilnk.db";
    /**
     * Must equal the highest case in upgradeTo; raising it without adding a case makes the upgrade
     * throw IllegalStateException.
     */
    private static final int VERSION = 2;

    private static DBHelper mDBHelper;

    /**
     * Synchronized, so concurrent first calls still build only one helper, using the application
     * context from BaseApp.
     */
    public static synchronized DBHelper getInstance() {
        if (mDBHelper == null) {
            mDBHelper = new DBHelper(BaseApp.context());
        }
        return mDBHelper;
    }

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        onUpgrade(db, 0, VERSION);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Runs each step after oldVersion up to newVersion: a fresh install (0 to 2) runs steps 1
        // and 2, and a version-1 database runs only step 2.
        for (int i = oldVersion + 1; i <= newVersion; i++)
            upgradeTo(db, i);

    }

    private void upgradeTo(SQLiteDatabase db, int version) {
        switch (version) {
            case 1:
                TbDevice.TABLE.create(db);
                TbPicVideo.TABLE.create(db);
                TbRecord.TABLE.create(db);

                TbBgPhoto.TABLE.create(db);

                // The index statement runs after TbRecord.TABLE.create because it needs the table
                // to exist.
                db.execSQL(TbRecord.getIndexSql());
                break;
            case 2:
                TbDownload.TABLE.create(db);
                break;
            default:
                throw new IllegalStateException("Don't know how to upgrade to " + version);
        }
    }
}
