package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Flavor;

public class LiquidService extends BaseItemService<Liquid> {

    public LiquidService(Context context) {
        super(context, Liquid.class);
    }

    /**
     * The cloud copy carries the ids of the device that uploaded it, so its flavours are stored as new
     * rows here.
     */
    @Override
    public Liquid saveFromCloud(Liquid item) {
        for (Flavor child : item.getFlavoring()) {
            child.setId(0);
        }
        return super.saveFromCloud(item);
    }
}
