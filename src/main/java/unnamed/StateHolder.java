/*
 * Keeps one shared Listener in a static field with a plain getter and setter.
 */
package unnamed;

public class StateHolder
{
    public static Listener state;
    
    public static Listener getState()
    {
        return state;
    }
    
    public static void setState(Listener state) {
        StateHolder.state = state;
    }
}
