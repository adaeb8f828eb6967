/*
 * Keeps a goal row as a list of variables sorted by id, each carrying a nine-slot strength vector
 * in which a higher slot outranks every lower one. The one inner GoalHelper is pointed at a
 * variable through setVariable and then reads or edits that variable's vector, so each helper call
 * must follow a setVariable for the intended variable. addSingle seeds a variable with a 1 at its
 * strength slot, updateFromRow substitutes a pivoted row into the goal, and getPivotCandidate
 * picks a variable by comparing vectors from slot 8 down.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public class PriorityGoalRow extends SolverRow {
    /**
     * Read only by the constructor, so changing it later does not resize the arrays.
     */
    public int initialSize = 128;
    public GoalHelper helper;
    public SolverVariable[] variables;
    /**
     * Number of live entries at the front of variables; slots past it are ignored by every loop
     * here.
     */
    public int variableCount;
    public SolverVariable[] sortedVariables;

    public PriorityGoalRow(LinearSystem leanr) {
        super(leanr);
        variables = new SolverVariable[initialSize];
        sortedVariables = new SolverVariable[initialSize];
        variableCount = 0;
        helper = new GoalHelper(this);
    }

    /**
     * Works on whichever variable was last passed to setVariable; the constructor argument is not
     * stored.
     */
    public class GoalHelper {
        public SolverVariable variable;

        public GoalHelper(PriorityGoalRow row) {
        }

        public void setVariable(SolverVariable variable){
            this.variable = variable;
        }

        public void clearValues(){
            Arrays.fill(variable.strengthVector, 0f);
        }

        /**
         * For a variable already in the goal, adds pivot times multiplier slot by slot, zeroes any
         * slot whose magnitude ends under 0.0001, removes the variable when all nine slots are
         * zero, and returns false. Otherwise it overwrites the vector with the scaled pivot and
         * returns true so the caller appends it. Example: pivot slot 3 = 2 with multiplier 0.00001
         * gives 0.00002, stored as 0.
         */
        public boolean addScaledVariable(SolverVariable pivotVariable, float multiplier){
            if (variable.inGoal){
                boolean needRemoval = true;
                for (int i = 0; i < 9; i++){
                    variable.strengthVector[i] += pivotVariable.strengthVector[i] * multiplier;
                    // values below the threshold are cleared; if all are cleared the variable is removed
                    if (Math.abs(variable.strengthVector[i]) < 0.0001f) {
                        variable.strengthVector[i] = 0.0f;
                    } else {
                        needRemoval = false;
                    }
                }

                if (needRemoval){
                    removeVariable(variable);
                }

                return false;

            } else {
                for (int i = 0;i < 9; i++) {

                    float value = pivotVariable.strengthVector[i];
                    if (value != 0) {
                        float add = value * multiplier;
                        // do not add values below a threshold
                        if (Math.abs(add) < 0.0001f) {
                            add = 0;
                        }
                        variable.strengthVector[i] = add;
                    } else {
                        variable.strengthVector[i] = 0f;
                    }
                }
                return true;
            }
        }

        /**
         * Decides at the first differing slot from 8 down: true when the helper's variable holds
         * the smaller value there. Example: both 0 in slot 8, then -2 against -1 in slot 7 gives
         * true; equal vectors give false.
         */
        public final boolean isSmallerThan(SolverVariable  variable){
            for (int i = 8; i >= 0; i--){
                float v1 = variable.strengthVector[i];
                float v2 = this.variable.strengthVector[i];
                if (v2 == v1){
                    continue;
                }
                return v2 < v1;
            }
            return false;
        }

        /**
         * Indicate whether the highest non-zero value of the current variable is negative.
         *
         */
        public final boolean isNegative() {
            for (int i = 8; i >= 0; i--) {
                float v = variable.strengthVector[i];
                if (v > 0) {
                    return false;
                } else if (v < 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Display the values of the current variable.
         */
        @Override
        public String toString() {
            String result = "[ ";
            if (variable != null) {
                for (int j = 0; j < 9; j++) {
                    result += variable.strengthVector[j] + " ";
                }
            }
            result += "] " + variable;
            return result;
        }
    }

    /**
     * Returns the non-avoided variable whose vector is smallest read from slot 8 down, except that
     * the first one accepted must have a negative highest non-zero slot; null when none qualifies.
     * avoid is indexed by id, so it must be long enough for every id in the goal.
     */
    @Override
    public SolverVariable getPivotCandidate(LinearSystem2 system, boolean[] avoid) {
        int pivot = -1;

        for (int i = 0; i < variableCount; i ++ ){
            SolverVariable variable = variables[i];
            if (avoid[variable.id]){
                continue;
            }

            helper.setVariable(variable);
            if (pivot == -1 ? helper.isNegative() : helper.isSmallerThan(variables[pivot])) {
                pivot = i;
            }
        }

        if (pivot == -1){
            return null;
        }
        return variables[pivot];
    }

    @Override
    public void addSingle(SolverVariable variable) {
        helper.setVariable(variable);
        helper.clearValues();
        // variable.strength must lie in 0..8 to index the nine-slot vector.
        variable.strengthVector[variable.strength] = 1;
        addVariable(variable);
    }

    /**
     * Each entry v of row with coefficient value receives the key's vector scaled by value;
     * entries not yet in the goal are appended, and the constant grows by row.constantValue times
     * value once per entry. The key is then removed. A row with a null key leaves the goal
     * unchanged.
     */
    @Override
    public void updateFromRow(LinearSystem2  system, SolverRow row, boolean flag){
        SolverVariable goalVariable = row.key;
        if (goalVariable == null) {
            return;
        }
        RowVariables rowVariables = row.rowVariables;
        int currentSize = rowVariables.getCurrentSize();
        for (int i = 0; i < currentSize; i++) {
            SolverVariable v = rowVariables.getVariable(i);
            float value = rowVariables.getVariableValue(i);

            helper.setVariable(v);

            boolean added = helper.addScaledVariable(goalVariable,value);
            if (added) {
                addVariable(v);
            }
            constantValue += row.constantValue * value;
        }
        removeVariable(goalVariable);
    }

    @Override
    public void clear() {
        variableCount = 0;
        constantValue = 0;
    }

    public final void addVariable(SolverVariable v) {
        // Both arrays grow when the list is full. Id order is kept: a full sort runs only when the
        // new id is below the previous last one, so appending ascending ids never sorts.
        int goalIndex = variableCount + 1;
        if (goalIndex > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            sortedVariables = Arrays.copyOf(variables, variables.length * 2);
        }
        variables[variableCount] = v;
        variableCount++;
        if (variableCount > 1
                && variables[variableCount - 2].id > v.id) {
            for (int i = 0; i < variableCount; i++) {
                sortedVariables[i] = variables[i];
            }
            Arrays.sort(sortedVariables, 0, variableCount, new Comparator<SolverVariable>() {
                @Override
                public int compare(SolverVariable o1, SolverVariable o2) {
                    return o1.id - o2.id;
                }
            });
            for (int i = 0; i < variableCount; i++) {
                variables[i] = sortedVariables[i];
            }
        }
        // inGoal is what addScaledVariable checks to choose between accumulating and overwriting.
        v.inGoal = true;
        v.addToRow(this);
    }

    /**
     * Shifts later entries left so id order holds, and clears inGoal; a variable not in the list
     * is ignored.
     */
    public final void removeVariable(SolverVariable v){
        for (int i = 0; i < variableCount; i++){
            if (variables[i] == v){
                for (int j = i; j < variableCount - 1; j++){
                    variables[j] = variables[j +1];
                }
                variableCount--;
                v.inGoal = false;
                return;
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return variableCount == 0;
    }

    @Override
    public String toString() {
        String result = " goal -> (" + constantValue + ") : ";
        for (int i = 0; i < variableCount; i++) {
            SolverVariable variable = variables[i];

            helper.setVariable(variable);
            result += helper +" ";
        }
        return result;
    }
}
