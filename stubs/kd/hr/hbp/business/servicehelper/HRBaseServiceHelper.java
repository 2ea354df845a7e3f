// Stand-in for the host platform.
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    // 全部实体共用的内存存储：实体名 -> (id -> 对象)
    private static final Map<String, Map<Object, DynamicObject>> STORE = new LinkedHashMap<>();
    private static long sequence;

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public static Set<String> getEntityNames() {
        return STORE.keySet();
    }

    private Map<Object, DynamicObject> rows() {
        return STORE.computeIfAbsent(entityName, k -> new LinkedHashMap<>());
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(() -> entityName);
    }

    public DynamicObject loadSingle(Object pk) {
        return rows().get(pk);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return rows().values().stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .toArray(DynamicObject[]::new);
    }

    // 新对象分配 id，保存对象本身
    public void save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            if (object.get("id") == null) {
                object.set("id", ++sequence);
            }
            // The platform helper writes to the database, while this stub keeps the passed object
            // itself in a static map, so later loads return that same instance.
            rows().put(object.get("id"), object);
        }
    }

    public void deleteByFilter(QFilter[] filters) {
        for (DynamicObject row : loadDynamicObjectArray(filters)) {
            rows().remove(row.get("id"));
        }
    }
}
