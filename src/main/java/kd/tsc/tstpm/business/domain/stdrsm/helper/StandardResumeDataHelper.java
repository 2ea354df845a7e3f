/*
 * Writes a follow-up time and job status onto a stored standard resume: it loads the resume by id,
 * sets both fields and saves the resume back.
 */
package kd.tsc.tstpm.business.domain.stdrsm.helper;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 标准简历数据处理
 */
public class StandardResumeDataHelper {

    private StandardResumeDataHelper() {
    }

    /**
     * 更新标准简历的跟进时间和跟进状态
     */
    public static void updateTrackTime(long stdRsmId, Date trackTime, DynamicObject jobStatus) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tstpm_stdrsm");
        // If no row has this id, loadSingle gives null and the set calls below fail.
        DynamicObject stdRsm = helper.loadSingle(stdRsmId);
        stdRsm.set("tracktime", trackTime);
        stdRsm.set("jobstatus", jobStatus);
        helper.save(new DynamicObject[]{stdRsm});
    }
}
