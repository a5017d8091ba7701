/*
 * Sets the database name and version on the static EntityManagerConfig, registers the eight entity
 * classes and hands over the create-table scripts of version 1. The two constants build column
 * lists: ID is the autoincrement key, and ITEM extends it with the uuid, update time, deleted mark
 * and name that saved items carry. init only fills the config and opens nothing, so it has to run
 * before the entity manager first reads that config.
 */
package by.renvidex.coils.vapetools.db;

import by.renvidex.coils.vapetools.entity.BaseFlavor;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Flavor;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.MixPart;
import by.renvidex.coils.vapetools.entity.Patch;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.db.EntityManagerConfig;

import java.util.Arrays;

/**
 * Registers the entities and the schema of every database version. Safe to run more than once.
 * A new version adds its scripts under the next number and raises currentVersion; the scripts of
 * earlier versions never change.
 */
public class DbInitializier {
    /**
     * Ends with a comma and space, so the table text goes straight on with the next column.
     */
    private static final String ID = "id INTEGER PRIMARY KEY AUTOINCREMENT, ";
    /**
     * Has no trailing comma: tables with more columns start their own text with ", ", and "CREATE
     * TABLE mix (" + ITEM + ")" gives a table of just these five columns.
     */
    private static final String ITEM = ID + "uuid TEXT, update_time INTEGER, deleted INTEGER, name TEXT";

    public static void init() {
        EntityManagerConfig.dbName = "vapetools.db";
        // Matches the only script set, registered below under number 1.
        EntityManagerConfig.currentVersion = 1;

        Class[] entities = {BaseFlavor.class, Coil.class, Flavor.class, Liquid.class, Mix.class,
                MixPart.class, Patch.class, Recipe.class};
        for (Class entity : entities) {
            EntityManagerConfig.addEntity(entity);
        }

        // mix_part, flavor, patch and the three *_flavor tables use ID without ITEM, so they have
        // no uuid, update time or deleted mark; mix_part points at its mix through id_mix, and
        // each join table pairs an owner's id with a flavor id.
        EntityManagerConfig.addScripts(1, Arrays.asList(
                "CREATE TABLE coil (" + ITEM + ", wire_inner_type TEXT, wire_outer_type TEXT, coil_type TEXT, "
                        + "twisted_wire INTEGER, count_fuse_wire INTEGER, diameter_wire REAL, "
                        + "diameter_wire_outer REAL, diameter_coil REAL, round REAL, voltage REAL, wire REAL, "
                        + "coil_count REAL, resistance_wire REAL, resistance_wire_outer REAL, leg_length REAL, "
                        + "min_voltage INTEGER, max_voltage INTEGER, progress_voltage INTEGER, "
                        + "type_wire_position INTEGER, type_coil INTEGER, type_wire_outer_position INTEGER, "
                        + "diameter_type INTEGER, awg INTEGER, diameter_type_outer INTEGER, awg_outer INTEGER)",
                "CREATE TABLE liquid (" + ITEM + ", drop_ml INTEGER, base_pg INTEGER, base_vg INTEGER, "
                        + "base_ad INTEGER, pg INTEGER, vg INTEGER, ad INTEGER, type INTEGER, volume REAL, "
                        + "base_nicotine REAL, out_nicotine REAL, type_flavoring INTEGER)",
                "CREATE TABLE base_flavor (" + ITEM + ", base_pg INTEGER, base_vg INTEGER, base_ad INTEGER, "
                        + "drop_ml INTEGER, volume REAL, base_nicotine REAL)",
                "CREATE TABLE mix (" + ITEM + ")",
                "CREATE TABLE mix_part (" + ID + "id_mix INTEGER, pg INTEGER, vg INTEGER, ad INTEGER, "
                        + "amount REAL, strength REAL, order_num INTEGER)",
                "CREATE TABLE recipe (" + ITEM + ", share INTEGER, from_cloud INTEGER)",
                "CREATE TABLE flavor (" + ID + "name TEXT, value REAL, order_num INTEGER)",
                "CREATE TABLE patch (" + ID + "version_code TEXT, comment TEXT)",
                "CREATE TABLE base_flavor_flavor (" + ID + "id_base_flavor INTEGER, id_flavor INTEGER)",
                "CREATE TABLE liquid_flavor (" + ID + "id_liquid INTEGER, id_flavor INTEGER)",
                "CREATE TABLE recipe_flavor (" + ID + "id_recipe INTEGER, id_flavor INTEGER)"));
    }
}
