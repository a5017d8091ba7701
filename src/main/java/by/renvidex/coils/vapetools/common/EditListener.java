package by.renvidex.coils.vapetools.common;

import by.renvidex.coils.vapetools.entity.BaseEntity;

/**
 * Called by the edit button of a saved item's row.
 */
public interface EditListener {
    void edit(BaseEntity entity);
}
