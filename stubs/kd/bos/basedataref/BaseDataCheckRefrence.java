// Stand-in for the host platform.
package kd.bos.basedataref;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class BaseDataCheckRefrence {

    private final Set<String> ignoreRefEntityIds = new HashSet<>();
    private final Set<String> checkRefEntityIds = new HashSet<>();

    public Set<String> getIgnoreRefEntityIds() {
        return ignoreRefEntityIds;
    }

    public Set<String> getCheckRefEntityIds() {
        return checkRefEntityIds;
    }

    // 在需校验的实体（未指定时为基础资料自身以外的全部实体）中找第一个引用该基础资料的实体
    public BaseDataCheckRefrenceResult checkRef(IDataEntityType type, Object pk) {
        Set<String> entities = new HashSet<>(checkRefEntityIds);
        if (entities.isEmpty()) {
            entities.addAll(HRBaseServiceHelper.getEntityNames());
            entities.remove(type.getName());
        }
        entities.removeAll(ignoreRefEntityIds);
        for (String entity : entities) {
            boolean referenced = Arrays.stream(new HRBaseServiceHelper(entity).loadDynamicObjectArray(new QFilter[0]))
                    .flatMap(row -> row.getValues().stream())
                    .anyMatch(value -> value instanceof DynamicObject ref
                            && ref.getDataEntityType().getName().equals(type.getName()) && pk.equals(ref.get("id")));
            if (referenced) {
                return new BaseDataCheckRefrenceResult(entity);
            }
        }
        return new BaseDataCheckRefrenceResult(null);
    }
}
