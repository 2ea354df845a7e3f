/*
 * Adds DiscardPositionValidator to the validators of the discard-position operation, after
 * whatever the base class's onAddValidators adds.
 */
package kd.tsc.tstpm.opplugin.web.rsm.unallocate;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tsc.tstpm.opplugin.web.validator.rsm.unallocate.DiscardPositionValidator;

/**
 * 放弃职位
 * 校验简历的分配状态
 */
public class DiscardPositionOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new DiscardPositionValidator());
    }
}
