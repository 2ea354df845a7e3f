/*
 * Tests the talent-pool, trace-record and discard-position operations end to end, using the
 * example's builders and run. All tests share one store, so each test builds its own rows and
 * reads back only rows tied to its own objects. Results are checked against the map of rejected
 * entities and their messages, or by reading stored rows back. The Map.of comparisons ignore
 * order.
 */
package kd.tsc.tstpm.opplugin.web;

import static kd.bos.servicehelper.operation.OperationServiceHelper.executeOperate;
import static kd.tsc.tstpm.example.TstpmExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tsc.tstpm.opplugin.web.rsm.unallocate.DiscardPositionOp;
import kd.tsc.tstpm.opplugin.web.talentpool.*;
import kd.tsc.tstpm.opplugin.web.tracerecord.TraceRecordOp;

class JobsTest {

    @Test
    void deleteTreeKeepsOnlyReferencedNodeAndItsAncestors() {
        // child and leaf reuse the number 1 under other parents. A sharer row points at one, yet
        // one is expected to be deleted, so a sharer row alone does not block the delete.
        DynamicObject one = pool("1", null), two = pool("2", null), child = pool("1", two), leaf = pool("1", child);
        savePools(one, two, child, leaf);
        row("tstpm_sharer", "talentpool", one, "user", 1L);
        row("tstpm_reservere", "talentpool", leaf);
        String blocked = "子节点未能删除";
        // Only the referenced leaf fails with the reference message. child and two each fail
        // because a node below them was not deleted. one is absent from the map, so it passed.
        assertEquals(Map.of(leaf, List.of("存在引用不允许删除"), child, List.of(blocked), two, List.of(blocked)),
                run("delete", new DynamicObject[]{one, two, child, leaf}, new TalentPoolMgtDelOP()));
        HRBaseServiceHelper pools = new HRBaseServiceHelper("tstpm_talentpool");
        assertNull(pools.loadSingle(one.get("id")));
        // assertSame holds because the store keeps the saved object itself and returns it from
        // loads.
        assertSame(leaf, pools.loadSingle(leaf.get("id")));
    }

    /**
     * The row on the kept pool shows that the delete removes only rows pointing at the deleted
     * pool.
     */
    private static void assertDeleteRemovesOwnRows(String entity, HRDataBaseOp op) {
        DynamicObject deleted = pool("D", null), kept = pool("K", null);
        savePools(deleted, kept);
        row(entity, "talentpool", deleted);
        row(entity, "talentpool", kept);
        run("delete", new DynamicObject[]{deleted}, new TalentPoolMgtDelOP(), op);
        assertEquals(0, rows(entity, deleted).length);
        assertEquals(1, rows(entity, kept).length);
    }

    @Test
    void deletePrivatePoolRemovesItsSharers() {
        assertDeleteRemovesOwnRows("tstpm_sharer", new TalentPoolMgtDelPriOP());
    }

    @Test
    void deletePublicPoolRemovesItsOperationRecords() {
        assertDeleteRemovesOwnRows("tstpm_oprecord", new TalentPoolMgtDelPubOP());
    }

    @Test
    void savePoolsFillsLongNumbersAfterParentIsRenumbered() {
        DynamicObject root = pool("A", null), child = pool("B", root), leaf = pool("C", child);
        savePools(root, child, leaf);
        assertEquals("A.B.C", leaf.getString("longnumber"));
        root.set("number", "X");
        savePools(root, child, leaf);
        assertEquals("X.B.C", leaf.getString("longnumber"));
    }

    @Test
    void savePrivatePoolAddsAndRemovesSharers() {
        DynamicObject pool = pool("S", null);
        OperateOption option = new OperateOption();
        option.setVariableValue("sharers", "1,2");
        executeOperate("save", new DynamicObject[]{pool}, option, new TalentPoolMgtSavePriOp());
        // A pool without a parent gets its own number as its long number.
        assertEquals("S", pool.getString("longnumber"));
        option.setVariableValue("sharers", "2,3");
        option.setVariableValue("deleteSharers", "1");
        executeOperate("save", new DynamicObject[]{pool}, option, new TalentPoolMgtSavePriOp());
        // User 2 already exists and is skipped, 3 is added after it, then 1 is removed, which
        // leaves [2, 3] in storage order.
        assertEquals(List.of(2L, 3L), users(pool));
        // A blank sharers value and an empty deleteSharers both yield no ids, so the sharers stay
        // as they were.
        option.setVariableValue("sharers", " ");
        option.setVariableValue("deleteSharers", "");
        executeOperate("save", new DynamicObject[]{pool}, option, new TalentPoolMgtSavePriOp());
        assertEquals(List.of(2L, 3L), users(pool));
    }

    @Test
    void saveTraceRecordUpdatesStandardResume() {
        DynamicObject stdRsm = row("tstpm_stdrsm"), jobStatus = row("tstpm_jobstatus");
        DynamicObject trace = obj(() -> "tstpm_tracerecord", "stdrsm", stdRsm, "jobstatus", jobStatus);
        run("save", new DynamicObject[]{trace}, new TraceRecordOp());
        Date trackTime = (Date) trace.get("tracktime");
        // tracktime must lie within five seconds of now, and the very same Date and job-status
        // objects must end up on the standard resume.
        assertTrue(Math.abs(trackTime.getTime() - System.currentTimeMillis()) < 5000);
        assertSame(trackTime, stdRsm.get("tracktime"));
        assertSame(jobStatus, stdRsm.get("jobstatus"));
        assertSame(trace, new HRBaseServiceHelper("tstpm_tracerecord").loadSingle(trace.get("id")));
    }

    private static Map<DynamicObject, List<String>> discard(DynamicObject... resumes) {
        return run("discardposition", resumes, new DiscardPositionOp());
    }

    @Test
    void discardPositionFailsAssignedOrDiscardedResumes() {
        // Status "1" means assigned and "2" means discarded; null passes validation.
        DynamicObject assigned = resume("张三", "1"), discarded = resume("李四", "2"), open = resume("王五", null);
        assertEquals(Map.of(assigned, List.of("简历已被其他用户分配")), discard(assigned));
        assertEquals(Map.of(discarded, List.of("简历已被其他用户放弃分配")), discard(discarded));
        assertEquals(Map.of(), discard(open));
        // With several resumes the messages start with the resume's full name instead of 简历, and
        // the open resume still passes.
        assertEquals(Map.of(assigned, List.of("张三已被其他用户分配"), discarded, List.of("李四已被其他用户放弃分配")),
                discard(assigned, discarded, open));
    }
}
