package by.renvidex.coils.vapetools.dbbattery;

import android.view.View;

/**
 * View holder of the battery database screen, which nothing opens; it only keeps the root view.
 */
public class DbBatteryViewHolder {
	private View view;

	public DbBatteryViewHolder(View view) {
		this.view = view;
	}
}
