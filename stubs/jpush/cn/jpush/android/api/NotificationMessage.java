// Stand-in for JPush's NotificationMessage (cn.jpush.android.api): the notification that
// JPushMessageReceiver's callbacks are handed. Only the extras (a JSON object as text) are modelled.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }
}
