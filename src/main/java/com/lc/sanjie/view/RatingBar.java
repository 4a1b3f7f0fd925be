/*
 * Draws five stars, colouring those up to the selected number and the rest grey, and lets a touch
 * set the number unless setSelected(false) has turned picking off. Size comes from onMeasure, and
 * each star sits centred in a fifth of the width. Every change goes through setSelectedNumber,
 * which clamps to 0..5 and redraws.
 */
package com.lc.sanjie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分：点亮的星为黄色，其余灰色；setSelected(false) 后只显示、不能再点选
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    /** 选中的星数 */
    private float selectedNumber = 0;
    /** 能否点选星星 */
    private boolean canSelect = true;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedNumber(float selectedNumber) {
        this.selectedNumber = Math.max(0, Math.min(STAR_COUNT, selectedNumber));
        invalidate();
    }

    public float getSelectedNumber() {
        return selectedNumber;
    }

    /**
     * false：只做展示，不响应点选
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        canSelect = selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no height limit it uses 40 px; the width is then 7 heights, e.g. 5*40 + 4*40/2 =
        // 280.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 40 : MeasureSpec.getSize(heightMeasureSpec);
        // 宽度不定时：五颗星，星间距为星高的一半
        int width = STAR_COUNT * height + (STAR_COUNT - 1) * height / 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** 每颗星占的宽度（含间距） */
    private float cellWidth() {
        return (float) getWidth() / STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth();
        // Star diameter is the smaller of cell width and height; at 280 x 40 the cell is 56, so
        // the star is 40.
        float size = Math.min(cell, getHeight());
        for (int i = 0; i < STAR_COUNT; i++) {
            // A fraction lights the star it falls in: 2.5 lights stars 0, 1 and 2.
            paint.setColor(i < selectedNumber ? Color.parseColor("#ff9e2b") : Color.parseColor("#e3e3e3"));
            float cx = i * cell + cell / 2;
            float cy = getHeight() / 2f;
            drawStar(canvas, cx, cy, size / 2);
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float radius) {
        // Ten points alternate between the outer radius and the inner radius (0.4 of the outer),
        // 36 degrees apart, starting straight up at -90 degrees.
        float inner = radius * 0.4f;
        path.reset();
        for (int i = 0; i < 10; i++) {
            float r = i % 2 == 0 ? radius : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSelect) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Cell index plus one; x 100 with cell 56 gives 2, and a touch past the right edge
                // is clamped to 5 by setSelectedNumber.
                int number = (int) (event.getX() / cellWidth()) + 1;
                setSelectedNumber(number);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
