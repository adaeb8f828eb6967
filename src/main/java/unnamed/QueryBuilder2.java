package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on the device data service, built for either service library: the holder class of the
 * entity, its conditions, descending order, row limit and count column. Both libraries take the
 * same description, so getQuery and getNbQuery give this builder.
 */
public class QueryBuilder2 {
    private final Class<?> holderClass;
    private final List<Object[]> conditions = new ArrayList<>();
    private String orderByDesc;
    private String countColumn;
    private int limit = -1;

    private QueryBuilder2(Class<?> holderClass) {
        this.holderClass = holderClass;
    }

    public static QueryBuilder2 select(Class<?> holderClass) {
        return new QueryBuilder2(holderClass);
    }

    public void equalTo(String field, String value) {
        conditions.add(new Object[] {field, value});
    }

    public void between(String field, long from, long to) {
        conditions.add(new Object[] {field, from, to});
    }

    public void orderByDesc(String field) {
        this.orderByDesc = field;
    }

    public void limit(int limit) {
        this.limit = limit;
    }

    public void count(String column) {
        this.countColumn = column;
    }

    public Object getQuery() {
        return this;
    }

    public Object getNbQuery() {
        return this;
    }

    @Override
    public String toString() {
        return "select " + (countColumn == null ? "*" : "count(" + countColumn + ")") + " from "
            + holderClass.getSimpleName() + " where " + conditions.size() + " conditions"
            + (orderByDesc == null ? "" : " order by " + orderByDesc + " desc") + (limit < 0 ? "" : " limit " + limit);
    }
}
