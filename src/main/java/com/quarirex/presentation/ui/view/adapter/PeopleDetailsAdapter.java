package com.quarirex.presentation.ui.view.adapter;

/**
 * Placeholder list of the PeopleDetailsFragment screen: like PeopleAdapter, a fixed number of
 * employee rows, each labelled only "Employee".
 */
public class PeopleDetailsAdapter extends PeopleAdapter {
}
