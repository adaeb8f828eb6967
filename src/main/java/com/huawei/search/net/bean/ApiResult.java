/*
 * Generic response envelope that extends RspBean with four payload slots of the same type T, any
 * of which the server may fill. getData picks the first slot that is not null, and isOk treats a
 * return code of 0 as success. HandleFuc relies on both to unwrap a response or reject it.
 */
package com.huawei.search.net.bean;

import com.huawei.search.model.server.RspBean;

public class ApiResult<T> extends RspBean
{
    public T sysParamRes;

    public T result;

    public T sug_list;

    public T sugInfoList;


    public boolean isOk()
    {
        return getRtnCode() == 0;
    }

    /**
     * Checks the slots in a fixed priority: sysParamRes, sugInfoList, result, then sug_list. If
     * two slots are filled, only the earlier one is returned, and the result is null when all four
     * are empty.
     */
    public T getData()
    {
        if (sysParamRes != null)
        {
            return sysParamRes;
        }
        else if (sugInfoList != null)
        {
            return sugInfoList;
        }
        else if (result != null)
        {
            return result;
        }
        else if (sug_list != null)
        {
            return sug_list;
        }
        return null;
    }

    public T getSysParamRes()
    {
        return sysParamRes;
    }

    public void setSysParamRes(T sysParamRes)
    {
        this.sysParamRes = sysParamRes;
    }

    public T getResult()
    {
        return result;
    }

    public void setResult(T result)
    {
        this.result = result;
    }

    public T getSugList()
    {
        return sug_list;
    }

    public void setSugList(T sugList)
    {
        sug_list = sugList;
    }

    public T getSugInfoList()
    {
        return sugInfoList;
    }

    public void setSugInfoList(T sugInfoList)
    {
        this.sugInfoList = sugInfoList;
    }
}
