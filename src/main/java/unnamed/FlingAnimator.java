/*
 * Wraps a decay animation with an accumulating clock: each update adds the step in milliseconds,
 * converts the running total to seconds, and writes position and velocity into one reused state
 * object, which reset zeroes.
 */
package unnamed;

/** Fling动画执行器 */
public class FlingAnimator extends DecayAnimation {
  public final DecayMotion.State state;
  public float elapsed = 0f;

  /**
   * @param startValue 初始值
   * @param velocity 初始速度
   */
  public FlingAnimator(float startValue, float velocity) {
    super(startValue, velocity, DEFAULT_VALUE_THRESHOLD);
    elapsed = 0f;
    state = new DecayMotion.State();
  }

  /** 阻尼运动更新 */
  public DecayMotion.State update(long deltaMs) {
    elapsed += deltaMs;
    float t = elapsed / 1000f;
    state.position = getPosition(t);
    state.velocity = getVelocity(t);
    return state;
  }

  public FlingAnimator reset() {
    elapsed = 0f;
    state.position = 0f;
    state.velocity = 0;
    return this;
  }
}
