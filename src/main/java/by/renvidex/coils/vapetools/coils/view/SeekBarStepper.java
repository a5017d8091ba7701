/*
 * Extends SeekBar to paint a row of evenly spaced two-pixel ticks, optional numbers above them and
 * shorter sub-ticks between them, then optionally the normal SeekBar drawing on top. init must be
 * called before the first draw: until then countLine and defaultDraw keep their defaults of zero
 * and false, so the loop does not run and nothing is drawn at all.
 */
package by.renvidex.coils.vapetools.coils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarStepper extends SeekBar {

    int countLine, countSubLine, startNum, countStep;
    boolean nums;
    boolean defaultDraw;

    double offsetLineStart, offsetLineEnd;

    public SeekBarStepper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public SeekBarStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarStepper(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        // Space between main ticks; for example, a width of 300 with padding of 10 on each side
        // and countLine 5 gives 280 / 4 = 70 pixels.
        double lineWidthStep = (width - getPaddingLeft() - getPaddingRight()) / ((double)countLine - 1);
        int startX = getPaddingLeft();

        int lineX;

        Paint paint = new Paint();
        // Integer division runs before the float conversion, so a height of 50 gives a text size
        // of 16, not 16.67.
        float textSize = getHeight() / 3;
        paint.setTextSize(textSize);

        paint.setColor(Color.rgb(204, 204, 204));
        for (int i = 0; i < countLine; i++) {
            lineX = startX + (int)(i * lineWidthStep);
            canvas.drawLine(lineX, (float)(offsetLineStart * height), lineX, (float)(offsetLineEnd * height), paint);
            // The extra line one pixel to the right makes each tick two pixels wide.
            canvas.drawLine(lineX + 1, (float)(offsetLineStart * height), lineX + 1, (float)(offsetLineEnd * height), paint);

            if (nums) {
                // Text is drawn a little left of the tick so it sits roughly over it, with its
                // baseline at a quarter of the height.
                canvas.drawText(String.valueOf(startNum + i), lineX - textSize / 3.5f, height / 4, paint);
            }

            // sub-lines between main lines, none after the last one
            if (!(i == countLine - 1)) {
                for (int b = 0; b < countSubLine; b++) {
                    // With a step of 70 and countSubLine 5, sub-ticks fall at offsets 0, 14, 28,
                    // 42 and 56; the first one overlaps the main tick.
                    int posXSubLine = (int)(lineX + b * lineWidthStep / countSubLine);
                    canvas.drawLine(posXSubLine, height * 2 / 5, posXSubLine, height * 3 / 5, paint);
                }
            }


        }

        // Called after the ticks, so the SeekBar's own track and thumb are painted over them.
        if (defaultDraw) {
            super.onDraw(canvas);
        }


    }


    /**
     * Only stores the values and does not request a redraw; the offsets are fractions of the view
     * height, for example 0.2 and 0.8.
     */
    public void init(int countLine, int countSubLine, boolean nums, int startNum, int countStep,
                     double offsetLineStart, double offsetLineEnd, boolean defaultDraw) {
        this.countLine = countLine;
        this.countSubLine = countSubLine;
        this.nums = nums;
        this.startNum = startNum;
        this.countStep = countStep;
        this.offsetLineStart = offsetLineStart;
        this.offsetLineEnd = offsetLineEnd;
        this.defaultDraw = defaultDraw;

    }

}
