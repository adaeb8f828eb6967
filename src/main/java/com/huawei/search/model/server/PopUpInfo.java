/*
 * Describes one operations popup: its id, template style and buttons, the minimum number of
 * searches it expects, and a task rule marking it as a normal or widget-related task. Each button
 * pairs an int type with an ActionInfo to run.
 */
package com.huawei.search.model.server;

import java.util.List;

public class PopUpInfo {
    /**
     * Values for taskRule: 0 marks a normal task and 1 a widget-related task.
     */
    public static final int NORMAL_TASK = 0;
    public static final int WIDGET_TASK = 1;
//    buttons	List	运营弹窗按钮
    public List<PupUpButton> buttons;
//    id	String	运营弹窗ID
    public String id;
//    popUpTemplate	String	运营弹窗模板样式
    public String popUpTemplate;
//    searchTimes	int	期望的最小搜索次数
    public int searchTimes;
//    taskRule	int	任务策略 0：普通任务 1：Widget相关的任务
    public int taskRule;

    public List<PupUpButton> getButtons() {
        return buttons;
    }

    public String getId() {
        return id;
    }

    public String getPopUpTemplate() {
        return popUpTemplate;
    }

    /**
     * The minimum number of searches expected for this popup, or 0 when it was never set.
     */
    public int getSearchTimes() {
        return searchTimes;
    }

    public int getTaskRule() {
        return taskRule;
    }

    public void setButtons(List<PupUpButton> buttons) {
        this.buttons = buttons;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPopUpTemplate(String popUpTemplate) {
        this.popUpTemplate = popUpTemplate;
    }

    public void setSearchTimes(int searchTimes) {
        this.searchTimes = searchTimes;
    }

    public void setTaskRule(int taskRule) {
        this.taskRule = taskRule;
    }


    /**
     * One popup button. buttonType is a plain int with no constants defined for it here, and
     * buttonAction holds the action the button triggers.
     */
    public static class PupUpButton {

//            buttonAction	JSONObject	运营弹窗按钮行为
        public ActionInfo buttonAction;
//            buttonType	int	运营弹窗按钮类型
        public int buttonType;

        public ActionInfo getButtonAction() {
            return buttonAction;
        }

        public int getButtonType() {
            return buttonType;
        }

        public void setButtonAction(ActionInfo buttonAction) {
            this.buttonAction = buttonAction;
        }

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }
    }
}
