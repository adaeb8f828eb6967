/*
 * Gson-mapped ad payload that pairs a list of materials with card info and offers lookups that
 * tolerate nulls. The slot and request ids are read through the card and come back null when the
 * card is absent. getAdAt returns one material's ad text. getUrls gathers the URLs of a material's
 * monitors for one event type.
 */
package com.huawei.hms.hbm;

import com.google.gson.annotations.SerializedName;
import com.huawei.hms.hbm.utils.HbmLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Data;

import unnamed.CollectionUtils2;

@Data
public class FillAdContent {
    @SerializedName("materials")
    private List<Material> materials;
    @SerializedName("cardInfo")
    private CardInfo2 cardInfo;


    public String getSlotId() {
        return Optional.ofNullable(cardInfo)
                .map(CardInfo2::getSlotId)
                .orElse(null);
    }

    /**
     * Example: with two materials, index 2 returns null here instead of throwing.
     */
    public String getAdAt(int index) {
        if (materials == null || materials.size() <= index) {
            return null;
        }
        return Optional.ofNullable(materials.get(index))
                .map(Material::getAdContent)
                .orElse(null);
    }

    public List<String> getUrls(String eventType, int materialIndex) {
        HbmLog.i("FillAdContent", "getUrls, eventType: " + eventType);
        // Every early exit returns this same empty list, never null.
        List<String> urls = new ArrayList<>();
        if (CollectionUtils2.isEmpty(materials)) {
            HbmLog.w("FillAdContent", "materials is empty");
            return urls;
        }
        // Only emptiness is checked before this, so materialIndex must lie within 0 to size minus
        // 1, or get throws.
        Material material = materials.get(materialIndex);
        if (material == null) {
            HbmLog.w("FillAdContent", "material is null");
            return urls;
        }
        List<Monitor> monitors = material.getMonitors();
        if (CollectionUtils2.isEmpty(monitors)) {
            HbmLog.w("FillAdContent", "monitors is empty");
            return urls;
        }
        if (StringUtil2.isEmpty(eventType)) {
            HbmLog.w("FillAdContent", "eventType is empty");
            return urls;
        }
        // Each monitor whose type matches adds all its URLs in list order, so URLs repeated across
        // monitors stay repeated.
        monitors.forEach(item -> {
            if (eventType.equals(item.getEventType())) {
                urls.addAll(item.getUrls());
            }
        });
        return urls;
    }

    public String getRequestId() {
        return Optional.ofNullable(cardInfo)
                .map(CardInfo2::getRequestId)
                .orElse(null);
    }
}
