package hk.dratato.moodbox.widget.linechar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of one value per x label, each label drawn under its point and each value above it.
 * The line is drawn from the left up to the share given by setPercentage; startAnim animates that
 * share up to the whole line.
 */
public class LineCharView extends View {

    private final List<String> mLabels = new ArrayList<>();
    private final List<Float> mValues = new ArrayList<>();
    private float mPercentage = 1f;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public LineCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(Color.parseColor("#FF8A65"));
        mLinePaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(11 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mAxisPaint.setColor(Color.LTGRAY);
        mAxisPaint.setStrokeWidth(mDensity);
    }

    /** xLabels[i] is the label of values[i]; the values are numbers in text form. */
    public void setValue(List<String> xLabels, List<String> values) {
        mLabels.clear();
        mLabels.addAll(xLabels);
        mValues.clear();
        for (String value : values) {
            mValues.add(Float.parseFloat(value));
        }
        invalidate();
    }

    /** Share of the line drawn, from 0 to 1. */
    public void setPercentage(float percentage) {
        mPercentage = percentage;
        invalidate();
    }

    /** Draws the line of view out to its end over duration milliseconds. */
    public void startAnim(LineCharView view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "percentage", view.mPercentage, 1f);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = mTextPaint.getTextSize();
        float left = getPaddingLeft() + 2 * textHeight;
        float right = getWidth() - getPaddingRight() - 2 * textHeight;
        float top = getPaddingTop() + 2 * textHeight;
        float bottom = getHeight() - getPaddingBottom() - 2 * textHeight;
        canvas.drawLine(left, bottom, right, bottom, mAxisPaint);

        int count = mValues.size();
        if (count == 0) {
            return;
        }
        float max = 0;
        for (float value : mValues) {
            max = Math.max(max, value);
        }
        if (max == 0) {
            max = 1;
        }
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = count > 1 ? left + step * i : (left + right) / 2;
            ys[i] = bottom - (bottom - top) * mValues.get(i) / max;
            if (i < mLabels.size()) {
                canvas.drawText(mLabels.get(i), xs[i], bottom + 1.5f * textHeight, mTextPaint);
            }
        }

        // reach: how many segments of the line are drawn, the last one possibly in part.
        float reach = mPercentage * (count - 1);
        for (int i = 0; i < count; i++) {
            if (i > reach) {
                break;
            }
            canvas.drawCircle(xs[i], ys[i], 3 * mDensity, mLinePaint);
            canvas.drawText(format(mValues.get(i)), xs[i], ys[i] - textHeight / 2, mTextPaint);
            if (i + 1 < count) {
                float part = Math.min(1f, reach - i);
                if (part > 0) {
                    canvas.drawLine(xs[i], ys[i], xs[i] + (xs[i + 1] - xs[i]) * part,
                            ys[i] + (ys[i + 1] - ys[i]) * part, mLinePaint);
                }
            }
        }
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
