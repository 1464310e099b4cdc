/**
 * Stand-in for LitePal 1.x's ClusterQuery (not served in a usable form): the query built by
 * DataSupport.where(conditions).
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions);
    }
}
