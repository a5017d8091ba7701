/*
 * Gives an entity class its table name; EntityMetaData requires it on every registered class.
 */
package by.renvidex.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JTable {
    String name();
}
