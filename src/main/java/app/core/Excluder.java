package app.core;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public final class Excluder implements AdapterFactory, Cloneable {
   /**
    * Shared default instance. clone gives a shallow copy, so the strategy lists stay shared with
    * the source.
    */
   public static final Excluder DEFAULT = new Excluder();
   /**
    * A value of -1.0 disables version filtering, and the Since and Until annotations are then
    * ignored.
    */
   private double version = -1.0;
   /**
    * Any field whose modifiers share a bit with this mask is excluded.
    */
   private int modifiers = 136;
   private boolean serializeInnerClasses = true;
   private boolean requireExpose;
   private List<ExclusionRule> serializationStrategies = Collections.emptyList();
   private List<ExclusionRule> deserializationStrategies = Collections.emptyList();

   private boolean isAnonymousOrLocal(Class<?> clazz) {
      // Enums and static classes are never counted as anonymous or local here.
      return !Enum.class.isAssignableFrom(clazz) && !this.isStaticClass(clazz) && (clazz.isAnonymousClass() || clazz.isLocalClass());
   }

   private boolean isInnerClass(Class<?> clazz) {
      return clazz.isMemberClass() && !this.isStaticClass(clazz);
   }

   private boolean isStaticClass(Class<?> clazz) {
      return (clazz.getModifiers() & 8) != 0;
   }

   @Override
   public <T> ValueAdapter<T> create(SubscriptionList gson, TypeInfo<T> type) {
      Class<? super T> rawType = type.getRawType();
      boolean excludeClass = this.isExcludedClass(rawType);
      boolean skipDeserialize = excludeClass || this.isExcludedByStrategy(rawType, false);
      boolean skipSerialize = excludeClass || this.isExcludedByStrategy(rawType, true);
      // Returns null when neither direction is excluded. Otherwise it returns an adapter that
      // skips the excluded direction and delegates the other.
      return !skipDeserialize && !skipSerialize ? null : new ValueAdapter<T>() {
         private ValueAdapter<T> cached;

         @Override
         public T read(JsonInput in) {
            if (skipDeserialize) {
               // The value is consumed and read as null, so the input ends up positioned after it.
               in.skipValue();
               return null;
            }
            return this.delegate().read(in);
         }

         @Override
         public void write(JsonOutput out, T value) {
            if (skipSerialize) {
               // Excluded values are written as JSON null.
               out.writeNull();
            } else {
               this.delegate().write(out, value);
            }
         }

         // The delegate is found past this factory on first use and then cached.
         private ValueAdapter<T> delegate() {
            ValueAdapter<T> d = this.cached;
            return (ValueAdapter<T>)(d != null ? d : (this.cached = gson.getDelegateAdapter(Excluder.this, type)));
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

   public boolean excludeClass(Class<?> clazz, boolean serialize) {
      return this.isExcludedClass(clazz) || this.isExcludedByStrategy(clazz, serialize);
   }

   private boolean isExcludedByStrategy(Class<?> clazz, boolean serialize) {
      for (ExclusionRule exclusionStrategy : serialize ? this.serializationStrategies : this.deserializationStrategies) {
         if (exclusionStrategy.skipClass(clazz)) {
            return true;
         }
      }

      return false;
   }

   private boolean isExcludedClass(Class<?> clazz) {
      // The version check runs first, then the inner-class rule, and anonymous or local classes
      // are excluded last.
      if (this.version != -1.0 && !this.isVersionOk(clazz.getAnnotation(SinceVersion.class), clazz.getAnnotation(UntilVersion.class))) {
         return true;
      } else {
         return !this.serializeInnerClasses && this.isInnerClass(clazz) ? true : this.isAnonymousOrLocal(clazz);
      }
   }

   /**
    * Checks run from cheapest to costliest, and synthetic fields are always excluded. FieldInfo is
    * built only when the strategy list for this direction is non-empty.
    */
   public boolean excludeField(Field field, boolean serialize) {
      if ((this.modifiers & field.getModifiers()) != 0) {
         return true;
      } else if (this.version != -1.0 && !this.isVersionOk(field.getAnnotation(SinceVersion.class), field.getAnnotation(UntilVersion.class))) {
         return true;
      } else if (field.isSynthetic()) {
         return true;
      } else {
         if (this.requireExpose) {
            ExposeMarker annotation = field.getAnnotation(ExposeMarker.class);
            // With requireExpose set, a field needs the marker, and the marker's flag for this
            // direction must be true.
            if (annotation == null || (serialize ? !annotation.serialize() : !annotation.deserialize())) {
               return true;
            }
         }

         if (!this.serializeInnerClasses && this.isInnerClass(field.getType())) {
            return true;
         } else if (this.isAnonymousOrLocal(field.getType())) {
            return true;
         } else {
            List<ExclusionRule> list = serialize ? this.serializationStrategies : this.deserializationStrategies;
            if (!list.isEmpty()) {
               FieldInfo fieldAttributes = new FieldInfo(field);

               for (ExclusionRule exclusionStrategy : list) {
                  if (exclusionStrategy.skipField(fieldAttributes)) {
                     return true;
                  }
               }
            }

            return false;
         }
      }
   }

   private boolean isVersionOk(SinceVersion since, UntilVersion until) {
      return this.isSinceVersionOk(since) && this.isUntilVersionOk(until);
   }

   private boolean isSinceVersionOk(SinceVersion annotation) {
      // Since is inclusive, so a field since 1.1 passes at version 1.1.
      return annotation == null || !(annotation.value() > this.version);
   }

   private boolean isUntilVersionOk(UntilVersion annotation) {
      // Until is exclusive, so a field until 2.0 fails at version 2.0 but passes at 1.9.
      return annotation == null || !(annotation.value() <= this.version);
   }
}
