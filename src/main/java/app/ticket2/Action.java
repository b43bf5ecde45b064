/*
 * Abstract base for actions exposing an id, title translation key and default text, image name and
 * an importance flag; withImportant yields an action with that flag replaced.
 */
package app.ticket2;

import org.jetbrains.annotations.NotNull;

public abstract class Action {
   @NotNull
   public abstract String getId();

   @NotNull
   public abstract String getTitleTranslationKey();

   @NotNull
   public abstract String getTitleTranslationDefault();

   @NotNull
   public abstract String getImageName();

   public abstract boolean isImportant();

   @NotNull
   public abstract Action withImportant(boolean isImportant);

}
