/*
 * Represents one fetched news list for a flow and also serves as a greenDAO entity stored by
 * NewsListInfoDao. The dao persists only spId, flowId, recommendFlag, strategyId, requestId and
 * createTime, with flowId as key; newsModelList lives in memory only. After the dao attaches an
 * instance, __setDaoSession links it to its dao so delete, refresh and update can act on the
 * table.
 */
package com.huawei.search.model.server;

import com.huawei.search.net.bean.NewsModel;

import java.util.List;

import unnamed.DaoSession;
import unnamed.HiSearchLog;

public class NewsListInfo {
    public static final String TAG = "NewsListInfo";
    public String flowId;
    public String spId;
    public String recommendFlag;//是否为个性化推荐
    public String strategyId;
    public String requestId;
    public List<NewsModel> newsModelList;
    /**
     * Primitive, so it is 0 rather than null when unset, matching the NOT NULL CREATE_TIME column.
     */
    public long createTime;

    public NewsListInfo() {
    }

    /**
     * The argument order spId, flowId, recommendFlag, strategyId, requestId, createTime is the
     * order in which NewsListInfoDao.readEntity passes cursor columns 0 to 5, so both must change
     * together.
     */
    public NewsListInfo(String spId, String flowId, String recommendFlag, String strategyId, String requestId, long createTime) {
        this.spId = spId;
        this.flowId = flowId;
        this.recommendFlag = recommendFlag;
        this.strategyId = strategyId;
        this.requestId = requestId;
        this.createTime = createTime;
    }

    public List<NewsModel> getNewsModelList() {
        return newsModelList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setNewsModelList(List<NewsModel> newsModelList) {

        this.newsModelList = newsModelList;
    }

    /**
     * Synchronized on this instance; it clears only the in-memory list and leaves the stored row
     * as it is.
     */
    public synchronized void resetNewsModelList() {

        this.newsModelList = null;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    /**
     * Returns the same list as getNewsModelList, under a second name.
     */
    public List<NewsModel> getNewsList() {
        return this.newsModelList;
    }

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient NewsListInfoDao myDao;

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // A detached entity, one never attached or attached with a null session, only logs an
        // error; nothing is thrown and the table is not touched.
        if (myDao == null) {
            HiSearchLog.logErrorMessage(TAG, "delete: Entity is detached from DAO context");
        } else {
            myDao.delete(this);
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            HiSearchLog.logErrorMessage(TAG, "refresh: Entity is detached from DAO context");
        } else {
            myDao.refresh(this);
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            HiSearchLog.logErrorMessage(TAG, "update: Entity is detached from DAO context");
        } else {
            myDao.update(this);
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which sends later delete, refresh and update calls down
        // their logging branch.
        myDao = daoSession != null ? daoSession.getNewsListInfoDao() : null;
    }
}
