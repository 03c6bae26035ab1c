/*
 * Opens and versions the app's SQLite file through SQLiteOpenHelper, with one helper per process
 * from getInstance. A fresh install runs the same step-by-step path as an upgrade, so schema steps
 * live only in upgradeTo.
 */
package com.lanviren.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HelperDB extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String DB_NAME = "ilnk_ipc.db";
    /**
     * Created lazily under the class lock and never reset, so every caller shares one helper.
     */
    private static HelperDB mDBHelper;

    public static synchronized HelperDB getInstance(Context context) {
        if (mDBHelper == null) {
            mDBHelper = new HelperDB(context);
        }
        return mDBHelper;
    }

    public HelperDB(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, VERSION);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Steps one version at a time. From onCreate, oldV 0 becomes 1, upgradeTo(db, 1) runs,
        // then 2 exceeds 1 and the loop ends.
        while (++oldV <= newV) {
            upgradeTo(db, oldV);
        }
    }

    private void upgradeTo(SQLiteDatabase db, int version) {
        switch (version) {
            case VERSION:
                TbIlnkDev.TABLE_DEVICE_CREATE.create(db);
                TbIlnkDev.TABLE_FRIEND_CREATE.create(db);
                TbIlnkDev.TABLE_ILNK_CREATE.create(db);
                TbIlnkDev.TABLE_PUSHPARAM_CREATE.create(db);
                break;
            default:
                // A target version without a case aborts the open, so raising VERSION needs a
                // matching case here.
                throw new IllegalStateException("Don't know how to upgrade to " + version);
        }
    }
}
