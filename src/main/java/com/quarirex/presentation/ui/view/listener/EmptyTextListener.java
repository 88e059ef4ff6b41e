package com.quarirex.presentation.ui.view.listener;

public interface LoadingListener {
    /**
     * EmptyTextWatcher calls this with true whenever its field becomes empty.
     */
    void setLoading(boolean flag);
}
