/*
 * Holds the reply part of a response: a list of commands plus an endSession flag. The list stays
 * null when the JSON has no commands, so readers should check it before iterating.
 */
package com.huawei.search.model.server.taocommand;

import java.util.List;

public class ReplyBean {
    public List<CommandsBean> commands;
    public boolean endSession;

    public List<CommandsBean> getCommands() {
        return commands;
    }

    public boolean isEndSession() {
        return endSession;
    }

    public void setCommands(List<CommandsBean> commands) {
        this.commands = commands;
    }

    public void setEndSession(boolean endSession) {
        this.endSession = endSession;
    }
}
