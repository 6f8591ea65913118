package com.talviren.client.util.messaging;

/**
 * A message of the notification label; a dismissable one can be closed by the user.
 */
public class Message {
    private final int id;
    private final Priority priority;
    private final String text;
    private final boolean dismissable;

    public Message(int id, Priority priority, String text, boolean dismissable) {
        this.id = id;
        this.priority = priority;
        this.text = text;
        this.dismissable = dismissable;
    }

    public int getId() {
        return id;
    }

    public Priority getPriority() {
        return priority;
    }

    public String getText() {
        return text;
    }

    public boolean isDismissable() {
        return dismissable;
    }
}
