package unnamed;

import java.util.function.ToDoubleFunction;

import org.apache.lucene.search.TwoPhaseIterator;

/** Returns the match cost of a {@link TwoPhaseIterator}. */
public final class MatchCostFunction implements ToDoubleFunction {
  /**
   * Stateless, so one shared instance is used; the constructor is private.
   */
  public static final MatchCostFunction INSTANCE = new MatchCostFunction();

  private MatchCostFunction() {}

  @Override
  public final double applyAsDouble(Object it) {
    return ((TwoPhaseIterator) it).matchCost();
  }
}
