/*
 * Keeps the paging state its subclasses share. A subclass's load method sets loading and reads
 * pageNumber, its result handler calls pageLoaded, and loadOnFling wires an EndlessFlingListener
 * that asks this state whether to fetch more. pageLoaded advances pageNumber and derives
 * totalPages, and onError clears loading so a later fling can retry the same page. Before any page
 * arrives, pageNumber 1 exceeds totalPages 0, so a fling loads nothing until the first response.
 */
package com.quarirex.presentation.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarirex.presentation.ui.view.listener.FragmentNavigationListener;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.EndlessFlingListener;

import app.resources.ViewIds;

/**
 * Base for the home screen tabs whose list loads a page at a time, from the first page on, the
 * next one as the list is flung to its end; the no-data views stand in for an empty list, and a
 * row's details open through the host's navigation.
 */
public abstract class PagedListFragment extends ErrorDialogFragment {

    protected static final int PAGE_SIZE = 10;

    protected FragmentNavigationListener navigationListener;
    protected View noDataLayout;
    protected TextView noDataText;
    protected int pageNumber = 1;
    protected long totalPages;
    protected boolean loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentNavigationListener; any other host throws
        // ClassCastException here.
        navigationListener = (FragmentNavigationListener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataLayout = view.findViewById(ViewIds.ll_no_request_data);
        noDataText = view.findViewById(ViewIds.tv_no_request_data);
        dialogHelper = new AlertDialogHelper(getContext(), this);
    }

    /**
     * The next page is loaded by loadPage while there is one and none is loading.
     */
    protected void loadOnFling(RecyclerView list, LinearLayoutManager layoutManager, Runnable loadPage) {
        list.setOnFlingListener(new EndlessFlingListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                // With totalPages 3, loaded pages 1 to 3 set pageNumber to 2, 3 and 4, and only 4
                // ends the paging.
                return pageNumber > totalPages;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMoreItems() {
                loadPage.run();
            }
        });
    }

    /**
     * A page has come: the loading ends, and the next page is due on a fling until the last one.
     */
    protected void pageLoaded(int loadedPage, long totalCount) {
        loading = false;
        // Rounds up: a totalCount of 25 gives (25 + 9) / 10 = 3 pages, and a totalCount of 0 gives
        // 0.
        totalPages = (totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
        pageNumber = loadedPage + 1;
    }

    /**
     * A failed call ends the loading; the known failures show the app's own text.
     */
    @Override
    public void onError(String message, int errorCode) {
        // pageNumber is left unchanged, so the next fling requests the failed page again.
        loading = false;
        super.onError(errorText(message, errorCode), errorCode);
    }
}
