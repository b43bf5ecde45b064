package app.ui2;

import app.theme.SessionState;
import ticketactions.ActionProvider;
import app.theme.LayoutSpec;
import app.theme.ThemeStyle;
import app.theme.GradientSpec;
import app.theme.cache.ThemeCache;

/**
 * Holds one cache and one counters object for its whole lifetime, and the provider of the actions
 * offered for a ticket (set through TicketActionsService). The style, gradient and layout getters
 * always return null.
 */
public class ThemeHolder {

   private ActionProvider current;
   private final ThemeCache cache = new ThemeCache();
   private final SessionState counters = new SessionState();

   public ThemeStyle getStyle() {

      return (ThemeStyle)null;
   }

   public GradientSpec getGradient() {

      return (GradientSpec)null;
   }

   public ThemeCache getCache() {

      return cache;

   }

   public SessionState getCounters() {

      return counters;
   }

   /**
    * Null until setCurrent is called.
    */
   public ActionProvider getCurrent() {

      return current;
   }

   public LayoutSpec getLayout() {

      return (LayoutSpec)null;
   }

   public void setCurrent(ActionProvider current) {

      this.current = current;
   }

}
