// Stand-in for the host cluster stack: a working copy as the client API shows it (written as JSON).
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WorkingCopyImpl
{
  private String workingCopyName;
  private String workingCopyId;
  private String imageName;
  private String imageVersion;
  private String imageTypeName;
  private String baseImageTypeName;
  private String owner;
  private String clientName;
  private String clusterName;
  private String clusterType;
  private String clusterMode;
  private String clusterClass;
  private List<String> clusterNodes;
  private List<String> groupsConfiguredInWorkingCopy;
  private List<String> accessControl;
  private List<String> configuredDatabases;
  private String softwareHomePath;
  private String storageType;
  private String oracleBase;
  private String goldImagePath;
  private String workPath;
  private String allPatchesAvailableInHome;
  private String additionalPatchesComparedToImage;
  private String additionalBugFixesNotInImage;
  private boolean softwareOnly;
  private boolean complete;
  private boolean GIMR;

  public WorkingCopyImpl(String workingCopyName)
  {
    this.workingCopyName = workingCopyName;
  }
}
