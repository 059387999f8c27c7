package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the social network's like widget (sign-in service, not rebuilt): a plain button
 * labelled "Like" with the members the settings screen calls.
 */
public class LikeView extends Button {
    public enum Style { BOX_COUNT }
    public enum AuxiliaryViewPosition { TOP }
    public enum ObjectType { OPEN_GRAPH }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Like");
    }

    /**
     * These setters do nothing; Facebook's LikeView applies them to its look and target.
     */
    public void setLikeViewStyle(Style style) {
    }

    public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
    }

    public void setObjectIdAndType(String objectId, ObjectType type) {
    }
}
