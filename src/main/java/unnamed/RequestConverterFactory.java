/*
 * Picks converters by type. A body converter is returned only for types whose raw class is
 * assignable to TimedEvent. For responses, BaseSource gets a default converter, or an annotated
 * one when OptionalAnnotation is present; Void gets a void converter; and UnitType gets a unit
 * converter while optionalTypesEnabled holds. Every other type gets null.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class RequestConverterFactory extends ConverterFactory2 {
   /**
    * False by Java default, so UnitType is matched only after something sets this flag to true.
    */
   public boolean optionalTypesEnabled;

   @Override
   public final BodyConverter getBodyConverter(Type type) {
      if (TimedEvent.class.isAssignableFrom(CollectionUtil.getRawType(type))) {
         return PesPayloadFactory.BODY_CONVERTER;
      }

      return null;
   }

   @Override
   public final BodyConverter getResponseConverter(Type type, Annotation[] annotations, MediaNotificationManager retrofit) {
      BodyConverter converter;
      if (type == BaseSource.class) {
         converter = TimestampAdjuster2.DEFAULT_CONVERTER;
         if (CollectionUtil.hasAnnotation(annotations, OptionalAnnotation.class)) {
            converter = TypedFactory.ANNOTATED_CONVERTER;
         }
      } else if (type == Void.class) {
         converter = TimestampAdjuster2.VOID_CONVERTER;
      } else {
         converter = null;
         if (this.optionalTypesEnabled) {
            // The unit type may be missing at runtime; stop checking for it once that is seen
            try {
               if (type == UnitType.class) {
                  converter = CompositeFactory.UNIT_CONVERTER;
               }
            } catch (NoClassDefFoundError e) {
               this.optionalTypesEnabled = false;
            }
         }
      }

      return converter;
   }
}
