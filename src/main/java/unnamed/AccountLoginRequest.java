package unnamed;

/**
 * Input of the account, protocol and parent-control result contracts: the node type, the payload
 * handed to the launched page (e.g. the sign-in Intent) and the callback that receives the result.
 */
public class AccountLoginRequest {
    private final int nodeType;
    private final Object payload;
    private final ResultCallback3<ChainNode> extra;

    public AccountLoginRequest(int nodeType, Object payload, ResultCallback3<ChainNode> extra) {
        this.nodeType = nodeType;
        this.payload = payload;
        this.extra = extra;
    }

    public int getNodeType() {
        return nodeType;
    }

    public Object getPayload() {
        return payload;
    }

    public ResultCallback3<ChainNode> getExtra() {
        return extra;
    }
}
