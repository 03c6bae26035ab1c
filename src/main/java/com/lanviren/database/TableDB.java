/*
 * Builds a CREATE TABLE statement from column definitions collected by chained addColumn calls,
 * then runs it, or drops the table. The definitions stay in memory and reach the database only
 * when create is called with an open handle.
 */
package com.lanviren.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class TableDB {
    private static String TAG = TableDB.class.getSimpleName();
    String mTableName;
    private final String ID = "id";

    /**
     * The order in which columns are added is their order in the generated SQL.
     */
    ArrayList<Column> mColumnsDefinitions = new ArrayList<>();

    public TableDB(String name) {
        mTableName = name;
    }

    /**
     * Puts an integer id column with the auto primary-key constraint first, so any column added
     * later follows it.
     */
    public TableDB(String tableName, String uriId) {
        mTableName = tableName;
        mColumnsDefinitions.add(new Column("id", Column.Constraint.PRIMARY_KEY_AUTO, Column.DataType.INTEGER));
    }

    public String getTableName() {
        return mTableName;
    }

    public TableDB addColumn(Column column) {
        mColumnsDefinitions.add(column);
        return this;
    }

    public TableDB addColumn(String columnName, Column.DataType type) {
        // A null constraint makes create write only the column's name and type.
        mColumnsDefinitions.add(new Column(columnName, (Column.Constraint) null, type));
        return this;
    }

    public TableDB addColumn(String columnName, Column.Constraint constraint, Column.DataType type) {
        mColumnsDefinitions.add(new Column(columnName, constraint, type));
        return this;
    }

    public void create(SQLiteDatabase sqlDb) {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(mTableName).append(" (");
        int count = mColumnsDefinitions.size();
        int i = 0;
        for (Column column : mColumnsDefinitions) {
            // name() gives the enum constant's own text, so DataType.TEXT becomes TEXT in the SQL.
            builder.append(column.getColumnName()).append(String.format(" %s", column.getDataType().name()));
            Column.Constraint itemConstraint = column.getConstraint();
            if (itemConstraint != null) {
                builder.append(String.format(" %s", itemConstraint.toString()));
            }
            // Separators go only between columns. For table t with columns a INTEGER and b TEXT
            // and no constraints, the statement is CREATE TABLE IF NOT EXISTS t (a INTEGER, b TEXT
            // );
            if (i < count - 1) {
                builder.append(", ");
            }
            i++;
        }
        builder.append(" );");

        Log.i(TAG, "db 创建新表------->:" + builder.toString());

        // IF NOT EXISTS makes a repeat call do nothing for an existing table, even when its
        // columns differ from this definition.
        sqlDb.execSQL(builder.toString());
    }

    public void delete(SQLiteDatabase db) {
        // The table name is concatenated into the SQL unquoted, so it must be a plain identifier.
        db.execSQL("DROP TABLE IF EXISTS " + mTableName);
    }
}
