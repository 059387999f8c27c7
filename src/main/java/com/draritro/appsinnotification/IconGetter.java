/*
 * Builds slot icons in two ways: getFinalIcon paints a bitmap onto a layer shape in the current
 * colour, and getIconForPackage swaps in an icon-pack drawable. loadIconPack fills a map from
 * package name to drawable name out of the pack's appfilter and keeps the pack's Resources.
 * Lookups succeed only after a valid pack has loaded; in every other case the caller's bitmap
 * comes back.
 */
package com.draritro.appsinnotification;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.shapes.Shape;

import com.draritro.appsinnotification.marketing.IconRenderer;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the icons the slots show: an app icon on the coloured layer shape, or the icon that the
 * chosen ADW icon pack (an app answering "org.adw.launcher.THEMES") maps to the app in its
 * res/xml/appfilter.xml ({@code <item component="ComponentInfo{package/activity}" drawable="name"/>}).
 */
public class IconGetter {

    private final Context context;
    private int layerColor;
    /**
     * Reset by every loadIconPack; packResources stays null until a pack loads completely.
     */
    private String packPackage;
    private Resources packResources;
    /**
     * Maps an app's package name to the drawable name the pack gives it; only the first item per
     * package is kept.
     */
    private final Map<String, String> appFilter = new HashMap<>();

    public IconGetter(Context context, int layerColor) {
        this.context = context;
        this.layerColor = layerColor;
    }

    public void setLayerColor(int color) {
        this.layerColor = color;
    }

    /** The icon drawn at two thirds of the size, centred on the shape filled with the layer colour. */
    public Bitmap getFinalIcon(Bitmap icon, Shape shape) {
        Bitmap layer = IconRenderer.createShapeIcon(layerColor, shape);
        // With ICON_SIZE 96 the inset is 16, so the icon fills the 64-pixel square from 16 to 80,
        // two thirds of the layer, centred.
        int size = layer.getWidth(), inset = size / 6;
        new Canvas(layer).drawBitmap(icon, null, new Rect(inset, inset, size - inset, size - inset), null);
        return layer;
    }

    /** The pack's icon for packageName, else icon itself. */
    public Bitmap getIconForPackage(String packageName, Bitmap icon) {
        String drawable = appFilter.get(packageName);
        if (drawable == null || packResources == null) return icon;
        int id = packResources.getIdentifier(drawable, "drawable", packPackage);
        // getIdentifier returns 0 when the pack lacks the named drawable, and the caller's bitmap
        // is returned instead.
        if (id == 0) return icon;
        return IconRenderer.toBitmap(packResources.getDrawable(id));
    }

    /** Reads the appfilter of packageName; an empty name or a missing pack leaves no pack loaded. */
    public void loadIconPack(String packageName) {
        // State is cleared first so that a failed or empty load never leaves an earlier pack
        // active.
        appFilter.clear();
        packResources = null;
        packPackage = packageName;
        if (packageName == null || packageName.length() == 0) return;
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            int id = res.getIdentifier("appfilter", "xml", packageName);
            if (id == 0) return;
            XmlPullParser parser = res.getXml(id);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) continue;
                String component = parser.getAttributeValue(null, "component");
                String drawable = parser.getAttributeValue(null, "drawable");
                // For component "ComponentInfo{com.example/com.example.Main}", start is the index
                // of '{' and end is the index of the first '/', giving the key "com.example";
                // items lacking either character in that order, or lacking a drawable, are
                // skipped.
                int start = component == null ? -1 : component.indexOf('{');
                int end = component == null ? -1 : component.indexOf('/');
                if (drawable != null && start >= 0 && end > start && !appFilter.containsKey(component.substring(start + 1, end)))
                    appFilter.put(component.substring(start + 1, end), drawable);
            }
            // Set only after the whole file has parsed, so a parse error leaves packResources null
            // and every lookup returns the given icon.
            packResources = res;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
