/*
 * Represents a plain ticket action carrying only the common Action fields: id, title translation
 * key and default text, image name and importance flag. withImportant and copy return new objects,
 * and equals, hashCode and toString cover all five fields. The nested Serializer encodes the
 * fields as five required elements in index order 0 to 4 through write$Self. It rebuilds them in
 * deserialize via a constructor that checks a bitmask of the elements read. The Companion only
 * hands out that serializer.
 */
package app.ticket2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TicketAction extends Action {
   /**
    * Single Companion instance whose serializer() returns Serializer.INSTANCE.
    */
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   @NotNull
   private final String id;
   @NotNull
   private final String titleTranslationKey;
   @NotNull
   private final String titleTranslationDefault;
   @NotNull
   private final String imageName;
   /**
    * Not final, but nothing in this class reassigns it after construction.
    */
   private boolean isImportant;

   @NotNull
   @Override
   public String getId() {
      return this.id;
   }

   @NotNull
   @Override
   public String getImageName() {
      return this.imageName;
   }

   @NotNull
   @Override
   public String getTitleTranslationDefault() {
      return this.titleTranslationDefault;
   }

   @NotNull
   @Override
   public String getTitleTranslationKey() {
      return this.titleTranslationKey;
   }

   @Override
   public boolean isImportant() {
      return this.isImportant;
   }

   @NotNull
   @Override
   public TicketAction withImportant(boolean isImportant) {
      // Mask 15 is 1+2+4+8, so the four strings come from this object while bit 16 stays clear and
      // the given isImportant is used; withImportant(false) on an important action yields a copy
      // differing only in that flag.
      return copy$default(this, (String)null, (String)null, (String)null, (String)null, isImportant, 15, (Object)null);
   }

   /**
    * Throws for a null in any of the four strings; the boolean needs no check.
    */
   public TicketAction(@NotNull String id, @NotNull String titleTranslationKey, @NotNull String titleTranslationDefault, @NotNull String imageName, boolean isImportant) {
      super();
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(titleTranslationKey, "titleTranslationKey");
      Intrinsics.checkNotNullParameter(titleTranslationDefault, "titleTranslationDefault");
      Intrinsics.checkNotNullParameter(imageName, "imageName");
      this.id = id;
      this.titleTranslationKey = titleTranslationKey;
      this.titleTranslationDefault = titleTranslationDefault;
      this.imageName = imageName;
      this.isImportant = isImportant;
   }

   /**
    * Called from deserialize with seen0 recording which of the five elements were read; 31 means
    * all five.
    */
   public TicketAction(int seen0, String id, String titleTranslationKey, String titleTranslationDefault, String imageName, boolean isImportant, SerializationConstructorMarker serializationConstructorMarker) {
      // Example: an input lacking titleTranslationKey leaves bit 2 clear, so seen0 = 29, and 29 &
      // 31 = 29 differs from 31; a missing-field exception is raised before any field is set.
      if (31 != (seen0 & 31)) {
         PluginExceptionsKt.throwMissingFieldException(seen0, 31, TicketAction.Serializer.INSTANCE.getDescriptor());
      }

      this.id = id;
      this.titleTranslationKey = titleTranslationKey;
      this.titleTranslationDefault = titleTranslationDefault;
      this.imageName = imageName;
      this.isImportant = isImportant;
   }

   /**
    * Writes elements 0 to 4 in the same index order the descriptor declares; reordering here
    * without the descriptor would misalign what deserialize reads.
    */
   public static final void write$Self(TicketAction self, CompositeEncoder output, SerialDescriptor serialDesc) {
      output.encodeStringElement(serialDesc, 0, self.getId());
      output.encodeStringElement(serialDesc, 1, self.getTitleTranslationKey());
      output.encodeStringElement(serialDesc, 2, self.getTitleTranslationDefault());
      output.encodeStringElement(serialDesc, 3, self.getImageName());
      output.encodeBooleanElement(serialDesc, 4, self.isImportant());
   }

   @NotNull
   public final TicketAction copy(@NotNull String id, @NotNull String titleTranslationKey, @NotNull String titleTranslationDefault, @NotNull String imageName, boolean isImportant) {
      // copy repeats the constructor's null checks before building the new instance.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(titleTranslationKey, "titleTranslationKey");
      Intrinsics.checkNotNullParameter(titleTranslationDefault, "titleTranslationDefault");
      Intrinsics.checkNotNullParameter(imageName, "imageName");
      return new TicketAction(id, titleTranslationKey, titleTranslationDefault, imageName, isImportant);
   }

   // Each set bit in mask keeps the corresponding current value instead of the given one.
   public static TicketAction copy$default(TicketAction self, String id, String titleTranslationKey, String titleTranslationDefault, String imageName, boolean isImportant, int mask, Object marker) {
      if ((mask & 1) != 0) {
         id = self.getId();
      }

      if ((mask & 2) != 0) {
         titleTranslationKey = self.getTitleTranslationKey();
      }

      if ((mask & 4) != 0) {
         titleTranslationDefault = self.getTitleTranslationDefault();
      }

      if ((mask & 8) != 0) {
         imageName = self.getImageName();
      }

      if ((mask & 16) != 0) {
         isImportant = self.isImportant();
      }

      // Mask 0 passes the arguments straight to copy, whose null checks then apply.
      return self.copy(id, titleTranslationKey, titleTranslationDefault, imageName, isImportant);
   }

   @NotNull
   public String toString() {
      // Prints every field in declaration order, including the importance flag.
      return "TicketAction(id=" + this.getId() + ", titleTranslationKey=" + this.getTitleTranslationKey() + ", titleTranslationDefault=" + this.getTitleTranslationDefault() + ", imageName=" + this.getImageName() + ", isImportant=" + this.isImportant() + ")";
   }

   public int hashCode() {
      // Folds the five field hashes in declaration order with multiplier 31, so objects equal
      // under equals hash alike.
      int result = this.getId().hashCode();
      result = result * 31 + this.getTitleTranslationKey().hashCode();
      result = result * 31 + this.getTitleTranslationDefault().hashCode();
      result = result * 31 + this.getImageName().hashCode();
      result = result * 31 + Boolean.hashCode(this.isImportant());
      return result;
   }

   public boolean equals(@Nullable Object other) {
      // Compares the five fields in order, returning false at the first mismatch; other Action
      // kinds never match.
      if (this == other) {
         return true;
      } else if (!(other instanceof TicketAction)) {
         return false;
      } else {
         TicketAction action = (TicketAction)other;
         if (!Intrinsics.areEqual(this.getId(), action.getId())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getTitleTranslationKey(), action.getTitleTranslationKey())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getTitleTranslationDefault(), action.getTitleTranslationDefault())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getImageName(), action.getImageName())) {
            return false;
         } else {
            return this.isImportant() == action.isImportant();
         }
      }
   }

   /**
    * Serializer object whose descriptor lists five required elements.
    */
   public static final class Serializer implements GeneratedSerializer<TicketAction> {
      @NotNull
      public static final TicketAction.Serializer INSTANCE;
      @NotNull
      private static final SerialDescriptor descriptor;

      @NotNull
      @Override
      public SerialDescriptor getDescriptor() {
         // Returns the static descriptor built once in the static block.
         return descriptor;
      }

      @NotNull
      @Override
      public KSerializer[] childSerializers() {
         // Order follows element indexes: four strings, then the boolean.
         return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)BooleanSerializer.INSTANCE};
      }

      @NotNull
      @Override
      public TicketAction deserialize(@NotNull Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor serialDesc = this.getDescriptor();
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         String id;
         String imageName;
         boolean isImportant;
         String titleTranslationDefault;
         int seen;
         boolean reading;
         String titleTranslationKey;
         // With a sequential decoder all five elements arrive in order, so they are read directly
         // and seen is set to 31.
         if (input.decodeSequentially()) {
            id = input.decodeStringElement(serialDesc, 0);
            titleTranslationKey = input.decodeStringElement(serialDesc, 1);
            titleTranslationDefault = input.decodeStringElement(serialDesc, 2);
            imageName = input.decodeStringElement(serialDesc, 3);
            isImportant = input.decodeBooleanElement(serialDesc, 4);
            seen = 31;
         } else {
            // Otherwise indexes come in any order; each read ORs its bit into seen, and unread
            // strings stay null for the constructor's check to catch.
            reading = true;
            id = null;
            titleTranslationKey = null;
            titleTranslationDefault = null;
            imageName = null;
            // isImportant defaults to false, but without bit 16 the constructor rejects the result
            // anyway.
            isImportant = false;
            seen = 0;

            while(reading) {
               // The next element index, or -1 once the structure ends.
               int index = input.decodeElementIndex(serialDesc);
               switch(index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  id = input.decodeStringElement(serialDesc, 0);
                  seen |= 1;
                  break;
               case 1:
                  titleTranslationKey = input.decodeStringElement(serialDesc, 1);
                  seen |= 2;
                  break;
               case 2:
                  titleTranslationDefault = input.decodeStringElement(serialDesc, 2);
                  seen |= 4;
                  break;
               case 3:
                  imageName = input.decodeStringElement(serialDesc, 3);
                  seen |= 8;
                  break;
               case 4:
                  isImportant = input.decodeBooleanElement(serialDesc, 4);
                  seen |= 16;
                  break;
               // Indexes beyond 4 abort with UnknownFieldException.
               default:
                  throw new UnknownFieldException(index);
               }
            }
         }

         // Closing the structure comes before the constructor, so the input is fully consumed even
         // when the mask check then fails.
         input.endStructure(serialDesc);
         // The null marker only selects this constructor overload.
         return new TicketAction(seen, id, titleTranslationKey, titleTranslationDefault, imageName, isImportant, (SerializationConstructorMarker)null);
      }

      @Override
      public void serialize(@NotNull Encoder encoder, @NotNull TicketAction value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor serialDesc = this.getDescriptor();
         // Begin, write$Self and end share one descriptor so element indexes line up.
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         TicketAction.write$Self(value, output, serialDesc);
         output.endStructure(serialDesc);
      }

      static {
         // INSTANCE is set before the descriptor is created because the descriptor constructor
         // takes the serializer.
         TicketAction.Serializer serializer = new TicketAction.Serializer();
         INSTANCE = serializer;
         // Five elements, none optional, giving the all-fields mask 31 used in the constructor.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.belsavik.plugins.sdkwrapper.model.ticket.TicketAction", (GeneratedSerializer)serializer, 5);
         generatedDescriptor.addElement("id", false);
         generatedDescriptor.addElement("titleTranslationKey", false);
         generatedDescriptor.addElement("titleTranslationDefault", false);
         generatedDescriptor.addElement("imageName", false);
         generatedDescriptor.addElement("isImportant", false);
         descriptor = (SerialDescriptor)generatedDescriptor;
      }
   }

   /**
    * Holds only the serializer accessor; unlike RefundTicketAction's companion it has no
    * validators.
    */
   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final KSerializer serializer() {
         return TicketAction.Serializer.INSTANCE;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
