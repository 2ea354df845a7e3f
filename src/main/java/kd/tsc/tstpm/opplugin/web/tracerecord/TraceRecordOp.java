/*
 * Stamps a follow-up record with the current time before its save transaction, then copies that
 * time and the record's job status to the linked standard resume through
 * StandardResumeDataHelper.updateTrackTime.
 */
package kd.tsc.tstpm.opplugin.web.tracerecord;

import java.time.LocalDateTime;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tsc.tstpm.business.domain.stdrsm.helper.StandardResumeDataHelper;

/**
 * 跟进记录插件
 */
public class TraceRecordOp extends HRDataBaseOp {


    private static final Log logger = LogFactory.getLog(TraceRecordOp.class);

    /**
     * 记录跟进记录的时间，更新简历库中的跟进时间和跟进状态
     */
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args){
        logger.info("TraceRecordOp.beforeExecuteOperationTransaction.start");
        // Only the first entity is handled, so an empty array throws
        // ArrayIndexOutOfBoundsException. The same Date instance goes to both the record and the
        // resume, so their follow-up times match.
        DynamicObject[] dataEntities = args.getDataEntities();


        // 获取Date格式的当前时间
        Date date = HRDateTimeUtils.localDateTime2Date(LocalDateTime.now());

        // 更新跟进记录的跟进时间
        dataEntities[0].set("tracktime", date);


        // 获得简历库id并更新对应简历库的跟进时间和跟进状态
        StandardResumeDataHelper.updateTrackTime(dataEntities[0].getDynamicObject("stdrsm").getLong("id"), date, dataEntities[0].getDynamicObject("jobstatus"));

        logger.info("TraceRecordOp.beforeExecuteOperationTransaction.end");
    }
}
