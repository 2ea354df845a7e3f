/*
 * Saves a private talent pool in two transaction steps. At the start, TalentPoolMgtHelper.editData
 * processes the pool data. At the end, the sharers to add and the sharers to remove are read from
 * option variables and handed together with the event to TalentSharHelper.saveSharer.
 */
package kd.tsc.tstpm.opplugin.web.talentpool;

import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tsc.tstpm.business.domain.talentpool.service.TalentPoolMgtHelper;
import kd.tsc.tstpm.business.domain.talentpool.service.TalentSharHelper;

/**
 * 人才池管理私人人才池保存
 * 保存共享人
 */
public class TalentPoolMgtSavePriOp extends HRDataBaseOp {

    private static final Log logger = LogFactory.getLog(TalentPoolManagementOp.class);

    // 事务开始时处理人才池数据
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e){
        logger.info("TalentPoolManagementOp.beforeExecuteOperationTransaction.start");
        TalentPoolMgtHelper.getInstance().editData(e);
        logger.info("TalentPoolManagementOp.beforeExecuteOperationTransaction.end");
    }

    // 保存共享人
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e){
        logger.info("TalentPoolManagementOp.beforeExecuteOperationTransaction.start");
        // 需要添加的共享人
        String sharers = getOption().getVariableValue("sharers");
        // 需要删除的共享人
        String deleteSharers = getOption().getVariableValue("deleteSharers");

        // Both strings come from option variables that the caller set before running the
        // operation; this class does not parse them itself.
        TalentSharHelper.getInstance().saveSharer(e, sharers, deleteSharers);
        logger.info("TalentPoolManagementOp.beforeExecuteOperationTransaction.end");
    }

}
