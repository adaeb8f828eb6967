/*
 * Chooses one channel key from a list of candidates. pickBestChannelKey runs the candidates
 * through four filters in a fixed order (process state, use flag, channel type, then level) and
 * takes the highest priority among what remains. Each filter falls back to its whole input when
 * nothing passes, so a non-empty list never filters down to empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChannelSelector {
    /**
     * 选择最佳channel
     *
     * @param infos 候选渠道
     * @return 返回最佳channel
     */
    public String pickBestChannelKey(List<ChannelCandidate> infos) {
        // 依次过滤；某一步无符合条件的渠道时，保留上一步的全部渠道
        List<ChannelCandidate> afterLevel = filterByLevel(filterByType(filterByFlag(filterByProcess(infos))));

        // Starting at 0 means a candidate with negative priority is never picked, and an empty
        // list or all-negative survivors give the empty key. Because the test is >=, ties go to
        // the later candidate: priorities [5, 5] pick the second.
        int maxPriority = 0;
        String resultChannelKey = "";
        if (afterLevel.size() > 0) {
            for (ChannelCandidate channelCandidate : afterLevel) {
                if (channelCandidate.getPriority() >= maxPriority) {
                    maxPriority = channelCandidate.getPriority();
                    resultChannelKey = channelCandidate.getChannelKey();
                }
            }
        }
        return resultChannelKey;
    }

    /**
     * Keeps the candidates sharing the highest level, clearing the kept list whenever a higher
     * level appears. Levels [2, 1, 2] keep both 2s; [0, 3] keeps only the 3. Negative levels are
     * never kept, so an all-negative input falls back to the whole list.
     */
    public final List<ChannelCandidate> filterByLevel(List<ChannelCandidate> afterProcess) {
        List<ChannelCandidate> afterCollections = new ArrayList<>();
        int maxLevel = 0;
        for (ChannelCandidate channelCandidate : afterProcess) {
            if (channelCandidate.getLevel() > maxLevel) {
                afterCollections.clear();
                maxLevel = channelCandidate.getLevel();
            } else if (channelCandidate.getLevel() != maxLevel) {
                Logger.info("OptimizationCenter", "condition Low level");
                continue;
            }
            afterCollections.add(channelCandidate);
        }
        return afterCollections.isEmpty() ? afterProcess : afterCollections;
    }

    public final List<ChannelCandidate> filterByType(List<ChannelCandidate> afterValid) {
        List<ChannelCandidate> afterTypeInfo = new ArrayList<>();
        for (ChannelCandidate channelCandidate : afterValid) {
            if (channelCandidate.getChannelType() == 0) {
                afterTypeInfo.add(channelCandidate);
            }
        }
        return afterTypeInfo.isEmpty() ? afterValid : afterTypeInfo;
    }

    public final List<ChannelCandidate> filterByFlag(List<ChannelCandidate> afterType) {
        List<ChannelCandidate> afterFlag = new ArrayList<>();
        for (ChannelCandidate channelCandidate : afterType) {
            if (channelCandidate.getUseFlag() == 1) {
                afterFlag.add(channelCandidate);
            }
        }
        return afterFlag.isEmpty() ? afterType : afterFlag;
    }

    public final List<ChannelCandidate> filterByProcess(List<ChannelCandidate> beforeProcess) {
        List<ChannelCandidate> afterProcess = new ArrayList<>();
        for (ChannelCandidate channelCandidate : beforeProcess) {
            if (channelCandidate.getProcessState() > -1) {
                afterProcess.add(channelCandidate);
            }
        }
        return afterProcess.isEmpty() ? beforeProcess : afterProcess;
    }
}
