// Stand-in for the host platform.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    protected ExtendedDataEntity[] dataEntities;
    private OperateOption option;
    private Map<DynamicObject, List<String>> messages;

    // 宿主在校验前交给校验器数据、操作参数和消息表
    public void initialize(ExtendedDataEntity[] dataEntities, OperateOption option, Map<DynamicObject, List<String>> messages) {
        this.dataEntities = dataEntities;
        this.option = option;
        this.messages = messages;
    }

    public abstract void validate();

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public OperateOption getOption() {
        return option;
    }

    // 消息记在实体上，该实体不再参与操作
    public void addErrorMessage(ExtendedDataEntity entity, String message) {
        messages.computeIfAbsent(entity.getDataEntity(), k -> new ArrayList<>()).add(message);
    }

    public void addMessage(ExtendedDataEntity entity, String message) {
        addErrorMessage(entity, message);
    }
}
