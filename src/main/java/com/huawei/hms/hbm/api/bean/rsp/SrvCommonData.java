/*
 * Describes a common message card parsed by Gson: a title, summary and remark, plus lists of
 * name-value pairs and action buttons. Lombok generates the accessors, the toString and a
 * field-by-field equals and hashCode, and that equals relies on canEqual below.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@EqualsAndHashCode
@ToString
@Setter
@Getter
public class SrvCommonData {
    /**
     * <p>Title</p>
     */
    @SerializedName("title")
    public String title;

    /**
     * <p>Message key-value pair list</p>
     */
    @SerializedName("nameValues")
    public List<NameValue> nameValues;

    /**
     * <p>Message summary</p>
     */
    @SerializedName("summary")
    public String summary;

    /**
     * <p>Message remarks</p>
     */
    @SerializedName("remark")
    public String remark;

    /**
     * <p>Message operation button list</p>
     */
    @SerializedName("buttonList")
    public List<MsgButton> buttonList;

    /**
     * Any SrvCommonData instance, subclasses included, passes this check that Lombok's equals runs
     * on the other object.
     */
    public boolean canEqual(Object o) {
        return o instanceof SrvCommonData;
    }
}
