/*
 * Describes the refund-ticket action: the common Action fields plus a list of ticket states in
 * which it applies and a list of JSON property filters. withImportant and copy return new objects
 * rather than changing fields, and equals, hashCode and toString cover all seven fields. The
 * nested Serializer writes and reads the fields as seven required elements in a fixed index order,
 * sharing lazily built list serializers with write$Self. The Companion exposes that serializer and
 * two validators that turn raw state names into TicketValidState values and check filter objects,
 * throwing ValidationException on bad input.
 */
package app.ticket2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import validation.ValidationException;

public final class RefundTicketAction extends Action {
   /**
    * Single Companion instance; Kotlin callers reach serializer, parseValidStates and
    * validateFilters through it.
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
    * Not final, yet no method in this class assigns it after construction; withImportant returns a
    * new object instead.
    */
   private boolean isImportant;
   /**
    * Holds TicketValidState values; serialized as element 5 through the enum list serializer.
    */
   @NotNull
   private final List validStates;
   /**
    * Holds kotlinx JsonObject filters; serialized as element 6.
    */
   @NotNull
   private final List propertyFilters;
   /**
    * Indexed like the descriptor's elements: slots 0 to 4 stay null because the strings and the
    * boolean use fixed serializers, while slots 5 and 6 build their list serializers on first use.
    * PUBLICATION mode lets racing threads each compute one, but only the first result is kept.
    */
   @NotNull
   private static final Lazy[] $childSerializers = new Lazy[]{(Lazy)null, (Lazy)null, (Lazy)null, (Lazy)null, (Lazy)null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, (Function0)(new Function0() {
      public final KSerializer invoke() {
         // Wraps a simple enum serializer over TicketValidState.values(), registered under the
         // given serial name, in a list serializer for validStates.
         return (KSerializer)(new ArrayListSerializer((KSerializer)EnumsKt.createSimpleEnumSerializer("com.belsavik.plugins.sdkwrapper.model.ticket.RefundValidStates", TicketValidState.values())));
      }
   })), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, (Function0)(new Function0() {
      public final KSerializer invoke() {
         return (KSerializer)(new ArrayListSerializer((KSerializer)JsonObjectSerializer.INSTANCE));
      }
   }))};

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
   public RefundTicketAction withImportant(boolean isImportant) {
      // Mask 111 is 1+2+4+8+32+64, so every field except isImportant (bit 16) is taken from this
      // object; for example withImportant(true) on an unimportant action gives a copy that differs
      // only in that flag.
      return copy$default(this, (String)null, (String)null, (String)null, (String)null, isImportant, (List)null, (List)null, 111, (Object)null);
   }

   @NotNull
   public final List getPropertyFilters() {
      return this.propertyFilters;
   }

   @NotNull
   public final List getValidStates() {
      return this.validStates;
   }

   /**
    * Rejects a null for any reference argument through the Kotlin checks and stores both lists as
    * the given references.
    */
   public RefundTicketAction(@NotNull String id, @NotNull String titleTranslationKey, @NotNull String titleTranslationDefault, @NotNull String imageName, boolean isImportant, @NotNull List validStates, @NotNull List propertyFilters) {
      super();
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(titleTranslationKey, "titleTranslationKey");
      Intrinsics.checkNotNullParameter(titleTranslationDefault, "titleTranslationDefault");
      Intrinsics.checkNotNullParameter(imageName, "imageName");
      Intrinsics.checkNotNullParameter(validStates, "validStates");
      Intrinsics.checkNotNullParameter(propertyFilters, "propertyFilters");
      this.id = id;
      this.titleTranslationKey = titleTranslationKey;
      this.titleTranslationDefault = titleTranslationDefault;
      this.imageName = imageName;
      this.isImportant = isImportant;
      this.validStates = validStates;
      this.propertyFilters = propertyFilters;
   }

   /**
    * Called by Serializer.deserialize: seen0 has bit i set when element i was read, and all seven
    * bits (127) are required.
    */
   public RefundTicketAction(int seen0, String id, String titleTranslationKey, String titleTranslationDefault, String imageName, boolean isImportant, List validStates, List propertyFilters, SerializationConstructorMarker serializationConstructorMarker) {
      // Example: input without imageName gives seen0 = 119, and 119 & 127 = 119 differs from 127,
      // so a missing-field exception reports the absent field names taken from the descriptor.
      if (127 != (seen0 & 127)) {
         PluginExceptionsKt.throwMissingFieldException(seen0, 127, RefundTicketAction.Serializer.INSTANCE.getDescriptor());
      }

      this.id = id;
      this.titleTranslationKey = titleTranslationKey;
      this.titleTranslationDefault = titleTranslationDefault;
      this.imageName = imageName;
      this.isImportant = isImportant;
      this.validStates = validStates;
      this.propertyFilters = propertyFilters;
   }

   /**
    * Writes the seven fields in descriptor index order 0 to 6; these indexes must stay in step
    * with the descriptor and with deserialize.
    */
   public static final void write$Self(RefundTicketAction self, CompositeEncoder output, SerialDescriptor serialDesc) {
      Lazy[] childSerializers = $childSerializers;
      output.encodeStringElement(serialDesc, 0, self.getId());
      output.encodeStringElement(serialDesc, 1, self.getTitleTranslationKey());
      output.encodeStringElement(serialDesc, 2, self.getTitleTranslationDefault());
      output.encodeStringElement(serialDesc, 3, self.getImageName());
      output.encodeBooleanElement(serialDesc, 4, self.isImportant());
      // Both lists go through the lazily built serializers shared with childSerializers and
      // deserialize.
      output.encodeSerializableElement(serialDesc, 5, (SerializationStrategy)childSerializers[5].getValue(), self.validStates);
      output.encodeSerializableElement(serialDesc, 6, (SerializationStrategy)childSerializers[6].getValue(), self.propertyFilters);
   }

   @NotNull
   public final RefundTicketAction copy(@NotNull String id, @NotNull String titleTranslationKey, @NotNull String titleTranslationDefault, @NotNull String imageName, boolean isImportant, @NotNull List validStates, @NotNull List propertyFilters) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(titleTranslationKey, "titleTranslationKey");
      Intrinsics.checkNotNullParameter(titleTranslationDefault, "titleTranslationDefault");
      Intrinsics.checkNotNullParameter(imageName, "imageName");
      Intrinsics.checkNotNullParameter(validStates, "validStates");
      Intrinsics.checkNotNullParameter(propertyFilters, "propertyFilters");
      return new RefundTicketAction(id, titleTranslationKey, titleTranslationDefault, imageName, isImportant, validStates, propertyFilters);
   }

   // Each set bit in mask keeps the corresponding current value instead of the given one.
   public static RefundTicketAction copy$default(RefundTicketAction self, String id, String titleTranslationKey, String titleTranslationDefault, String imageName, boolean isImportant, List validStates, List propertyFilters, int mask, Object marker) {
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

      if ((mask & 32) != 0) {
         validStates = self.validStates;
      }

      if ((mask & 64) != 0) {
         propertyFilters = self.propertyFilters;
      }

      // With mask 0 the given arguments pass through unchanged, so a null string there makes copy
      // throw.
      return self.copy(id, titleTranslationKey, titleTranslationDefault, imageName, isImportant, validStates, propertyFilters);
   }

   @NotNull
   public String toString() {
      // Lists appear through their own toString, so states print as constant names.
      return "RefundTicketAction(id=" + this.getId() + ", titleTranslationKey=" + this.getTitleTranslationKey() + ", titleTranslationDefault=" + this.getTitleTranslationDefault() + ", imageName=" + this.getImageName() + ", isImportant=" + this.isImportant() + ", validStates=" + this.validStates + ", propertyFilters=" + this.propertyFilters + ")";
   }

   public int hashCode() {
      // Combines the seven field hashes in declaration order with the usual 31 multiplier,
      // matching the fields equals compares.
      int result = this.getId().hashCode();
      result = result * 31 + this.getTitleTranslationKey().hashCode();
      result = result * 31 + this.getTitleTranslationDefault().hashCode();
      result = result * 31 + this.getImageName().hashCode();
      result = result * 31 + Boolean.hashCode(this.isImportant());
      result = result * 31 + this.validStates.hashCode();
      result = result * 31 + this.propertyFilters.hashCode();
      return result;
   }

   public boolean equals(@Nullable Object other) {
      // Compares all seven fields in order and stops at the first difference; lists compare by
      // List.equals, so element order matters.
      if (this == other) {
         return true;
      } else if (!(other instanceof RefundTicketAction)) {
         return false;
      } else {
         RefundTicketAction action = (RefundTicketAction)other;
         if (!Intrinsics.areEqual(this.getId(), action.getId())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getTitleTranslationKey(), action.getTitleTranslationKey())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getTitleTranslationDefault(), action.getTitleTranslationDefault())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getImageName(), action.getImageName())) {
            return false;
         } else if (this.isImportant() != action.isImportant()) {
            return false;
         } else if (!Intrinsics.areEqual(this.validStates, action.validStates)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.propertyFilters, action.propertyFilters);
         }
      }
   }

   /**
    * Serializer object reading and writing the seven elements described in its static block.
    */
   public static final class Serializer implements GeneratedSerializer<RefundTicketAction> {
      @NotNull
      public static final RefundTicketAction.Serializer INSTANCE;
      @NotNull
      private static final SerialDescriptor descriptor;

      @NotNull
      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer[] childSerializers() {
         Lazy[] childSerializers = RefundTicketAction.$childSerializers;
         // Order must match element indexes: four strings, the boolean, then the two list
         // serializers from $childSerializers.
         return new KSerializer[]{(KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)StringSerializer.INSTANCE, (KSerializer)BooleanSerializer.INSTANCE, (KSerializer)((KSerializer)childSerializers[5].getValue()), (KSerializer)((KSerializer)childSerializers[6].getValue())};
      }

      @NotNull
      @Override
      public RefundTicketAction deserialize(@NotNull Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor serialDesc = this.getDescriptor();
         CompositeDecoder input = decoder.beginStructure(serialDesc);
         Lazy[] childSerializers = RefundTicketAction.$childSerializers;
         String imageName;
         String titleTranslationDefault;
         String titleTranslationKey;
         boolean isImportant;
         List propertyFilters;
         List validStates;
         String id;
         int seen;
         boolean reading;
         // When the decoder promises sequential, complete input, elements are read by fixed index
         // and seen is set to 127 without tracking.
         if (input.decodeSequentially()) {
            id = input.decodeStringElement(serialDesc, 0);
            titleTranslationKey = input.decodeStringElement(serialDesc, 1);
            titleTranslationDefault = input.decodeStringElement(serialDesc, 2);
            imageName = input.decodeStringElement(serialDesc, 3);
            isImportant = input.decodeBooleanElement(serialDesc, 4);
            // A null previous value means each list is decoded fresh.
            validStates = (List)input.decodeSerializableElement(serialDesc, 5, (DeserializationStrategy)childSerializers[5].getValue(), (Object)null);
            propertyFilters = (List)input.decodeSerializableElement(serialDesc, 6, (DeserializationStrategy)childSerializers[6].getValue(), (Object)null);
            seen = 127;
         } else {
            // Otherwise element indexes arrive in any order; each read sets its bit in seen, and
            // locals start at null or false so the constructor's mask check reports anything left
            // unread.
            reading = true;
            propertyFilters = null;
            validStates = null;
            imageName = null;
            titleTranslationDefault = null;
            titleTranslationKey = null;
            isImportant = false;
            id = null;
            seen = 0;

            while(reading) {
               // decodeElementIndex yields the index of the next element present in the input.
               int index = input.decodeElementIndex(serialDesc);
               switch(index) {
               // -1 is the decoder's end-of-structure signal.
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
               case 5:
                  // The value already read for this element, if any, is handed back as the
                  // previous value.
                  validStates = (List)input.decodeSerializableElement(serialDesc, 5, (DeserializationStrategy)childSerializers[5].getValue(), validStates);
                  seen |= 32;
                  break;
               case 6:
                  propertyFilters = (List)input.decodeSerializableElement(serialDesc, 6, (DeserializationStrategy)childSerializers[6].getValue(), propertyFilters);
                  seen |= 64;
                  break;
               default:
                  // Any other index aborts decoding.
                  throw new UnknownFieldException(index);
               }
            }
         }

         // The structure is closed before the constructor checks seen, so a missing-field failure
         // arises only after all input is consumed.
         input.endStructure(serialDesc);
         // The null marker only selects the deserializing constructor overload.
         return new RefundTicketAction(seen, id, titleTranslationKey, titleTranslationDefault, imageName, isImportant, validStates, propertyFilters, (SerializationConstructorMarker)null);
      }

      @Override
      public void serialize(@NotNull Encoder encoder, @NotNull RefundTicketAction value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor serialDesc = this.getDescriptor();
         // Opens the structure, delegates field writing to write$Self, then closes it; the same
         // descriptor is used for all three calls.
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         RefundTicketAction.write$Self(value, output, serialDesc);
         output.endStructure(serialDesc);
      }

      static {
         // INSTANCE is assigned first because the descriptor constructor takes the serializer
         // itself.
         RefundTicketAction.Serializer serializer = new RefundTicketAction.Serializer();
         INSTANCE = serializer;
         // Seven elements, each added as not optional, which is why the required mask is 127
         // rather than a subset.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.belsavik.plugins.sdkwrapper.model.ticket.RefundTicketAction", (GeneratedSerializer)serializer, 7);
         generatedDescriptor.addElement("id", false);
         generatedDescriptor.addElement("titleTranslationKey", false);
         generatedDescriptor.addElement("titleTranslationDefault", false);
         generatedDescriptor.addElement("imageName", false);
         generatedDescriptor.addElement("isImportant", false);
         generatedDescriptor.addElement("validStates", false);
         generatedDescriptor.addElement("propertyFilters", false);
         descriptor = (SerialDescriptor)generatedDescriptor;
      }
   }

   /**
    * Helpers: the serializer accessor and validators applied to raw state names and filter
    * objects.
    */
   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final KSerializer serializer() {
         // Returns the shared Serializer.INSTANCE, so all callers use one descriptor.
         return RefundTicketAction.Serializer.INSTANCE;
      }

      @NotNull
      public final List parseValidStates(@NotNull List states) throws ValidationException {
         Intrinsics.checkNotNullParameter(states, "states");
         List result = (List)(new ArrayList());
         Iterator stateIterator = states.iterator();

         while(stateIterator.hasNext()) {
            String stateName = (String)stateIterator.next();
            Iterator entryIterator = TicketValidState.getEntries().iterator();

            Object match;
            // Linear search over the constants; match is left null when none has this name.
            do {
               if (!entryIterator.hasNext()) {
                  match = null;
                  break;
               }

               match = entryIterator.next();
            } while(!Intrinsics.areEqual(((TicketValidState)match).name(), stateName));

            TicketValidState validState = (TicketValidState)match;
            if (validState != null) {
               result.add(validState);
            }
         }

         // Only an empty result fails, so one valid name among many invalid ones passes.
         if (result.isEmpty()) {
            String message = "No valid refund states found: " + states;
            throw new ValidationException(message);
         } else {
            return result;
         }
      }

      @NotNull
      public final List validateFilters(@NotNull List filters) throws ValidationException {
         Intrinsics.checkNotNullParameter(filters, "filters");
         Iterator filterIterator = filters.iterator();

         while(filterIterator.hasNext()) {
            // An element that is not a JsonObject fails this cast with ClassCastException.
            JsonObject filter = (JsonObject)filterIterator.next();
            if (!filter.containsKey("propertyName") || !filter.containsKey("propertyValue")) {
               String message = "Invalid property filter: Key and value must be non-empty.";
               throw new ValidationException(message);
            }
         }

         return filters;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
