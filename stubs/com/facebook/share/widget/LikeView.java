package com.facebook.share.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the social network's like widget (sign-in service, not rebuilt): a labelled button
 * that opens the liked object's address.
 */
public class LikeView extends Button {
    /** Style */
    public enum g { BOX_COUNT }
    /** AuxiliaryViewPosition */
    public enum a { TOP }
    /** ObjectType */
    public enum e { OPEN_GRAPH }

    private String objectId;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Like");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (objectId != null)
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(objectId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    public void setLikeViewStyle(g style) {
    }

    public void setAuxiliaryViewPosition(a position) {
    }

    /** setObjectIdAndType */
    public void a(String objectId, e type) {
        this.objectId = objectId;
    }
}
