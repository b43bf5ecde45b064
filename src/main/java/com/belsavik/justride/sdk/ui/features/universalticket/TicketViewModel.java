/*
 * Holds the notification dispatcher and file paths that a ticket screen needs, plus a LiveData
 * that holds the screen's latest widget bundle. The nested Factory captures both dependencies, so
 * a ViewModelProvider can build the model only when none exists yet under the requested key.
 */
package com.belsavik.justride.sdk.ui.features.universalticket;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import files.FilePaths;

import kotlin.jvm.internal.Intrinsics;

import events.Dispatcher;

public final class TicketViewModel extends ViewModel {
    private final Dispatcher notificationService;
    private final FilePaths filePaths;

    /**
     * Untyped LiveData; the fragment stores a WidgetBundle here and reads it back with a cast, so
     * anything else set here would fail that cast.
     */
    private final MutableLiveData events;

    /**
     * @param notificationService Notification service.
     * @param filePaths           SDKs file paths.
     */
    public TicketViewModel(Dispatcher notificationService, FilePaths filePaths) {
        // Both dependencies are rejected when null, and the fields are final, so the getters never
        // return null.
        Intrinsics.checkNotNullParameter(notificationService, "notificationService");
        Intrinsics.checkNotNullParameter(filePaths, "filePaths");
        this.notificationService = notificationService;
        this.filePaths = filePaths;
        // Starts with no value, so readers get null until the first setValue.
        this.events = new MutableLiveData();
    }

    public final FilePaths getFilePaths() {
        return this.filePaths;
    }

    public final Dispatcher getNotificationService() {
        return this.notificationService;
    }

    public final MutableLiveData getEvents() {
        return this.events;
    }

    public static final class Factory implements ViewModelProvider.Factory {
        private final Dispatcher notificationService;
        private final FilePaths filePaths;

        public Factory(Dispatcher notificationService, FilePaths filePaths) {
            Intrinsics.checkNotNullParameter(notificationService, "notificationService");
            Intrinsics.checkNotNullParameter(filePaths, "filePaths");
            this.notificationService = notificationService;
            this.filePaths = filePaths;
        }

        @Override
        public ViewModel create(Class modelClass) {
            // Only a null check is done on modelClass; every call returns a new TicketViewModel
            // with the same two captured dependencies, whatever class was asked for.
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return new TicketViewModel(this.notificationService, this.filePaths);
        }
    }
}
