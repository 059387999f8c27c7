/*
 * Holds the label, package, class and icon of one picker entry, all set once in the constructor;
 * appListFragment builds one per shortcut-creating activity and later joins package and class into
 * the component it asks for a shortcut.
 */
package com.draritro.appsinnotification;

import android.graphics.drawable.Drawable;

/**
 * One row of the picker: an app or a shortcut-creating activity (its package and class).
 */
public class AppInfo {
    private final String name;
    private final String packageName;
    private final String className;
    private final Drawable icon;

    public AppInfo(String name, String packageName, String className, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.className = className;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public Drawable getIcon() {
        return icon;
    }
}
