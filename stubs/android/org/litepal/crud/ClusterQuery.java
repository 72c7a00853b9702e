// Stand-in for LitePal 1.x's ClusterQuery (org.litepal:core is not served): where(...).find / findFirst over SQLite.
package org.litepal.crud;

import java.util.List;

/**
 * Only find and findFirst exist here; LitePal's ClusterQuery also offers select, order, limit and
 * offset.
 */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, DataSupport.clause(conditions), DataSupport.args(conditions), null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, DataSupport.clause(conditions), DataSupport.args(conditions), "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
