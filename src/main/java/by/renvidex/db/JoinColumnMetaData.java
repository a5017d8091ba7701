package by.renvidex.db;

/**
 * A list of refClass rows whose refColumn holds the owner's id, read in the given order (null for
 * none).
 */
public class JoinColumnMetaData implements ColumnMetaData {
    private Class refClass;
    private String refColumn;
    private Order order;

    public JoinColumnMetaData(Class refClass, String refColumn, Order order) {
        this.refClass = refClass;
        this.refColumn = refColumn;
        this.order = order;
    }

    public Class getRefClass() {
        return refClass;
    }

    public String getRefColumn() {
        return refColumn;
    }

    public Order getOrder() {
        return order;
    }
}
