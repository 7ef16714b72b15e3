// Plain stand-in view shared by the ad SDK stand-ins: a solid block with the word "Ad" and the placement id.
package standin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdBlockView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";

    public AdBlockView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        setBackgroundColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /**
     * Asks for at least this size in dp, so that the block shows inside a wrap_content parent.
     */
    public void setSizeDp(int widthDp, int heightDp) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (widthDp * density));
        setMinimumHeight((int) (heightDp * density));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getHeight() / 3f, 20 * getResources().getDisplayMetrics().density);
        textPaint.setTextSize(size);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        canvas.drawText("Ad", x, y, textPaint);
        canvas.drawText(label, x, y + size, textPaint);
    }
}
