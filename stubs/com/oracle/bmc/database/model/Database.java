// Stand-in for the cloud SDK: a database on a database system, as the database service describes it.
package com.oracle.bmc.database.model;

import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class Database
{
  public enum LifecycleState
  {
    Available
  }

  private LifecycleState lifecycleState;
  private String vmClusterId;
}
