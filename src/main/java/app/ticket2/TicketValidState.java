/*
 * Four ticket states a refund action can require; RefundTicketAction parses names against these
 * constants and serializes lists of them.
 */
package app.ticket2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TicketValidState {
   ACTIVE,
   LIVE,
   BEFORE_UP,
   BEFORE_VP;

   @NotNull
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return entries;
   }

}
