/*
 * Holds one chain link: an int type, an untyped payload and a successor callback typed on
 * ChainNode, all public and set by the constructor. getType and getResultCode both return the same
 * type field.
 */
package unnamed;

public class ChainNode {
    public int type;
    public Object payload;
    public ResultCallback3<ChainNode> successor;

    public ChainNode(int state, int type, Object status, Object payload, ResultCallback3<ChainNode> successor) {
        this.type = type;
        this.payload = payload;
        this.successor = successor;
    }

    public ResultCallback3<ChainNode> getSuccessor() {
        return successor;
    }

    public Object getPayload() {
        return payload;
    }

    public int getType() {
        return type;
    }

    /** The type is the launched flow's result code; -1 means it succeeded. */
    public int getResultCode() {
        return type;
    }
}
