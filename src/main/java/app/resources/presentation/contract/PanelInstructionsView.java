/*
 * One abstract callback, so every implementer must handle the loaded instructions; progress and
 * errors come from ContextProvider.
 */
package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;

import com.quarirex.presentation.net.dto.system.GetPanelResDTO;

/**
 * View of PanelInstructionsViewModel: a system's panel instructions.
 */
public interface PanelInstructionsView extends ContextProvider {

    void onPanelInstructionsLoaded(GetPanelResDTO response);
}
