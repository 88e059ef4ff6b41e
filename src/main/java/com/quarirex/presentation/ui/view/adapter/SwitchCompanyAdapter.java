/*
 * Lists companies and marks the one whose id equals the id given at construction. The adapter
 * keeps a reference to the caller's list, so later changes to that list show only when the adapter
 * is told of them. Each bind writes the name and shows or hides the selection image, so a recycled
 * row never keeps an old mark.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.net.dto.authentication.CompanyList;
import com.quarirex.presentation.ui.widget.CustomBoldTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

public class SwitchCompanyAdapter extends RecyclerView.Adapter<SwitchCompanyAdapter.ViewHolder>
{

    List<CompanyList> companies;
    /**
     * The company id that receives the selection mark; nothing in this class changes it after
     * construction.
     */
    long compId;

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(ViewIds.description_view)
        CustomBoldTextView description_view;

        @BindView(ViewIds.iv_selected)
        protected ImageView iv_selected;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SwitchCompanyAdapter(Context context, List<CompanyList> dtos, long id)
    {
        this.companies = dtos;
        this.compId = id;
    }


    @Override
    public void onBindViewHolder(SwitchCompanyAdapter.ViewHolder holder, int position)
    {
        final CompanyList dto = companies.get(position);

        holder.description_view.setText(companies.get(position).companyName);


        // Exact id match. For example, with compId 7 only rows whose companyID is 7 show the
        // image, and an id that matches no company leaves every row unmarked.
        boolean isSelected = compId == dto.companyID;
        // GONE rather than INVISIBLE, so unselected rows leave no space for the image.
        holder.iv_selected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public SwitchCompanyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.layout_switch_com_row, parent, false);
        return new SwitchCompanyAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return companies.size();
    }

    public CompanyList getItem(int position)
    {
        return companies.get(position);
    }
}
