/*
 * Registers the UI styling helpers. They are built from the display metrics of the application
 * context.
 */
package app.ui2;

import android.content.Context;
import android.util.DisplayMetrics;

import app.di.ComponentModule;
import app.di.ServiceLocator;

public class StyleModule implements ComponentModule {

   private final Context context;

   public StyleModule(Context context) {
      // Keeping the application context means the module doesn't hold on to an Activity that was
      // passed in.
      this.context = context.getApplicationContext();
   }

   @Override
   public void install(ServiceLocator locator) {
      // These metrics are read once, at install, and the converter and the shape factory share the
      // same object.
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

      locator.register(new DpConverter(displayMetrics));

      ShapeDrawableFactory shapeDrawableFactory = new ShapeDrawableFactory(displayMetrics);
      locator.register(shapeDrawableFactory);

      DrawableTinter drawableTinter = new DrawableTinter();
      locator.register(drawableTinter);

      // Gets the same factory and tinter instances that were registered just above.
      ViewStyler viewStyler = new ViewStyler(shapeDrawableFactory, drawableTinter);
      locator.register(viewStyler);
   }
}
