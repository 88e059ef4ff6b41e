/*
 * Sets up the shared frame of the contact-picking screens and routes user input to two hooks that
 * subclasses fill in. onCreate inflates the layout, binds the views, wires the clicks and attaches
 * an empty adapter.
 */
package com.quarirex.presentation.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarirex.presentation.ui.view.adapter.EditCallListAddContactAdapter;
import com.quarirex.presentation.ui.view.listener.ItemClickListener;
import com.quarirex.presentation.ui.widget.AlertDialogHelper;
import com.quarirex.presentation.ui.widget.CustomBoldButton;
import com.quarirex.presentation.ui.widget.CustomExtraBoldTextView;
import com.quarirex.presentation.ui.widget.RecyclerItemClickListener;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.util.AppUtils;

/**
 * Base for the screens of adding a contact that list contacts in the frame of the call list
 * screens: the "add new contact" title, the list and one button. The close view finishes the
 * screen; a tap on a row goes to onContactClick and the button to onButtonClick.
 */
public abstract class ContactPickerActivity extends ServiceErrorActivity implements View.OnClickListener {

    @BindView(ViewIds.title_view)
    CustomExtraBoldTextView title_view;
    @BindView(ViewIds.close_view)
    protected ImageView closeView;
    @BindView(ViewIds.edit_call_list_contact_recycle_view)
    RecyclerView mContactsList;
    @BindView(ViewIds.btn_save_edit_call_list)
    CustomBoldButton mButton;

    /**
     * Created in onCreate and shared with subclasses, which fill it with rows and read its
     * selection. It is null until super.onCreate has run.
     */
    protected EditCallListAddContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_edit_call_list);
        // Binding must come before any use of the view fields, which stay null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);
        title_view.setText(getString(StringIds.lbl_add_new_contact));
        closeView.setOnClickListener(this);
        mButton.setOnClickListener(this);
        // alertDialog is not declared in this class. It is set here, before any request is made,
        // so failures have a dialog on this screen.
        alertDialog = new AlertDialogHelper(this);

        adapter = new EditCallListAddContactAdapter(this);
        mContactsList.setLayoutManager(new LinearLayoutManager(this));
        mContactsList.setAdapter(adapter);
        mContactsList.addOnItemTouchListener(new RecyclerItemClickListener(this, mContactsList, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are dropped, so onContactClick only ever receives a row index
                // of zero or more.
                if (position >= 0) {
                    onContactClick(position);
                }
            }
        }));
    }

    protected abstract void onContactClick(int position);

    protected abstract void onButtonClick();

    @Override
    public void onClick(View v) {
        AppUtils.registerClick();
        // Both click listeners lead here. A click on any other view does nothing.
        if (v.getId() == ViewIds.close_view) {
            finish();
        } else if (v.getId() == ViewIds.btn_save_edit_call_list) {
            onButtonClick();
        }
    }
}
