package by.renvidex.coils.vapetools.liquid;

/**
 * Told by PgVgAdSeekBarListener of every bar change, including the ones it makes itself. type is
 * PgVgAdSeekBarListener.PG, VG or AD.
 */
public interface RepeatSeekListener {
    void change(int type, int progress);
}
