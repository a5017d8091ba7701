package by.renvidex.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Many-to-many list through the link table refTable: refColumn holds this entity's id,
 * invRefColumn the id of the element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JJoinTable {
    String refTable();

    String refColumn();

    String invRefColumn();
}
