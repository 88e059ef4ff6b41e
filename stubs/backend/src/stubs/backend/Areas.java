package stubs.backend;

import java.util.List;

/**
 * Part of the backend stand-in.
 * The endpoint groups the server is made of, one line each.
 */
final class Areas {

    static final List<Area> ALL = List.of(
            new AppArea(),
            new AccountArea(),
            new ContactUsArea(),
            new NotificationsArea(),
            new SystemTestsArea(),
            new LocationsArea(),
            new ContactsArea(),
            new ServicesArea(),
            new ServiceRequestsArea(),
            new DashboardArea(),
            new ActivityArea(),
            new NotificationSettingsArea(),
            new AccountProfileArea()
    );

    private Areas() {
    }
}
