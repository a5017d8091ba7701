/*
 * Saved coils, handled entirely by the shared BaseItemService logic with nothing overridden.
 */
package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Coil;

public class CoilService extends BaseItemService<Coil> {

    public CoilService(Context context) {
        super(context, Coil.class);
    }
}
