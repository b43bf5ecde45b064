/*
 * Turns a JSON array of ticket action objects into an Action array, picking the concrete type for
 * each element from the keys its object holds. createActions walks the array through the shared
 * factory. decodeAction logs and returns null for any element it cannot decode, and createActions
 * then skips that element.
 */
package app.ticket5;

import app.ticket2.RefundTicketAction;
import app.ticket2.TicketAction;
import app.ticket2.UrlTicketAction;
import app.ticket2.Action;
import app.ticket2.TicketValidState;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TicketActions {

    public static final Factory factory = new Factory();

    public static final class Factory {

        private Factory() {
        }

        private Action decodeAction(JsonElement element) {
            try {
                Map elementMap = JsonElementKt.getJsonObject(element);
                // Checked before "url", so an object holding both refund keys and url decodes as a
                // refund action; a non-object element makes getJsonObject throw, which lands in
                // the catch.
                if (elementMap.containsKey("validStates")
                        && elementMap.containsKey("propertyFilters")) {
                    RefundTicketAction refundAction = (RefundTicketAction) Json.Default.decodeFromJsonElement(RefundTicketAction.Companion.serializer(), element);
                    Iterable sValidStates = refundAction.getValidStates();
                    Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(sValidStates, 10));
                    Iterator iterator1 = sValidStates.iterator();
                    while (iterator1.hasNext()) {
                        collection.add(((TicketValidState) iterator1.next()).name());
                    }
                    // Rebuilds the decoded valid states from their names through parseValidStates
                    // and runs the filters through validateFilters; mask 31, binary 11111, keeps
                    // the first five properties from refundAction and replaces only the last two.
                    return RefundTicketAction.copy$default(refundAction, null, null, null, null, false, RefundTicketAction.Companion.parseValidStates((List) collection), RefundTicketAction.Companion.validateFilters(refundAction.getPropertyFilters()), 31, null);
                }
                if (elementMap.containsKey("url")) {
                    return (Action) Json.Default.decodeFromJsonElement(UrlTicketAction.INSTANCE_COMPANION_DEFAULTS.serializer(), element);
                }
                // Any object with none of the checked keys falls back to the plain TicketAction
                // serializer.
                return (Action) Json.Default.decodeFromJsonElement(TicketAction.Companion.serializer(), element);
            } catch (Exception error) {
                Log.w(TAG, "Error decoding ticket action. Element: " + element + ", error: " + error);
                return null;
            }
        }

        /**
         * Output keeps input order minus failed elements, so it can be shorter than the input, and
         * an empty array yields an empty result.
         */
        public final Action[] createActions(JsonArray jsonArray) {
            Collection actions = new ArrayList();
            Iterator iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                Action action = TicketActions.factory.decodeAction((JsonElement) iterator.next());
                if (action != null) {
                    actions.add(action);
                }
            }

            return (Action[]) actions.toArray(new Action[0]);
        }
    }

    private static final String TAG = "TicketActionFactory";
}
