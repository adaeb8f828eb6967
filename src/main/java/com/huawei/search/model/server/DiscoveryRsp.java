/*
 * Models a server reply carrying a uuid, a ret code, a msg string and a list of DataBean records,
 * and fits into RspBean by overriding its ret and msg accessors. Each DataBean describes one item:
 * its query, position, source type and subtype, id, trace id, an optional logo and a list of click
 * operations. Every type here only holds values. The accessors read and write public fields with
 * no checks, so a null list or logo stays null until a caller sets it.
 */
package com.huawei.search.model.server;

import java.util.List;

public class DiscoveryRsp extends RspBean {
    public String uuid;
    public int ret;
    public List<DataBean> data;
    public String msg;


    public List<DataBean> getData() {
        return data;
    }

    /**
     * Overrides the RspBean accessor so that it returns the msg field declared in this class.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Like getMsg, this returns this class's own ret field, which is 0 when never set.
     */
    @Override
    public int getRet() {
        return ret;
    }

    public String getUuid() {
        return uuid;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * One record in data. pos is a primitive int, so an absent value reads as 0 rather than null.
     * Every other field may be null.
     */
    public static class DataBean {

        public String query;
        public int pos;
        public String sourceType;
        public String sourceSubType;
        public String id;
        public String classfiyType;
        public String traceId;
        public LogoBean logo;
        public List<Operation> operation;

        /**
         * Each Operation pairs a clickAction string with a clickTarget string, both stored exactly
         * as given.
         */
        public static class Operation {
            public String clickAction;
            public String clickTarget;

            public String getClickAction() {
                return clickAction;
            }

            public String getClickTarget() {
                return clickTarget;
            }

            public void setClickAction(String clickAction) {
                this.clickAction = clickAction;
            }

            public void setClickTarget(String clickTarget) {
                this.clickTarget = clickTarget;
            }
        }

        public String getClassfiyType() {
            return classfiyType;
        }

        public String getId() {
            return id;
        }

        public LogoBean getLogo() {
            return logo;
        }

        public List<Operation> getOperation() {
            return operation;
        }

        public int getPos() {
            return pos;
        }

        public String getQuery() {
            return query;
        }

        public String getSourceSubType() {
            return sourceSubType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setClassfiyType(String classfiyType) {
            this.classfiyType = classfiyType;
        }

        /**
         * Assigns the operation list. It is the only setter for that field, and its name does not
         * mirror getOperation, so code that pairs get and set names must use setClick.
         */
        public void setClick(List<Operation> operation) {
            this.operation = operation;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo(LogoBean logo) {
            this.logo = logo;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public void setSourceSubType(String sourceSubType) {
            this.sourceSubType = sourceSubType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        /**
         * Logo data for a record. display is a primitive boolean read through isDisplay, and it is
         * false unless set.
         */
        public static class LogoBean {
            public boolean display;
            public String packageName;
            public String url;

            public String getPackageName() {
                return packageName;
            }

            public String getUrl() {
                return url;
            }

            public boolean isDisplay() {
                return display;
            }

            public void setDisplay(boolean display) {
                this.display = display;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
