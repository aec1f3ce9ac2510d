/*
 * Wraps a reflective Annotation so it can be passed as an annotation argument, with null given as
 * the superclass's second argument; getAnnotation builds a new ReflectAnnotation around it on
 * every call.
 */
package unnamed;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Annotation argument whose value is itself a reflective {@link Annotation}.
 */
public final class AnnotationHolder extends ReflectAnnotationArgument implements AnnotationAsArgument {
  @NotNull
  public final Annotation annotation;

  public AnnotationHolder(@Nullable ArgumentName name, @NotNull Annotation annotation) {
    super(name, null);
    this.annotation = annotation;
  }

  @Override
  @NotNull
  public AnnotationElement getAnnotation() {
    return new ReflectAnnotation(annotation);
  }
}
