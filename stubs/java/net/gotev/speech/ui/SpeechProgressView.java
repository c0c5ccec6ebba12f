// Stand-in for SpeechProgressView of the net.gotev:speech library: the row of bars shown on the
// speech screen, drawn here as a fixed row of rounded bars. Written from its callers.
package net.gotev.speech.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeechProgressView extends View {

    private static final float[] HEIGHTS = {0.4f, 0.7f, 1f, 0.7f, 0.4f};
    private static final int[] COLORS = {
            Color.parseColor("#2196F3"), Color.parseColor("#F44336"), Color.parseColor("#FFC107"),
            Color.parseColor("#4CAF50"), Color.parseColor("#9C27B0")};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SpeechProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = HEIGHTS.length;
        float slot = (float) getWidth() / count;
        float barWidth = slot / 2;
        float height = getHeight();
        for (int i = 0; i < count; i++) {
            float barHeight = height * HEIGHTS[i];
            float left = slot * i + (slot - barWidth) / 2;
            float top = (height - barHeight) / 2;
            mRect.set(left, top, left + barWidth, top + barHeight);
            mPaint.setColor(COLORS[i]);
            canvas.drawRoundRect(mRect, barWidth / 2, barWidth / 2, mPaint);
        }
    }
}
