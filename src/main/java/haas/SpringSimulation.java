/*
 * Models a damped spring in closed form. Given the current position, velocity and elapsed time, it
 * returns the new position and velocity toward finalPosition. Stiffness sets angularFrequency as
 * its square root, and dampingRatio selects the overdamped, critical or underdamped formula. The
 * roots or damped frequency are computed on the first update and cached until setStiffness clears
 * initialized. Every update writes into and returns the same MotionState.
 */
package haas;

public final class SpringSimulation {
    /**
     * Square root of the stiffness; the default stiffness of 1500 gives about 38.73.
     */
    public double angularFrequency;
    public boolean initialized;
    /**
     * Double.MAX_VALUE marks the rest position as unset.
     */
    public double finalPosition;
    public double rootOne;
    public double rootTwo;
    public double dampedFrequency;
    public double dampingRatio;
    public double startVelocity;
    /**
     * Overwritten by each update, so a caller must copy its values before the next call.
     */
    public final DynamicMotion.MotionState outputPoint;
    public double startPosition;

    public final void setStiffness(float stiffness) {
        // Zero or negative stiffness is rejected before any state changes.
        if (stiffness <= 0.0f) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.angularFrequency = Math.sqrt(stiffness);
        // Clearing the flag makes the next update recompute the cached roots for the new
        // frequency.
        this.initialized = false;
    }

    public final DynamicMotion.MotionState updatePosition(double position, double velocity, long elapsedMillis) {
        double displacement;
        double newVelocity;
        if (!this.initialized) {
            if (this.finalPosition == Double.MAX_VALUE) {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }
            double ratio = this.dampingRatio;
            if (ratio > 1.0d) {
                double frequency = this.angularFrequency;
                // For ratio 1.25 and frequency 10, sqrt(1.5625-1) is 0.75, giving roots -5 and
                // -20.
                this.rootOne = ((-ratio) * frequency) + (Math.sqrt((ratio * ratio) - 1.0d) * frequency);
                this.rootTwo = ((-ratio) * frequency) - (Math.sqrt((ratio * ratio) - 1.0d) * frequency);
            } else if (ratio >= 0.0d && ratio < 1.0d) {
                double frequency = this.angularFrequency;
                // For ratio 0.6 and frequency 10, the damped frequency is sqrt(1-0.36)*10, which
                // is 8.
                this.dampedFrequency = Math.sqrt(1.0d - (ratio * ratio)) * frequency;
            }
            this.initialized = true;
        }
        // Elapsed time in seconds, e.g. 16 ms becomes 0.016.
        double seconds = elapsedMillis / 1000.0d;
        // The formulas work on displacement from rest; finalPosition is added back at the end.
        double offset = position - this.finalPosition;
        double ratio = this.dampingRatio;
        if (ratio > 1.0d) {
            // Overdamped
            double secondRoot = this.rootTwo;
            // Chosen so coeffOne+coeffTwo equals offset and rootOne*coeffOne+rootTwo*coeffTwo
            // equals velocity, matching the state at t=0.
            double coeffOne = ((secondRoot * offset) - velocity) / (secondRoot - this.rootOne);
            double coeffTwo = offset - coeffOne;
            // Math.pow with Euler's number is exp, so this is c1·e^(r1·t) + c2·e^(r2·t).
            displacement = (Math.pow(2.718281828459045d, this.rootOne * seconds) * coeffOne) + (Math.pow(2.718281828459045d, secondRoot * seconds) * coeffTwo);
            newVelocity = (Math.pow(2.718281828459045d, this.rootOne * seconds) * (this.rootOne * coeffOne)) + (Math.pow(2.718281828459045d, secondRoot * seconds) * (coeffTwo * secondRoot));
        } else if (ratio == 1.0d) {
            // Critically damped
            double frequency = this.angularFrequency;
            // x(t) = (offset + coeffB·t)·e^(-ω·t); at t=0 its derivative is -ω·offset + coeffB,
            // which equals the given velocity.
            double coeffB = (frequency * offset) + velocity;
            double linear = offset + (coeffB * seconds);
            displacement = Math.pow(2.718281828459045d, (-frequency) * seconds) * linear;
            newVelocity = (Math.pow(2.718281828459045d, (-this.angularFrequency) * seconds) * linear * (-this.angularFrequency)) + (Math.pow(2.718281828459045d, (-this.angularFrequency) * seconds) * coeffB);
        } else {
            // Underdamped
            double inverseDamped = 1.0d / this.dampedFrequency;
            double frequency = this.angularFrequency;
            // x(t) = e^(-ζωt)·(offset·cos(ωd·t) + coeffB·sin(ωd·t)); this coeffB makes the
            // starting velocity match.
            double coeffB = inverseDamped * ((ratio * frequency * offset) + velocity);
            double decayed = Math.pow(2.718281828459045d, (-ratio) * frequency * seconds) * ((Math.cos(this.dampedFrequency * seconds) * offset) + (Math.sin(this.dampedFrequency * seconds) * coeffB));
            double damped = this.dampedFrequency;
            double oscillation = Math.pow(2.718281828459045d, (-ratio) * frequency * seconds) * ((Math.sin(damped * seconds) * ((-damped) * offset)) + (Math.cos(damped * seconds) * (damped * coeffB)));
            double currentFrequency = this.angularFrequency;
            displacement = decayed;
            // Product rule: the decay's derivative, -ζω times the position term, plus the decay
            // times the bracket's derivative.
            newVelocity = oscillation + (decayed * (-currentFrequency) * this.dampingRatio);
        }
        DynamicMotion.MotionState state = this.outputPoint;
        // Results are narrowed to float when stored.
        state.value = (float) (displacement + this.finalPosition);
        state.velocity = (float) newVelocity;
        return state;
    }

    public SpringSimulation() {
        // With no final position given, updatePosition throws until one is assigned.
        this.angularFrequency = Math.sqrt(1500.0d);
        this.dampingRatio = 0.5d;
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.outputPoint = new DynamicMotion.MotionState();
    }

    public SpringSimulation(float finalPosition) {
        this.angularFrequency = Math.sqrt(1500.0d);
        this.dampingRatio = 0.5d;
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.outputPoint = new DynamicMotion.MotionState();
        // Overrides the sentinel just set, so this instance can update right away.
        this.finalPosition = finalPosition;
    }
}
