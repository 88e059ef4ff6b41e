/*
 * Shows a growing list of service requests in a RecyclerView. Callers append pages with addItems
 * or empty the list with clearItems, and both tell the adapter so the view refreshes.
 * onCreateViewHolder inflates a row, and its holder binds the row views once. onBindViewHolder
 * then fills those views from the ItemsResponseDTO at that position, using a no-content label for
 * missing text and choosing a badge style from the status. getItem and getItemCount read the same
 * list that addItems and clearItems change.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.service.ItemsResponseDTO;
import com.quarirex.presentation.ui.widget.CustomRegularTextView;
import com.quarirex.presentation.ui.widget.CustomSemiBoldTextView;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.session.AppSession;
import app.resources.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder>
{

    /**
     * Used by onBindViewHolder to read strings and colours.
     */
    private Context context;

    /**
     * Created empty in the constructor and never replaced, only added to or cleared, so it is
     * never null.
     */
    private List<ItemsResponseDTO> items;

    /**
     * Holds the six text views of one row. The fields are not private because the binding class
     * assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(ViewIds.tv_location_name)
        protected TextView tv_locationName;

        @BindView(ViewIds.service_state_view)
        protected CustomSemiBoldTextView tv_serviceState;

        @BindView(ViewIds.request_value_view)
        protected CustomRegularTextView tv_reqValue;

        @BindView(ViewIds.type_prob_view)
        protected CustomRegularTextView tv_Problem;

        @BindView(ViewIds.date_created_value_view)
        protected CustomRegularTextView tv_Created;

        @BindView(ViewIds.date_scheduled_value_view)
        protected CustomRegularTextView tv_schedule;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ServiceListAdapter(Context context)
    {
        this.context = context;
        this.items = new ArrayList<>();

    }

    @Override
    public void onBindViewHolder(ServiceListAdapter.ViewHolder holder, int position)
    {
        // RecyclerView passes a position from 0 to getItemCount()-1, which holds as long as each
        // change to items is notified.
        ItemsResponseDTO data = this.items.get(position);
        // Fallback text for every field below that goes through getValueOrDefault.
        String noContent = context.getResources().getString(StringIds.lbl_no_content_space);

        String locationName = AppUtils.getInstance().getValueOrDefault(data.locationName, noContent);
        String status = AppUtils.getInstance().getValueOrDefault(data.statusType, noContent);
        String reqVal = AppUtils.getInstance().getValueOrDefault(data.serviceRequestNumber, noContent);
        String problem = AppUtils.getInstance().getValueOrDefault(data.problem, noContent);
        String dateSchedule = data.scheduledDate;
        String dateCreated = data.createdDate;

        AppSession.getInstance().getPreferences().getString("LANG_CODE_KEY", "");
        String schedule = AppUtils.getInstance().getValueOrDefault(dateSchedule, noContent);

        holder.tv_locationName.setText(locationName);
        // The value texts get one leading space, but the location name does not.
        holder.tv_reqValue.setText(" " + reqVal);
        holder.tv_Problem.setText(" " + problem);
        // Dates are shown in the display form; a missing schedule keeps the no-content text.
        holder.tv_schedule.setText(" " + AppUtils.formatDate(schedule));
        // Unlike the schedule, the created date goes to formatDate without the no-content
        // fallback.
        holder.tv_Created.setText(" " + AppUtils.formatDate(dateCreated));

        // Matching is exact and case-sensitive, so "completed" or "Open " matches none of these
        // branches and is shown as it came, without a state colour.
        if (status.equals("Completed"))
        {
            // Each known status sets the text, background and text colour together, so all three
            // are overwritten on a recycled row.
            holder.tv_serviceState.setText(" " + context.getResources().getString(StringIds.lbl_completed));
            holder.tv_serviceState.setBackgroundResource(DrawableIds.border_rectangle_green);
            holder.tv_serviceState.setTextColor(context.getColor(ColorRes.white));
        }
        else if (status.equals("Open"))
        {
            holder.tv_serviceState.setText(" " + context.getResources().getString(StringIds.lbl_open));
            holder.tv_serviceState.setBackgroundResource(DrawableIds.bg_state_blue);
            holder.tv_serviceState.setTextColor(context.getColor(ColorRes.white));
        }
        else if (status.equals("Scheduled"))
        {
            holder.tv_serviceState.setText(" " + context.getResources().getString(StringIds.lbl_scheduled));
            holder.tv_serviceState.setBackgroundResource(DrawableIds.bg_state_yellow);
            // Scheduled is the only known state drawn with black text.
            holder.tv_serviceState.setTextColor(context.getColor(ColorRes.color_black));
        }
        else if (status.equals("Cancelled"))
        {
            holder.tv_serviceState.setText(" " + context.getResources().getString(StringIds.lbl_cancelled));
            holder.tv_serviceState.setBackgroundResource(DrawableIds.bg_state_red);
            holder.tv_serviceState.setTextColor(context.getColor(ColorRes.white));
        }
        else
        {
            // A recycled badge must not keep the state of an earlier row.
            holder.tv_serviceState.setText(" " + status);
            holder.tv_serviceState.setBackground(null);
            holder.tv_serviceState.setTextColor(context.getColor(ColorRes.color_black));
        }

    }

    public void setLoading(boolean loading)
    {
    }

    public void addItems(List<ItemsResponseDTO> serviceRequests)
    {
        // The old size is read before appending so the insert notice covers exactly the new rows.
        // For example, with 20 rows and 10 added, rows 20 to 29 are reported as inserted.
        int pos = this.items.size();
        this.items.addAll(serviceRequests);
        // An empty list adds nothing and notifies zero rows. A null list throws at addAll before
        // anything is notified.
        notifyItemRangeInserted(pos, serviceRequests.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The parent is passed for layout parameters but the view is not attached (false), because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.service_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public ItemsResponseDTO getItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    public void clearItems()
    {
        items.clear();
        // A full change notice is used because every row is removed at once.
        notifyDataSetChanged();
    }
}
