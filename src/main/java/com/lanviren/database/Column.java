package com.lanviren.database;

/**
 * One column of a TableDB: its name, an optional constraint and its SQLite type.
 */
public class Column {

    public enum Constraint {
        /**
         * The SQL text differs from name() for NOT_NULL and the two key constraints, so use
         * toString() when building SQL.
         */
        UNIQUE("UNIQUE"),
        NOT_NULL("NOT NULL"),
        PRIMARY_KEY("PRIMARY KEY"),
        PRIMARY_KEY_AUTO("PRIMARY KEY AUTOINCREMENT");

        private final String sql;

        Constraint(String sql) {
            this.sql = sql;
        }

        /**
         * The SQL text of the constraint; TableDB pastes it after the type.
         */
        @Override
        public String toString() {
            return sql;
        }
    }

    public enum DataType {
        /**
         * The names spell the SQLite type keywords.
         */
        INTEGER, TEXT
    }

    private final String mColumnName;
    /**
     * May be null for a column without a constraint.
     */
    private final Constraint mConstraint;
    private final DataType mDataType;

    public Column(String columnName, Constraint constraint, DataType dataType) {
        mColumnName = columnName;
        mConstraint = constraint;
        mDataType = dataType;
    }

    public String getColumnName() {
        return mColumnName;
    }

    public Constraint getConstraint() {
        return mConstraint;
    }

    public DataType getDataType() {
        return mDataType;
    }
}
