package unnamed;

import java.util.List;
import java.util.Map;

/**
* A callable object that can be invoked with positional arguments or with arguments keyed by parameter.
*/
public interface Invocable<R> extends AnnotationProvider {
  /** Invokes this callable with the given arguments. */
  R call(Object... args);

  /** Invokes this callable with arguments from the given map of parameter values. */
  R callBy(Map<ParameterInfo, ? extends Object> args);

  /** The parameters of this callable. */
  List<ParameterInfo> getParameters();

  /** The return type of this callable. */
  TypeInfo getReturnType();

  /** The type parameters of this callable. */
  List<Object> getTypeParameters();

  /** The visibility of this callable. */
  VisibilityInfo getVisibility();

  /**
   * Each of these four reports one declaration modifier of this callable.
   */
  boolean isAbstract();

  boolean isFinal();

  boolean isOpen();

  boolean isSuspend();
}
