/*
 * Adds and removes talent-pool sharer rows in tstpm_sharer through one helper held by the single
 * instance. saveSharer parses two comma-separated id strings with toUserIds. For each pool it
 * first adds rows for users that pool lacks, then deletes rows for the users to remove.
 * delUserByTpmID clears every sharer of the given pools.
 */
package kd.tsc.tstpm.business.domain.talentpool.service;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 人才池共享人处理
 */
public class TalentSharHelper {

    private static final TalentSharHelper INSTANCE = new TalentSharHelper();

    private final HRBaseServiceHelper sharerHelper = new HRBaseServiceHelper("tstpm_sharer");

    private TalentSharHelper() {
    }

    public static TalentSharHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 保存共享人：为每个人才池新增尚未共享的用户，删除需要删除的用户
     */
    public void saveSharer(EndOperationTransactionArgs e, String sharers, String deleteSharers) {
        for (DynamicObject pool : e.getDataEntities()) {
            // Filters by the pool's id, so each pool must already be stored with an id.
            QFilter poolFilter = new QFilter("talentpool.id", "=", pool.getLong("id"));
            for (Long userId : toUserIds(sharers)) {
                QFilter userFilter = new QFilter("user", "=", userId);
                // Users are checked and saved one at a time, so a repeated id such as "1,1" yields
                // one row and an existing sharer is not added again.
                if (sharerHelper.loadDynamicObjectArray(new QFilter[]{poolFilter, userFilter}).length == 0) {
                    DynamicObject sharer = sharerHelper.generateEmptyDynamicObject();
                    sharer.set("talentpool", pool);
                    sharer.set("user", userId);
                    sharerHelper.save(new DynamicObject[]{sharer});
                }
            }
            // Deletion runs after the additions, so a user named in both lists ends up removed.
            // For example, a pool with users 1 and 2, given sharers "2,3" and deleteSharers "1",
            // keeps 2 and 3.
            sharerHelper.deleteByFilter(new QFilter[]{poolFilter, new QFilter("user", "in", toUserIds(deleteSharers))});
        }
    }

    /**
     * 删除人才池的全部共享人
     */
    public void delUserByTpmID(DynamicObject[] pools) {
        List<Long> poolIds = Arrays.stream(pools).map(pool -> pool.getLong("id")).toList();
        sharerHelper.deleteByFilter(new QFilter[]{new QFilter("talentpool.id", "in", poolIds)});
    }

    // 逗号分隔的用户id，为空时没有用户
    private static List<Long> toUserIds(String userIds) {
        // null becomes "", blank pieces are dropped and the rest are trimmed, so " 1, ,2" gives
        // [1, 2]; a non-numeric piece throws NumberFormatException.
        return Arrays.stream(StringUtils.split(Objects.toString(userIds, ""), ","))
                .filter(StringUtils::isNotBlank).map(id -> Long.valueOf(id.trim())).toList();
    }
}
