package com.huawei.search.model.server;

/**
 * Answer of querySuggestSearch: the scene the hot app suggestions are for and its data; code "0"
 * is success.
 */
public class HotAppSuggestRsp {
    public String code;
    public String desc;
    public String sceneName;
    public SceneData sceneData;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public SceneData getSceneData() {
        return sceneData;
    }

    public void setSceneData(SceneData sceneData) {
        this.sceneData = sceneData;
    }
}
