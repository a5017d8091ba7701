package by.renvidex.viewholder;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills a view holder by name: each field gets the view whose id in rClass's inner "id" class has
 * the field's name. A field without such an id stays null.
 */
public class ViewHolderFiller {
    private static final String TAG = "ViewHolderFiller";

    public static <T> T fill(T holder, View view, Class<?> rClass) {
        Class<?> ids;
        try {
            ids = Class.forName(rClass.getName() + "$id");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No id class in " + rClass.getName(), e);
        }
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                int id = ids.getField(field.getName()).getInt(null);
                field.setAccessible(true);
                field.set(holder, view.findViewById(id));
            } catch (NoSuchFieldException e) {
                Log.w(TAG, "no id for " + field.getName());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return holder;
    }
}
