package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stand-in for the wheel colour picker's dialog builder (not served by any registry). It builds an
 * AlertDialog around a "flower" of colour dots: rings of hues, saturation growing outwards, as many
 * rings as the density. A touch selects the nearest dot; the positive button hands its colour on.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private OnColorSelectedListener selectedListener;
    private String positiveText, negativeText;
    private ColorPickerClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    Wheel wheel;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        this.initialColor = color;
        return this;
    }

    /** Only the flower is drawn. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // The argument is ignored, unlike the library's builder, which draws a circle or flower
        // wheel according to it.
        return this;
    }

    /** The number of rings. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(2, density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        wheel = new Wheel(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(wheel);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null)
                        positiveListener.onClick(dialog, wheel.color, new Integer[]{wheel.color});
                }
            });
        }
        if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }

    /** The colour view: dot (ring r, index k) has hue k*360/(6r) and saturation r/density. */
    public class Wheel extends View {
        public int color = initialColor;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Wheel(Context context) {
            super(context);
            setMinimumHeight((int) (260 * context.getResources().getDisplayMetrics().density));
        }

        private float step() {
            return Math.min(getWidth(), getHeight()) / 2f / (density + 0.5f);
        }

        private int colorAt(int ring, int k) {
            if (ring == 0) return Color.WHITE;
            return Color.HSVToColor(new float[]{k * 360f / (6 * ring), ring / (float) density, 1f});
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f, s = step();
            for (int r = 0; r <= density; r++) {
                int n = Math.max(1, 6 * r);
                for (int k = 0; k < n; k++) {
                    double angle = 2 * Math.PI * k / n;
                    paint.setColor(colorAt(r, k));
                    canvas.drawCircle(cx + (float) (r * s * Math.cos(angle)), cy + (float) (r * s * Math.sin(angle)), s * 0.45f, paint);
                }
            }
            paint.setColor(color);
            canvas.drawRect(0, 0, s * 1.5f, s * 1.5f, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f, s = step();
            int ring = Math.min(density, Math.round((float) Math.hypot(dx, dy) / s));
            int n = Math.max(1, 6 * ring);
            double angle = Math.atan2(dy, dx);
            if (angle < 0) angle += 2 * Math.PI;
            color = colorAt(ring, (int) Math.round(angle * n / (2 * Math.PI)) % n);
            if (selectedListener != null) selectedListener.onColorSelected(color);
            invalidate();
            return true;
        }
    }
}
