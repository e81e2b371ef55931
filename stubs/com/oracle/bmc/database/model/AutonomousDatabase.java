// Stand-in for the cloud SDK: an autonomous database of the database service; here only its lifecycle states.
package com.oracle.bmc.database.model;

public class AutonomousDatabase
{
  public enum LifecycleState
  {
    Available
  }
}
