package oracle.rhp.gghub.servicemgr.http;

import oracle.rhp.gghub.http.Microservice;

/** The service manager of the replication hub: it knows the deployments and their state. */
public class ServiceManager extends Microservice
{
  /** The name of the service. */
  public static final String SERVICE_NAME = "ServiceManager";

  public ServiceManager()
  {
    super(SERVICE_NAME, "/services/v2");
  }
}
