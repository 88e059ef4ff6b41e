package com.quarirex.presentation.ui.view.adapter;

/**
 * Placeholder list of the PeopleDetailsFragment screen: like PeopleAdapter, a fixed number of
 * employee rows as laid out, with no data bound to them.
 */
public class PeopleDetailsAdapter extends PeopleAdapter {
}
