/* Stand-in for the LitePal library: a query on one entity's table built up by chained calls. */
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    private String[] conditions = new String[0];
    /**
     * Results come in id order unless order() is called; a LitePal query sets no order by default.
     */
    private String orderBy = "id";

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(DataSupport.tableName(modelClass.getName()), null,
                conditions.length > 0 ? conditions[0] : null, DataSupport.arguments(conditions),
                null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(DataSupport.fromCursor(modelClass, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
