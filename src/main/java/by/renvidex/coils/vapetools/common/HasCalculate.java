package by.renvidex.coils.vapetools.common;

/**
 * A screen that recalculates its results from its current input.
 */
public interface HasCalculate {
    void calculate();
}
