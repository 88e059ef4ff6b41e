/*
 * Extends UserDataView, so one screen receives both the languages and the time-zone list through
 * the same view object.
 */
package app.core.resources.presentation.contract;

import com.quarirex.presentation.net.dto.useraccount.GetTimeZoneResDTO;

import java.util.List;

/**
 * Results of LanguageTimeZoneViewModel: the languages (UserDataView.showLanguages) and then the
 * time zones.
 */
public interface TimeZonesView extends UserDataView {

    default void showTimeZones(List<GetTimeZoneResDTO> timeZones) {
    }
}
