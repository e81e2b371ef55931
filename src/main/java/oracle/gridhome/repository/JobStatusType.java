/*
 * Names job and phase states, each with a text label returned by toString, and maps stored labels
 * back to constants through getEnumMember.
 */
package oracle.gridhome.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;

public enum JobStatusType {
    UNKNOWN("UNKNOWN"),
    SCHEDULED("SCHEDULED"),
    EXECUTING("EXECUTING"),
    PAUSED("PAUSED"),
    ABORTED("ABORTED"),
    ABORTING("ABORTING"),
    SUSPENDING("SUSPENDING"),
    SUSPENDED("SUSPENDED"),
    TERMINATED("TERMINATED"),
    IGNORED_ON_FAILURE("IGNORED_ON_FAILURE"),
    EXECUTED("EXECUTED"),
    FAILED("FAILED"),
    SUCCEEDED("SUCCEEDED"),
    /**
     * The first five phase constants drop the PHASE_ prefix in their labels, so PHASE_STARTED
     * prints as STARTED, while PHASE_ABORTED and PHASE_SUSPENDED keep it.
     */
    PHASE_PENDING("PENDING"),
    PHASE_SKIPPED("SKIPPED"),
    PHASE_STARTED("STARTED"),
    PHASE_COMPLETED("COMPLETED"),
    /**
     * Shares the label FAILED with the FAILED constant, so the two print alike.
     */
    PHASE_FAILED("FAILED"),
    PRECHECK_FAILED("PRECHECK_FAILED"),
    PRECHECK_PASSED("PRECHECK_PASSED"),
    PHASE_ABORTED("PHASE_ABORTED"),
    PHASE_SUSPENDED("PHASE_SUSPENDED"),
    NOT_EXECUTED("NOT_EXECUTED"),
    LOOPING_SCHEDULED("LOOPING_SCHEDULED"),
    LOOPING_EXECUTING("LOOPING_EXECUTING"),
    LOOPING("LOOPING"),
    REVERTED("REVERTED");
    
    private String m_jobStatusType;
    
    JobStatusType(final String jobStatusType) {
        m_jobStatusType = jobStatusType;
    }
    
    public String toString() {
        return m_jobStatusType;
    }
    
    /**
     * Scans values() in declaration order and returns the first constant whose label matches
     * ignoring case, so "failed" yields FAILED and never PHASE_FAILED; unmatched or null text
     * raises JobStatusException.
     */
    public static JobStatusType getEnumMember(final String jobStatus) throws JobStatusException {
        List<String> typeList = new ArrayList<String>();
        for (JobStatusType jobStatusType : JobStatusType.values()) {
            if (jobStatusType.m_jobStatusType.equalsIgnoreCase(jobStatus))
                return jobStatusType;
            typeList.add(jobStatus);
        }
        throw new JobStatusException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, 
                                     "GHRepos-JobStatusType-getEnumMember-error_1");
    }
}
