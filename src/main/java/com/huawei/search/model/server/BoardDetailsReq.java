package com.huawei.search.model.server;

import java.util.List;

/**
 * 板块详情请求类
 *
 */
public class BoardDetailsReq extends ReqBean {
    /**
     * filter
     */
    public Filter filter;

    /**
     * source
     */
    public String source;

    // Setter & Getter

    /**
     * Gets the value of filter
     *
     * @return filter
     */
    public Filter getFilter() {
        // Both filter and source are null unless set.
        return filter;
    }

    /**
     * Gets the value of source
     *
     * @return source source
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of filter
     *
     * @param filter filter
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Sets the value of source
     *
     * @param source source
     */
    public void setSource(String source) {
        this.source = source;
    }

    // EOF Setter & Getter

    /**
     * 类描述：Filter实体.
     *
     */
    public static class Filter {
        /**
         * cp标识列表
         */
        public List<String> cp;

        /**
         * Filter has no no-arg constructor; the given list is stored by reference, not copied.
         */
        public Filter(List<String> cp) {
            this.cp = cp;
        }

        /**
         * Gets the value of cp
         *
         * @return cp
         */
        public List<String> getCp() {
            return cp;
        }

        /**
         * Sets the value of cp
         *
         * @param cp cp
         */
        public void setCp(List<String> cp) {
            this.cp = cp;
        }
    }
}
