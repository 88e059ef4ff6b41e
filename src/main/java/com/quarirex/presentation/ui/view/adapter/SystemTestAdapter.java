/*
 * Shows a list of system tests. Each row has a test number, status, start and end dates, test
 * length, and a zone list that folds to five lines. The list given to the constructor is kept by
 * reference and only read, and getItemCount follows its size. The formatter and both typefaces are
 * fetched once in the constructor and shared by every bind, where each text goes through
 * setFormattedText. The zone text is measured just before drawing to decide whether the more label
 * stays, and the more and less labels switch the line limit back and forth.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.system.SystemTestDTO;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.presentation.common.BoldTypefaceProvider;
import app.resources.ui.util.TypefaceProvider;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * <h2>SystemTestAdapter</h2>
 * <p>
 * <p>
 * RecyclerView Adapter for the system tests.
 * </p>
 */

public class SystemTestAdapter extends RecyclerView.Adapter<SystemTestAdapter.ViewHolder>
{

    /**
     * The caller's list, kept by reference. A null entry skips all binding for its row.
     */
    private ArrayList<SystemTestDTO> tests;
    private Context context;
    /**
     * Fetched once here so binds do not look up the formatter or the typefaces again.
     */
    private AppUtils formatter;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;

    /**
     * The Class ViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(ViewIds.tv_test_no)
        protected TextView mTvTestNo;

        @BindView(ViewIds.tv_test_status)
        protected TextView mTvTestStatus;

        @BindView(ViewIds.tv_start_date)
        protected TextView mTvStartDate;

        @BindView(ViewIds.tv_end_date)
        protected TextView mTvEndDate;

        @BindView(ViewIds.tv_test_length)
        protected TextView mTestLength;

        @BindView(ViewIds.tv_zone_name)
        protected TextView mTvZoneName;

        @BindView(ViewIds.tv_show_more)
        protected TextView mTvShowMore;

        @BindView(ViewIds.tv_show_less)
        protected TextView mTvShowLess;

        /**
         * Instantiates a new view holder.
         *
         * @param itemView the view
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Instantiates a new system test adapter.
     *
     * @param testList the test list
     */
    public SystemTestAdapter(ArrayList<SystemTestDTO> testList, Context context)
    {
        this.tests = testList;
        this.context = context;
        this.formatter = AppUtils.getInstance();
        primaryTypeface = BoldTypefaceProvider.getInstance(this.context).getTypeface();
        secondaryTypeface = TypefaceProvider.getInstance(this.context).getTypeface();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        SystemTestDTO test = tests.get(position);

        // This screen uses lbl_no_content, not the spaced variant used by the other list adapters.
        String noContent = context.getString(StringIds.lbl_no_content);

        if (test != null)
        {


            String value = test.centralStationNumber;
            value = formatter.getValueOrDefault(value, "");

            // Joins the central station number (empty when missing), the no-content text and the
            // sequence number, in that order.
            value = value + noContent + test.testSequenceNumber;

            formatter.setFormattedText(this.context, primaryTypeface, secondaryTypeface, holder.mTvTestNo, value);

            // A true inTest gives the in-test label; anything else gives the scheduled label.
            String status = test.inTest ? context.getString(StringIds.lbl_intest) : context.getString(StringIds.lbl_scheduled);
            formatter.setFormattedText(this.context, primaryTypeface, secondaryTypeface, holder.mTvTestStatus, status);

            value = test.startDate;
            AppSession.getInstance().getPreferences().getString("LANG_CODE_KEY", "");
            value = formatter.getValueOrDefault(value, noContent);
            formatter.setFormattedText(this.context, primaryTypeface, secondaryTypeface, holder.mTvStartDate, value);

            value = test.endDate;
            value = formatter.getValueOrDefault(value, noContent);
            formatter.setFormattedText(this.context, primaryTypeface, secondaryTypeface, holder.mTvEndDate, value);

            // Uses the raw start and end dates, not the fallback texts. A zero result is shown as
            // the no-content text.
            long timeInMillis = formatter.getTimeDifference(test.startDate, test.endDate);


            if (timeInMillis != 0)
            {

                // toMinutes truncates. For example, 8,100,000 ms is 135 minutes, shown as 2 with
                // the hours label and 15 with the minutes label, while 59,999 ms gives 0 and 0.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis);

                value = (minutes / 60) + " "+ this.context.getString(StringIds.lbl_hrs)+" ";
                value = value + minutes % 60 + " " + this.context.getString(StringIds.lbl_mins);
            }
            else
            {
                value = noContent;
            }
            formatter.setFormattedText(this.context, primaryTypeface, secondaryTypeface, holder.mTestLength, value);

            value = test.testZones;
            // The zone text is passed without any fallback.
            formatter.setFormattedText(this.context, primaryTypeface, secondaryTypeface, holder.mTvZoneName, value);

            //Set view_more/less text

            holder.mTvShowLess.setVisibility(View.GONE);
            // Reset to the folded state on each bind, because a recycled holder may have been left
            // expanded. The more label starts visible until the measurement decides.
            holder.mTvShowMore.setVisibility(View.VISIBLE);

            /*
            The line count is only known once the text is laid out, so it is checked
            before drawing and the "more" label is shown only if it reaches mMaxLines.
            */

            // integer to set val maxlines.
            int mMaxLines = 5;
            holder.mTvZoneName.setMaxLines(mMaxLines);

            OnPreDrawListener preDrawListener = new OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {

                    // Removes itself so the check runs once per bind instead of before every
                    // frame.
                    holder.mTvZoneName.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = holder.mTvZoneName.getLineCount();

                    // Text of five or more lines keeps the more label. For example, three lines of
                    // zones hide it.
                    if (lineCount >= mMaxLines)
                    {
                        holder.mTvShowMore.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.mTvShowMore.setVisibility(View.GONE);

                    }

                    // Returning true lets this frame draw.
                    return true;
                }
            };
            holder.mTvZoneName.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

            // "More" shows every zone line and offers "less", which goes back to mMaxLines.
            holder.mTvShowMore.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Integer.MAX_VALUE lifts the line cap, so every zone line shows.
                    holder.mTvZoneName.setMaxLines(Integer.MAX_VALUE);
                    holder.mTvShowMore.setVisibility(View.GONE);
                    holder.mTvShowLess.setVisibility(View.VISIBLE);
                }
            });
            // A view holds one click listener, so setting both listeners on each bind replaces
            // those left from the row's previous test.
            holder.mTvShowLess.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Restores the five-line limit captured from mMaxLines.
                    holder.mTvZoneName.setMaxLines(mMaxLines);
                    holder.mTvShowLess.setVisibility(View.GONE);
                    holder.mTvShowMore.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    @Override
    public SystemTestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without attaching, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.view_test, parent, false);
        return new SystemTestAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return tests.size();
    }
}
