package by.renvidex.coils.vapetools.liquid;

/**
 * Told by FlavoringHelper whenever a flavor row is added, removed or edited.
 */
public interface ChangesListener {
    void change();
}
