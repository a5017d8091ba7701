/*
 * Inflates the battery-database screen layout and builds a DbBatteryViewHolder over it, with
 * nothing to set up in init. createViewHolder reads the inherited view field, so createView has to
 * run before it.
 */
package by.renvidex.coils.vapetools.dbbattery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import by.renvidex.coils.vapetools.AbstractFragment;
import by.renvidex.coils.vapetools.free.R;

public class DbBatteryFragment extends AbstractFragment {

	private DbBatteryViewHolder viewHolder;
	private LayoutInflater inflater;

	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// Passing false for attachToRoot returns the inflated layout without adding it to
		// container.
		view = inflater.inflate(R.layout.fragment_db_battery, container, false);
	}

	@Override
	protected void init() {
	}

	@Override
	protected boolean isViewHolderCreated() {
		// The holder is created once; this stays true until viewHolder is replaced.
		return viewHolder!=null;
	}

	@Override
	protected void createViewHolder() {
		viewHolder = new DbBatteryViewHolder(view);
	}

}
