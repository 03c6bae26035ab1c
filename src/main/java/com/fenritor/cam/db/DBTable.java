/*
 * Holds an ordered list of column definitions for one table and turns it into CREATE TABLE IF NOT
 * EXISTS or DROP TABLE IF EXISTS statements. Each DAO builds one static instance through chained
 * addColumn calls, which return this, and DBHelper calls create during its upgrade steps.
 */
package com.fenritor.cam.db;

import android.database.sqlite.SQLiteDatabase;

import com.belrovo.framework.log.XLog;

import java.util.ArrayList;
import com.lanviren.database.Column;

public class DBTable {

    private final String ID = "id";

    ArrayList<Column> mColumnsDefinitions;
    String mTableName;

    public DBTable(String tableName) {
        this.mTableName = tableName;
        mColumnsDefinitions = new ArrayList<>();
    }

    /**
     * Starts the column list with an INTEGER column named "id" using PRIMARY_KEY_AUTO, so columns
     * added later come after it.
     */
    public DBTable(String tableName, String id) {
        this.mTableName = tableName;
        mColumnsDefinitions = new ArrayList<>();
        mColumnsDefinitions.add(new Column(ID, Column.Constraint.PRIMARY_KEY_AUTO, Column.DataType.INTEGER));
    }

    public String getTableName() {
        return mTableName;
    }

    public DBTable addColumn(Column column) {
        mColumnsDefinitions.add(column);
        return this;
    }

    /**
     * Passes a null constraint, so create writes only the name and type for this column.
     */
    public DBTable addColumn(String name, Column.DataType dataType) {
        mColumnsDefinitions.add(new Column(name, null, dataType));
        return this;

    }

    public DBTable addColumn(String name, Column.Constraint constraint, Column.DataType dataType) {
        mColumnsDefinitions.add(new Column(name, constraint, dataType));
        return this;
    }


    /**
     * Columns appear in the order they were added, each as the name, the DataType enum name, and
     * the constraint's toString text if there is one. For example, columns a (TEXT, PRIMARY_KEY)
     * and b (INTEGER) give "CREATE TABLE IF NOT EXISTS t (a TEXT <constraint>, b INTEGER );". IF
     * NOT EXISTS makes a repeat call on an existing table do nothing.
     */
    public void create(SQLiteDatabase db) {
        final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(mTableName).append(" (");
        int i = 0;
        final int size = mColumnsDefinitions.size();
        for (Column columnDefinition : mColumnsDefinitions) {
            sql.append(columnDefinition.getColumnName());
            sql.append(String.format(" %s", columnDefinition.getDataType().name()));
            final Column.Constraint constraint = columnDefinition.getConstraint();
            if (constraint != null) {
                sql.append(String.format(" %s", constraint.toString()));
            }
            // Adds the separator only between columns, so the last column has no trailing comma.
            if (i < size - 1)
                sql.append(", ");
            i++;
        }
        sql.append(" );");
        XLog.i("db 创建新表------->:" + sql.toString());
        db.execSQL(sql.toString());

    }

    public void delete(SQLiteDatabase db) {
        final StringBuilder sql = new StringBuilder("DROP TABLE IF EXISTS ");
        sql.append(mTableName);
        db.execSQL(sql.toString());

    }

}
