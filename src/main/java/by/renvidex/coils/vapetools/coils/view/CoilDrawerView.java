package by.renvidex.coils.vapetools.coils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import by.renvidex.coils.vapetools.coils.CoilTypes;
import by.renvidex.coils.vapetools.entity.Coil;

/**
 * Side view of the coils to scale: the wraps as slanted stripes as thick as the strand, and the
 * two legs going down.
 */
public class CoilDrawerView extends View {

    private Coil coil;
    private int color = Color.GRAY;

    public CoilDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Coil coil) {
        this.coil = coil;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (coil == null || coil.getDiameterWire() <= 0 || coil.getRound() <= 0) {
            return;
        }
        // The strand's thickness: the bundle for twisted, core and outer wire for the claptons.
        double thick = coil.getDiameterWire();
        if (CoilTypes.TWISTED.equals(coil.getCoilType())) {
            thick *= Math.max(1, coil.getTwistedWire());
        } else if (!CoilTypes.MICRO.equals(coil.getCoilType())) {
            thick += 2 * coil.getDiameterWireOuter();
        }
        int coils = Math.max(1, (int) coil.getCoilCount());
        int wraps = (int) Math.ceil(coil.getRound() * Math.max(1, coil.getWire()));
        double coilLength = wraps * thick;
        double height = coil.getDiameterCoil() + 2 * thick;
        // Each coil gets an equal share of the width, the legs the lower third of the height.
        float pad = getHeight() / 10f;
        double scale = Math.min((getWidth() - pad * 2) / (coils * coilLength * 1.5d), (getHeight() - pad * 2) * 2 / 3 / height);
        float stripe = (float) (thick * scale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(stripe * 0.85f);
        float top = pad;
        float bottom = (float) (pad + height * scale);
        for (int c = 0; c < coils; c++) {
            float left = (float) (pad + (c * 1.5d + 0.25d) * coilLength * scale);
            for (int i = 0; i < wraps; i++) {
                float x = left + i * stripe;
                canvas.drawLine(x, bottom, x + stripe, top, paint);
            }
            canvas.drawLine(left, bottom, left, getHeight() - pad, paint);
            canvas.drawLine(left + wraps * stripe, bottom, left + wraps * stripe, getHeight() - pad, paint);
        }
    }
}
