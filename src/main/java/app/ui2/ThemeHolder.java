package app.ui2;

import app.core.ApiException;
import app.result.Result;
import app.util.ThrowableMapper;
import app.session.ActivationRequest;
import app.theme.SessionState;
import app.ticket.activation.TicketActivator;
import ticketactions.ActionProvider;
import app.theme.LayoutSpec;
import app.theme.ThemeStyle;
import app.theme.GradientSpec;
import app.theme.cache.ThemeCache;

/**
 * Holds one cache and one counters object for its whole lifetime, and the provider of the actions
 * offered for a ticket (set through TicketActionsService), and the activator the ticket screens'
 * dialogs activate through (set by ThemeModule). The style, gradient and layout getters
 * always return null.
 */
public class ThemeHolder {

   private ActionProvider current;
   private TicketActivator activator;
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

   public void setActivator(TicketActivator activator) {

      this.activator = activator;
   }

   /**
    * Activates the stored ticket with the given id; the request carries nothing the activator
    * reads. A failed activation throws its error as an ApiException.
    */
   public void activateTicketWithId(ActivationRequest request, String ticketId) throws ApiException {

      Result result = activator.activateTicket(ticketId);
      if (result.isFailure()) {
         throw new ThrowableMapper().fromModel(result.getError());
      }
   }

}
