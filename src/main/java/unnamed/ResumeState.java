/*
 * Names three states, COROUTINE_SUSPENDED, UNDECIDED and RESUMED, with no attached data.
 */
package unnamed;

public enum ResumeState {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED
}
