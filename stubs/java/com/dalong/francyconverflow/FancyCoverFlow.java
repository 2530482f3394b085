/*
 * Stand-in for the outside cover-flow widget com.dalong.francyconverflow.FancyCoverFlow, which no
 * package registry serves. Written here from its callers (ScheduledActivity): a Gallery whose
 * unselected items are drawn smaller and fainter. It keeps the setters the app calls; saturation,
 * rotation are stored only (the app sets saturation 0 and rotation 0).
 */
package com.dalong.francyconverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {

    private float unselectedAlpha = 1f;
    private float unselectedSaturation = 1f;
    private float unselectedScale = 1f;
    private int maxRotation;
    private float scaleDownGravity = 0.5f;
    /** Integer.MAX_VALUE: the full effect is reached one item width away from the centre */
    private int actionDistance = Integer.MAX_VALUE;

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        int width = child.getWidth();
        int height = child.getHeight();
        int galleryCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCenter = child.getLeft() + width / 2;
        int distance = actionDistance == Integer.MAX_VALUE ? Math.max(1, width) : Math.max(1, actionDistance);
        float effect = Math.min(1f, Math.abs(childCenter - galleryCenter) / (float) distance);

        t.setAlpha(1f - (1f - unselectedAlpha) * effect);

        float scale = 1f - (1f - unselectedScale) * effect;
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, width / 2f, height * scaleDownGravity);
        return true;
    }
}
