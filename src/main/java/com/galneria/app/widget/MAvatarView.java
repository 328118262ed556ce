/*
 * Combines a Fresco SimpleDraweeView and an overlay ImageView, both inflated from one layout, into
 * a single avatar widget. Every constructor ends in init, which inflates the layout, finds both
 * children and, outside the layout editor, makes the image circular and hides the mark. Image
 * setters pass straight through to the drawee. A drawable resource id is first turned into a URI
 * so that it loads the same way as a remote image. The mark setters act only on the overlay view.
 */
package com.galneria.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galneria.app.R;

public class MAvatarView extends RelativeLayout {

    SimpleDraweeView mAvatarView;
    ImageView mMarkView;

    public MAvatarView(Context context) {
        this(context, null);
    }

    public MAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public MAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.view_avatar_view,this);
        mAvatarView=findViewById(R.id.drawee_view);
        mMarkView=findViewById(R.id.mark_view);
        // Skipped in the layout editor preview, where the drawee keeps its default hierarchy and
        // the mark keeps whatever visibility the layout gives it.
        if(!isInEditMode()){
            setCircle();
            setMarkVisible(false);
        }
    }

    public void setCircle() {
        setCircle(true,0,0);
    }

    /**
     * Only a true flag does anything; with false the current hierarchy is left as it is, so
     * rounding applied earlier is not removed. A border is added only for a width above zero, so
     * the no-argument setCircle, which passes width 0, gives a plain circle.
     */
    public void setCircle(boolean circle, @ColorInt int borderColor, float borderWidth) {
        if(circle){
            RoundingParams roundingParams = RoundingParams.asCircle();
            if(borderWidth>0){
                roundingParams.setBorder(borderColor,borderWidth);
            }
            // A freshly built hierarchy replaces the drawee's whole hierarchy, so settings from an
            // earlier hierarchy, other than this rounding, are not carried over.
            GenericDraweeHierarchyBuilder builder=new GenericDraweeHierarchyBuilder(getResources());
            GenericDraweeHierarchy hierarchy = builder.setRoundingParams(roundingParams).build();
            mAvatarView.setHierarchy(hierarchy);
        }
    }

    public void setImageDrawable(@DrawableRes int drawableRes){
        // The resource id becomes the path of a res-scheme URI, so the image goes through the
        // drawee's URI loading rather than being set directly as a drawable.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(drawableRes)).build();
        setImageURI(uri);
    }

    public void setImageURI(@Nullable String urlString) {
        mAvatarView.setImageURI(urlString);
    }

    public void setImageURI(Uri uri) {
        mAvatarView.setImageURI(uri);
    }

    public void setMarkDrawable(@DrawableRes int drawableRes){
        setMarkDrawable(ContextCompat.getDrawable(getContext(),drawableRes));
    }

    public void setMarkDrawable(Drawable drawable){
        mMarkView.setImageDrawable(drawable);
    }

    public void setMarkVisible(boolean visible){
        // GONE rather than INVISIBLE, so a hidden mark takes no space in the layout.
        mMarkView.setVisibility(visible?VISIBLE:GONE);
    }
}
