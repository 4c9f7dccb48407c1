/*
 * Carries one notification as its parser fills it in; notificationID and status are ints that read
 * 0 until set, while body, title and type are Strings that read null.
 */
package com.velvino.medicalgmae.pojo;

/**
 * One notification from the server.
 */
public class NotificationPojo {

    private String body;
    /**
     * An int id, unlike the String ids of the leaderboard and winners' corner rows.
     */
    private int notificationID;
    private int status;
    private String title;
    private String type;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(int notificationID) {
        this.notificationID = notificationID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
