/*
 * Assigns the eight text views of a SystemTestAdapter.ViewHolder from a test row view: number,
 * status, start, end, length, zones, and the show more and show less labels. The lookups run once
 * for each inflated row, through ButterKnife.bind in the holder constructor.
 * findRequiredViewAsType throws, naming the field, if an id is absent or the view is not a
 * TextView.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.ViewIds;

public class SystemTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SystemTestAdapter$ViewHolder_ViewBinding(SystemTestAdapter.ViewHolder target, View source) {
    target.mTvTestNo = Utils.findRequiredViewAsType(source, ViewIds.tv_test_no, "field 'mTvTestNo'", TextView.class);
    target.mTvTestStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_test_status, "field 'mTvTestStatus'", TextView.class);
    target.mTvStartDate = Utils.findRequiredViewAsType(source, ViewIds.tv_start_date, "field 'mTvStartDate'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, ViewIds.tv_end_date, "field 'mTvEndDate'", TextView.class);
    target.mTestLength = Utils.findRequiredViewAsType(source, ViewIds.tv_test_length, "field 'mTestLength'", TextView.class);
    target.mTvZoneName = Utils.findRequiredViewAsType(source, ViewIds.tv_zone_name, "field 'mTvZoneName'", TextView.class);
    target.mTvShowMore = Utils.findRequiredViewAsType(source, ViewIds.tv_show_more, "field 'mTvShowMore'", TextView.class);
    target.mTvShowLess = Utils.findRequiredViewAsType(source, ViewIds.tv_show_less, "field 'mTvShowLess'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
