/*
 * One callback with an empty default, handed the server's list response; progress and errors come
 * from ContextProvider.
 */
package app.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.location.FollowLocationListResDTO;

/**
 * View of the follow request of locations.
 */
public interface FollowView extends ContextProvider {
    default void onFollowResponse(FollowLocationListResDTO response) {
    }
}
