/*
 * Draws a donut chart of app usage: a centred total with a "Use Rate" label, up to five coloured
 * ring segments, and white separators cut across the ring at the segment boundaries. onMeasure
 * fixes the arc rectangle from the measured size. Each onDraw recomputes the radii from the width,
 * pulls the sweep values from UsageStatsHelper and paints the arcs clockwise from the top. Arcs
 * use Canvas angles while the separator corners use their own sine/cosine form; both advance
 * clockwise, so they line up apart from the first arc's one-degree offset.
 */
package com.app.social.messenger.plus.statistic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.app.social.messenger.plus.R;

public class Chart extends View {

    /**
     * Sweep angles in degrees, one per segment, replaced on every draw; only the first five are
     * painted.
     */
    private float[] values;
    private RectF arcRect;
    private Paint arcPaint;
    private float strokeWidth;

    private Paint whitePaint;
    private Path path;
    private float halfWidth;
    /**
     * Half of a separator's angular width in degrees, so each separator spans 4 degrees at its
     * outer corners.
     */
    private float halfGapAngle = 2;
    /**
     * Separator corner radii, set 5 px outside the ring's outer edge and 5 px inside its inner
     * edge so each separator cuts fully through the band.
     */
    float outerRadius;
    float innerRadius;
    private float radius;
    private float startOuterX;
    private float startOuterY;
    private float endOuterX;
    private float endOuterY;
    private float startInnerX;
    private float startInnerY;
    private float endInnerX;
    private float endInnerY;
    /**
     * In radians; added to the half-gap at the inner corners only (see updateGeometry).
     */
    private float borderAngle;
    private float centerX;
    private float centerY;
    private float startAngle;
    private Context context;
    private Paint textPaint;

    public Chart(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets context, the paints and arcRect; the one- and three-argument
     * constructors leave them null. The view must therefore be created through this one, as layout
     * inflation does, before onMeasure or onDraw run.
     */
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        values = new float[0];
        strokeWidth = UnitUtils.dpToPx(getResources(), 28);
        textPaint = new Paint();
        arcPaint = new Paint();
        arcPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcRect = new RectF();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The arc stroke is centred on arcRect, which is inset by half the stroke, so the band runs
     * from halfWidth - strokeWidth to halfWidth. borderAngle reduces to asin(sin(2°) * strokeWidth
     * / radius). For a 400 px width and an 84 px stroke: halfWidth is 200, radius 116, outerRadius
     * 205, innerRadius 111 and borderAngle about 0.025 rad (1.45°). The inner corners then sit
     * 3.45° from the boundary instead of 2°, giving chords of about 13.4 px inside and 14.3 px
     * outside, so a separator keeps a nearly even thickness.
     */
    private void updateGeometry() {
        halfWidth = getWidth()/2f;
        radius = halfWidth - strokeWidth;
        outerRadius = halfWidth + 5f;
        innerRadius = radius - 5f;
        centerX = getWidth() / 2f;
        centerY = getWidth() / 2f;
        borderAngle = (float) Math.asin(((float) (Math.sin(Math.toRadians(halfGapAngle)) * halfWidth) - (float) (Math.sin(Math.toRadians(halfGapAngle)) * radius))/radius);
    }

    private void drawCenterText(Canvas canvas) {
        // The larger 30sp type is used when the total is zero, 24sp otherwise.
        if (UsageStatsHelper.sumUsage(context) > 0) {
            textPaint.setTextSize(UnitUtils.spToPx(getResources(), 24));
        } else {
            textPaint.setTextSize(UnitUtils.spToPx(getResources(), 30));
        }
        textPaint.setColor(ContextCompat.getColor(context, R.color.dark_gray_text));
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // by half the text height, which centres the glyphs vertically.
        float offsetY = getWidth() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        String text = Integer.toString(UsageStatsHelper.sumUsage(getContext()));
        float offsetX = (getWidth() - textPaint.measureText(text)) / 2;
        canvas.drawText(text, offsetX, offsetY, textPaint);

        textPaint.setColor(ContextCompat.getColor(context, R.color.gray_text));
        textPaint.setTextSize(UnitUtils.spToPx(getResources(), 14));
        // Places the label one 14sp line height (descent minus ascent) plus 8 dp below the
        // number's baseline.
        float offsetY2 = offsetY - (textPaint.descent() + textPaint.ascent()) + UnitUtils.dpToPx(getResources(), 8);
        String text2 = "Use Rate";
        float offsetX2 = (getWidth() - textPaint.measureText(text2)) / 2;
        canvas.drawText(text2, offsetX2, offsetY2, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text does not depend on updateGeometry; only the separators use that geometry.
        drawCenterText(canvas);
        updateGeometry();

        // With nothing being watched, only the centre text is drawn.
        if (UsageStatsHelper.countWatching(context) > 0) {
            values = UsageStatsHelper.computeUsagePercents(context);
            // Arcs begin at -91 degrees in Canvas terms, one degree before the top. Each sweep
            // then continues from where the previous one ended.
            float start = -90 - 1;
            arcPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            canvas.drawArc(arcRect, start, values[0], false, arcPaint);
            start += values[0];
            if (values.length > 1) {
                arcPaint.setColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
                canvas.drawArc(arcRect, start, values[1], false, arcPaint);
                start += values[1];
            }
            if (values.length > 2) {
                arcPaint.setColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
                canvas.drawArc(arcRect, start, values[2], false, arcPaint);
                start += values[2];
            }
            if (values.length > 3) {
                arcPaint.setColor(ContextCompat.getColor(context, R.color.blue_bg));
                canvas.drawArc(arcRect, start, values[3], false, arcPaint);
                start += values[3];
            }
            if (values.length > 4) {
                // The fifth segment reuses the second segment's red.
                arcPaint.setColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
                canvas.drawArc(arcRect, start, values[4], false, arcPaint);
            }

            // White separators drawn at the boundaries between segments
            if (values.length > 1) {
                // The paint and path are created on the first draw that has two or more segments,
                // and reused afterwards.
                if (whitePaint == null) {
                    whitePaint = new Paint();
                    whitePaint.setColor(0xFFFFFFFF);
                    whitePaint.setStyle(Paint.Style.FILL);
                }
                if (path == null) {
                    path = new Path();
                    path.setFillType(Path.FillType.EVEN_ODD);
                }
                // The path is cleared once per draw and each later quad is appended to it, so
                // every drawPath repaints the earlier quads along with the new one.
                path.reset();

                // Here x = centerX + r·sin(a) and y = centerY + r·cos(a), so -180° is the top of
                // the ring and lowering the angle moves clockwise. For example, -270° lands at the
                // right, which is the end of a first segment of 90°.
                startAngle = -180f;
                startOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle)));
                startOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle)));
                endOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle)));
                endOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle)));
                // The inner corners widen the gap by borderAngle on each side; both terms are in
                // radians.
                startInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                startInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                endInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                endInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                // Taking the corners in the order outer-start, outer-end, inner-end, inner-start
                // keeps the outline from crossing itself.
                path.moveTo(startOuterX, startOuterY);
                path.lineTo(endOuterX, endOuterY);
                path.lineTo(endInnerX, endInnerY);
                path.lineTo(startInnerX, startInnerY);
                path.close();
                canvas.drawPath(path, whitePaint);

                // The next separator sits where the first segment ends. With n segments (up to
                // five), n separators are drawn in total, the first one at the top.
                startAngle = startAngle - values[0];
                startOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle)));
                startOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle)));
                endOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle)));
                endOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle)));
                startInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                startInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                endInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                endInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                path.moveTo(startOuterX, startOuterY);
                path.lineTo(endOuterX, endOuterY);
                path.lineTo(endInnerX, endInnerY);
                path.lineTo(startInnerX, startInnerY);
                path.close();
                canvas.drawPath(path, whitePaint);
            }

            if (values.length > 2) {
                startAngle = startAngle - values[1];
                startOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle)));
                startOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle)));
                endOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle)));
                endOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle)));
                startInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                startInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                endInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                endInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                path.moveTo(startOuterX, startOuterY);
                path.lineTo(endOuterX, endOuterY);
                path.lineTo(endInnerX, endInnerY);
                path.lineTo(startInnerX, startInnerY);
                path.close();
                canvas.drawPath(path, whitePaint);
            }

            if (values.length > 3) {
                startAngle = startAngle - values[2];
                startOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle)));
                startOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle)));
                endOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle)));
                endOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle)));
                startInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                startInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                endInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                endInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                path.moveTo(startOuterX, startOuterY);
                path.lineTo(endOuterX, endOuterY);
                path.lineTo(endInnerX, endInnerY);
                path.lineTo(startInnerX, startInnerY);
                path.close();
                canvas.drawPath(path, whitePaint);
            }

            if (values.length > 4) {
                startAngle = startAngle - values[3];
                startOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle)));
                startOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle)));
                endOuterX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle)));
                endOuterY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle)));
                startInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                startInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - halfGapAngle) - borderAngle));
                endInnerX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                endInnerY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + halfGapAngle) + borderAngle));
                path.moveTo(startOuterX, startOuterY);
                path.lineTo(endOuterX, endOuterY);
                path.lineTo(endInnerX, endInnerY);
                path.lineTo(startInnerX, startInnerY);
                path.close();
                canvas.drawPath(path, whitePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so the view fills what the parent offers.
        // arcRect uses the height, while the centre and the separators use only the width.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // Inset by half the stroke so the ring stays inside the view
        arcRect.set(strokeWidth / 2, strokeWidth / 2,
                MeasureSpec.getSize(widthMeasureSpec) - strokeWidth / 2,
                MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2);
    }

}
