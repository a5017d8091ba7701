package by.renvidex.coils.vapetools.recipes;

/**
 * The SaveParam class a legacy JSON file is read as. Files are named type_millis.json.
 */
public class ParamsUtils {

    public static Class<? extends SaveParam> getSaveClassByFileName(String fileName) {
        for (String type : new String[]{RecipesUtil.COILS_TYPE, RecipesUtil.LIQUIDS_TYPE, RecipesUtil.MIX_TYPE}) {
            if (fileName.startsWith(type + "_")) {
                return getSaveClassByType(type);
            }
        }
        return SaveParam.class;
    }

    /**
     * An unknown type gives the bare SaveParam, which can't be read; the reader then yields null.
     */
    public static Class<? extends SaveParam> getSaveClassByType(String type) {
        if (RecipesUtil.COILS_TYPE.equals(type)) {
            return CoilSaveParam.class;
        } else if (RecipesUtil.LIQUIDS_TYPE.equals(type)) {
            return LiquidSaveParam.class;
        } else if (RecipesUtil.MIX_TYPE.equals(type)) {
            return MixSaveParam.class;
        }
        return SaveParam.class;
    }
}
