// Stand-in for the push notification client: a notification as it hands it to the listener.
package lib.push;

import org.json.JSONObject;

public class PushNotification {
    public NotificationEvent event = new NotificationEvent();
    public Payload payload = new Payload();

    public static class Payload {
        public Message message = new Message();
    }

    public static class Message {
        /**
         * The custom key-value pairs sent with the notification, or null without any.
         */
        public JSONObject extras;
    }
}
