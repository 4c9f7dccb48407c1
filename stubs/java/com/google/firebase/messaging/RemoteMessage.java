// Stand-in for the Firebase push SDK: one push message, made by whoever delivers it.
package com.google.firebase.messaging;

public class RemoteMessage {

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final String from;
    private final Notification notification;

    /** A message from a sender; a null notificationBody makes a data-only message. */
    public RemoteMessage(String from, String notificationBody) {
        this.from = from;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }
}
