/*
 * Builds each talent pool's long number from its parent's long number and keeps parent long
 * numbers in a map held by the single shared instance. editData takes the pools from the
 * begin-transaction args and fills in their long numbers. removeCache takes pools from the
 * end-transaction args and drops their ids from the map. As a result, a parent's cached long
 * number stays in use until that parent itself passes through removeCache.
 */
package kd.tsc.tstpm.business.domain.talentpool.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人才池数据处理
 */
public class TalentPoolMgtHelper {

    private static final TalentPoolMgtHelper INSTANCE = new TalentPoolMgtHelper();

    // 人才池长编码缓存：人才池id -> 长编码
    private final Map<Long, String> longNumberCache = new ConcurrentHashMap<>();

    private TalentPoolMgtHelper() {
    }

    public static TalentPoolMgtHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 填写长编码：上级长编码 + "." + 本级编码，没有上级时为本级编码
     */
    public void editData(BeginOperationTransactionArgs e) {
        for (DynamicObject pool : e.getDataEntities()) {
            DynamicObject parent = pool.getDynamicObject("parent");
            String number = pool.getString("number");
            if (parent == null) {
                pool.set("longnumber", number);
                continue;
            }
            // 缓存中没有上级长编码时从数据库读取
            String parentLongNumber = longNumberCache.computeIfAbsent(parent.getLong("id"),
                    id -> new HRBaseServiceHelper(parent.getDataEntityType().getName()).loadSingle(id).getString("longnumber"));
            pool.set("longnumber", parentLongNumber + "." + number);
        }
    }

    /**
     * 移除已保存人才池的长编码缓存
     */
    public void removeCache(EndOperationTransactionArgs e) {
        for (DynamicObject pool : e.getDataEntities()) {
            longNumberCache.remove(pool.getLong("id"));
        }
    }
}
