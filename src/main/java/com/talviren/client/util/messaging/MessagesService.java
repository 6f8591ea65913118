package com.talviren.client.util.messaging;

import com.talviren.common.util.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The messages shown in the notification label, one per id. Every change fires a
 * MessagesChangedEvent.
 */
@Singleton
public class MessagesService {

    private final EventBus eventBus;

    private final List<Message> messages = new ArrayList<>();

    @Inject
    public MessagesService(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Replaces the message with the same id, if any.
     */
    public synchronized void add(Message message) {
        removeById(message.getId());
        messages.add(message);
        eventBus.fire(new MessagesChangedEvent());
    }

    public synchronized void remove(int id) {
        if (removeById(id)) {
            eventBus.fire(new MessagesChangedEvent());
        }
    }

    /**
     * The messages by priority, the highest first (Priority's declaration order).
     */
    public synchronized List<Message> getMessages() {
        List<Message> sorted = new ArrayList<>(messages);
        Collections.sort(sorted, Comparator.comparing(Message::getPriority));
        return sorted;
    }

    private boolean removeById(int id) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == id) {
                messages.remove(i);
                return true;
            }
        }
        return false;
    }

    public static class MessagesChangedEvent {
    }
}
