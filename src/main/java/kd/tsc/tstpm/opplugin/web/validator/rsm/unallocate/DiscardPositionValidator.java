/*
 * Blocks the operation for resume entities whose linked delivery already has an assign status of
 * "1" or "2", adding one error message for each such entity. A single selected resume gets its
 * delivery through ResumeBoHelper and a generic message, while several resumes are each read
 * through the "delivery.assignstatus" property path and get messages naming the resume's fullname.
 * Any other status, including null, adds no message.
 */
package kd.tsc.tstpm.opplugin.web.validator.rsm.unallocate;

import java.util.Locale;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.tsc.tstpm.business.domain.rsm.common.helper.ResumeBoHelper;

public class DiscardPositionValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        validateAssignStatus();
    }

    // Assign status "1" means already assigned, "2" means assignment was discarded
    private void validateAssignStatus() {
        if (dataEntities.length == 1) {
            DynamicObject rsm = dataEntities[0].getDataEntity();
            // The delivery is looked up through the helper only in the single-entity case.
            DynamicObject delivery = ResumeBoHelper.getDelivery(rsm);
            String assignStatus = delivery.getString("assignstatus");
            if ("1".equals(assignStatus)) {
                String tip = ResManager.loadKDString("简历已被其他用户分配", "DiscardPositionValidator_0", "tsc-tstpm-business", new Object[0]);
                addErrorMessage(dataEntities[0], String.format(Locale.ROOT, tip, rsm.getString("fullname")));
            } else if ("2".equals(assignStatus)) {
                String tip = ResManager.loadKDString("简历已被其他用户放弃分配", "DiscardPositionValidator_1", "tsc-tstpm-business", new Object[0]);
                addErrorMessage(dataEntities[0], String.format(Locale.ROOT, tip, rsm.getString("fullname")));
            }
        } else {
            for (ExtendedDataEntity dataEntity : this.getDataEntities()) {
                DynamicObject rsm = dataEntity.getDataEntity();
                // Reads the nested property path straight from each resume instead of looking up
                // the delivery separately.
                String assignStatus = rsm.getString("delivery.assignstatus");
                if ("1".equals(assignStatus)) {
                    // The %s placeholder is filled with the resume's fullname, so the user can
                    // tell which selected resume failed.
                    String tip = ResManager.loadKDString("%s已被其他用户分配", "DiscardPositionValidator_2", "tsc-tstpm-business", new Object[0]);
                    addErrorMessage(dataEntity, String.format(Locale.ROOT, tip, rsm.getString("fullname")));
                } else if ("2".equals(assignStatus)) {
                    String tip = ResManager.loadKDString("%s已被其他用户放弃分配", "DiscardPositionValidator_3", "tsc-tstpm-business", new Object[0]);
                    addErrorMessage(dataEntity, String.format(Locale.ROOT, tip, rsm.getString("fullname")));
                }
            }
        }
    }
}
