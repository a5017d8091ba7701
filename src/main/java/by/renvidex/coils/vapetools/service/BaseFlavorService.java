package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.entity.Flavor;

public class BaseFlavorService extends BaseItemService<BaseFlavor> {

    public BaseFlavorService(Context context) {
        super(context, BaseFlavor.class);
    }

    /**
     * The cloud copy carries the ids of the device that uploaded it, so its flavours are stored as new
     * rows here.
     */
    @Override
    public BaseFlavor saveFromCloud(BaseFlavor item) {
        for (Flavor child : item.getFlavoring()) {
            child.setId(0);
        }
        return super.saveFromCloud(item);
    }
}
