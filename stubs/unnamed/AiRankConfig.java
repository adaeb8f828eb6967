package unnamed;

import com.huawei.ads.adsrec.bean.RelationScore;

import java.util.List;

/** Stand-in for the device AI service's ad ranking model: score weights by name and relation scores of ad contents. */
public interface AiRankConfig {
    float getWeight(String name);

    List<RelationScore> calculateRelationScores(String contentJson);
}
