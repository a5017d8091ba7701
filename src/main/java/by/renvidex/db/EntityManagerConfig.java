package by.renvidex.db;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What EntityManager works from: the database name and version, the SQL of every version, the
 * metadata of every registered entity class and the converters for field types it can't store
 * itself. Registering the same class or version again replaces the earlier entry.
 */
public class EntityManagerConfig {
    public static String dbName = "vapetools.db";
    public static int currentVersion = 1;

    private static Map<Integer, List<String>> scripts = new HashMap<>();
    private static Map<Class, EntityMetaData> metadata = new HashMap<>();
    private static Map<Class, Converter> converters = new HashMap<>();

    /**
     * Turns a field value into the column text and back.
     */
    public interface Converter {
        Object convert(String dbValue);

        String convert(Object value);
    }

    public static void addEntity(Class clazz) {
        metadata.put(clazz, new EntityMetaData(clazz));
    }

    public static void addScripts(int version, List<String> versionScripts) {
        scripts.put(version, versionScripts);
    }

    public static Map<Integer, List<String>> getScripts() {
        return scripts;
    }

    public static Map<Class, EntityMetaData> getMetadata() {
        return metadata;
    }

    public static Map<Class, Converter> getConverters() {
        return converters;
    }
}
