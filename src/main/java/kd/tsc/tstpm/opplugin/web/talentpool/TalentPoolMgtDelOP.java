/*
 * Registers DeleteTreeValidator for tree node deletion after storing the option variables it
 * reads, naming tstpm_sharer as the entity whose references are ignored and tstpm_reservere as the
 * entity whose references are checked.
 */
package kd.tsc.tstpm.opplugin.web.talentpool;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

/**
 * 人才池管理树形图删除时（包含子节点）
 * 校验节点是否被引用
 */
public class TalentPoolMgtDelOP extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        // The option keys set next match the ones DeleteTreeValidator reads, and they are stored
        // before the validator is added.
        super.onAddValidators(args);
        // 设置需要忽略的实体
        getOption().setVariableValue("ignorerefentityids", "tstpm_sharer");
        // 设置需要校验的实体
        getOption().setVariableValue("checkrefentityids", "tstpm_reservere");
        // 进行当前操作的校验
        args.addValidator(new DeleteTreeValidator());
    }

}
