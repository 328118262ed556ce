/*
 * Binds the eight view fields of a BuyStatusDialogFragment to the views with matching ids inside a
 * source view, and sets them back to null on unbind. The constructor looks each view up with
 * Utils.findRequiredViewAsType, which fails if the id is absent or the view has another type; the
 * quoted string names the field in that failure. unbind may run only once: the target reference is
 * cleared at the end, so a second call throws.
 */
package com.galneria.app.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galneria.app.R;

public class BuyStatusDialogFragment_ViewBinding<T extends BuyStatusDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyStatusDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvImageSize = Utils.findRequiredViewAsType(source, R.id.tv_image_size, "field 'mTvImageSize'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mBtnBuyStatus = Utils.findRequiredViewAsType(source, R.id.btn_buy_status, "field 'mBtnBuyStatus'", Button.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mCbTicket = Utils.findRequiredViewAsType(source, R.id.cb_ticket, "field 'mCbTicket'", CheckBox.class);
    target.mTvTicketHint = Utils.findRequiredViewAsType(source, R.id.tv_ticket_hint, "field 'mTvTicketHint'", TextView.class);
    target.mTicketContainer = Utils.findRequiredViewAsType(source, R.id.ticket_container, "field 'mTicketContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its view without holding on to the old views.
    target.mTvImageSize = null;
    target.mTvPrice = null;
    target.mTvBalance = null;
    target.mBtnBuyStatus = null;
    target.mIvAvatar = null;
    target.mCbTicket = null;
    target.mTvTicketHint = null;
    target.mTicketContainer = null;

    this.target = null;
  }
}
