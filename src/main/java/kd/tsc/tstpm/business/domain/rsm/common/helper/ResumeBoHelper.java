/*
 * Loads a resume's delivery record from tstpm_delivery, using the id found through the resume's
 * delivery reference.
 */
package kd.tsc.tstpm.business.domain.rsm.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 简历业务处理
 */
public class ResumeBoHelper {

    private ResumeBoHelper() {
    }

    /**
     * 从数据库读取简历的投递记录
     */
    public static DynamicObject getDelivery(DynamicObject rsm) {
        return new HRBaseServiceHelper("tstpm_delivery").loadSingle(rsm.getLong("delivery.id"));
    }
}
