package unnamed;

/** What the notification settings page asks of its presenter. */
public interface NotificationView {
    void updateNotificationStatus(int notificationType, boolean isToggled);

    void refreshView();
}
