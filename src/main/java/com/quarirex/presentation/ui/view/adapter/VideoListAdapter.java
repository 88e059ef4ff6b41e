/*
 * Shows each VideoInfo of the given list as a layout_row_video tile with its title. Taps are not
 * handled here, but getItem lets the caller map a tapped position back to its VideoInfo.
 */
package com.quarirex.presentation.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.quarirex.presentation.net.dto.system.VideoInfo;

import java.util.ArrayList;

/**
 * The video records of an activity, one tile each with its title; tapping one plays it.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy. Changes to it show only after the caller notifies the
     * adapter, and getItemCount always follows its size.
     */
    private final ArrayList<VideoInfo> videos;

    public VideoListAdapter(ArrayList<VideoInfo> videos) {
        this.videos = videos;
    }

    /**
     * A position outside the list, such as -1, throws IndexOutOfBoundsException.
     */
    public VideoInfo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null title leaves the tile's text empty.
        holder.title.setText(videos.get(position).getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.tv_video_name);
        }
    }
}
