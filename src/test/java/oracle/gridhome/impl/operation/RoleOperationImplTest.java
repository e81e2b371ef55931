/*
 * Builds a small role graph on the shared started server: two plain roles, included by two
 * composite roles, one of which is granted to a user. It then force-deletes a plain role and
 * checks every way of reading it back: each composite, the user, and the unfiltered role list.
 */
package oracle.gridhome.impl.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import oracle.gridhome.container.ServerTest;

/** Role jobs over JMX on the started server. */
public class RoleOperationImplTest extends ServerTest
{
   /**
    * Asserts that the whole reply equals the bare success status, so any output or warning text
    * also fails the step.
    */
   private static void ok(String op, String noun, String verb, String args) throws Exception
   {
      assertEquals("<STATUS>SUCCESS</STATUS>", s_server.call(op, noun, verb, args));
   }

   /**
    * deleteRole with force: the roles that included the deleted role, and the users holding them,
    * no longer list it at once.
    */
   @Test
   public void forcedDeleteLeavesNoIncludedRoleBehind() throws Exception
   {
      ok("addRole", "role", "add", "role=R1");
      ok("addRole", "role", "add", "role=R2");
      ok("addRole", "role", "add", "role=C1, hasroles=R1,R2");
      ok("addRole", "role", "add", "role=C2, hasroles=R1");
      ok("grantRole", "role", "grant", "role=C1, user=u1");
      // Confirms the inclusion is in place before the delete, so the later absence checks are
      // meaningful.
      assertTrue(s_server.call("configRole", "role", "query", "role=C2").contains("R1"));

      ok("deleteRole", "role", "delete", "role=R1, force=true");
      String c1 = s_server.call("configRole", "role", "query", "role=C1");
      assertTrue(c1.contains("Associated role: R2") && !c1.contains("R1"), c1);
      String c2 = s_server.call("configRole", "role", "query", "role=C2");
      assertTrue(c2.contains("SUCCESS") && !c2.contains("R1"), c2);
      String u1 = s_server.call("configUser", "user", "query", "user=u1");
      assertTrue(u1.contains("C1") && !u1.contains("R1"), u1);
      assertFalse(s_server.call("configRole", "role", "query", "").contains("R1"));
   }
}
