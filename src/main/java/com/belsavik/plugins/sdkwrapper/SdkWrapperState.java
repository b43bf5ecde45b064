package com.belsavik.plugins.sdkwrapper;

import java.util.List;

import app.outcome.Fetcher;

import order.FinalisedOrder;
import order.Order;

import app.model3.Itinerary;

/**
 * Process-wide mutable state. Each field stays null until some code assigns it.
 */
public abstract class SdkWrapperState {
    public static Fetcher sessionStore;
    public static FinalisedOrder deviceInfo;
    public static List listeners;
    public static Fetcher ticketListener;
    public static Itinerary ticketActionsProvider;
}
