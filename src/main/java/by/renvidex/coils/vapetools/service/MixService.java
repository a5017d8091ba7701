package by.renvidex.coils.vapetools.service;

import android.content.Context;

import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.MixPart;

public class MixService extends BaseItemService<Mix> {

    public MixService(Context context) {
        super(context, Mix.class);
    }

    /**
     * The cloud copy carries the ids of the device that uploaded it, so its parts are stored as new
     * rows here.
     */
    @Override
    public Mix saveFromCloud(Mix item) {
        for (MixPart child : item.getParts()) {
            child.setId(0);
        }
        return super.saveFromCloud(item);
    }
}
