/*
 * Turns a deserialized passenger table into display-ready column names and rows of cells. Each
 * title carries an order, a display name and a key into every row map. Both getters sort
 * titleColumnList in place by order and cache their results in transient fields, which Gson skips.
 * The getters are synchronized on the instance, so each cache is filled once. Once a cache is
 * filled, later changes to rowList or titleColumnList are not reflected.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MappedSlot {
    /**
     * 相同值合并显示
     */
    @SerializedName("slot")
    public int slot;

    @SerializedName("srvTravelPassengerMapList")
    public List<Map<String,String>> rowList;

    @SerializedName("srvTravelPassengerTitleList")
    public List<MappedTitle> titleColumnList;

    @Setter(AccessLevel.NONE)
    public transient List<String> mappedColumnNames;

    @Setter(AccessLevel.NONE)
    public transient List<List<String>> mappedRowValues;

    /**
     * While there are no titles, returns a shared empty list and leaves the cache unset.
     * Otherwise, titles with orders 2 and 1 give their names in order 1, 2.
     */
    public synchronized List<String> getMappedColumnNames () {
        if(titleColumnList == null || titleColumnList.size() == 0){
            return Collections.emptyList();
        }

        if(mappedColumnNames != null){
            return mappedColumnNames;
        }

        mappedColumnNames = new ArrayList<>();
        // Sorts ascending by order; titles with equal order keep their relative position because
        // Collections.sort is stable.
        Collections.sort(titleColumnList, new Comparator<MappedTitle>() {
            @Override
            public int compare(MappedTitle o1, MappedTitle o2) {
                if(o1.getOrder() == o2.getOrder()){
                    return 0;
                }
                return o1.getOrder() < o2.getOrder() ? -1 : 1;
            }
        });
        for(MappedTitle titleItem : titleColumnList) {
            mappedColumnNames.add(titleItem.getTitleName());
        }
        return mappedColumnNames;
    }

    public synchronized List<List<String>> getMappedRowValues () {
        // With no rows or no titles, returns an empty list without filling the cache.
        if(rowList == null || rowList.size() == 0 || titleColumnList == null || titleColumnList.size() == 0){
            return Collections.emptyList();
        }

        if(mappedRowValues != null){
            return mappedRowValues;
        }
        // Sorts again, so the row cells follow title order even if getMappedColumnNames was never
        // called.
        Collections.sort(titleColumnList, new Comparator<MappedTitle>() {
            @Override
            public int compare(MappedTitle o1, MappedTitle o2) {
                if(o1.getOrder() == o2.getOrder()){
                    return 0;
                }
                return o1.getOrder() < o2.getOrder() ? -1 : 1;
            }
        });
        mappedRowValues = new ArrayList<>();

        List<String> row;
        String value;
        for(Map<String,String> rowItem : rowList){
            row = new ArrayList<>();
            for(int i=0; i<titleColumnList.size(); i++){
                // A key that is missing from a row, or maps to null or empty, becomes an empty
                // string. This gives every row exactly one cell per title, in title order.
                value = rowItem.get(titleColumnList.get(i).getMappedValueKey());
                row.add(TextUtils.isEmpty(value) ? "" : value);
            }
            mappedRowValues.add(row);
        }
        return mappedRowValues;
    }
}
