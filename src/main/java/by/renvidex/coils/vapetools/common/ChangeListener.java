package by.renvidex.coils.vapetools.common;

/**
 * Told when one of the calculator's inputs has changed.
 */
public interface ChangeListener {
    void onChange();
}
