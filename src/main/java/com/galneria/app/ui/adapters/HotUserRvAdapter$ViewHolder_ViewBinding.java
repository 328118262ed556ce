/*
 * Binds the five views of a HotUserRvAdapter.ViewHolder from an inflated item view, and clears
 * them again later. The constructor looks up each view by its id in source and stores it in the
 * holder's matching field. unbind sets those fields and the target to null, so it can run only
 * once; a second call throws.
 */
package com.galneria.app.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galneria.app.R;

public class HotUserRvAdapter$ViewHolder_ViewBinding<T extends HotUserRvAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotUserRvAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has a different class, so the item layout must contain all five ids.
    target.draweeAvatar = Utils.findRequiredViewAsType(source, R.id.drawee_avatar, "field 'draweeAvatar'", SimpleDraweeView.class);
    target.tvStatusCount = Utils.findRequiredViewAsType(source, R.id.tv_status_count, "field 'tvStatusCount'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvLastOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_last_online_time, "field 'tvLastOnlineTime'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind arrives here because the first call ended by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.draweeAvatar = null;
    target.tvStatusCount = null;
    target.tvNick = null;
    target.tvLastOnlineTime = null;
    target.ivNew = null;

    this.target = null;
  }
}
