/*
 * Three update timings, with no fields or methods of their own.
 */
package unnamed;

public enum UpdateTiming {
    IMMEDIATE,
    BOUNDARY,
    END
}
