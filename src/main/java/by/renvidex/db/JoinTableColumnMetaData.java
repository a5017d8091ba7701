package by.renvidex.db;

/**
 * A list of refClass rows linked through refTable: refColumn holds the owner's id, invColumn the
 * element's id.
 */
public class JoinTableColumnMetaData implements ColumnMetaData {
    private Class refClass;
    private String refTable;
    private String refColumn;
    private String invColumn;

    public JoinTableColumnMetaData(Class refClass, String refTable, String refColumn, String invColumn) {
        this.refClass = refClass;
        this.refTable = refTable;
        this.refColumn = refColumn;
        this.invColumn = invColumn;
    }

    public Class getRefClass() {
        return refClass;
    }

    public String getRefTable() {
        return refTable;
    }

    public String getRefColumn() {
        return refColumn;
    }

    public String getInvColumn() {
        return invColumn;
    }
}
