/*
 * Holds two int slots, a and b, each filled from a base value or from a pending override, with the
 * roles of the slots swapped while flipped is set. setBase stores the bases and clears pending.
 * setPending stores overrides and writes them straight into the slots, swapped if flipped.
 * setFlipped rebuilds both slots on each real change. Integer.MIN_VALUE means unset throughout,
 * and current and getOther pick a slot by flipped.
 */
package unnamed;

public class DoubleBufferedValue {
    public int base_a = 0;
    public int base_b = 0;
    public boolean flipped = false;
    public boolean pending = false;
    /**
     * Integer.MIN_VALUE marks a pending side as unset, so setFlipped falls back to the matching
     * base.
     */
    public int pending_a = Integer.MIN_VALUE;
    public int pending_b = Integer.MIN_VALUE;
    public int value_a = 0;
    public int value_b = 0;

    /**
     * Returns value_b when not flipped and value_a when flipped; getOther returns the opposite
     * slot.
     */
    public int current() {
        return this.flipped ? this.value_a : this.value_b;
    }

    /**
     * A MIN_VALUE argument leaves that slot and its base unchanged. Clearing pending means a later
     * flip restores the bases.
     */
    public void setBase(int a, int b) {
        this.pending = false;
        if (a != Integer.MIN_VALUE) {
            this.value_a = a;
            this.base_a = a;
        }
        if (b != Integer.MIN_VALUE) {
            this.value_b = b;
            this.base_b = b;
        }
    }

    public int getValueA() {
        return this.value_a;
    }

    public int getValueB() {
        return this.value_b;
    }

    public int getOther() {
        return this.flipped ? this.value_b : this.value_a;
    }

    // Pending values are applied swapped when flipped; unset ones (MIN_VALUE) fall back to the base values.
    public void setFlipped(boolean value) {
        if (value != this.flipped) {
            this.flipped = value;
            if (this.pending) {
                if (value) {
                    if (this.pending_b != Integer.MIN_VALUE) {
                        this.value_a = this.pending_b;
                    } else {
                        this.value_a = this.base_a;
                    }
                    this.value_b = this.pending_a != Integer.MIN_VALUE ? this.pending_a : this.base_b;
                    return;
                }
                this.value_a = this.pending_a != Integer.MIN_VALUE ? this.pending_a : this.base_a;
                if (this.pending_b != Integer.MIN_VALUE) {
                    this.value_b = this.pending_b;
                } else {
                    this.value_b = this.base_b;
                }
                return;
            }
            // With no pending override, a flip resets both slots to the bases.
            this.value_a = this.base_a;
            this.value_b = this.base_b;
        }
    }

    /**
     * Example: with flipped true, setPending(5, MIN_VALUE) sets value_b to 5 and leaves value_a as
     * it was. A later setFlipped(false) then gives value_a 5 and value_b base_b.
     */
    public void setPending(int a, int b) {
        this.pending_a = a;
        this.pending_b = b;
        this.pending = true;
        if (this.flipped) {
            if (b != Integer.MIN_VALUE) {
                this.value_a = b;
            }
            if (a != Integer.MIN_VALUE) {
                this.value_b = a;
                return;
            }
            return;
        }
        if (a != Integer.MIN_VALUE) {
            this.value_a = a;
        }
        if (b != Integer.MIN_VALUE) {
            this.value_b = b;
        }
    }
}
