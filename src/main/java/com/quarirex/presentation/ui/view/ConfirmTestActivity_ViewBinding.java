/*
 * Fills the ConfirmTestActivity fields marked @BindView by looking up each view id in the source
 * view and casting the result to the field's declared type. The fields are assigned directly,
 * which is why the activity declares them package-private or protected rather than private.
 */
package com.quarirex.presentation.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.CustomRegularRadioButton;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;

import app.resources.ViewIds;

public class ConfirmTestActivity_ViewBinding implements Unbinder {
  /**
   * Utils.findRequiredViewAsType fails with an error naming the quoted field when the id is not
   * found or the view has a different type, so the layout passed in must contain every one of
   * these ids.
   */
  public ConfirmTestActivity_ViewBinding(ConfirmTestActivity target, View source) {
    target.text_button_view = Utils.findRequiredViewAsType(source, ViewIds.text_button_view, "field 'text_button_view'", CustomBoldTextView.class);
    target.back_view = Utils.findRequiredViewAsType(source, ViewIds.back_view, "field 'back_view'", ImageView.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, ViewIds.close_view, "field 'mCloseView'", ImageView.class);
    target.title_view = Utils.findRequiredViewAsType(source, ViewIds.title_view, "field 'title_view'", CustomExtraBoldTextView.class);
    target.btnSchedule = Utils.findRequiredViewAsType(source, ViewIds.schedule_button, "field 'btnSchedule'", CustomRegularRadioButton.class);
    target.immediatelyButton = Utils.findRequiredViewAsType(source, ViewIds.immediately_button, "field 'immediatelyButton'", CustomRegularRadioButton.class);
    target.mConfirmTest = Utils.findRequiredViewAsType(source, ViewIds.confirm_test_button, "field 'mConfirmTest'", CustomBoldButton.class);
    target.mTvStartDateTime = Utils.findRequiredViewAsType(source, ViewIds.select_date_view, "field 'mTvStartDateTime'", TextView.class);
    target.mRadioCheck = Utils.findRequiredViewAsType(source, ViewIds.radio_group, "field 'mRadioCheck'", RadioGroup.class);
    target.mTvTestLength = Utils.findRequiredViewAsType(source, ViewIds.time_view, "field 'mTvTestLength'", TextView.class);
    target.mSystemNameView = Utils.findRequiredViewAsType(source, ViewIds.system_name_view, "field 'mSystemNameView'", CustomBoldTextView.class);
    target.mSystemNumber = Utils.findRequiredViewAsType(source, ViewIds.tv_systemnumber, "field 'mSystemNumber'", CustomRegularTextView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, ViewIds.tv_location_zone, "field 'tvLocationName'", CustomBoldTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, ViewIds.tv_address_zone, "field 'tvAddress'", CustomRegularTextView.class);
  }

  /**
   * Empty, so the activity's fields keep their view references after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
