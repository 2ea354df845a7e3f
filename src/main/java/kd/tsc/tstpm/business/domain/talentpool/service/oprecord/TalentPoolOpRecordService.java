/*
 * Deletes, with one filtered delete on tstpm_oprecord, every operation record whose talentpool id
 * belongs to one of the given pools.
 */
package kd.tsc.tstpm.business.domain.talentpool.service.oprecord;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人才池操作记录
 */
public class TalentPoolOpRecordService {

    private static final TalentPoolOpRecordService INSTANCE = new TalentPoolOpRecordService();

    private TalentPoolOpRecordService() {
    }

    public static TalentPoolOpRecordService getInstance() {
        return INSTANCE;
    }

    /**
     * 删除人才池的操作记录
     */
    public void deleteOPRecord(DynamicObject[] pools) {
        // Only the ids are read, so the pool objects need only carry their stored ids.
        List<Long> poolIds = Arrays.stream(pools).map(pool -> pool.getLong("id")).toList();
        new HRBaseServiceHelper("tstpm_oprecord").deleteByFilter(new QFilter[]{new QFilter("talentpool.id", "in", poolIds)});
    }
}
