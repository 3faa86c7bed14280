/*
 * Gson TypeAdapterFactory that decides which classes and fields take part in JSON serialization
 * and deserialization. A class is dropped when its version annotations fall outside the configured
 * version, when it is a non-static inner class and inner classes are turned off, or when it is
 * anonymous or local. Fields add checks on modifiers, the synthetic flag and @Expose. Each
 * direction can also consult its own list of ExclusionStrategy. For an excluded type, create
 * returns an adapter that writes null or skips the input; otherwise it hands the value to the next
 * Gson adapter.
 */
package app.core;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

public final class Excluder implements TypeAdapterFactory, Cloneable {
   /**
    * Shared instance with the defaults below; clone returns a shallow copy whose settings can
    * differ from these.
    */
   public static final Excluder DEFAULT = new Excluder();
   /**
    * -1.0 means no version is set, which turns off every Since and Until check.
    */
   private double version = -1.0;
   /**
    * A field carrying any of these modifier bits is excluded; by default that means transient and
    * static fields.
    */
   private int modifiers = Modifier.TRANSIENT | Modifier.STATIC;
   private boolean serializeInnerClasses = true;
   private boolean requireExpose;
   private List<ExclusionStrategy> serializationStrategies = Collections.emptyList();
   private List<ExclusionStrategy> deserializationStrategies = Collections.emptyList();

   /**
    * Enums and static classes never count as anonymous or local here, so an enum constant with a
    * body, which is an anonymous subclass, is still handled normally.
    */
   private boolean isAnonymousOrLocal(Class<?> clazz) {
      return !Enum.class.isAssignableFrom(clazz) && !this.isStaticClass(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
   }

   private boolean isInnerClass(Class<?> clazz) {
      return clazz.isMemberClass() && !this.isStaticClass(clazz);
   }

   private boolean isStaticClass(Class<?> clazz) {
      return (clazz.getModifiers() & Modifier.STATIC) != 0;
   }

   /**
    * Returning null tells Gson this factory does not handle the type, so a wrapping adapter is
    * made only when at least one direction is excluded.
    */
   @Override
   public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class<? super T> rawType = type.getRawType();
      boolean excludeClass = this.isExcludedClass(rawType);
      boolean skipDeserialize = excludeClass || this.isExcludedByStrategy(rawType, false);
      boolean skipSerialize = excludeClass || this.isExcludedByStrategy(rawType, true);
      return !skipDeserialize && !skipSerialize ? null : new TypeAdapter<T>() {
         // The delegate is looked up on first use and then cached; getDelegateAdapter skips this
         // factory, so the lookup never returns this same adapter.
         private TypeAdapter<T> cached;

         @Override
         public T read(JsonReader in) throws IOException {
            if (skipDeserialize) {
               // The value is consumed so the reader moves on to the next token.
               in.skipValue();
               return null;
            }
            return this.delegate().read(in);
         }

         @Override
         public void write(JsonWriter out, T value) throws IOException {
            if (skipSerialize) {
               // A type excluded from serialization is written as JSON null.
               out.nullValue();
            } else {
               this.delegate().write(out, value);
            }
         }

         private TypeAdapter<T> delegate() {
            TypeAdapter<T> d = this.cached;
            return d != null ? d : (this.cached = gson.getDelegateAdapter(Excluder.this, type));
         }
      };
   }

   @Override
   protected Excluder clone() {
      try {
         return (Excluder)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   /**
    * Class-level rules are checked first, then the strategy list for the requested direction.
    */
   public boolean excludeClass(Class<?> clazz, boolean serialize) {
      return this.isExcludedClass(clazz) || this.isExcludedByStrategy(clazz, serialize);
   }

   private boolean isExcludedByStrategy(Class<?> clazz, boolean serialize) {
      for (ExclusionStrategy exclusionStrategy : serialize ? this.serializationStrategies : this.deserializationStrategies) {
         if (exclusionStrategy.shouldSkipClass(clazz)) {
            return true;
         }
      }

      return false;
   }

   private boolean isExcludedClass(Class<?> clazz) {
      // With version 2.0, a class marked Since(3.0) is excluded; with no version set, annotations
      // are ignored.
      if (this.version != -1.0 && !this.isVersionOk(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class))) {
         return true;
      } else {
         return !this.serializeInnerClasses && this.isInnerClass(clazz) ? true : this.isAnonymousOrLocal(clazz);
      }
   }

   /**
    * Checks run from cheapest to costliest, and synthetic fields are always excluded. FieldAttributes is
    * built only when the strategy list for this direction is non-empty.
    */
   public boolean excludeField(Field field, boolean serialize) {
      // Any bit shared with the mask excludes the field; for example, a transient field under the
      // default mask.
      if ((this.modifiers & field.getModifiers()) != 0) {
         return true;
      } else if (this.version != -1.0 && !this.isVersionOk(field.getAnnotation(Since.class), field.getAnnotation(Until.class))) {
         return true;
      } else if (field.isSynthetic()) {
         return true;
      } else {
         if (this.requireExpose) {
            Expose annotation = field.getAnnotation(Expose.class);
            // Example: with requireExpose on, @Expose(serialize = false) excludes the field when
            // serializing but keeps it when deserializing; a field with no @Expose is excluded
            // both ways.
            if (annotation == null || (serialize ? !annotation.serialize() : !annotation.deserialize())) {
               return true;
            }
         }

         // These inner-class and anonymous or local rules apply to the field's declared type, not
         // to the class that declares the field.
         if (!this.serializeInnerClasses && this.isInnerClass(field.getType())) {
            return true;
         } else if (this.isAnonymousOrLocal(field.getType())) {
            return true;
         } else {
            List<ExclusionStrategy> list = serialize ? this.serializationStrategies : this.deserializationStrategies;
            if (!list.isEmpty()) {
               FieldAttributes fieldAttributes = new FieldAttributes(field);

               for (ExclusionStrategy exclusionStrategy : list) {
                  if (exclusionStrategy.shouldSkipField(fieldAttributes)) {
                     return true;
                  }
               }
            }

            return false;
         }
      }
   }

   /**
    * Both bounds must pass; a missing annotation counts as a pass.
    */
   private boolean isVersionOk(Since since, Until until) {
      return this.isSinceVersionOk(since) && this.isUntilVersionOk(until);
   }

   /**
    * Since(v) passes when v is at most the version, and Until(v) passes only when v is above it.
    * With version 2.0, Since(2.0) is kept and Until(2.0) is excluded.
    */
   private boolean isSinceVersionOk(Since annotation) {
      return annotation == null || !(annotation.value() > this.version);
   }

   private boolean isUntilVersionOk(Until annotation) {
      return annotation == null || !(annotation.value() <= this.version);
   }
}
