/*
 * Static helpers with no state apart from the icon size: they look up view ids, shorten labels and
 * turn drawables into bitmaps, and they build the layer shapes by index and fill them into
 * ICON_SIZE bitmaps that IconGetter uses behind app icons.
 */
package com.draritro.appsinnotification.marketing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Drawing helpers shared by the preview, the notification rows and the shape list: view ids by
 * entry name, short labels, bitmaps from drawables and the coloured layer shapes (index 0-4, in
 * the order of arrayShapesNew).
 */
public class IconRenderer {

    /** Size in pixels of a rendered layer icon. */
    public static final int ICON_SIZE = 96;
    private static final int MAX_LABEL = 10;

    /** The id of this app's view named name ("img3Not", "txt13"...), 0 if there is none. */
    public static int resourceIdFor(String name, Resources res) {
        // The package name is fixed, so only ids declared by this app are found.
        return res.getIdentifier(name, "id", "com.draritro.appsinnotification");
    }

    /** The label as a slot shows it: at most ten characters, longer ones cut with "..". */
    public static String toDisplayText(String label) {
        if (label == null) return "";
        // "Calculator" (10 characters) is kept as it is, while "Calculators" becomes "Calculat..",
        // eight characters and two dots, so no result is longer than MAX_LABEL.
        return label.length() > MAX_LABEL ? label.substring(0, MAX_LABEL - 2) + ".." : label;
    }

    /** The drawable's own bitmap, or the drawable drawn at its size (ICON_SIZE when it has none). */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Drawables without an intrinsic size, such as plain colours, report -1 and are drawn at
        // 96 by 96.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : ICON_SIZE;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : ICON_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new drawable has empty bounds and would draw nothing, so the bounds are set to the
        // whole bitmap first.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A square bitmap holding the shape filled with color. */
    public static Bitmap createShapeIcon(int color, Shape shape) {
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(color);
        drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 0 circle, 1 square, 2 rounded square, 3 teardrop, 4 diamond; other indexes a circle. */
    public static Shape shapeForIndex(int index) {
        // With ICON_SIZE 96, r is 24 and h is 48, the values used for the corner radii and for the
        // diamond's edge midpoints.
        float r = ICON_SIZE / 4f, h = ICON_SIZE / 2f;
        switch (index) {
            case 1:
                return new RectShape();
            case 2:
                // RoundRectShape takes radii as x,y pairs for the top-left, top-right,
                // bottom-right and bottom-left corners; all eight at 24 round every corner alike.
                return new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
            case 3:
                // Radius 48 on three corners and 0 on the bottom-right leaves one sharp corner,
                // the teardrop's point.
                return new RoundRectShape(new float[]{h, h, h, h, 0, 0, h, h}, null, null);
            case 4:
                Path diamond = new Path();
                diamond.moveTo(h, 0);
                diamond.lineTo(ICON_SIZE, h);
                diamond.lineTo(h, ICON_SIZE);
                diamond.lineTo(0, h);
                diamond.close();
                // The path is laid out on a 96 by 96 grid, the standard size from which the shape
                // scales to its bounds.
                return new PathShape(diamond, ICON_SIZE, ICON_SIZE);
            default:
                return new OvalShape();
        }
    }
}
