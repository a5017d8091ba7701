package by.renvidex.coils.vapetools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import by.renvidex.coils.vapetools.common.ChangeListener;

/**
 * A row of buttons of which one is on. The buttons are the layout's child TextViews; the number
 * each one shows is its value. The first one is on at start.
 */
public class RadioOnButton extends LinearLayout {

    private int active;
    private ChangeListener listener;

    public RadioOnButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int value = getValue(getChildAt(i));
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActive(value);
                    if (listener != null) {
                        listener.onChange();
                    }
                }
            });
        }
        if (getChildCount() > 0) {
            setActive(getValue(getChildAt(0)));
        }
    }

    private static int getValue(View child) {
        return Integer.parseInt(((TextView) child).getText().toString());
    }

    public int getActive() {
        return active;
    }

    /**
     * Does not tell the listener; only a click does.
     */
    public void setActive(int active) {
        this.active = active;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean on = getValue(child) == active;
            child.setSelected(on);
            child.setAlpha(on ? 1f : 0.4f);
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
