package unnamed;

import lombok.Data;

/**
 * A channel that ChannelSelector may pick: negative process state excludes it, channel type 0 and
 * use flag 1 are preferred, then the highest level, then the highest priority.
 */
@Data
public class ChannelCandidate {
    private String channelKey;
    private int channelType;
    private int useFlag;
    private int processState;
    private int level;
    private int priority;
}
