/*
 * Keeps a notification label in step with MessagesService. updateUI copies the first message and
 * the message count into the view, and a MessagesChangedEvent listener reruns it whenever the list
 * changes. The message last drawn is kept in shownMessage, and both click handlers read it at
 * click time, so a dismiss or a tap acts on what was last drawn. onStart and onStop pair up the
 * listener, the connection check and the lease polling, so each start should be matched by one
 * stop.
 */
package com.talviren.client.mvp.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talviren.client.activity.main.ReservedQuoteActivity;
import com.talviren.client.mvp.lease.LeaseStateRepository;
import com.talviren.client.mvp.main.connection.ConnectionStateService;
import com.talviren.client.mvp.main.search.QuoteSearchPresenter;
import com.talviren.client.util.DateUtilsService;
import com.talviren.client.util.TalviRenApplication;
import com.talviren.client.util.location.LocationPresenter;
import com.talviren.client.util.messaging.FutureLeaseMessage;
import com.talviren.client.util.messaging.Message;
import com.talviren.client.util.messaging.MessagesService;
import com.talviren.common.mvp.BasePresenter;
import com.talviren.common.mvp.BaseView;
import com.talviren.common.util.event.EventBus;
import com.talviren.common.util.event.Listener;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The label under the toolbar: shows the top MessagesService message and how many there are.
 * While a view is started it keeps the connection check and the lease polling running, which
 * feed the messages.
 */
@Singleton
public class NotificationLabelPresenter extends BasePresenter<NotificationLabelPresenter.LabelView> {

    private final MessagesService messagesService;
    private final ConnectionStateService connectionStateService;
    private final TalviRenApplication application;
    private final LeaseStateRepository leaseStateRepository;
    private final EventBus eventBus;
    /**
     * Null while the list is empty; it is not cleared when the view goes, so it keeps the last
     * message drawn until the next updateUI that has a view.
     */
    private Message shownMessage;

    /**
     * Kept in a field so the same instance passed to addListener in onStart is passed to
     * removeListener in onStop.
     */
    private final Listener<MessagesService.MessagesChangedEvent> messagesChangedListener = event -> updateUI();

    @Inject
    public NotificationLabelPresenter(MessagesService messagesService, LocationPresenter locationPresenter,
                                      ConnectionStateService connectionStateService, TalviRenApplication application,
                                      LeaseStateRepository leaseStateRepository, DateUtilsService dateUtilsService,
                                      QuoteSearchPresenter quoteSearchPresenter, EventBus eventBus) {
        this.messagesService = messagesService;
        this.connectionStateService = connectionStateService;
        this.application = application;
        this.leaseStateRepository = leaseStateRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void takeView(LabelView view, boolean isFirstTime) {
        this.view = view;
        // Messages that are not dismissable ignore the button; updateUI also hides the button for
        // them.
        view.getNotificationLabelDismissButton().setOnClickListener(v -> {
            if (shownMessage != null && shownMessage.isDismissable()) {
                messagesService.remove(shownMessage.getId());
            }
        });
        view.getNotificationLabelContainer().setOnClickListener(v -> {
            // Only a future-lease message opens the reserved quote screen, with its quote and the
            // future flag; taps on other messages do nothing.
            if (shownMessage instanceof FutureLeaseMessage && this.view != null) {
                this.view.startActivity(new Intent(application, ReservedQuoteActivity.class)
                        .putExtra(ReservedQuoteActivity.PARK_ARG_KEY, ((FutureLeaseMessage) shownMessage).getQuote())
                        .putExtra("future", true));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added before the services start and updateUI runs last, so a change
        // fired during start is caught and messages already present are drawn at once.
        eventBus.addListener(MessagesService.MessagesChangedEvent.class, messagesChangedListener);
        connectionStateService.start();
        leaseStateRepository.requestPolling();
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.removeListener(MessagesService.MessagesChangedEvent.class, messagesChangedListener);
        connectionStateService.stop();
        leaseStateRepository.cancelPollingRequest();
    }

    @Override
    public void onDestroy(LabelView view) {
        super.onDestroy(view);
        // Clears the view only when the one being destroyed is the current one, so a newer view
        // taken in the meantime stays attached.
        if (this.view == view) {
            this.view = null;
        }
    }

    private void updateUI() {
        if (view == null) {
            return;
        }
        List<Message> messages = messagesService.getMessages();
        // Example: with three messages the label shows the first one's text and the counter shows
        // "3"; with one message the counter is hidden; with none the whole container is hidden.
        shownMessage = messages.isEmpty() ? null : messages.get(0);
        view.getNotificationLabelContainer().setVisibility(shownMessage == null ? View.GONE : View.VISIBLE);
        if (shownMessage != null) {
            view.getNotificationLabel().setText(shownMessage.getText());
            view.getNotificationLabelDismissButton().setVisibility(shownMessage.isDismissable() ? View.VISIBLE : View.GONE);
        }
        view.getNotificationsNumberView().setVisibility(messages.size() > 1 ? View.VISIBLE : View.GONE);
        view.getNotificationsNumberView().setText(String.valueOf(messages.size()));
    }

    public interface LabelView extends BaseView {
        View getNotificationLabelContainer();

        TextView getNotificationLabel();

        View getNotificationLabelDismissButton();

        TextView getNotificationsNumberView();
    }
}
