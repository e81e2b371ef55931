package oracle.gridhome.impl.operation;

/**
 * Status of a database, GI home, node or step in the JSON status files that a batch move writes.
 *
 * Different values:
 * SUCCESS : the step or node has finished.
 * FAIL : the step or node has failed.
 * INPROGRESS : the node has not finished yet.
 * WAITING : the step has not started yet.
 */
enum BatchMoveChkPt {

   SUCCESS("SUCCESS"),
   FAIL("FAIL"),
   INPROGRESS("INPROGRESS"),
   WAITING("WAITING");

   private String m_status;

   private BatchMoveChkPt(String status) {
      m_status = status;
   }

   @Override
   public String toString() {
      return m_status;
   }
}
