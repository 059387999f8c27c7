/*
 * Sets up the process-wide statics once, in Application.onCreate, which runs before any activity,
 * service or receiver of the app is created; code elsewhere reads them directly. The shape, colour
 * and icon-pack methods reread their preference into curentSelectedShape and mIconGetter, so a
 * settings change takes effect once the matching method is called.
 */
package com.draritro.appsinnotification;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.shapes.Shape;
import android.preference.PreferenceManager;

import com.draritro.appsinnotification.marketing.IconRenderer;
import com.draritro.marketinglibrary.MarketingHelper;

/**
 * The application: holds the settings, the context, the package manager, the shown activity, the
 * icon getter with the current layer shape, colour and icon pack, and the marketing helper.
 */
public class myApplication extends Application {

    public static SharedPreferences mysettings;
    public static Context mContext;
    public static PackageManager mPackageManager;
    /** The shown activity, set by GuillotineActivity. */
    public static Activity mActivity;
    public static IconGetter mIconGetter;
    public static Shape curentSelectedShape;
    public static MarketingHelper mHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Context and preferences are set first because every method called below reads them.
        mContext = getApplicationContext();
        mysettings = PreferenceManager.getDefaultSharedPreferences(mContext);
        mPackageManager = getPackageManager();
        // Building it creates the notification channel.
        new NotificationUtils(mContext);
        // The getter must exist before setCurrentShapeColor and reloadIconPack use it; colour 0
        // holds only until setCurrentShapeColor sets the stored or default colour.
        mIconGetter = new IconGetter(mContext, 0);
        setCurrentShape();
        setCurrentShapeColor();
        reloadIconPack();
        mHelper = new MarketingHelper(mContext, mysettings);
    }

    /** True once the app is unlocked (pref isappunlocked). */
    public static boolean isUnlocked() {
        return mysettings.getBoolean("isappunlocked", false);
    }

    /** True once the unlock was really granted (pref itsrealunlock). */
    public static boolean isRealUnlock() {
        return mysettings.getBoolean("itsrealunlock", false);
    }

    /** Rereads the layer shape from pref iconlayershape. */
    public static void setCurrentShape() {
        // Index 0, a circle, when nothing is stored.
        curentSelectedShape = IconRenderer.shapeForIndex(mysettings.getInt(HomeFragment.KEY_ICON_LAYER_SHAPE, 0));
    }

    /** Rereads the layer colour from pref iconlayercolor. */
    public static void setCurrentShapeColor() {
        // Without a stored colour, the layer takes the guillotine_background colour.
        mIconGetter.setLayerColor(mysettings.getInt(HomeFragment.KEY_ICON_LAYER_COLOR, mContext.getResources().getColor(R.color.guillotine_background)));
    }

    /** Reloads the icon pack named by pref iconpackpackagename. */
    public static void reloadIconPack() {
        // The empty default name leaves no pack loaded.
        mIconGetter.loadIconPack(mysettings.getString(HomeFragment.KEY_ICON_PACK, ""));
    }
}
