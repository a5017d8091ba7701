/*
 * Holds one column name and a sort direction for an order-by clause; Sort has only ascending,
 * whose SQL keyword getName returns.
 */
package by.renvidex.db;

/**
 * An "order by" clause: a column and its direction.
 */
public class Order {
    public enum Sort {
        ASC("asc");

        private String name;

        Sort(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A database column name, as taken from JJoin.orderField.
     */
    private String field;
    private Sort sort;

    public Order(String field, Sort sort) {
        this.field = field;
        this.sort = sort;
    }

    public String getField() {
        return field;
    }

    public Sort getSort() {
        return sort;
    }
}
