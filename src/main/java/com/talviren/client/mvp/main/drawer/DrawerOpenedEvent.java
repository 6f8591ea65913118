package com.talviren.client.mvp.main.drawer;

/**
 * This event is posted via an EventBus when the navigation drawer is opened
 */
public class DrawerOpenedEvent {
}
