// Stand-in for the push notification client: there is no push service here. init() keeps the
// client with its listener, which a notification would be handed to.
package lib.push;

import android.content.Context;

public class PushClient {
    /**
     * The client that the last init() started.
     */
    public static PushClient instance;

    public final Listener listener;

    PushClient(Listener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public interface Listener {
        void onNotification(PushNotification notification);
    }

    public static class Builder {
        private Listener listener;

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            return this;
        }

        public PushClient init() {
            instance = new PushClient(listener);
            return instance;
        }
    }
}
