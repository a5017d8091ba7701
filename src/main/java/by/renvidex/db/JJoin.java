package by.renvidex.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One-to-many list: the rows of the element class whose refColumn holds this entity's id, read in
 * the order of orderField.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JJoin {
    String refColumn();

    String orderField() default "";
}
