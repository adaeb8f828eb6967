/*
 * Wraps an OBP configuration query reply: a return code, its description, a sid and a result
 * payload whose type T each caller chooses.
 */
package com.huawei.search.model.server;

/**
 * OBP 配置查询返回的消息
 */
public class ObpRspBean<T> {
    public static final int OK = 0;

//    rtnCode	int	错误码 0：成功。其他值：失败。
    public int rtnCode;

//    rtnDesc	String	错误描述
    public String rtnDesc;

    public String sid;
    public T result;

    public T getResult() {
        return result;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public String getSid() {
        return sid;
    }

    /**
     * True only for code 0; any other value, such as 1 or -1, counts as failure.
     */
    public boolean isSuccess(){
        return rtnCode == OK;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
