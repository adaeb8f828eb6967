/*
 * Generic response wrapper whose code and desc fields Gson maps from the JSON keys of the same
 * name. The payload sits in data, or in datas when it is a list, and ext is an extra string that
 * starts empty rather than null. isSuccessful compares code with CODE_SUCCESS, which
 * NewsCardListHandler uses to accept or reject a news feed answer.
 */
package com.huawei.search.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公共返回
 */
public final class Result<T>
{
    /**
     * Only a code equal to this value counts as success in isSuccessful.
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 状态码
     */
    @SerializedName("code")
    public int code;

    /**
     * 错误描述
     */
    @SerializedName("desc")
    public String desc;

    /**
     * 返回结果
     */
    public T data;

    /**
     * 返回结果
     */
    public List<T> datas;

    /**
     * 扩展字段
     */
    public String ext = "";

    /**
     * 请求是否成功
     */
    public boolean isSuccessful()
    {
        return code == CODE_SUCCESS;
    }

    /**
     * 获取状态码
     */
    public int getCode()
    {
        return code;
    }

    /**
     * 获取错误
     */
    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    /**
     * 设置扩展字段
     *
     * @param ext 扩展字段
     */
    public void setExt(String ext)
    {
        this.ext = ext;
    }

    /**
     * 获取扩展字段
     *
     * @return 扩展字段
     */
    public String getExt()
    {
        return ext;
    }


    /**
     * 获取返回结果
     */
    public T getData()
    {
        return data;
    }

    /**
     * 获取返回结果
     */
    public List<T> getDataList()
    {
        return datas;
    }

    /**
     * 设置返回结果
     */
    public void setData(T data)
    {
        this.data = data;
    }

    /**
     * 设置返回结果
     */
    public void setDatas(List<T> datas)
    {
        this.datas = datas;
    }
}
