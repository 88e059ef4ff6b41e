/*
 * Two result callbacks with empty defaults; TimeZonesView extends this interface, so its screens
 * also get the languages through showLanguages.
 */
package app.core.resources.presentation.contract;

import app.resources.common.callbacks.ContextProvider;
import com.quarirex.presentation.net.dto.authentication.GetUserDataResponseDTO;
import com.quarirex.presentation.net.dto.useraccount.GetLanguagesResDTO;
import java.util.List;

/**
 * View of UserDataViewModel and LanguageTimeZoneViewModel: the user's data and the languages.
 */
public interface UserDataView extends ContextProvider {
    default void onUserDataLoaded(GetUserDataResponseDTO userData) {
    }

    /**
     * The whole list arrives in a single call rather than item by item.
     */
    default void showLanguages(List<GetLanguagesResDTO> languages) {
    }
}
