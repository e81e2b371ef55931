// Stand-in for the cloud SDK: an autonomous database of the database service, as the service describes it.
package com.oracle.bmc.database.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class AutonomousDatabase
{
  public enum LifecycleState
  {
    Available
  }

  /** Where the infrastructure of the database runs. */
  public enum InfrastructureType
  {
    CloudAtCustomer
  }

  /** What the database is made for. */
  public enum DbWorkload
  {
    Oltp,
    Dw
  }

  /** How the compute of the database is counted. */
  public enum ComputeModel
  {
    Ocpu,
    Ecpu
  }

  private LifecycleState lifecycleState;
  private InfrastructureType infrastructureType;
  private Boolean isDedicated;
  private DbWorkload dbWorkload;
  private ComputeModel computeModel;
  private Integer cpuCoreCount;
  private Float computeCount;
  private String privateEndpointIp;
}
