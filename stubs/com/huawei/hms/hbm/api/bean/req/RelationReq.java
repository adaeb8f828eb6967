package com.huawei.hms.hbm.api.bean.req;

import android.content.Context;

/** Stand-in for the vendor message kit follow-relation request: follow, unfollow, list, by publisher id. */
public class RelationReq extends BaseKitRequest {
    private static RelationReq of(Context context, String type, String key, Object value) {
        RelationReq req = init(new RelationReq(), context, "relation", type);
        req.put(key, value);
        return req;
    }

    public static RelationReq createRelationModifyReq(Context context, String pubId, boolean follow) {
        RelationReq req = of(context, "relation_modify", "pubId", pubId);
        req.put("follow", follow);
        return req;
    }

    public static RelationReq createRelationModifyToMarketingReq(Context context, String pubId, boolean follow) {
        RelationReq req = of(context, "relation_modify_to_marketing", "pubId", pubId);
        req.put("follow", follow);
        return req;
    }

    public static RelationReq createFollowToJumpReq(Context context, String pubId) {
        return of(context, "relation_modify_to_jump", "pubId", pubId);
    }

    public static RelationReq createRelationListModifyReq(Context context, String[] pubIds) {
        return of(context, "relation_batch_update", "pubIds", pubIds);
    }

    public static RelationReq createFollowedListReq(Context context, int count) {
        return of(context, "relation_followed_list", "count", count);
    }

    public static RelationReq createVisitedListReq(Context context, int count) {
        return of(context, "relation_visited_pub_list", "count", count);
    }

    public String getPubId() {
        return (String) get("pubId");
    }
}
