package com.quarirex.presentation.ui.view.listener;

/**
 * A context that hosts the switch-company screen's work.
 */
public interface ContextListener {
}
