/*
 * Once the transaction of a private talent pool deletion ends, passes the deleted entities to
 * TalentSharHelper.delUserByTpmID so the pools' sharing data is removed.
 */
package kd.tsc.tstpm.opplugin.web.talentpool;

import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tsc.tstpm.business.domain.talentpool.service.TalentSharHelper;

/**
 * 人才池管理私有人才池删除
 * 删除人才池共享中的数据
 */
public class TalentPoolMgtDelPriOP extends HRDataBaseOp {
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs args) {
        TalentSharHelper.getInstance().delUserByTpmID(args.getDataEntities());
    }
}
