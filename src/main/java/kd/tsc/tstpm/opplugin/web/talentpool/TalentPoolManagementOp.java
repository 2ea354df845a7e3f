/*
 * Hooks talent pool management into the operation transaction. When the transaction begins,
 * TalentPoolMgtHelper.editData processes the pool data being written. When it ends, removeCache
 * clears cached entries for the affected data. Each call is bracketed by start and end log lines.
 */
package kd.tsc.tstpm.opplugin.web.talentpool;

import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tsc.tstpm.business.domain.talentpool.service.TalentPoolMgtHelper;

/**
 * 人才池管理
 */
public class TalentPoolManagementOp extends HRDataBaseOp {

    private static final Log logger = LogFactory.getLog(TalentPoolManagementOp.class);

    // 事务开始时处理人才池数据
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e){
        logger.info("TalentPoolManagementOp.beforeExecuteOperationTransaction.start");
        TalentPoolMgtHelper.getInstance().editData(e);
        logger.info("TalentPoolManagementOp.beforeExecuteOperationTransaction.end");
    }

    // 移除缓存
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e){
        logger.info("TalentPoolManagementOp.beforeExecuteOperationTransaction.start");
        TalentPoolMgtHelper.getInstance().removeCache(e);
        logger.info("TalentPoolManagementOp.beforeExecuteOperationTransaction.end");
    }

}
