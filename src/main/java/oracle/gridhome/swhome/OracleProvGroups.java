/*
 * getGroups returns an EnumMap keyed by OracleGroupsEnum, two no-argument methods return booleans,
 * and only applyDefaults declares SoftwareHomeException.
 */
package oracle.gridhome.swhome;

import java.util.EnumMap;
import java.util.List;

import oracle.cluster.database.OracleGroupsEnum;

public interface OracleProvGroups {

    public boolean groupsMissing();

    public void applyDefaults(EnumMap<OracleGroupsEnum, String> tempGroupMap, String tempGroupName,
                                 List<String> ownerInfo) throws SoftwareHomeException;

    public EnumMap<OracleGroupsEnum, String> getGroups();

    public boolean mandatoryGroupsFound();

}
