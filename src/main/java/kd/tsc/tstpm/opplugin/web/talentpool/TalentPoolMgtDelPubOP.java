/*
 * For public talent pool deletion, asks for the seclevel field to be loaded with the entities.
 * Once the transaction ends and the base class has run, it deletes the pools' operation records
 * through TalentPoolOpRecordService.
 */
package kd.tsc.tstpm.opplugin.web.talentpool;

import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tsc.tstpm.business.domain.talentpool.service.oprecord.TalentPoolOpRecordService;

/**
 * 人才池管理公共人才池删除
 * 删除人才池操作记录
 */
public class TalentPoolMgtDelPubOP extends HRDataBaseOp {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Adding the key to the field list requests seclevel on the entities this operation
        // handles.
        e.getFieldKeys().add("seclevel");
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        super.endOperationTransaction(e);
        TalentPoolOpRecordService.getInstance().deleteOPRecord(e.getDataEntities());
    }
}
