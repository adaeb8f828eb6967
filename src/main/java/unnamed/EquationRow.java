/*
 * Stores one solver row's terms as a singly linked list threaded through three parallel arrays:
 * variable id, next slot, and coefficient per slot. Each new term goes right after the last term
 * with a smaller id, so the list stays in ascending id order. Each insertion or removal also
 * adjusts the variable's usageCount and calls addToRow or removeFromRow on the owning SolverRow.
 * This keeps the variable's own bookkeeping in step with this list. addRow builds on
 * getVariableCoefficient, removeVariable and addVariableChecked to substitute another row's terms
 * into this one.
 */
package unnamed;

import java.util.Arrays;

/**
 * Row variables kept as a linked list over parallel arrays of variable ids, next indices and coefficients.
 */
public class EquationRow implements SolverRow.RowVariables {
    /**
     * Number of live terms. Every traversal also stops after this many steps, not only at a -1
     * link.
     */
    public int size;
    /**
     * Current array length. It doubles each time every slot is taken.
     */
    public int capacity;
    /**
     * Id per slot. removeVariable writes -1 into a freed slot so the free-slot search can find it
     * again.
     */
    public int[] variableIds;
    /**
     * Slot index of the following term, with -1 ending the list.
     */
    public int[] nextIndices;
    public float[] coefficients;
    /**
     * Slot of the first term, or -1 when the row is empty.
     */
    public int head;
    /**
     * While not full, the highest slot handed out so far. Once full, it holds the slot most
     * recently freed, as a hint for the next insert.
     */
    public int lastIndex;
    /**
     * addVariableChecked treats any coefficient strictly between -EPSILON and EPSILON as zero.
     */
    public static float EPSILON = 1e-3f;
    /**
     * Its variables table, indexed by id, turns stored ids back into SolverVariable objects.
     */
    public final LinearSystem cache;
    public SolverVariable pivot;
    /**
     * The row passed to addToRow and removeFromRow so each variable can track which rows contain
     * it.
     */
    public final SolverRow system;
    /**
     * Set once lastIndex reaches the array end, or, in addVariable, once size does. Free slots are
     * then taken from lastIndex or found by a scan.
     */
    public boolean full;

    /**
     * Starts empty with eight slots; head and lastIndex at -1 mean no term and no slot used yet.
     */
    public EquationRow(SolverRow sysRow, LinearSystem cache) {
        this.size = 0;
        this.capacity = 8;
        this.pivot = null;
        this.variableIds = new int[this.capacity];
        this.nextIndices = new int[this.capacity];
        this.coefficients = new float[this.capacity];
        this.head = -1;
        this.lastIndex = -1;
        this.full = false;
        this.system = sysRow;
        this.cache = cache;
    }

    /**
     * Unlinks the term for the given variable and returns its coefficient, or 0 when the row lacks
     * it. usageCount always drops on removal, but removeFromRow is called only when
     * removeFromSystem is true. The pivot is cleared even if the variable is not in the row.
     */
    @Override
    public final float removeVariable(SolverVariable variable, boolean removeFromSystem) {
        if (this.pivot == variable) {
            this.pivot = null;
        }
        if (this.head == -1) {
            return 0;
        }
        int prev = -1;
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (this.variableIds[current] == variable.id) {
                if (current == this.head) {
                    this.head = this.nextIndices[current];
                } else {
                    this.nextIndices[prev] = this.nextIndices[current];
                }
                if (removeFromSystem) {
                    variable.removeFromRow(this.system);
                }
                variable.usageCount -= 1;
                this.size -= 1;
                // The coefficient stays in the slot, so the return below still reads it after the
                // slot is marked free.
                this.variableIds[current] = -1;
                if (this.full) {
                    // When full, the freed slot becomes the hint for the next insert.
                    this.lastIndex = current;
                }
                return this.coefficients[current];
            }
            prev = current;
            current = this.nextIndices[current];
            counter += 1;
        }
        return 0;
    }

    /**
     * Substitutes row into this one: takes this row's coefficient c for row.variable, removes that
     * term, then adds each of row's terms times c. Example: this holds 2·v and 1·y, and row on v
     * holds 3·y. Then v is dropped and 6·y is added to the existing 1·y, giving 7·y. Returns c.
     */
    @Override
    public float addRow(SolverRow row, boolean removeFromSystem) {
        // If the variable is absent, c is 0, so every scaled term below falls inside EPSILON and
        // addVariableChecked skips it.
        float value = getVariableCoefficient(row.variable);
        removeVariable(row.variable, removeFromSystem);
        SolverRow.RowVariables variables = row.variables;
        int count = variables.getCurrentSize();
        for (int i = 0; i < count; i++) {
            SolverVariable variable = variables.getVariable(i);
            addVariableChecked(variable, variables.getVariableCoefficient(variable) * value, removeFromSystem);
        }
        return value;
    }

    /**
     * Index counts positions in list order, not array slots, so lookup walks the list; it returns
     * null past the end.
     */
    @Override
    public SolverVariable getVariable(int index) {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (counter == index) {
                return this.cache.variables[this.variableIds[current]];
            }
            current = this.nextIndices[current];
            counter += 1;
        }
        return null;
    }

    /**
     * Flips the sign of each live coefficient in place.
     */
    @Override
    public void negate() {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            float[] fArr = this.coefficients;
            fArr[current] = fArr[current] * -1.0f;
            current = this.nextIndices[current];
            counter += 1;
        }
    }

    /**
     * Divides each live coefficient in place; by float rules a value of 0 gives infinite or NaN
     * coefficients.
     */
    @Override
    public void divideAll(float value) {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            float[] fArr = this.coefficients;
            fArr[current] = fArr[current] / value;
            current = this.nextIndices[current];
            counter += 1;
        }
    }

    /**
     * Sets, rather than adds to, the variable's coefficient, and a coefficient of exactly 0
     * removes the term instead. An existing term is overwritten without touching usageCount or
     * addToRow. A new term is placed in a chosen slot and linked in id order.
     */
    @Override
    public final void addVariable(SolverVariable variable, float variableCoefficient) {
        if (variableCoefficient == 0.0f) {
            removeVariable(variable, true);
        } else if (this.head == -1) {
            // An empty list always restarts at slot 0.
            this.head = 0;
            this.coefficients[this.head] = variableCoefficient;
            this.variableIds[this.head] = variable.id;
            this.nextIndices[this.head] = -1;
            variable.usageCount += 1;
            variable.addToRow(this.system);
            this.size += 1;
            if (!this.full) {
                this.lastIndex++;
                if (this.lastIndex >= this.variableIds.length) {
                    this.full = true;
                    this.lastIndex = this.variableIds.length - 1;
                }
            }
        } else {
            int current = this.head;
            int previous = -1;
            // One pass both finds an existing term and records the insertion point for a new one.
            for (int i = 0; current != -1 && i < this.size; i++) {
                if (this.variableIds[current] == variable.id) {
                    this.coefficients[current] = variableCoefficient;
                    return;
                }
                // Because the list is sorted, previous ends as the last term with a smaller id.
                if (this.variableIds[current] < variable.id) {
                    previous = current;
                }
                current = this.nextIndices[current];
            }
            // The default slot is the one after lastIndex. When full, lastIndex is reused if it
            // was freed (id -1); otherwise the index is pushed past the end to force a search.
            int index = this.lastIndex + 1;
            if (this.full) {
                index = this.variableIds[this.lastIndex] != -1 ? this.variableIds.length : this.lastIndex;
            }
            // A linear scan for a freed slot, done only when some slot must still be free.
            if (index >= this.variableIds.length && this.size < this.variableIds.length) {
                for (int j = 0; j < this.variableIds.length; j++) {
                    if (this.variableIds[j] == -1) {
                        index = j;
                        break;
                    }
                }
            }
            // With no free slot, the arrays double and the new term takes the old length. Example:
            // eight live terms give index 8 and capacity 16, and lastIndex goes from 7 to 8 below.
            if (index >= this.variableIds.length) {
                index = this.variableIds.length;
                this.capacity *= 2;
                this.full = false;
                this.lastIndex = index - 1;
                this.coefficients = Arrays.copyOf(this.coefficients, this.capacity);
                this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
            }
            this.variableIds[index] = variable.id;
            this.coefficients[index] = variableCoefficient;
            // Links after previous, or at the head when every existing id is larger.
            if (previous != -1) {
                this.nextIndices[index] = this.nextIndices[previous];
                this.nextIndices[previous] = index;
            } else {
                this.nextIndices[index] = this.head;
                this.head = index;
            }
            variable.usageCount += 1;
            variable.addToRow(this.system);
            this.size++;
            if (!this.full) {
                this.lastIndex++;
            }
            // Once every slot is live, later inserts go through the search or growth path above.
            if (this.size >= this.variableIds.length) {
                this.full = true;
            }
            if (this.lastIndex >= this.variableIds.length) {
                this.full = true;
                this.lastIndex = this.variableIds.length - 1;
            }
        }
    }

    /**
     * Adds coefficient to any existing term, and ignores an incoming value within EPSILON. A sum
     * that lands within EPSILON is snapped to 0 and the term is unlinked. Example: 0.5 + (-0.4996)
     * = 0.0004, which becomes 0 and removes the term. The perform flag controls only removeFromRow
     * on that cancellation; a new term always calls addToRow.
     */
    @Override
    public void addVariableChecked(SolverVariable variable, float coefficient, boolean perform) {
        if (!(coefficient > -EPSILON && coefficient < EPSILON)) {
            if (this.head == -1) {
                this.head = 0;
                this.coefficients[this.head] = coefficient;
                this.variableIds[this.head] = variable.id;
                this.nextIndices[this.head] = -1;
                variable.usageCount += 1;
                variable.addToRow(this.system);
                this.size++;
                if (!this.full) {
                    this.lastIndex++;
                    if (this.lastIndex >= this.variableIds.length) {
                        this.full = true;
                        this.lastIndex = this.variableIds.length - 1;
                    }
                }
            } else {
                int current = this.head;
                int previous = -1;
                for (int i = 0; current != -1 && i < this.size; i++) {
                    if (this.variableIds[current] == variable.id) {
                        float[] fArr = this.coefficients;
                        fArr[current] = fArr[current] + coefficient;
                        // Snapping to exact zero lets the single != 0 test below decide whether
                        // the term survives.
                        if (this.coefficients[current] > -EPSILON && this.coefficients[current] < EPSILON) {
                            this.coefficients[current] = 0.0f;
                        }
                        if (this.coefficients[current] != 0.0f) {
                            return;
                        }
                        if (current == this.head) {
                            this.head = this.nextIndices[current];
                        } else {
                            this.nextIndices[previous] = this.nextIndices[current];
                        }
                        if (perform) {
                            variable.removeFromRow(this.system);
                        }
                        if (this.full) {
                            this.lastIndex = current;
                        }
                        variable.usageCount -= 1;
                        this.size -= 1;
                        return;
                    }
                    if (this.variableIds[current] < variable.id) {
                        previous = current;
                    }
                    current = this.nextIndices[current];
                }
                // Picks a slot, grows the arrays and links in id order exactly as addVariable
                // does.
                int index = this.lastIndex + 1;
                if (this.full) {
                    index = this.variableIds[this.lastIndex] != -1 ? this.variableIds.length : this.lastIndex;
                }
                if (index >= this.variableIds.length && this.size < this.variableIds.length) {
                    for (int j = 0; j < this.variableIds.length; j++) {
                        if (this.variableIds[j] == -1) {
                            index = j;
                            break;
                        }
                    }
                }
                if (index >= this.variableIds.length) {
                    index = this.variableIds.length;
                    this.capacity *= 2;
                    this.full = false;
                    this.lastIndex = index - 1;
                    this.coefficients = Arrays.copyOf(this.coefficients, this.capacity);
                    this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                    this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
                }
                this.variableIds[index] = variable.id;
                this.coefficients[index] = coefficient;
                if (previous != -1) {
                    this.nextIndices[index] = this.nextIndices[previous];
                    this.nextIndices[previous] = index;
                } else {
                    this.nextIndices[index] = this.head;
                    this.head = index;
                }
                variable.usageCount += 1;
                variable.addToRow(this.system);
                this.size++;
                if (!this.full) {
                    this.lastIndex++;
                }
                if (this.lastIndex >= this.variableIds.length) {
                    this.full = true;
                    this.lastIndex = this.variableIds.length - 1;
                }
            }
        }
    }

    /**
     * Linear search by id along the live list.
     */
    @Override
    public boolean hasVariable(SolverVariable variable) {
        if (this.head == -1) {
            return false;
        }
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (this.variableIds[current] == variable.id) {
                return true;
            }
            current = this.nextIndices[current];
            counter += 1;
        }
        return false;
    }

    /**
     * Positional lookup in list order, returning 0 past the end, the same value a zero coefficient
     * would give.
     */
    @Override
    public float getCoefficient(int index) {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (counter == index) {
                return this.coefficients[current];
            }
            current = this.nextIndices[current];
            counter += 1;
        }
        return 0.0f;
    }

    /**
     * Returns 0 for a variable not in the row, which addRow relies on.
     */
    @Override
    public final float getVariableCoefficient(SolverVariable variable) {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            if (this.variableIds[current] == variable.id) {
                return this.coefficients[current];
            }
            current = this.nextIndices[current];
            counter += 1;
        }
        return 0.0f;
    }

    /**
     * Tells each listed variable it left this row, then resets the list bookkeeping. The arrays
     * keep their current length, and their stale contents are overwritten by later inserts.
     */
    @Override
    public final void clear() {
        int current = this.head;
        int counter = 0;
        while (current != -1 && counter < this.size) {
            SolverVariable solverVariable = this.cache.variables[this.variableIds[current]];
            // Ids with no entry in the cache are skipped.
            if (solverVariable != null) {
                solverVariable.removeFromRow(this.system);
            }
            current = this.nextIndices[current];
            counter++;
        }
        this.head = -1;
        this.lastIndex = -1;
        this.full = false;
        this.size = 0;
    }

    @Override
    public int getCurrentSize() {
        return this.size;
    }

    /**
     * Renders each term as " -> coefficient : variable" in list order; an empty row gives an empty
     * string.
     */
    public String toString() {
        String r = "";
        int i = this.head;
        int count = 0;
        while (i != -1 && count < this.size) {
            r = r + " -> ";
            r = r + this.coefficients[i] + " : ";
            r = r + this.cache.variables[this.variableIds[i]];
            i = this.nextIndices[i];
            count++;
        }
        return r;
    }
}
