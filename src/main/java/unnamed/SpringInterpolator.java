package unnamed;

public class SpringInterpolator implements Interpolator {
  public float myLastInput;
  public double myStiffness;
  public double myDamping = 0.5;
  public float myMass;
  public float myPosition;
  public float myVelocity;
  public double myTargetPosition;
  public float myThreshold;
  public int boundaryMode = 0;

  /**
   * Advances the spring simulation by the given time.
   *
   * @param deltaT The change in time since the last interaction
   */
  public final void integrate(double deltaT) {
    double k = myStiffness;
    double b = myDamping;
    if (deltaT == 0) {
      return;
    }
    // Splits deltaT into substeps based on the natural frequency: with k 100, mass 1 and deltaT
    // 0.01, 9 / (10 * 0.01 * 4) + 1 = 23 steps.
    int numSteps = (int) (9 / (Math.sqrt(k / myMass) * deltaT * 4) + 1);
    deltaT /= numSteps;
    for (int i = 0; i < numSteps; i++) {
      double springForce = -k * (myPosition - myTargetPosition);
      double dragForce = -b * myVelocity;
      double acceleration = (springForce + dragForce) / myMass;
      // Midpoint step: acceleration is estimated again at the half-step velocity and position
      // before it is applied.
      double avgVelocity = myVelocity + acceleration * deltaT / 2;
      double avgPosition = myPosition + deltaT * avgVelocity / 2 - myTargetPosition;
      acceleration = (-avgPosition * k - avgVelocity * b) / myMass;

      double dv = acceleration * deltaT;
      // The old velocity is kept, so the position update uses the average of the old and new
      // velocities.
      float velocity = myVelocity;
      myVelocity = (float) (velocity + dv);
      myPosition = (float) (myPosition + (velocity + dv / 2) * deltaT);
      // Bit 1 mirrors the position at 0 and bit 2 mirrors it at 1, flipping the velocity each
      // time, so the position stays within 0 to 1 when both bits are set.
      if (boundaryMode > 0) {
        if (myPosition < 0 && (boundaryMode & 1) == 1) {
          myPosition = -myPosition;
          myVelocity = -myVelocity;
        }
        if (myPosition > 1 && (boundaryMode & 2) == 2) {
          myPosition = 2 - myPosition;
          myVelocity = -myVelocity;
        }
      }
    }
  }

  /**
   * Restarts the spring animation.
   *
   * @param position      The starting position
   * @param target        The ending position
   * @param velocity      ignored
   * @param mass          the mass of the spring
   * @param stiffness     the stiffness of the spring
   * @param damping       the damping of the spring
   * @param stopThreshold the threshold at which this is considered at rest
   * @param boundaryMode  bit flags for bouncing at 0 (1) and at 1 (2)
   */
  public void reset(float position, float target, float velocity, float mass, float stiffness, float damping, float stopThreshold, int boundaryMode) {
    myTargetPosition = target;
    myDamping = damping;
    myPosition = position;
    myStiffness = stiffness;
    myMass = mass;
    myThreshold = stopThreshold;
    this.boundaryMode = boundaryMode;
    // myVelocity is not reset, so a restart keeps the previous velocity. Time is measured from 0
    // again.
    myLastInput = 0.0f;
  }

  /**
   * Returns whether the spring has come to rest.
   *
   * @return true if the spring is at rest
   */
  @Override
  public boolean isAtRest() {
    double dx = myPosition - myTargetPosition;
    double stiffness = myStiffness;
    double v = myVelocity;
    // Position-scaled energy: sqrt((k dx² + m v²) / k) is compared with the threshold in position
    // units.
    double systemEnergy = stiffness * dx * dx + v * v * myMass;
    double pe = Math.sqrt(systemEnergy / stiffness);
    return pe <= myThreshold;
  }

  /**
   * Returns the offset; always 0.
   *
   * @return 0
   */
  @Override
  public float getOffset() {
    return 0;
  }

  /**
   * Returns the value of the function at a given point.
   *
   * @param currentTime the point the interpolation should be calculated
   * @return the value of the interpolator
   */
  @Override
  public float getInterpolation(float currentTime) {
    // Only the elapsed time since the previous call is integrated, so calls must come in
    // increasing time order.
    float deltaT = currentTime - myLastInput;
    integrate(deltaT);
    myLastInput = currentTime;
    return myPosition;
  }
}
