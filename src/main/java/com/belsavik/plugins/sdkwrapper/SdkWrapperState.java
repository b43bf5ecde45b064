package com.belsavik.plugins.sdkwrapper;

import java.util.List;

import app.outcome.Fetcher;

import com.belsavik.justride.sdk.models.purchase.FinalisedOrder;
import com.belsavik.justride.sdk.models.purchase.Order;

import app.model3.Itinerary;

/**
 * Process-wide mutable state. Each field stays null until some code assigns it.
 */
public abstract class SdkWrapperState {
    public static Fetcher sessionStore;
    public static Itinerary deviceInfo;
    public static List listeners;
    public static Fetcher ticketListener;
    public static Itinerary ticketActionsProvider;
    /** The order being put together: set by the create, add and remove product calls. */
    public static Order currentOrder;
    /** The last finalised order, which the purchase calls pay, and its saved cards. */
    public static FinalisedOrder finalisedOrder;
    public static List paymentOptions;
}
