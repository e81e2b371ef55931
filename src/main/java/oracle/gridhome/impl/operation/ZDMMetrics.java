/*
 * Holds one metrics object that Jackson reads from or writes to JSON, and fills its database,
 * object storage and RMAN statistics parts step by step. init or loadJson must supply the object
 * before any load method runs. Each load method then changes it and, once setMetricsFile has given
 * a path, rewrites that file with the whole object. Read and write errors are traced and ignored
 * rather than passed to callers.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;

public class ZDMMetrics
{
  /**
   * Null until init or loadJson succeeds; the load methods dereference it without a check.
   */
  private ZDMMetricsData m_zdmMetricsData;
  /**
   * While null, changes stay in memory only.
   */
  private String m_metricsFile = null;

  public void loadJson(String file)
  {
    ObjectMapper mapper = null;
    File json = null;
    try
    {
      mapper = new ObjectMapper();
      json = new File(file);
      // On a read or parse failure the previous data, possibly null, is kept and the error is only
      // traced.
      m_zdmMetricsData = mapper.readValue(json, ZDMMetricsData.class);
    }
    catch (IOException e)
    {
      Trace.out("ZDMMetricsData Ignoring exception: " + e.getMessage());
    }
  }

  
   /**
    * Writes the data passed in, not the held data, and leaves the metrics file path unchanged.
    */
   public void writeJson(String file, ZDMMetricsData zdmMetricsData)
   {
     try
     {
       ObjectMapper mapper = new ObjectMapper();
       File json_out = new File (file);
       mapper.writerWithDefaultPrettyPrinter().writeValue(json_out, zdmMetricsData);
     }
     catch (IOException e)
     {
       Trace.out("ZDMMetricsData Ignoring exception: " + e.getMessage());
     }
   }
   
   private void writeMetricsFile()
   {
     if (m_metricsFile == null) return;
     
     try
     {
       Trace.out ("writing metrics file " +m_metricsFile);
       ObjectMapper mapper = new ObjectMapper();
       File json_out = new File (m_metricsFile);
       mapper.writerWithDefaultPrettyPrinter().writeValue(json_out, m_zdmMetricsData);
     }
     catch (IOException e)
     {
       Trace.out("ZDMMetricsData Ignoring exception: " + e.getMessage());
     }
   }

   public void setMetricsFile(String file)
   {
     m_metricsFile = file;
   }

   public void init()
   {
     ObjectMapper mapper = null;
      try
      {
        mapper = new ObjectMapper();
        m_zdmMetricsData = new ZDMMetricsData();
        // Parsing an empty JSON object yields a ZDMMetricsData holding only its constructed
        // defaults, which replaces the instance created just above.
        m_zdmMetricsData = mapper.readValue("{}", ZDMMetricsData.class);
      }
      catch (IOException e)
      {
        Trace.out("ZDMMetricsData Ignoring exception: " + e.getMessage());
      }

   }

   public void loadSource(OraDiscover srcDiscover)
   {
     if (srcDiscover == null) return;
     
     // true marks the source side; loadTarget passes false to load into the same database section.
     m_zdmMetricsData.database.load(true, srcDiscover);
     writeMetricsFile();
   }

   public void loadTarget(OraDiscover tgtDiscover)
   {
     if (tgtDiscover == null) return;
    
     m_zdmMetricsData.database.load(false, tgtDiscover);
     writeMetricsFile();
   }

   public void loadOci(String opcHost, String container, String backupUser)
   {
     // Nothing is recorded or written without an object storage host; container and user may be
     // null.
     if (opcHost == null) return;
     m_zdmMetricsData.oci.load (opcHost, container, backupUser);
     writeMetricsFile();
   }

   public void loadRmanStats(String dataJson)
   {
     if (dataJson == null) return;

     try
     {
       RmanStats remoteStats;
       remoteStats = new ObjectMapper().readValue(dataJson, RmanStats.class);
       Trace.out("obtained remote stats");
       boolean found = false;
       // The operation field picks where the stats go: previous_full_backup replaces the single
       // previous status, backup and clone go into their lists, and anything else is traced and
       // returns without writing.
       switch (remoteStats.operation)
       {
         case "previous_full_backup":
           m_zdmMetricsData.previousBackupStatus = remoteStats;
           break;

         case "backup":
           {
             Trace.out("processing backup stats");
             for (RmanStats stats: m_zdmMetricsData.backupStats)
             {
               // Existing entries without a phase never match, and neither does incoming stats
               // without a phase, so such stats are appended.
               if (stats == null || stats.getPhase() == null || stats.getPhase().isEmpty()) continue;
               Trace.out("stats exists for phase "+stats.getPhase());
               if (remoteStats.getPhase() == null) continue;
               if (stats.getPhase().equalsIgnoreCase(remoteStats.getPhase()) ) 
               {
                 Trace.out("Found stats match, updating");
                 // A match is replaced by removing it and appending the new stats, which moves
                 // that phase to the end of the list; breaking right away keeps the for-each from
                 // advancing over the changed list. Phases match ignoring case, so BACKUP replaces
                 // backup.
                 m_zdmMetricsData.backupStats.remove(stats);
                 m_zdmMetricsData.backupStats.add(remoteStats);
                 found = true;
                 break;
               }
             }

             if (!found)
             {
               m_zdmMetricsData.backupStats.add(remoteStats);
             }
           }
           break;

         case "clone":
           {
             Trace.out("processing clone stats");
             for (RmanStats stats: m_zdmMetricsData.cloneStats)
             {
               // Same phase matching and replacement as for backup, applied to the clone list.
               if (stats == null || stats.getPhase() == null || stats.getPhase().isEmpty()) continue;
               Trace.out("stats exists for phase "+stats.getPhase());
               if (remoteStats.getPhase() == null) continue;
               if (stats.getPhase().equalsIgnoreCase(remoteStats.getPhase()) )
               {
                 Trace.out("Found stats match, updating");
                 m_zdmMetricsData.cloneStats.remove(stats);
                 m_zdmMetricsData.cloneStats.add(remoteStats);
                 found = true;
                 break;
               }
             }

             if (!found)
             {
               m_zdmMetricsData.cloneStats.add(remoteStats);
             }
           }
           break;

         default:
           Trace.out("Unknown stats "+remoteStats.operation);
           return;
       }
       Trace.out("Updating metrics file");
       writeMetricsFile();
     }
     catch (IOException e)
     {
       // Malformed JSON in dataJson is traced and ignored, and the held data stays unchanged.
       Trace.out("ZDMMetricsData Ignoring exception: " + e.getMessage());
     }
   }

  
  
}
