/*
 * Holds one hot-search app template: a nullable database key, a sort position and the list of app
 * sources it carries, stored through HotSearchAppTemplateDao.
 */
package com.huawei.search.model.server;

import java.util.List;

public class HotSearchAppTemplate {
    /**
     * Boxed so that null means the template has no row yet; the DAO leaves the key unbound while
     * it is null and sets it from the new row id after insert.
     */
    public Long id;

    public int order;

    public List<HotSearchAppSource> hotSearchAppSources;

    public HotSearchAppTemplate() {}

    public HotSearchAppTemplate(Long id, int order,
            List<HotSearchAppSource> hotSearchAppSources) {
        this.id = id;
        this.order = order;
        this.hotSearchAppSources = hotSearchAppSources;
    }

    public List<HotSearchAppSource> getHotSearchAppSources() {
        return hotSearchAppSources;
    }

    public Long getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public void setHotSearchAppSources(List<HotSearchAppSource> hotSearchAppSources) {
        this.hotSearchAppSources = hotSearchAppSources;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
