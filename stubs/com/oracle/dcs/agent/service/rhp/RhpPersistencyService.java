// Stand-in for the appliance agent that loads the operation API: its persistency service, which takes each repository change of the API for the agent's other servers.
package com.oracle.dcs.agent.service.rhp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.cluster.impl.util.StubHome;
import oracle.gridhome.repository.DBOpType;

public class RhpPersistencyService
{
  /**
   * Keeps the change in the folder <oracle.stub.home>/dcs/rhp, one file a change in the order
   * handed: <n>-<op> (e.g. 1-CREATE) holding the entity's tags.
   */
  public static synchronized void persistOnRemote(String tags, DBOpType op) throws IOException
  {
    File dir = StubHome.dir("dcs", "rhp");
    Files.write(new File(dir, (dir.list().length + 1) + "-" + op).toPath(),
                tags.getBytes(StandardCharsets.UTF_8));
  }
}
