/*
 * Enumerates three action kinds, each carrying a fixed hyphenated wire-name string; getEntries
 * returns the constants in declaration order as a Kotlin EnumEntries list built once from values()
 * when the class loads.
 */
package app.ticket2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ActionType {
   RESEND_RECEIPT("resend-receipt-action"),
   OPEN_EXTERNAL_URL("open-external-browser-action"),
   REFUND_TICKET("refund-ticket-action");

   @NotNull
   private final String wireName;
   @NotNull
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   private ActionType(String wireName) {
      this.wireName = wireName;
   }

   @NotNull
   public static EnumEntries getEntries() {
      return entries;
   }

   @NotNull
   public final String getWireName() {
      return this.wireName;
   }

}
