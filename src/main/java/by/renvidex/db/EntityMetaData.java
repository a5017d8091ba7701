/*
 * Reads an entity class's annotations once into its table name, its id field and an ordered map
 * from field to storage kind. Each declared field is tested against JColumn, then JJoin, then
 * JJoinTable, and only the first match is kept; JId is tested separately, so the id field can also
 * be a column. EntityManager reads these results instead of reflecting on the class again.
 */
package by.renvidex.db;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Table name, id field and mapped fields of an entity class, read from its annotations. Fields
 * without an annotation are not mapped.
 */
public class EntityMetaData {
    private String tableName;
    private Field id;
    /**
     * LinkedHashMap keeps the columns in the order getDeclaredFields returned them; inherited
     * fields are never read.
     */
    private Map<Field, ColumnMetaData> columns = new LinkedHashMap<>();

    public EntityMetaData(Class clazz) {
        // The class must carry JTable; without it getAnnotation returns null and this line throws
        // NullPointerException.
        tableName = ((JTable) clazz.getAnnotation(JTable.class)).name();
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(JId.class)) {
                id = field;
            }
            if (field.isAnnotationPresent(JColumn.class)) {
                columns.put(field, new SimpleColumnMetaData(field.getAnnotation(JColumn.class).name()));
            } else if (field.isAnnotationPresent(JJoin.class)) {
                JJoin join = field.getAnnotation(JJoin.class);
                // An empty orderField means no ordering; otherwise the join reads ascending on
                // that column.
                Order order = join.orderField().isEmpty() ? null : new Order(join.orderField(), Order.Sort.ASC);
                columns.put(field, new JoinColumnMetaData(getElementClass(field), join.refColumn(), order));
            } else if (field.isAnnotationPresent(JJoinTable.class)) {
                JJoinTable join = field.getAnnotation(JJoinTable.class);
                columns.put(field, new JoinTableColumnMetaData(getElementClass(field), join.refTable(),
                        join.refColumn(), join.invRefColumn()));
            }
        }
    }

    /**
     * The element type of a List field, e.g. MixPart for List<MixPart>.
     */
    private static Class getElementClass(Field field) {
        // Works only on a field with a generic type such as List<MixPart>; a raw field fails the
        // cast.
        return (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    public String getTableName() {
        return tableName;
    }

    public Field getId() {
        return id;
    }

    public Map<Field, ColumnMetaData> getColumns() {
        return columns;
    }
}
