/*
 * Wraps the factory of each named component from a ComponentRegistrar, so creating that component
 * is bracketed by a trace labeled with its name. Unnamed components pass through unchanged, and
 * the list keeps the registrar's order.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracedComponentRegistrar implements ComponentRegistrarProcessor {

  @Override
  public List processRegistrar(ComponentRegistrar registrar) {
    List wrapped = new ArrayList<>();
    for (Component component : registrar.getComponents()) {
      // Captures the unwrapped component, because component is reassigned below and the lambda
      // must call the original factory, not the wrapper.
      final Component c = component;
      String name = component.getName();
      if (name != null) {
        component = component.withFactory(
          factory -> {
            try {
              TicketPresenter.beginTrace(name);
              return c.getFactory().create(factory);
            } finally {
              // endTrace is in finally so the trace closes even when the factory throws.
              TicketPresenter.endTrace();
            }
          }
        );
      }
      wrapped.add(component);
    }
    return wrapped;
  }
}
