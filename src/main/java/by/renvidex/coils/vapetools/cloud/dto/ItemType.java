/*
 * String constants naming the five item kinds, used as type tags; the class holds no state.
 */
package by.renvidex.coils.vapetools.cloud.dto;

public class ItemType {
    public static final String COIL = "coil";
    public static final String LIQUID = "liquid";
    public static final String MIX = "mix";
    public static final String BASE_FLAVOR = "base_flavor";
    public static final String RECIPE = "recipe";
}
