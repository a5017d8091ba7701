package by.renvidex.db;

/**
 * How a mapped field is stored. EntityManager tells the kinds apart by their exact class, so
 * SimpleColumnMetaData, JoinColumnMetaData and JoinTableColumnMetaData never extend each other.
 */
public interface ColumnMetaData {
}
