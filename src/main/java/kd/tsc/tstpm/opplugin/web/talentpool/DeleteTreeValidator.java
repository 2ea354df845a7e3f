/*
 * Rejects deletion of talent pool tree nodes that are still referenced, and of every ancestor of
 * such a node. validate takes the entity type from the first entity, and deleteValidate sorts the
 * batch so deeper nodes come first, using quickSortInternally, partition and compare. It then
 * walks the batch once. A referenced node adds its own long number and its parent's to a failure
 * set. Each later node whose long number is a whole-segment prefix of a failed one is rejected
 * too, which carries a failure up the tree. The reference checks are tuned by option variables
 * read in addIgnoreRefEntityIds.
 */
package kd.tsc.tstpm.opplugin.web.talentpool;

import java.util.HashSet;
import java.util.Set;

import kd.bos.basedataref.BaseDataCheckRefrence;
import kd.bos.basedataref.BaseDataCheckRefrenceResult;
import kd.bos.dataentity.RefObject;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.property.ParentBasedataProp;
import kd.bos.entity.validate.AbstractValidator;

/**
 * 人才池管理树形图删除节点校验器
 * */
public class DeleteTreeValidator extends AbstractValidator {

    @Override
    public void validate() {
        // Returning early keeps the next steps from reading the first element of an empty batch;
        // the cast below throws ClassCastException if that entity's type is not basedata.
        if(dataEntities == null || dataEntities.length <= 0){
            return;
        }
        BasedataEntityType entityType = (BasedataEntityType) dataEntities[0].getDataEntity().getDataEntityType();
        deleteValidate(entityType);
    }

    /**
     * 删除校验
     * */
    public void deleteValidate(BasedataEntityType entityType){
        // 使用hashSet存放未能删除节点的长编码
        Set<String> failSet = new HashSet<>();
        // 校验器
        BaseDataCheckRefrence check = new BaseDataCheckRefrence();
        // The primary key name is read once and used to fetch each node's id for the reference
        // check.
        String primaryKey = entityType.getPrimaryKey().getName();
        // 按层级对数据排序，层级深的在前
        quickSortInternally(dataEntities, 0, dataEntities.length - 1, entityType);

        // A failure recorded in one pass can only block nodes visited later, which is why children
        // must already sit before their parents.
        for(int i = 0; i < dataEntities.length; i++){
            DynamicObject dynamicObject = dataEntities[i].getDataEntity();
            String longNumber = dynamicObject.getString("longnumber");
            String parentLongNumber = dynamicObject.getString("parent.longnumber");

            boolean childFailed = false;
            // 若某个未能删除节点的长编码包含本节点的长编码，则本节点不能删除
            // 排序保证了子节点先于父节点被校验
            for (String number : failSet) {
                // The failure set may hold null when a failing node's parent long number was null,
                // and such entries must never match.
                if (number == null){
                    continue;
                }

                // This is a prefix test on whole segments. For example, the failed "01.02.03"
                // starts with "01.02.", so node "01.02" is blocked, but "01.0" and "02" are not.
                if ((number + ".").startsWith(longNumber + ".")) {
                    childFailed = true;
                    break;
                }
            }

            // 表示该节点的某个子节点无法删除，不再执行该节点的删除校验
            if(childFailed){
                // The blocked node joins the failure set so its own ancestors, which come later in
                // sorted order, are blocked in turn; its reference check is skipped.
                failSet.add(longNumber);
                addErrorMessage(dataEntities[i], ResManager.loadKDString("子节点未能删除", "DeleteTreeValidator_0", "tsc-tstpm-opplugin", new Object[0]));
                dataEntities[i] = null;
                continue;
            }

            // 设置需要忽略被引用的单据
            addIgnoreRefEntityIds(check);

            // 检查删除
            BaseDataCheckRefrenceResult result = check.checkRef(entityType, dynamicObject.get(primaryKey));
            // 如果被引用，就不能删除
            if (result.getRefenceKey() != null) {
                // 本节点无法删除，将本节点和父节点放入失败集合
                failSet.add(longNumber);
                // The parent entry also reaches higher ancestors through the prefix test: a failed
                // 01.02.03 adds 01.02, and that entry blocks 01.
                failSet.add(parentLongNumber);
                // 设置错误消息
                addMessage(dataEntities[i], ResManager.loadKDString("存在引用不允许删除", "DeleteTreeValidator_1", "tsc-tstpm-opplugin", new Object[0]));
                dataEntities[i] = null;
            }
        }
    }

    /**
     * 快速排序
     */
    public void quickSortInternally(ExtendedDataEntity[] array, int low, int high, BasedataEntityType entityType) {
        // Ranges of zero or one element are already sorted; an empty batch arrives with high of
        // -1.
        if (low >= high) {
            return;
        }

        int partition = partition(array, low, high, entityType);
        quickSortInternally(array, low, partition - 1, entityType);
        quickSortInternally(array, partition + 1, high, entityType);
    }

    /**
     * 比较符
     */
    public int compare(ExtendedDataEntity entity1, ExtendedDataEntity entity2, BasedataEntityType entityType) {
        DynamicObject data1 = entity1.getDataEntity();
        DynamicObject data2 = entity2.getDataEntity();
        String longNumberDLM = ".";
        for (IDataEntityProperty property : entityType.getProperties()){
            if (property instanceof ParentBasedataProp){
                // The delimiter defaults to a dot and is replaced by the one declared on the
                // parent basedata property; if there are several such properties, the last one
                // wins.
                longNumberDLM = ((ParentBasedataProp) property).getLongNumberDLM();
            }
        }

        // Depth is the segment count after splitting on the escaped delimiter, so 01.02.03 gives 3
        // and 01.02 gives 2, and compare returns 1. Equal depths return -1, so the result is never
        // 0.
        return data1.getString("longnumber").split("\\" + longNumberDLM).length > data2.getString("longnumber").split("\\" + longNumberDLM).length ? 1 : -1;
    }

    /**
     * 排序划分数组
     */
    public int partition(ExtendedDataEntity[] a, int low, int high, BasedataEntityType entityType) {
        // This is a Lomuto partition with the last element as pivot. Entries deeper than the pivot
        // are moved into the front part that ends before i. After the final swap, everything left
        // of the returned index is deeper than the pivot, so the array ends up sorted deepest
        // first.
        ExtendedDataEntity pivot = a[high];
        int i = low;
        for (int j = low; j < high; j++) {
            if (compare(a[j], pivot, entityType) > 0) {
                // When i equals j, the element is already inside the front part, so only the
                // boundary moves.
                if (i == j){
                    i++;
                } else {
                    ExtendedDataEntity temp = a[i];
                    a[i++] = a[j];
                    a[j] = temp;
                }
            }
        }

        ExtendedDataEntity temp = a[i];
        a[i] = a[high];
        a[high] = temp;
        return i;
    }

    /**
     * 从操作参数中读取校验时需要忽略引用的实体和需要校验引用的实体
     * */
    public void addIgnoreRefEntityIds(BaseDataCheckRefrence checker) {
        // Both option values are comma-separated entity ids, and blank values and blank ids are
        // skipped. A fresh RefObject is used for the second read so the first value cannot carry
        // over.
        RefObject<String> opValue = new RefObject();

        // 如果存在忽略的实体，从option中拿出来加入忽略中
        if(getOption().tryGetVariableValue("ignorerefentityids", opValue)
                && StringUtils.isNotBlank(opValue.getValue())) {
            String[] entityIds = StringUtils.split(opValue.getValue(), ",");
            for (String entityId : entityIds) {
                if (StringUtils.isNotBlank(entityId)) {
                    checker.getIgnoreRefEntityIds().add(entityId);
                }
            }
        }

        opValue = new RefObject();

        // 如果存在需要校验引用的实体，从option中拿出来加入校验
        if(getOption().tryGetVariableValue("checkrefentityids", opValue)
                && StringUtils.isNotBlank(opValue.getValue())) {
            String[] entityIds = StringUtils.split(opValue.getValue(), ",");
            for (String entityId : entityIds) {
                if (StringUtils.isNotBlank(entityId)) {
                    checker.getCheckRefEntityIds().add(entityId);
                }
            }
        }
    }
}
