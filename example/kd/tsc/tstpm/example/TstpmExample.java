/*
 * Runs the talent-pool, trace-record and discard-position operations once each and prints their
 * results, building the input rows with small builders. main works through the cases in order, and
 * later cases reuse pools made by earlier ones: the oprecord and reservere rows point at the root
 * and leaf from the first case. Every operation goes through run or executeOperate. Both return a
 * map from each rejected entity to its messages. rows() and users() read stored rows back through
 * their talentpool reference.
 */
package kd.tsc.tstpm.example;

import static kd.bos.servicehelper.operation.OperationServiceHelper.executeOperate;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.property.ParentBasedataProp;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tsc.tstpm.opplugin.web.rsm.unallocate.DiscardPositionOp;
import kd.tsc.tstpm.opplugin.web.talentpool.TalentPoolManagementOp;
import kd.tsc.tstpm.opplugin.web.talentpool.TalentPoolMgtDelOP;
import kd.tsc.tstpm.opplugin.web.talentpool.TalentPoolMgtDelPriOP;
import kd.tsc.tstpm.opplugin.web.talentpool.TalentPoolMgtDelPubOP;
import kd.tsc.tstpm.opplugin.web.talentpool.TalentPoolMgtSavePriOp;
import kd.tsc.tstpm.opplugin.web.tracerecord.TraceRecordOp;

/**
 * 示例：代替宿主准备数据，经由插件把每个操作执行一次
 */
public class TstpmExample {

    /**
     * Entity type shared by every pool the builders make; it declares the parent reference under
     * the key parent.
     */
    public static final BasedataEntityType POOL = new BasedataEntityType("tstpm_talentpool", new ParentBasedataProp("parent"));

    public static void main(String[] args) {
        // 逐个保存人才池树，根节点改编码后再逐个保存
        DynamicObject root = pool("10", null), child = pool("02", root), leaf = pool("03", child);
        savePools(root, child, leaf);
        root.set("number", "01");
        savePools(root, child, leaf);
        System.out.println("保存人才池: " + leaf.getString("longnumber"));

        // 保存私有人才池，共享人加1、2，再加3、删1
        DynamicObject privatePool = pool("P", null);
        // One option object serves both saves. setVariableValue replaces a key's value and keeps
        // the other keys, so the second save sees sharers 3 together with deleteSharers 1.
        OperateOption option = new OperateOption();
        option.setVariableValue("sharers", "1,2");
        executeOperate("save", new DynamicObject[]{privatePool}, option, new TalentPoolMgtSavePriOp());
        option.setVariableValue("sharers", "3");
        option.setVariableValue("deleteSharers", "1");
        executeOperate("save", new DynamicObject[]{privatePool}, option, new TalentPoolMgtSavePriOp());
        System.out.println("保存私有人才池: " + privatePool.getString("longnumber") + " 共享人" + users(privatePool));

        // 删除私有人才池（共享人随之删除）与公共人才池（操作记录随之删除）
        DynamicObject other = pool("Q", null);
        savePools(other);
        row("tstpm_sharer", "talentpool", other, "user", 9L);
        row("tstpm_oprecord", "talentpool", other);
        // The oprecord row on root is a control: the last line prints the oprecord counts for both
        // other and root.
        row("tstpm_oprecord", "talentpool", root);
        // Both deletes pass TalentPoolMgtDelOP first and then the private or public plugin, and
        // the plugins are called in that order.
        print("删除私有人才池", run("delete", new DynamicObject[]{privatePool}, new TalentPoolMgtDelOP(), new TalentPoolMgtDelPriOP()), "number");
        print("删除公共人才池", run("delete", new DynamicObject[]{other}, new TalentPoolMgtDelOP(), new TalentPoolMgtDelPubOP()), "number");
        System.out.println("共享人" + users(privatePool) + "，操作记录 " + rows("tstpm_oprecord", other).length + "，其他人才池 " + rows("tstpm_oprecord", root).length);

        // 删除树节点，被引用的节点及其上级保留
        DynamicObject two = pool("2", null);
        savePools(two);
        // This tstpm_reservere row points at leaf, so leaf is a referenced node when the four-node
        // delete runs.
        row("tstpm_reservere", "talentpool", leaf);
        print("删除树节点", run("delete", new DynamicObject[]{two, root, child, leaf}, new TalentPoolMgtDelOP()), "longnumber");
        // loadSingle gives null once the id is gone from the store, so true means pool 2 was
        // deleted.
        System.out.println("节点2已删除: " + (new HRBaseServiceHelper("tstpm_talentpool").loadSingle(two.get("id")) == null));

        // 保存跟进记录
        DynamicObject stdRsm = row("tstpm_stdrsm");
        // The trace record is built with obj and is not saved before the operation; its stdrsm and
        // jobstatus fields point at rows that are already stored.
        run("save", new DynamicObject[]{obj(() -> "tstpm_tracerecord", "stdrsm", stdRsm, "jobstatus", row("tstpm_jobstatus", "name", "已联系"))}, new TraceRecordOp());
        // stdRsm is the object that row() stored, and loads from the store return that same
        // object, so values written during the save show here without reloading.
        System.out.println("保存跟进记录: " + stdRsm.get("tracktime") + " " + stdRsm.getString("jobstatus.name"));

        // 放弃职位
        DynamicObject[] resumes = {resume("李四", "2"), resume("张三", "1"), resume("王五", null)};
        print("放弃职位（单份）", run("discardposition", new DynamicObject[]{resumes[0]}, new DiscardPositionOp()), "fullname");
        print("放弃职位（多份）", run("discardposition", resumes, new DiscardPositionOp()), "fullname");
    }

    /**
     * Each call gets a new, empty OperateOption, so plugins that read variables find none; call
     * executeOperate directly when variables are needed, as the private-pool saves do.
     */
    public static Map<DynamicObject, List<String>> run(String operationKey, DynamicObject[] entities, HRDataBaseOp... plugIns) {
        return executeOperate(operationKey, entities, new OperateOption(), plugIns);
    }

    // 新建对象，键值成对给出
    public static DynamicObject obj(IDataEntityType type, Object... values) {
        DynamicObject object = new DynamicObject(type);
        // A key must be a String, or the cast throws ClassCastException. An odd count of values
        // throws ArrayIndexOutOfBoundsException at the last key. Callers pass a lambda such as ()
        // -> entity as the type, because IDataEntityType has only getName.
        for (int i = 0; i < values.length; i += 2) {
            object.set((String) values[i], values[i + 1]);
        }
        return object;
    }

    // 新建并存入数据库
    public static DynamicObject row(String entity, Object... values) {
        DynamicObject row = obj(() -> entity, values);
        // save assigns an id when the row has none, so the returned row carries its new id.
        new HRBaseServiceHelper(entity).save(new DynamicObject[]{row});
        return row;
    }

    public static DynamicObject pool(String number, DynamicObject parent) {
        // A null parent still sets the parent key, with the value null, so a root reads null for
        // parent.
        return obj(POOL, "number", number, "parent", parent);
    }

    // 像树形表单一样，一次保存一个节点
    public static void savePools(DynamicObject... pools) {
        // Each call saves one node, so each node is stored and has an id before the next node in
        // the list, its child, is saved.
        for (DynamicObject pool : pools) {
            run("save", new DynamicObject[]{pool}, new TalentPoolManagementOp());
        }
    }

    public static DynamicObject resume(String fullname, String assignStatus) {
        // The delivery is stored first, so the resume's delivery field references a stored row
        // that has an id.
        return row("tstpm_rsm", "fullname", fullname, "delivery", row("tstpm_delivery", "assignstatus", assignStatus));
    }

    public static DynamicObject[] rows(String entity, DynamicObject pool) {
        // Matches rows whose talentpool field holds this very pool object. QFilter compares with
        // Objects.equals, and DynamicObject defines no equals, so a different object with the same
        // id would not match.
        return new HRBaseServiceHelper(entity).loadDynamicObjectArray(new QFilter[]{new QFilter("talentpool", "=", pool)});
    }

    public static List<Object> users(DynamicObject pool) {
        // User ids come out in storage order. For example, sharers 1,2 followed by adding 3 and
        // deleting 1 gives [2, 3].
        return Arrays.stream(rows("tstpm_sharer", pool)).map(row -> row.get("user")).toList();
    }

    private static void print(String title, Map<DynamicObject, List<String>> messages, String field) {
        // The size counts the entities that failed, not the messages.
        System.out.println(title + ": " + messages.size() + "条未通过");
        messages.forEach((entity, texts) -> System.out.println("  " + entity.getString(field) + " " + texts));
    }
}
