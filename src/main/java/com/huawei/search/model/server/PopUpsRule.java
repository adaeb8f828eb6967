/*
 * One operations popup rule from the server configuration. It holds the rule's name, its unique
 * seadId, an int type flag, a handling-mechanism string and how long the popup shows. The scene
 * strategy is given both inline and by id.
 */
package com.huawei.search.model.server;

public class PopUpsRule {
//  dataType	int	类型标志位
    public int dataType;
//  name	String	弹窗名字
    public String name;
//  sceneStrategy	SceneStrategy	场景策略
    public SceneStrategy sceneStrategy;
//  sceneStrategyId	String	策略ID
    public String sceneStrategyId;
//  seadId	String	弹窗唯一标识
    public String seadId;
//  showDuration	int	弹窗持续时间
    public int showDuration;
//  type	String	处理机制
    public String type;

    public int getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public SceneStrategy getSceneStrategy() {
        return sceneStrategy;
    }

    public String getSceneStrategyId() {
        return sceneStrategyId;
    }

    public String getSeadId() {
        return seadId;
    }

    /**
     * The duration is an int whose unit this class does not fix; it stays 0 if never set.
     */
    public int getShowDuration() {
        return showDuration;
    }

    /**
     * The handling mechanism as free text, separate from the int dataType flag.
     */
    public String getType() {
        return type;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneStrategy(SceneStrategy sceneStrategy) {
        this.sceneStrategy = sceneStrategy;
    }

    public void setSceneStrategyId(String sceneStrategyId) {
        this.sceneStrategyId = sceneStrategyId;
    }

    public void setSeadId(String seadId) {
        this.seadId = seadId;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
