// Stand-in for the push notification client: what happened to a notification.
package lib.push;

public class NotificationEvent {
    public Action action;

    public enum Action {
        ActionTaken
    }
}
