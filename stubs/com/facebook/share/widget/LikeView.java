package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the social network's like widget (sign-in service, not rebuilt): a plain button
 * labelled "Like" with the members the settings screen calls.
 */
public class LikeView extends Button {
    /** Style */
    public enum g { BOX_COUNT }
    /** AuxiliaryViewPosition */
    public enum a { TOP }
    /** ObjectType */
    public enum e { OPEN_GRAPH }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Like");
    }

    public void setLikeViewStyle(g style) {
    }

    public void setAuxiliaryViewPosition(a position) {
    }

    /** setObjectIdAndType */
    public void a(String objectId, e type) {
    }
}
