/*
 * Holds a container id, which starts as NO_ID (-1) until it is assigned.
 */
package unnamed;

public class ContainerInfo {

    public static final int NO_ID = -1;

    /**
     * Container id.
     */
    public long container;

    /**
     * ContainerInfo.
     */
    public ContainerInfo() {
        container = NO_ID;
    }
}
