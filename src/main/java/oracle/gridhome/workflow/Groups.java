/*
 * Names the display groups that phases belong to, with text lookup that falls back to INVALID.
 */
package oracle.gridhome.workflow;

public enum Groups
{
   VALIDATE("Validate"),
   PREPARE("Prepare GoldenGate|Datapump Capture"),
   INITIAL_LOAD_EXPORT("Datapump Source Export"),
   DATA_UPLOAD("Upload Source Dump Files"),
   INITIAL_LOAD_IMPORT("Datapump Target Import"),
   POST_INITIAL_LOAD("Post Datapump"),
   PREPARE_REPLICATION_TARGET("Prepare GoldenGate Target"),
   MONITOR_REPLICATION_LAG("Monitor GoldenGate Lag"),
   SWITCHOVER("Switchover App"),
   CLEANUP("Cleanup"),
   INVALID("INVALID"),
   ;
   
   /**
    * The argument is the display text returned by toString, not the constant name.
    */
   Groups(String name) { m_groupName = name; }
   
   String m_groupName;
   
   @Override
   public String toString() {  return m_groupName;  }
   
   /**
    * Matches the display text, ignoring case: "cleanup" gives CLEANUP, but "DATA_UPLOAD" gives
    * INVALID because its text is "Upload Source Dump Files". Null or unmatched input also gives
    * INVALID.
    */
   public static Groups getEnumMember(String group)
   {
      for (Groups val : Groups.values())
      {
         if (val.toString().equalsIgnoreCase(group))
            return val;
      }
      
      return Groups.INVALID;
   }
}
