package oracle.gridhome.impl.operation;

/**
 * Enum representing the node types.
 * 
 * Different values:
 * SOURCE : the node is source.
 * TARGET : the node is target.
 * TGT_STANDBY : the node is standby.
 * 
 */

public enum MigrationNodeType {

   SOURCE("SOURCE"),
   TARGET("TARGET"),
   TGT_STANDBY("TGT_STANDBY");

   private String m_node_type;

   private MigrationNodeType(String option) {
      m_node_type = option;
   }

   @Override
   public String toString() {
      // Returns the label given to the constant, which equals the constant's name for every value.
      return m_node_type;
   }
}
