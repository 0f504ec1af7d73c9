/*
 * Runtime annotation carrying a string and an encoded flag.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedText {
    boolean encoded() default false;

    String value();
}
