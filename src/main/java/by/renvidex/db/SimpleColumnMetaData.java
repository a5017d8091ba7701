package by.renvidex.db;

/**
 * A field stored in a column of the entity's own table.
 */
public class SimpleColumnMetaData implements ColumnMetaData {
    private String dbFieldName;

    public SimpleColumnMetaData(String dbFieldName) {
        this.dbFieldName = dbFieldName;
    }

    public String getDbFieldName() {
        return dbFieldName;
    }
}
