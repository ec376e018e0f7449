/*
 * Progress ring with centred text: a grey full circle, a coloured arc starting at the top, and
 * title, name and date lines stacked around the centre. setContent stores the texts and setAngle
 * sets the sweep, optionally animating it from 0 over one second. Both only invalidate, and onDraw
 * works out the geometry from the current size and padding on each draw.
 */
package com.tx.txscbz.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring: a grey circle with a coloured arc swept clockwise from the top to the set angle, and
 * three lines of text in the middle (title, name, date range).
 */
public class RoundView extends View {

    /**
     * In milliseconds: one second.
     */
    private static final long ANIMATION_DURATION = 1000;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One RectF reused on every draw, so onDraw allocates nothing for the arc bounds.
     */
    private final RectF oval = new RectF();
    /**
     * Vertical gap between the name line and the lines above and below it.
     */
    private float textGap;

    /**
     * The texts start empty, so a draw before setContent has strings to draw.
     */
    private String title = "";
    private String name = "";
    private String dateRange = "";
    /**
     * Sweep in degrees, clockwise; 360 draws a full ring.
     */
    private float angle;
    private boolean animationFlag = true;
    private ValueAnimator animator;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = dp(8);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#e5e5e5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        // A round cap extends each end by half the stroke, so even a tiny nonzero angle shows as a
        // dot.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#ff7e4f"));
        setupText(titlePaint, 14, "#808080");
        setupText(namePaint, 22, "#323232");
        setupText(datePaint, 12, "#808080");
        textGap = dp(6);
    }

    private void setupText(Paint paint, float sp, String color) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor(color));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * When on (the default), setAngle sweeps the arc from 0; when off, it jumps.
     */
    public void setAnimationFlag(boolean animationFlag) {
        this.animationFlag = animationFlag;
    }

    public void setContent(String title, String name, String dateRange) {
        this.title = title;
        this.name = name;
        this.dateRange = dateRange;
        invalidate();
    }

    /**
     * Sweeps the arc to angle degrees: animated from 0 while the animation flag is on, unless
     * noAnimation asks to jump straight there.
     */
    public void setAngle(float angle, boolean noAnimation) {
        // Cancelling the previous animator stops its updates from overwriting the new angle.
        if (animator != null) {
            animator.cancel();
        }
        if (!animationFlag || noAnimation) {
            this.angle = angle;
            invalidate();
            return;
        }
        // Each animation starts from 0, not from the angle currently shown.
        animator = ValueAnimator.ofFloat(0, angle);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RoundView.this.angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Half the stroke is taken off each side so the ring fits the smaller side. For example,
        // width 200px with an 8dp stroke at density 2 (16px) gives radius (200-16)/2 = 92, so the
        // outer edge lands at 100.
        float radius = (Math.min(width, height) - backgroundPaint.getStrokeWidth()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        canvas.drawArc(oval, -90, angle, false, arcPaint);

        // Ascent is negative, so subtracting half of descent + ascent centres the name's glyphs on
        // cy; with ascent -40 and descent 10 the baseline is cy + 15.
        float nameBaseline = cy - (namePaint.descent() + namePaint.ascent()) / 2f;
        // The title's descent ends textGap above the top of the name line, which is nameBaseline +
        // ascent.
        float titleBaseline = nameBaseline + namePaint.ascent() - textGap - titlePaint.descent();
        // The date's ascent starts textGap below the name's descent.
        float dateBaseline = nameBaseline + namePaint.descent() + textGap - datePaint.ascent();
        canvas.drawText(title, cx, titleBaseline, titlePaint);
        canvas.drawText(name, cx, nameBaseline, namePaint);
        canvas.drawText(dateRange, cx, dateBaseline, datePaint);
    }
}
