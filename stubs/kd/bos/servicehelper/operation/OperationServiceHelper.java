// Stand-in for the host platform.
package kd.bos.servicehelper.operation;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

public class OperationServiceHelper {

    // 按宿主的顺序执行操作，返回校验消息；校验后的事件只拿到通过的实体
    public static Map<DynamicObject, List<String>> executeOperate(String operationKey, DynamicObject[] dataEntities,
            OperateOption option, HRDataBaseOp... plugIns) {
        List<HRDataBaseOp> ops = List.of(plugIns);
        PreparePropertysEventArgs prepareArgs = new PreparePropertysEventArgs();
        AddValidatorsEventArgs validatorArgs = new AddValidatorsEventArgs();
        ops.forEach(op -> op.setOption(option));
        ops.forEach(op -> op.onPreparePropertys(prepareArgs));
        ops.forEach(op -> op.onAddValidators(validatorArgs));
        Map<DynamicObject, List<String>> messages = new LinkedHashMap<>();
        for (AbstractValidator validator : validatorArgs.getValidators()) {
            validator.initialize(Arrays.stream(passed(dataEntities, messages)).map(ExtendedDataEntity::new)
                    .toArray(ExtendedDataEntity[]::new), option, messages);
            validator.validate();
        }
        DynamicObject[] passed = passed(dataEntities, messages);
        if (passed.length == 0) {
            return messages;
        }
        ops.forEach(op -> op.beforeExecuteOperationTransaction(new BeforeOperationArgs(passed)));
        ops.forEach(op -> op.beginOperationTransaction(new BeginOperationTransactionArgs(passed)));
        // Unlike the platform, which runs these steps inside a database transaction, this stub has
        // no transaction, so a failure after the save leaves the stored changes in place.
        HRBaseServiceHelper helper = new HRBaseServiceHelper(passed[0].getDataEntityType().getName());
        if ("save".equals(operationKey)) {
            helper.save(passed);
        } else if ("delete".equals(operationKey)) {
            helper.deleteByFilter(new QFilter[]{new QFilter("id", "in", Arrays.stream(passed).map(o -> o.get("id")).toList())});
        }
        ops.forEach(op -> op.endOperationTransaction(new EndOperationTransactionArgs(passed)));
        return messages;
    }

    private static DynamicObject[] passed(DynamicObject[] dataEntities, Map<DynamicObject, List<String>> messages) {
        return Arrays.stream(dataEntities).filter(o -> !messages.containsKey(o)).toArray(DynamicObject[]::new);
    }
}
