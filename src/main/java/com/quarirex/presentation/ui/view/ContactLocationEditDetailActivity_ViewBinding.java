/*
 * Wires the contact-location edit screen's views into its activity. The constructor looks up each
 * view in the given source hierarchy by resource id and stores it directly in the target's fields,
 * cast to the expected widget type. Butter Knife's findRequiredViewAsType throws when an id is
 * absent or the view has a different class, and its message names the quoted field, so the layout
 * and the field types must stay in step. unbind does nothing here, so the target's fields keep
 * their view references after it is called.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularEditText;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class ContactLocationEditDetailActivity_ViewBinding implements Unbinder {
  /**
   * All lookups run eagerly in the constructor, so the layout must already be inflated into source
   * before this object is built; a missing required view stops the binding at that lookup.
   */
  public ContactLocationEditDetailActivity_ViewBinding(ContactLocationEditDetailActivity target,
      View source) {
    target.mRlMain = Utils.findRequiredViewAsType(source, ViewIds.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.closeView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'closeView'", ImageView.class);
    target.mTvLocationZone = Utils.findRequiredViewAsType(source, ViewIds.tv_location_zone, "field 'mTvLocationZone'", CustomBoldTextView.class);
    target.lblEdtHidePass = Utils.findRequiredViewAsType(source, ViewIds.lbl_edt_hide_pass, "field 'lblEdtHidePass'", CustomBoldTextView.class);
    target.lblEdtExp = Utils.findRequiredViewAsType(source, ViewIds.lbl_edt_exp, "field 'lblEdtExp'", CustomBoldTextView.class);
    target.lblEdtPass = Utils.findRequiredViewAsType(source, ViewIds.lbl_edt_pass, "field 'lblEdtPass'", CustomBoldTextView.class);
    // The address field reads the tv_address_zone id rather than an id named after the field, so
    // renaming either side must keep this pairing.
    target.mTvAddress = Utils.findRequiredViewAsType(source, ViewIds.tv_address_zone, "field 'mTvAddress'", CustomRegularTextView.class);
    target.txtNoPassAccess = Utils.findRequiredViewAsType(source, ViewIds.txt_no_pass_access, "field 'txtNoPassAccess'", CustomRegularTextView.class);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, ViewIds.contact_save_changes, "field 'mConfirmButton'", CustomBoldButton.class);
    // The two switches use generic ids: the passcard switch is bound to toggleButton1 and the
    // expiration-date switch to toggleButton2, so swapping them in the layout swaps their meaning.
    target.mShowPasscard = Utils.findRequiredViewAsType(source, ViewIds.toggleButton1, "field 'mShowPasscard'", Switch.class);
    target.mShowExpirationDate = Utils.findRequiredViewAsType(source, ViewIds.toggleButton2, "field 'mShowExpirationDate'", Switch.class);
    target.mExpLayout = Utils.findRequiredViewAsType(source, ViewIds.ll_exp_cal, "field 'mExpLayout'", RelativeLayout.class);
    target.mPasscardNumber = Utils.findRequiredViewAsType(source, ViewIds.et_passcard_number, "field 'mPasscardNumber'", CustomRegularEditText.class);
    target.lblEdtExpOn = Utils.findRequiredViewAsType(source, ViewIds.lbl_edt_exp_on, "field 'lblEdtExpOn'", CustomRegularTextView.class);
    target.mSelectedDate = Utils.findRequiredViewAsType(source, ViewIds.select_date_view, "field 'mSelectedDate'", CustomRegularTextView.class);
    target.text_button_view = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'text_button_view'", CustomBoldTextView.class);
    target.llHidepasscard = Utils.findRequiredViewAsType(source, ViewIds.ll_hidepasscard, "field 'llHidepasscard'", LinearLayout.class);
    target.back_view = Utils.findRequiredViewAsType(source, ViewIds.back_view, "field 'back_view'", ImageView.class);
    target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
    target.tvGeneratePasscard = Utils.findRequiredViewAsType(source, ViewIds.tv_generate_passcard, "field 'tvGeneratePasscard'", CustomExtraBoldTextView.class);
    target.recyclerAssociatedSys = Utils.findRequiredViewAsType(source, ViewIds.recycler_associated_sys, "field 'recyclerAssociatedSys'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
